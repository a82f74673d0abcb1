// Stand-in for the map SDK's ClusterManager (com.baidu.mapapi.clusterutil.clustering): groups items by 100-pixel grid
// cells at the map's zoom, puts one marker per group on the map, answers marker clicks with the cluster or item
// listener, and broadcasts "mapStartChange" (extras action "Start"/"Finish", mapStatus) on camera changes.
package com.baidu.mapapi.clusterutil.clustering;

import android.content.Context;
import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {
    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final Context context;
    private final BaiduMap map;
    private final List<T> items = new ArrayList<>();
    private final Map<Marker, Cluster<T>> markers = new HashMap<>();
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> itemClickListener;

    public ClusterManager(Context context, BaiduMap map) {
        this.context = context;
        this.map = map;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void clearItems() {
        items.clear();
    }

    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    public void cluster() {
        for (Marker marker : markers.keySet()) marker.remove();
        markers.clear();
        // Cell side in degrees is 100 pixels of a 256-pixel world tile at this zoom, e.g. zoom 12
        // gives 360/4096*100/256 ≈ 0.0343. Items fall into fixed grid squares, so neighbours
        // across a border split, unlike the SDK's distance-based grouping around items.
        double cell = 360 / Math.pow(2, map.getMapStatus().zoom) * 100 / 256;
        Map<String, Cluster<T>> cells = new LinkedHashMap<>();
        for (T item : items) {
            LatLng p = item.getPosition();
            String key = Math.floor(p.latitude / cell) + "," + Math.floor(p.longitude / cell);
            Cluster<T> c = cells.get(key);
            if (c == null) cells.put(key, c = new Cluster<T>());
            c.items.add(item);
        }
        for (Cluster<T> c : cells.values()) {
            MarkerOptions options = new MarkerOptions().position(c.getPosition());
            // Groups of two or more get no icon here; the SDK's renderer draws a cluster image
            // instead.
            if (c.getSize() == 1) options.icon(c.items.get(0).getBitmapDescriptor());
            markers.put((Marker) map.addOverlay(options), c);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> c = markers.get(marker);
        if (c == null) return false;
        if (c.getSize() == 1) return itemClickListener != null && itemClickListener.onClusterItemClick(c.items.get(0));
        return clusterClickListener != null && clusterClickListener.onClusterClick(c);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
        broadcast("Start", status);
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        cluster();
        broadcast("Finish", status);
    }

    private void broadcast(String action, MapStatus status) {
        context.sendBroadcast(new Intent("mapStartChange").putExtra("action", action).putExtra("mapStatus", status));
    }
}
