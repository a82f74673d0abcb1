// Stand-in for the map SDK's MarkerOptions (com.baidu.mapapi.map).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions {
    public enum MarkerAnimateType {
        grow
    }

    LatLng position;
    BitmapDescriptor icon;
    /**
     * Only stored here; the SDK orders and animates drawn markers by these.
     */
    int zIndex;
    int period;
    MarkerAnimateType animateType;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType animateType) {
        this.animateType = animateType;
        return this;
    }
}
