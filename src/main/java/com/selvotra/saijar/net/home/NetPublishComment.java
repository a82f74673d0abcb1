/*
 * Sends a new comment to the comment-save endpoint and reports the outcome to the caller's
 * Handler. The public getData builds the form fields, passes them through sign, and hands them to
 * FastHttp with the token-joined URL. Its callback passes the response to the private getData,
 * which parses the body into a CommentContainerBean. The private getData then calls setHandler,
 * which packs a Message and sends it. One shared instance serves every caller, and each reply
 * rewrites its inherited res field.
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
import com.selvotra.saijar.pojo.CommentContainerBean;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络层接口
 */
public class NetPublishComment extends NetBase {
    /**
     * Created on the first getInstance call and returned on every later call, so all callers share
     * this object and its res field.
     */
    private static NetPublishComment INSTANCE;

    public static NetPublishComment getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NetPublishComment();
        }
        return INSTANCE;
    }

    /**
     * Besides forming URL, this string is sent as msg.obj, so a Handler serving several requests
     * can tell which endpoint replied.
     */
    public static final String METHOD = "v2/comment/save?equipment-type=2";//	请求的地址

    public static final String URL = "https://api.app.example/" + METHOD;

    private Type mType = new TypeToken<CommentContainerBean>() {
    }.getType();

    /**
     * Reads the body only when the status is 0. Any other status leaves both the text and the bean
     * null, and setHandler then sends what 0. A body that Gson cannot parse is caught, and the
     * bean stays null.
     */
    private void getData(final Handler handler, final Map<String, String> params, ResponseEntity status) {
        CommentContainerBean b = null;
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
     * 发布评论
     */
    public void getData(final Handler handler, String token, String comment_type, String target_id, String content, String comment_id) {

        // The map is final so the anonymous callback can capture it. All four fields are put even
        // when a value is null.
        final Map<String, String> params = new HashMap();
        params.put("comment_type", comment_type);
        params.put("target_id", target_id);
        params.put("content", content);
        params.put("comment_id", comment_id);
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
            // Only a server code of "0" gives what 1 and attaches the bean under "r". For example,
            // a bean with code "1" and msg "x" yields what 0, no "r", and "m" = "x".
            if (content.getCode().equals("0")) {
                msg.what = 1;
                b.putSerializable("r", content);
            }
            res = content.getMsg();
        }
        // res is reset first, so with a null bean "m" carries the default message.
        b.putString("m", res);
        msg.setData(b);
        handler.sendMessage(msg);
    }

}
