// Stand-in data for the map and location SDKs: reads the places file named by the system property stub.places
// (default stubs/places.json): {"location": {BDLocation fields}, "places": [{name, address, city, location}]}.
package com.baidu.mapapi;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

public class StubPlaces {
    public BDLocation location;
    public List<PoiInfo> places;

    public static StubPlaces load() {
        try (Reader r = new InputStreamReader(new FileInputStream(System.getProperty("stub.places", "stubs/places.json")), "UTF-8")) {
            return new Gson().fromJson(r, StubPlaces.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static double distance(LatLng a, LatLng b) {
        double la1 = Math.toRadians(a.latitude), la2 = Math.toRadians(b.latitude);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
