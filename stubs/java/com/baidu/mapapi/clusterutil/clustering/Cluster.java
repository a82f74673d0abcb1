// Stand-in for the map SDK's cluster (com.baidu.mapapi.clusterutil.clustering.Cluster): items near each other at the current zoom.
package com.baidu.mapapi.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Cluster<T extends ClusterItem> {
    final List<T> items = new ArrayList<>();

    public Collection<T> getItems() {
        return items;
    }

    public int getSize() {
        return items.size();
    }

    public LatLng getPosition() {
        double lat = 0, lng = 0;
        for (T item : items) {
            lat += item.getPosition().latitude;
            lng += item.getPosition().longitude;
        }
        return new LatLng(lat / items.size(), lng / items.size());
    }
}
