// Stand-in for the map SDK's place search (com.baidu.mapapi.search.poi.PoiSearch): answers from the places file
// (see StubPlaces), keeping places whose name or address holds the keyword within the radius of the location.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StubPlaces;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        if (option.location != null) {
            // Reads the places file each call instead of the SDK's online service.
            for (PoiInfo p : StubPlaces.load().places) {
                boolean named = p.name.contains(option.keyword) || (p.address != null && p.address.contains(option.keyword));
                if (named && StubPlaces.distance(option.location, p.location) <= option.radius) found.add(p);
            }
        }
        if (option.sortType == PoiSortType.distance_from_near_to_far) {
            Collections.sort(found, new Comparator<PoiInfo>() {
                @Override
                public int compare(PoiInfo a, PoiInfo b) {
                    return Double.compare(StubPlaces.distance(option.location, a.location),
                            StubPlaces.distance(option.location, b.location));
                }
            });
        }
        final PoiResult result = new PoiResult();
        if (found.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            // Only the first page is kept; no later page can be fetched here.
            result.pois = new ArrayList<>(found.subList(0, Math.min(option.pageCapacity, found.size())));
        }
        final OnGetPoiSearchResultListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onGetPoiResult(result);
            }
        });
        // True whatever is found; the listener hears later via the main looper.
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
