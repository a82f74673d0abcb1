/*
 * Runs a paged search for a value and result type and delivers the outcome to an Android Handler.
 * The public getData builds and signs the map, attaches the token to URL when one is present, and
 * calls FastHttp.ajax. Its callback returns each response to the private getData, which parses a
 * status-0 body into a ContextBean through Gson. setHandler then turns that into a Message
 * carrying a success flag, the bean and the message text. The class is used through the single
 * instance from getInstance.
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
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NetGetHomeSearch extends NetBase {
    private static NetGetHomeSearch INSTANCE;

    public static final String METHOD = "v2/search/search-result?equipment-type=2";
    /**
     * URL is built from the host plus METHOD, so both always describe the same endpoint.
     */
    public static final String URL = "http://api.appvendor.example/" + METHOD;
    /**
     * The anonymous TypeToken subclass preserves ContextBean's type for Gson at runtime.
     */
    private Type mType = new TypeToken<ContextBean>() {
    }.getType();

    /**
     * Creates the instance on the first request and returns that one ever after.
     */
    public static NetGetHomeSearch getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NetGetHomeSearch();
        }
        return INSTANCE;
    }

    private void getData(final Handler handler,
                         Map<String, String> params, final ResponseEntity status) {
        ContextBean bean = null;
        String context = null;
        Tools.Log("url ====== " + METHOD);
        // The body is read and parsed only on status 0. Other statuses leave bean and context
        // null, which results in a failure message.
        if (status.getStatus() == 0) {
            context = status.getContentAsString();
            Tools.Log("context ======" + context);
            // A parse error is printed and leaves bean null, so the search reports failure rather
            // than throwing.
            try {
                bean = new Gson().fromJson(context, mType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setHandler(handler, bean, METHOD, context);
    }

    public void getData(final Handler handler, String token, String search_value, int page, String result_type) {
        Map<String, String> params = new HashMap<>();
        params.put("search_value", search_value);
        // page is sent as a string, so the second page goes out as "2".
        params.put("page", page + "");
        params.put("result_type", result_type);
        // If Tools.isEmpty reports a token, tokenJoin attaches it to URL, and otherwise the plain
        // URL is requested. The parameters are signed in both cases.
        FastHttp.ajax(Tools.isEmpty(token) ? URL : tokenJoin(URL, token), sign(params), new AjaxCallBack() {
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

    @Override
    protected void setHandler(Handler handler, BaseBean bean, String action, String result) {
        // what starts at 0 and "m" at mDefaultRes. A bean replaces "m" with its msg, and only when
        // its code is "0" does it switch what to 1 and add itself under "r". For example, code "1"
        // yields what 0 and no "r".
        res = mDefaultRes;
        Message msg = new Message();
        msg.what = 0;
        // METHOD in obj identifies this search reply for a handler that listens to several
        // requests.
        msg.obj = action;
        Bundle bundle = new Bundle();
        if (bean != null) {
            if (bean.getCode().equals("0")) {
                msg.what = 1;
                bundle.putSerializable("r", bean);
            }
            res = bean.getMsg();
        }
        bundle.putString("m", res);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
