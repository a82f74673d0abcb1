// Stand-in for the map SDK's Marker (com.baidu.mapapi.map): the options it was added with.
package com.baidu.mapapi.map;

public class Marker extends Overlay {
    final MarkerOptions options;

    Marker(BaiduMap map, MarkerOptions options) {
        super(map);
        this.options = options;
    }
}
