// Stand-in for the map SDK's geocode result (com.baidu.mapapi.search.geocode.GeoCodeResult); never produced here.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
