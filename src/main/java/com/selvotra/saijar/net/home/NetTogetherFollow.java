/*
 * Asks the server to follow another account through the follow endpoint and tells the caller's
 * Handler how it went. The public getData sends the follow_account_id field through sign to the
 * token-joined URL. FastHttp's callback forwards the response to the private getData, which turns
 * a status-0 body into a DeedStatus. The private getData then calls setHandler. setHandler sets
 * what to 1 only for server code "0" and always sends the message.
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
 * 关注用户
 */
public class NetTogetherFollow extends NetBase {
    /**
     * Shared singleton, created on first use. All follow requests go through this one object.
     */
    private static NetTogetherFollow INSTANCE;

    public static NetTogetherFollow getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NetTogetherFollow();
        }
        return INSTANCE;
    }

    public static final String METHOD = "v2/follow/deed?equipment-type=2";//	请求的地址
    public static final String URL = "https://api.app.example/" + METHOD;

    /**
     * The reply is read as the same DeedStatus type that the like and collection requests use.
     */
    private Type mType = new TypeToken<DeedStatus>() {
    }.getType();

    /**
     * With a failed status or an unparseable body, b stays null, and setHandler still sends a
     * message with what 0.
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
     * 拼房关注用户
     */
    public void getData(final Handler handler, String token, String follow_account_id) {

        final Map<String, String> params = new HashMap();
        // The account to follow is the only form field sent.
        params.put("follow_account_id", follow_account_id);
        FastHttp.ajax(tokenJoin(URL, token), sign(params), new AjaxCallBack() {

            @Override
            public boolean stop() {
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
            // A success Message carries the parsed bean under "r". Any other code leaves "r"
            // absent, so a handler should check what before reading "r".
            if (content.getCode().equals("0")) {
                msg.what = 1;
                b.putSerializable("r", content);
            }
            res = content.getMsg();
        }
        // res is reset on each call on this shared instance.
        b.putString("m", res);
        msg.setData(b);
        handler.sendMessage(msg);
    }

}
