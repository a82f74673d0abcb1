/*
 * Confirms the release of a house by id and reports the outcome to a Handler. getData signs
 * house_id and posts it with the token through FastHttp.ajax. The callback hands the response to
 * the private getData, which parses a BaseBean with Gson on status 0. setHandler then sends a
 * Message with what 1 on code "0" and 0 otherwise. A single instance is created lazily and reused.
 */
package com.selvotra.saijar.net.publish;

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

/**
 * 确认发布我的空间
 * **/

public class NetPublishSpace extends NetBase {
	public static final String URL = "https://api.homeshow.example/v2/house/release?equipment-type=2";
	public static final String METHOD = "v2/house/release?equipment-type=2";
	private Type mType = new TypeToken<BaseBean>() {}.getType();
	private static NetPublishSpace INSTANCE = null;

	public static NetPublishSpace getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new NetPublishSpace();
		}
		return INSTANCE;
	}

	private void getData(final Handler handler, final Map<String, String> params,
			ResponseEntity status) {
		BaseBean data = null;
		String context = null;
		Tools.Log("url ====== " + METHOD);
		// Only status 0 leads to parsing; other statuses report failure with the default message.
		if (status.getStatus() == 0) {
			context = status.getContentAsString();
			Tools.Log("context ======" + context);
			try {
				// Parse errors are printed and leave data null.
				data = new Gson().fromJson(context, mType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setHandler(handler, data, METHOD, context);
	}

	public void getData(final Handler handler, String token,String house_id) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("house_id", house_id);

		FastHttp
				.ajax(tokenJoin(URL, token),
						sign(params), new AjaxCallBack() {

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

	protected void setHandler(Handler handler, BaseBean data, String method,
			String returnString) {
		Message msg = new Message();
		msg.what = 0;
		msg.obj = method;
		Bundle bundle = new Bundle();
		// res is reset to the default before each message, so text from an earlier reply of this
		// shared instance cannot leak into this one.
		res = mDefaultRes;
		if (data != null) {
			// The code must match "0" exactly, and getCode must be non-null.
			if (data.getCode().equals("0")) {
				msg.what = 1;
				bundle.putSerializable("r", data);
			}
			res = data.getMsg();
		}
		bundle.putString("m", res);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
