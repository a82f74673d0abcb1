// Stand-in for the map SDK's TextureMapView (com.baidu.mapapi.map): the same plain view as the MapView stand-in.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {
    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
