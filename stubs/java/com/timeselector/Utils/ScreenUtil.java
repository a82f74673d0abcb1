// Stand-in for com.timeselector.Utils.ScreenUtil: screen size of the device.
package com.timeselector.Utils;

import android.content.Context;

public class ScreenUtil {
    private final Context context;

    private ScreenUtil(Context context) {
        this.context = context;
    }

    public static ScreenUtil getInstance(Context context) {
        return new ScreenUtil(context);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
