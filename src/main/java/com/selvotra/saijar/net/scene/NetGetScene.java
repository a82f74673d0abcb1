/*
 * Fetches one page of example scenes for an account and delivers the decoded SceneBean to the
 * caller's Handler. The public getData builds a map with page, account_id and last_request_time,
 * uses the plain URL or one joined with a token, and sends sign(params) through FastHttp.ajax. The
 * callback forwards the response and the unsigned map to the private getData, which decodes the
 * body on status 0 and then calls setHandler. The Handler can tell this reply apart by obj, which
 * is METHOD, and checks what for success.
 */
package com.selvotra.saijar.net.scene;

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
import com.selvotra.saijar.pojo.SceneBean;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NetGetScene extends NetBase {

    public static final String METHOD = "v2/share-house/example-list?equipment-type=2";
    public static final String URL = "http://api.appvendor.example/" + METHOD;


    private static NetGetScene INSTANCE;

    public static NetGetScene getInstance() {
        if (null == INSTANCE)
            INSTANCE = new NetGetScene();
        return INSTANCE;
    }

    /**
     * Gson target type, captured as SceneBean; the same bean type serves the collection request in
     * this package.
     */
    private Type mType = new TypeToken<SceneBean>() {
    }.getType();


    /**
     * Receives the response from the callback, decodes it when possible, and always calls
     * setHandler once.
     */
    private void getData(final Handler handler, final Map<String, String> params, ResponseEntity responseEntity) {
        String context = null;
        SceneBean response = null;

        Tools.Log("url ====== " + METHOD);
        // A non-zero status skips decoding, so the Message carries what=0 and the default text.
        if (responseEntity.getStatus() == 0) {
            context = responseEntity.getContentAsString();
            Tools.Log("context2 ======" + context);
            try {
                Gson gson = new Gson();
                response = gson.fromJson(context, mType);
            } catch (Exception e) {
                // A malformed body is printed and swallowed, leaving response null.
                e.printStackTrace();
            }
        }
        setHandler(handler, response, METHOD, context);
    }

    public void getData(final Handler handler, String token, String account_id, int page, String last_request_time) {
        final Map<String, String> params = new HashMap<>();
        // page becomes text through concatenation, for example 1 becomes "1". account_id and
        // last_request_time go in unchanged.
        params.put("page", "" + page);
        params.put("account_id", account_id);
        params.put("last_request_time", last_request_time);
        // Tools.isEmpty decides whether tokenJoin is applied. The body sent is the result of
        // sign(params), not the raw map.
        FastHttp.ajax(Tools.isEmpty(token) ? URL : tokenJoin(URL, token),
                sign(params), new AjaxCallBack() {
                    @Override
                    public void callBack(ResponseEntity responseEntity) {
                        getData(handler, params, responseEntity);
                    }

                    @Override
                    public boolean stop() {
                        return false;
                    }
                });
    }


    @Override
    protected void setHandler(Handler handler, BaseBean response, String method, String context) {
        // res is inherited and is reset first so that this reply never reports an earlier reply's
        // msg.
        res = mDefaultRes;
        Message msg = new Message();
        msg.what = 0;
        msg.obj = method;
        Bundle bundle = new Bundle();
        if (response != null) {
            // Success requires code "0", which sets what=1 and puts the bean under "r". Any other
            // code keeps what=0 but still passes the server's msg in "m".
            if (response.getCode().equals("0")) {
                msg.what = 1;
                bundle.putSerializable("r", response);
            }
            res = response.getMsg();
        }
        bundle.putString("m", res);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
