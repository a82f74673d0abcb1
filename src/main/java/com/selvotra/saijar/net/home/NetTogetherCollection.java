/*
 * Marks a shared-room listing as a collection item through the collection endpoint and reports the
 * result to the caller's Handler. The public getData sends a collection type and a target id,
 * signed through sign, to the token-joined URL. Its callback runs the private getData, which
 * parses the body into a DeedStatus. The private getData then calls setHandler, which builds the
 * Message. A single lazily created instance handles all calls, so the inherited res field holds
 * the message of the latest reply.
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
import com.selvotra.saijar.pojo.DeedStatus;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 拼房的收藏
 */
public class NetTogetherCollection extends NetBase {
    /**
     * Set once by getInstance, on the first call, and never replaced.
     */
    private static NetTogetherCollection INSTANCE;

    public static NetTogetherCollection getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NetTogetherCollection();
        }
        return INSTANCE;
    }

    public static final String METHOD = "v2/collection/deed?equipment-type=2";//	请求的地址
    public static final String URL = "https://api.app.example/" + METHOD;

    /**
     * Captures DeedStatus as the Gson target type. Gson needs a captured type because a plain
     * class literal is not used here.
     */
    private Type mType = new TypeToken<DeedStatus>() {
    }.getType();

    /**
     * A non-zero status skips parsing entirely. The bean is then null, and the caller gets what 0
     * with the default "m".
     */
    private void getData(final Handler handler, final Map<String, String> params, ResponseEntity status) {
        DeedStatus b = null;
        Tools.Log("url ====== " + METHOD);
        String context = null;
        if (status.getStatus() == 0) {
            context = status.getContentAsString();
            Tools.Log("context ======" + context);
            try {
                b = new Gson().fromJson(context, mType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setHandler(handler, b, METHOD, context);
    }

    /**
     * 拼房收藏
     */
    public void getData(final Handler handler, String token, String collection_type, String target_id) {

        final Map<String, String> params = new HashMap();
        params.put("collection_type", collection_type);
        params.put("target_id", target_id);
        FastHttp.ajax(tokenJoin(URL, token), sign(params), new AjaxCallBack() {

            @Override
            public boolean stop() {
                // Returns false on every call, whatever the request state.
                return false;
            }

            @Override
            public void callBack(ResponseEntity status) {
                getData(handler, params, status);
            }

        });
    }

    @Override
    protected void setHandler(Handler handler, BaseBean content, String tag, String context) {
        res = mDefaultRes;
        Message msg = new Message();
        msg.what = 0;
        msg.obj = tag;
        Bundle b = new Bundle();
        if (content != null) {
            // The code comparison is a string match, so a code of "0" counts as success and any
            // other code counts as failure. On failure the server's msg is still passed on in "m",
            // but no "r" is added.
            if (content.getCode().equals("0")) {
                msg.what = 1;
                b.putSerializable("r", content);
            }
            res = content.getMsg();
        }
        // "m" is put in every case. With a null bean it is the default message.
        b.putString("m", res);
        msg.setData(b);
        handler.sendMessage(msg);
    }

}
