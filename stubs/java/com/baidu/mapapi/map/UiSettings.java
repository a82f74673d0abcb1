// Stand-in for the map SDK's gesture switches (com.baidu.mapapi.map.UiSettings).
package com.baidu.mapapi.map;

public class UiSettings {
    /**
     * Only stored; the SDK switches real gestures with them.
     */
    boolean rotate = true, overlooking = true, zoom = true, scroll = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotate = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlooking = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoom = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        rotate = overlooking = zoom = scroll = enabled;
    }
}
