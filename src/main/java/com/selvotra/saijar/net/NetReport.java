/*
 * Submits a report about a target, with a type, description and label, and posts the result to a
 * Handler. getData fills a map with the five fields, always joins the token to the URL, signs the
 * map and sends it with FastHttp. When the reply status is 0, its body is parsed into a BaseBean
 * with Gson. setHandler then builds a Message tagged with METHOD whose what is 1, with the bean
 * under "r", only when the code is "0"; "m" always carries a message.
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

public class NetReport extends NetBase {
    /**
     * Lazy singleton; one instance serves every caller.
     */
    private static NetReport INSTANCE = null;
    public static final String METHOD = "v2/report/save?equipment-type=2";// 方法别
    public static final String URL = "https://api.demo-shop.example/v2/report/save?equipment-type=2";// 请求URL
    private Type mType = new TypeToken<BaseBean>() {
    }.getType();


    /**
     * 懒汉式单例
     */
    public static NetReport getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NetReport();
        }
        return INSTANCE;
    }

    /**
     * 解析请求结果
     */
    private void getData(final Handler handler, final Map<String, String> params, ResponseEntity status) {
        Tools.Log("url2 ====== " + METHOD);
        BaseBean bean = null;
        String context = null;
        Tools.Log("url ====== " + METHOD);
        // A non-zero status skips parsing, so setHandler receives a null bean.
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

    public void getData(final Handler handler, String token, String report_type, String target_type,
                        String target_id, String describe_text, String label) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("report_type", report_type);
        params.put("target_type", target_type);
        params.put("target_id", target_id);
        params.put("describe_text", describe_text);
        params.put("label", label);
        // Unlike NetOrderSave, this joins the token without first checking whether it is empty.
        FastHttp.ajax(tokenJoin(URL, token), sign(params), new AjaxCallBack() {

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
        // Reset first so that a null bean reports mDefaultRes rather than the previous call's
        // message.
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
            // Taken from the bean whatever its code, so a rejected report still passes the
            // server's reason under "m".
            res = bean.getMsg();
        }
        bundle.putString("m", res);
        msg.setData(bundle);
        handler.sendMessage(msg);

    }
}
