// Stand-in for com.gyf.barlibrary.ImmersionBar: colours the activity's status and navigation bars
// and, for fullScreen(true), lets the content run under the navigation bar.
package com.gyf.barlibrary;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;

public class ImmersionBar {
    private final Activity activity;
    private int statusBarColor;
    private int navigationBarColor;
    private boolean fullScreen;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar barColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        navigationBarColor = statusBarColor;
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
        // Only LAYOUT_STABLE is set, so the content stays below the status bar; the library also
        // sets SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN and lays the content out under the status bar.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public void destroy() {
        // nothing is held between calls
    }
}
