/*
 * Lists shared houses page by page and delivers the parsed ContextBean to a Handler. There are two
 * public getData forms. Both build a map with request_source, page and any given optional fields;
 * the second also adds four int ids. The map is signed and sent with FastHttp. The response comes
 * back through the callback to the private getData, which parses it. setHandler reports the result
 * as a Message. getInstance hands out the single shared object.
 */
package com.selvotra.saijar.net.me;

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

/**
 *	曬家列表
 */
public class NetGetShaiJia extends NetBase {
    public static final String URL = "http://api.appserver.example/v2/share-house/house-list?equipment-type=2";
    public static final String METHOD = "v2/share-house/house-list?equipment-type=2";
    private static NetGetShaiJia INSTANCE;
    private Type mType = new TypeToken<ContextBean>() {
    }.getType();

    /**
     * The first call creates the instance, and every later call returns it.
     */
    public static NetGetShaiJia getInstance() {
        if (INSTANCE == null)
            INSTANCE = new NetGetShaiJia();
        return INSTANCE;
    }

    private void getData(final Handler handler, final Map<String, String> params, ResponseEntity statusLine) {
        String context = null;
        ContextBean t = null;
        Tools.Log("url ====== " + METHOD);
        // Non-zero status means no parsing. context and t stay null, and the handler receives what
        // 0.
        if (statusLine.getStatus() == 0) {
            context = statusLine.getContentAsString();
            Tools.Log("context ======" + context);
            try {
                // Malformed or mismatched JSON is caught, leaving t null, which reports as a
                // failure.
                t = new Gson().fromJson(context, mType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setHandler(handler, t, METHOD, context);
    }

    public void getData(final Handler handler, String token,
                        String request_source, String author_account_id, int page, String last_request_time, boolean is_hot, boolean is_collection, String longitude, String latitude) {
        final Map<String, String> params = new HashMap<>();
        // request_source and page are put unconditionally. author_account_id, last_request_time,
        // longitude and latitude are sent only when Tools.isEmpty does not report them empty.
        params.put("request_source", request_source);
        if (!Tools.isEmpty(author_account_id))
            params.put("author_account_id", author_account_id);
        // page is converted to text, so page 1 is sent as "1".
        params.put("page", page + "");
        if (!Tools.isEmpty(last_request_time))
            params.put("last_request_time", last_request_time);
        if (!Tools.isEmpty(longitude))
            params.put("longitude", longitude);
        if (!Tools.isEmpty(latitude))
            params.put("latitude", latitude);
        FastHttp.ajax(Tools.isEmpty(token) ? URL : tokenJoin(URL, token),
                sign(params), new AjaxCallBack() {
                    @Override
                    public boolean stop() {
                        return false;
                    }

                    @Override
                    public void callBack(
                            ResponseEntity statusLine) {
                        getData(handler, params, statusLine);
                    }
                });
    }

    /**
     * Sends the same fields as the overload above and adds house_layout_id, house_style_id,
     * use_area_id and decoration_cost_id.
     */
    public void getData(final Handler handler, String token,
                        String request_source, String author_account_id, int page, String last_request_time, boolean is_hot,
                        boolean is_collection, String longitude, String latitude,
                        int house_layout_id, int house_style_id, int use_area_id, int decoration_cost_id) {
        final Map<String, String> params = new HashMap<>();
        params.put("request_source", request_source);
        if (!Tools.isEmpty(author_account_id))
            params.put("author_account_id", author_account_id);
        params.put("page", page + "");
        if (!Tools.isEmpty(last_request_time))
            params.put("last_request_time", last_request_time);
        if (!Tools.isEmpty(longitude))
            params.put("longitude", longitude);
        if (!Tools.isEmpty(latitude))
            params.put("latitude", latitude);
        // Each int id is tested in its text form. The decimal string, such as "0" for 0, is what
        // Tools.isEmpty sees and what gets sent.
        if (!Tools.isEmpty(house_layout_id + ""))
            params.put("house_layout_id", house_layout_id + "");
        if (!Tools.isEmpty(house_style_id + ""))
            params.put("house_style_id", house_style_id + "");
        if (!Tools.isEmpty(use_area_id + ""))
            params.put("use_area_id", use_area_id + "");
        if (!Tools.isEmpty(decoration_cost_id + ""))
            params.put("decoration_cost_id", decoration_cost_id + "");
        // An empty token requests URL as is. Otherwise tokenJoin merges the token into the
        // address.
        FastHttp.ajax(Tools.isEmpty(token) ? URL : tokenJoin(URL, token),
                sign(params), new AjaxCallBack() {
                    @Override
                    public boolean stop() {
                        return false;
                    }

                    @Override
                    public void callBack(
                            ResponseEntity statusLine) {
                        getData(handler, params, statusLine);
                    }
                });
    }

    @Override
    protected void setHandler(Handler handler, BaseBean tt, String method,
                              String cookie) {
        // Resetting res keeps the message of a previous reply from being reported when this reply
        // has no bean.
        res = mDefaultRes;
        Message msg = new Message();
        msg.what = 0;
        msg.obj = method;
        Bundle bundle = new Bundle();
        // what is 1 and "r" holds the bean only for code "0". Any parsed bean still sets "m" to
        // the server's msg, whatever its code.
        if (tt != null) {
            if (tt.getCode().equals("0")) {
                msg.what = 1;
                bundle.putSerializable("r", tt);
            }
            res = tt.getMsg();
        }
        bundle.putString("m", res);
        msg.setData(bundle);
        // The Message is posted to the Handler's queue, so results arrive on that Handler's
        // thread.
        handler.sendMessage(msg);
    }
}
