package com.selvotra.saijar;

import android.app.Activity;
import android.app.Application;

import com.android.pc.ioc.inject.InjectCore;
import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selvotra.saijar.util.ConfigUtil;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SLSJApplication extends Application {

    public static SLSJApplication instance;

    private List<Activity> activityList = new ArrayList<>();
    private LocationClient mLocationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        InjectCore.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().build());
        // The lists, the map and the forms read the place the device is at from ConfigUtil.
        new ConfigUtil(this).setLocation(getLocationClient().getLastKnownLocation());
    }

    public LocationClient getLocationClient() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(this);
        }
        return mLocationClient;
    }

    public void addAc(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeAc(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 结束并移除队列中所有的Activity
     */
    public void removeAllAc() {
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
