/*
 * Requests the folder list for one account and delivers the decoded RealHomeBean to the caller's
 * Handler. getData(handler, account_id) puts account_id into a parameter map and sends it with
 * FastHttp.ajax. The callback forwards the response to the private getData, which decodes the body
 * only on status 0 and always ends by calling setHandler. Results reach the caller only as a
 * Message: what is 1 on success, obj is METHOD, and the Bundle holds "m" and, on success, "r".
 */
package com.selvotra.saijar.net.real;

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
import com.selvotra.saijar.pojo.RealHomeBean;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NetGetRealHome extends NetBase {
	public static final String METHOD = "v2/folder/my-list?equipment-type=2";
	public static final String URL = "http://api.appvendor.example/" + METHOD;

	private static NetGetRealHome INSTANCE;

	public static NetGetRealHome getInstance() {
		if (null == INSTANCE) {
			INSTANCE = new NetGetRealHome();
		}
		return INSTANCE;
	}

	/**
	 * Gson target type, captured as RealHomeBean.
	 */
	private Type mType = new TypeToken<RealHomeBean>() {
	}.getType();

    /**
     * Runs from the FastHttp callback. The Handler passed in decides on which thread the result is
     * seen.
     */
    private void getData(final Handler handler, final Map<String, String> params, ResponseEntity responseEntity) {
        Tools.Log("url2 ====== " + responseEntity.getUrl());
        String context = null;
        RealHomeBean response = null;
        Tools.Log("url ====== " + responseEntity.getUrl());
        // A non-zero status skips decoding, so response stays null and the failure path in
        // setHandler is taken.
        if (responseEntity.getStatus() == 0) {
            context = responseEntity.getContentAsString();
            Tools.Log("context2 ======" + context);
            try {
                Gson gson = new Gson();
                response = gson.fromJson(context, mType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setHandler(handler, response, METHOD, context);
    }

    public void getData(final Handler handler, String account_id) {
        // The map is final so the anonymous callback can capture it and pass it on.
        final Map<String, String> params = new HashMap<>();
        params.put("account_id", account_id);
        FastHttp.ajax(URL, params, new AjaxCallBack() {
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
		// Starts from the default text each time, because res is shared state on this singleton.
		res = mDefaultRes;
		Message msg = new Message();
		msg.what = 0;
		msg.obj = method;
		Bundle bundle = new Bundle();
		if (response != null) {
			// Success needs both a parsed response and code "0". A parsed response with any other
			// code still puts its msg into "m" but adds no "r".
			if (response.getCode().equals("0")) {
				msg.what = 1;
				bundle.putSerializable("r", response);
			}
			res = response.getMsg();
		}
		bundle.putString("m", res);
		msg.setData(bundle);
		// Each call of setHandler sends exactly one Message.
		handler.sendMessage(msg);
	}
}
