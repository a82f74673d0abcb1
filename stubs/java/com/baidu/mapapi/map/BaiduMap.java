// Stand-in for the map SDK's map (com.baidu.mapapi.map.BaiduMap): renders nothing, keeps its overlays, camera and
// listeners; a camera change is reported to the status listener (start, change, finish) on the main thread.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(null, 12);
    private float minZoom = 3, maxZoom = 21;
    boolean myLocationEnabled;
    OnMapLoadedCallback loadedCallback;
    OnMapStatusChangeListener statusListener;
    OnMarkerClickListener markerClickListener;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public Overlay addOverlay(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        overlays.add(marker);
        return marker;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /**
     * Takes effect at once, unlike the SDK, which moves the camera over time; all three listener
     * calls are posted together to the main looper, and zoom is clamped to the min/max.
     */
    public void setMapStatus(MapStatusUpdate update) {
        MapStatus s = update.status;
        float zoom = Float.isNaN(s.zoom) ? status.zoom : s.zoom;
        status = new MapStatus(s.target != null ? s.target : status.target, Math.max(minZoom, Math.min(maxZoom, zoom)));
        final MapStatus now = status;
        final OnMapStatusChangeListener l = statusListener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onMapStatusChangeStart(now);
                l.onMapStatusChange(now);
                l.onMapStatusChangeFinish(now);
            }
        });
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        status = new MapStatus(status.target, Math.max(min, Math.min(max, status.zoom)));
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    /**
     * Only stored: nothing is rendered, so no tap ever reaches it.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }
}
