/*
 * Sends a like for a shared-room listing when the user has a token, and otherwise opens the login
 * screen. With a non-empty token, the public getData passes like_type and target_id through sign
 * and posts them with FastHttp. The callback routes the response through the private getData,
 * which parses a DeedStatus. setHandler then sends a Message. Without a token, no request is made
 * and the Handler gets no message at all. Only one instance exists, and every reply resets its
 * inherited res.
 */
package com.selvotra.saijar.net.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvotra.saijar.SLSJApplication;
import com.selvotra.saijar.net.base.NetBase;
import com.selvotra.saijar.net.util.AjaxCallBack;
import com.selvotra.saijar.net.util.FastHttp;
import com.selvotra.saijar.net.util.ResponseEntity;
import com.selvotra.saijar.pojo.BaseBean;
import com.selvotra.saijar.pojo.DeedStatus;
import com.selvotra.saijar.ui.login.LoginAc;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 拼房的点赞
 */
public class NetTogetherLike extends NetBase {
    /**
     * Built on the first getInstance call. Every like after that reuses it.
     */
    private static NetTogetherLike INSTANCE;

    public static NetTogetherLike getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NetTogetherLike();
        }
        return INSTANCE;
    }

    public static final String METHOD = "v2/likes/deed?equipment-type=2";//	请求的地址
    public static final String URL = "https://api.app.example/" + METHOD;

    /**
     * The reply is parsed as a DeedStatus, the same type used for collection and follow replies.
     */
    private Type mType = new TypeToken<DeedStatus>() {
    }.getType();

    /**
     * Only status 0 reads and parses the body. Otherwise, and when Gson throws, a null bean goes
     * to setHandler, and what stays 0.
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
     * 拼房点赞
     */
    public void getData(final Handler handler, String token, String like_type, String target_id) {
        final Map<String, String> params = new HashMap();
        params.put("like_type", like_type);
        params.put("target_id", target_id);
        // Tools.isEmpty decides the branch. With a missing or empty token, the request is never
        // sent.
        if (!Tools.isEmpty(token)) {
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
        } else {
            // The application context is used because this class has no Activity. In this branch
            // the Handler receives nothing, so a caller waiting for a reply gets none.
            Context mContext = SLSJApplication.instance.getApplicationContext();
            //activity以外的context调用startActivity方法，需要给intent加上FLAG_ACTIVITY_NEW_TASK这个flag，否则会抛异常
            Intent intent = new Intent(mContext, LoginAc.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void setHandler(Handler handler, BaseBean content, String tag, String context) {
        res = mDefaultRes;
        Message msg = new Message();
        msg.what = 0;
        msg.obj = tag;
        Bundle b = new Bundle();
        if (content != null) {
            // Success means code "0". That case sets what 1 and stores the bean as "r". With any
            // other code the server's msg is still passed on.
            if (content.getCode().equals("0")) {
                msg.what = 1;
                b.putSerializable("r", content);
            }
            res = content.getMsg();
        }
        // "m" is always present. With a null bean it is the default message.
        b.putString("m", res);
        msg.setData(b);
        handler.sendMessage(msg);
    }

}
