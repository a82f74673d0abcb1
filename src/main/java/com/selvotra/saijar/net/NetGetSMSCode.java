/*
 * Requests an SMS code for a mobile number and a type, and reports the outcome to a Handler.
 * getData sends the signed type and mobile fields with FastHttp. The callback parses the reply
 * into a BaseBean with Gson when the status is 0, and setHandler posts a Message whose what is 1
 * only for code "0". No token is added to the URL.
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

public class NetGetSMSCode extends NetBase {
    /**
     * Lazily created singleton shared by every caller.
     */
    private static NetGetSMSCode INSTANCE=null;
    public static final String METHOD = "v2/sms/smscode?equipment-type=2";// 方法别
    public static final String URL = "https://api.demo-shop.example/v2/sms/smscode?equipment-type=2";// 请求URL
    /**
     * The Gson target type; the reply is read as a plain BaseBean.
     */
    private Type mType = new TypeToken<BaseBean>() {}.getType();



    public static NetGetSMSCode getInstance() {
            if (INSTANCE == null) {
                INSTANCE = new NetGetSMSCode();
            }
        return INSTANCE;
    }

    private void getData(final Handler handler, final Map<String, String> params, ResponseEntity status) {
        Tools.Log("url2 ====== " + status.getUrl());
        BaseBean bean =null;
        String context = null;
        Tools.Log("url ====== " + status.getUrl());
        // A non-zero status leaves bean null, which produces the default message.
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

    public void getData(final Handler handler, String type, String mobile) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("mobile", mobile);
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

    protected void setHandler(Handler handler, BaseBean bean, String urlCurrent, String context) {
        // res is reset first so that a message from an earlier call on this shared instance cannot
        // carry over into this one.
        res = mDefaultRes;
        Message msg = new Message();
        msg.what = 0;
        msg.obj = urlCurrent;
        Bundle bundle = new Bundle();
        if (bean !=null) {
            // Any other code still sends what 0 with the server's msg under "m", but with no "r".
            if(bean.getCode().equals("0")) {
                msg.what=1;
                bundle.putSerializable("r", bean);
            }
            res = bean.getMsg();
        }
        bundle.putString("m", res);
        msg.setData(bundle);
        // sendMessage queues the result on the handler's thread instead of running it inside this
        // callback.
        handler.sendMessage(msg);

    }



}
