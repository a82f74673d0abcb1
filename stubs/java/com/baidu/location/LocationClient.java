// Stand-in for the location SDK's LocationClient (com.baidu.location): the last known fix is the places file's
// "location" entry (see com.baidu.mapapi.StubPlaces).
package com.baidu.location;

import android.content.Context;

import com.baidu.mapapi.StubPlaces;

public class LocationClient {
    public LocationClient(Context context) {
    }

    public BDLocation getLastKnownLocation() {
        return StubPlaces.load().location;
    }
}
