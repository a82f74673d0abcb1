/*
 * Saves an order with contact and target details and reports the server's answer to a Handler.
 * getData puts nickname, mobile, source, detail_source and target_id into a map, joins the token
 * to the URL only when one is present, signs the map and posts it with FastHttp. The callback
 * parses a status-0 body into a BaseBean with Gson. setHandler then turns it into a Message tagged
 * with METHOD, setting what to 1 and placing the bean under "r" only when the code is "0".
 */
package com.selvotra.saijar.net;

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
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NetOrderSave extends NetBase {
    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static NetOrderSave INSTANCE = null;
    public static final String METHOD = "v2/order/save?equipment-type=2";// 方法别
    public static final String URL = "https://api.demo-shop.example/v2/order/save?equipment-type=2";// 请求URL
    private Type mType = new TypeToken<BaseBean>() {
    }.getType();

    /**
     * 懒汉式单例
     */
    public static NetOrderSave getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NetOrderSave();
        }
        return INSTANCE;
    }

    /**
     * 解析请求结果
     */
    @SuppressWarnings("unchecked")
    private void getData(final Handler handler, final Map<String, String> params, ResponseEntity status) {
        // Logs the method string rather than the request URL.
        Tools.Log("url2 ====== " + METHOD);
        BaseBean bean = null;
        String context = null;
        Tools.Log("url ====== " + METHOD);
        // Status 0 is the only case that reads the body; otherwise bean stays null.
        if (status.getStatus() == 0) {
            context = status.getContentAsString();
            Tools.Log("context2 ======" + context);
            try {
                bean = new Gson().fromJson(context, mType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setHandler(handler, bean, METHOD, context);

    }

    public void getData(final Handler handler, String token, String nickname, String mobile,
                        String source, String detail_source, String target_id) {
        final Map<String, String> params = new HashMap<String, String>();

        params.put("nickname", nickname);
        params.put("mobile", mobile);
        params.put("source", source);
        params.put("detail_source", detail_source);
        params.put("target_id", target_id);
        // Tools.isEmpty decides whether a token is attached. Example: with a token of "", the
        // request posts to URL unchanged, while a non-empty token goes through tokenJoin.
        String url = Tools.isEmpty(token)?URL:tokenJoin(URL, token);
        FastHttp.ajax(url, sign(params), new AjaxCallBack() {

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

    protected void setHandler(Handler handler, BaseBean bean, String urlCurrent, String context) {
        res = mDefaultRes;
        Message msg = new Message();
        msg.what = 0;
        msg.obj = urlCurrent;
        Bundle bundle = new Bundle();
        if (bean != null) {
            // A code other than "0" gives what 0, no "r", and the server's msg under "m".
            if (bean.getCode().equals("0")) {
                msg.what = 1;
                bundle.putSerializable("r", bean);
            }
            res = bean.getMsg();
        }
        // res is a NetBase field reset at the start, so "m" holds mDefaultRes when no bean was
        // parsed.
        bundle.putString("m", res);
        msg.setData(bundle);
        handler.sendMessage(msg);

    }

}
