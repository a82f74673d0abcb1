/*
 * Requests the prototype rooms for a map position and zoom level and delivers them to an Android
 * Handler. The public getData puts the zoom level, longitude, latitude, city id, province name and
 * district name into a map, signs it and sends it to URL through FastHttp.ajax. Its callback
 * passes each response to the private getData. That method parses a status-0 body into a
 * ContextBean with Gson and hands it to setHandler, which builds the Message. Callers use the one
 * instance from getInstance.
 */
package com.selvotra.saijar.net.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvotra.saijar.net.base.NetBase;
import com.selvotra.saijar.net.util.AjaxCallBack;
import com.selvotra.saijar.net.util.FastHttp;
import com.selvotra.saijar.net.util.ResponseEntity;
import com.selvotra.saijar.pojo.BaseBean;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NetGetRealHouse extends NetBase {
    private static NetGetRealHouse INSTANCE;
    public static final String URL = "http://api.appvendor.example/v2/map/prototype-room?equipment-type=2";
    public static final String METHOD = "v2/map/prototype-room?equipment-type=2";
    /**
     * The TypeToken keeps ContextBean's type so Gson can create it from the response JSON.
     */
    private Type mType = new TypeToken<ContextBean>() {
    }.getType();

    /**
     * Builds the instance on first use and then always returns that same object.
     */
    public static NetGetRealHouse getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NetGetRealHouse();
        }
        return INSTANCE;
    }

    private void getData(final Handler handler,
                         Map<String, String> params, final ResponseEntity status) {
        ContextBean bean = null;
        String context = null;
        // Logs the URL carried by the response.
        Tools.Log("url ====== " + status.getUrl());
        // Only status 0 gets parsed. Any other status leaves bean and context null, so the handler
        // receives mDefaultRes as a failure.
        if (status.getStatus() == 0) {
            context = status.getContentAsString();
            Tools.Log("context ======" + context);
            // If Gson throws, the trace is printed and bean stays null, which setHandler reports
            // as a failure.
            try {
                bean = new Gson().fromJson(context, mType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setHandler(handler, bean, METHOD, context);
    }

    public void getData(final Handler handler, String map_zoom_scale_level, String longitude, String latitude
            , String city_name, String city_id, String province_name, String district_name) {
        Map<String, String> params = new HashMap<>();
        // Every value is passed in as a string, so coordinates and the zoom level arrive already
        // formatted by the caller and are put in the map unchanged.
        params.put("map_zoom_scale_level", map_zoom_scale_level);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("city_id", city_id);
        params.put("province_name", province_name);
        params.put("district_name", district_name);
        // The signed map goes to the fixed URL with no token, and the callback sends every
        // response on to the private getData.
        FastHttp.ajax(URL, sign(params), new AjaxCallBack() {
            @Override
            public void callBack(ResponseEntity status) {
                getData(handler, params, status);
            }

            @Override
            public boolean stop() {
                return false;
            }
        });
    }

    @Override
    protected void setHandler(Handler handler, BaseBean bean, String action, String result) {
        // The message starts as what 0 with mDefaultRes. A parsed bean sets "m" to its msg, and
        // only code "0" turns what to 1 and stores the bean under "r". For example, code "2" gives
        // a failure that carries the server's own text.
        res = mDefaultRes;
        Message msg = new Message();
        msg.what = 0;
        // obj holds METHOD so the receiving handler can tell which request this reply belongs to.
        msg.obj = action;
        Bundle bundle = new Bundle();
        if (bean != null) {
            if (bean.getCode().equals("0")) {
                msg.what = 1;
                bundle.putSerializable("r", bean);
            }
            res = bean.getMsg();
        }
        bundle.putString("m", res);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
