// Stand-in for the map SDK's marker image (com.baidu.mapapi.map.BitmapDescriptor).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public void recycle() {
    }
}
