// Stand-in for the share SDK's UMShareAPI (com.umeng.socialize.UMShareAPI): third-party sign-in answers with the
// account named by the system properties umeng.uid, umeng.access_token, umeng.name, umeng.iconurl (cancelled if none is set).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI API = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return API;
    }

    /**
     * The activity is ignored and no platform app or login page is opened here. The SDK signs in
     * through the platform itself, while this answer comes only from the system properties.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String uid = System.getProperty("umeng.uid");
        String token = System.getProperty("umeng.access_token");
        String name = System.getProperty("umeng.name");
        String icon = System.getProperty("umeng.iconurl");
        final Map<String, String> data = new HashMap<>();
        if (uid != null || token != null || name != null || icon != null) {
            data.put("uid", uid);
            data.put("openid", uid);
            data.put("accessToken", token);
            data.put("name", name);
            data.put("iconurl", icon);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (data.isEmpty()) listener.onCancel(platform, 0);
                else listener.onComplete(platform, 0, data);
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 0, new HashMap<String, String>());
            }
        });
    }

    /**
     * Empty here. In the SDK, this passes a platform's activity result back to the pending sign-in
     * or share, which here is answered without it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }
}
