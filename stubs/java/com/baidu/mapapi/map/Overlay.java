// Stand-in for the map SDK's Overlay (com.baidu.mapapi.map): something the BaiduMap stand-in holds.
package com.baidu.mapapi.map;

public class Overlay {
    final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.overlays.remove(this);
    }
}
