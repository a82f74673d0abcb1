// Stand-in for the map SDK's reverse geocode result (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    String address;

    public String getAddress() {
        return address;
    }
}
