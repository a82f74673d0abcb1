/*
 * Fetches filter options for a request source and delivers the parsed OptionsBean to a Handler.
 * The public getData puts request_source into a map, signs it and posts it with FastHttp. The
 * callback's private getData parses the body with Gson when the status is 0 and passes the result
 * to setHandler, which wraps the code, message and bean in a Message. A single shared instance is
 * used, and the res field it writes comes from NetBase.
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
import com.selvotra.saijar.pojo.OptionsBean;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取筛选项
 */
public class NetGetOptions extends NetBase {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static NetGetOptions INSTANCE = null;
    /**
     * Put in msg.obj so the receiving handler can tell which request this answer belongs to.
     */
    public static final String METHOD = "v2/select/option?equipment-type=2";// 方法别
    public static final String URL = "https://api.demo-shop.example/v2/select/option?equipment-type=2";// 请求URL
    /**
     * The anonymous TypeToken subclass captures the OptionsBean type for Gson.
     */
    private Type mType = new TypeToken<OptionsBean>() {
    }.getType();

    /**
     * 懒汉式单例
     */
    public static NetGetOptions getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NetGetOptions();
        }
        return INSTANCE;
    }

    /**
     * 解析请求结果
     */
    @SuppressWarnings("unchecked")
    private void getData(final Handler handler, final Map<String, String> params, ResponseEntity status) {
        Tools.Log("url2 ====== " + status.getUrl());
        OptionsBean bean = null;
        String context = null;
        Tools.Log("url ====== " + status.getUrl());
        // Any non-zero status skips parsing and leaves bean and context null, so the receiver gets
        // what 0 and the default message.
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

    public void getData(final Handler handler, String request_source) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("request_source", request_source);
        // The signed map is what gets sent; the unsigned params map is kept for the callback.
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

    /**
     * what is 1 only when code is "0", and only then does "r" hold the bean. res is reset first, so
     * a null bean sends the default message.
     */
    protected void setHandler(Handler handler, BaseBean bean, String urlCurrent, String context) {
        res = mDefaultRes;
        Message msg = new Message();
        msg.what = 0;
        msg.obj = urlCurrent;
        Bundle bundle = new Bundle();
        if (bean != null) {
            if (bean.getCode().equals("0")) {
                msg.what = 1;
                bundle.putSerializable("r", bean);
            }
            res = bean.getMsg();
        }
        // "m" is always set, to either the server's msg or mDefaultRes, so receivers can read it
        // on both success and failure.
        bundle.putString("m", res);
        msg.setData(bundle);
        handler.sendMessage(msg);

    }


}
