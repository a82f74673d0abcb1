/*
 * Loads the list of hot tags and passes the result to a Handler. getData posts a signed, empty
 * parameter map as a form with FastHttp.ajaxForm, using the bare URL with no token. The callback
 * feeds the response to the private overload, which parses a HotTag with Gson on status 0, and
 * then to setHandler, which builds the Message. A single instance is created on first use.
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
import com.selvotra.saijar.pojo.HotTag;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 发布-热门标签
 * **/

public class NetGetHotTag extends NetBase {
	public static final String URL = "https://api.homeshow.example/v2/tags/tags-list?equipment-type=2";
	public static final String METHOD = "v2/tags/tags-list?equipment-type=2";
	private Type mType = new TypeToken<HotTag>() {}.getType();
	private static NetGetHotTag INSTANCE = null;

	public static NetGetHotTag getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new NetGetHotTag();
		}
		return INSTANCE;
	}

	private void getData(final Handler handler,
			final Map<String, String> params, ResponseEntity status) {
		HotTag data = null;
		String context = null;
		// Logs the URL reported by the response rather than METHOD.
		Tools.Log("url ====== " + status.getUrl());
		if (status.getStatus() == 0) {
			context = status.getContentAsString();
			Tools.Log("context ======" + context);
			try {
				// Exceptions from Gson are printed and swallowed, so a bad body ends as the
				// failure message.
				data = new Gson().fromJson(context, mType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setHandler(handler, data, METHOD, context);
	}

	public void getData(final Handler handler) {
		// No parameters are added, yet the map is still passed through sign before sending.
		final Map<String, String> params = new HashMap<String, String>();

		FastHttp.ajaxForm(
				URL,
				sign(params),
				new AjaxCallBack() {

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
		res = mDefaultRes;
		Message msg = new Message();
		msg.what = 0;
		msg.obj = method;
		Bundle bundle = new Bundle();
		if (data != null) {
			// what is 1 and "r" holds the HotTag only for code "0", while "m" is set in every
			// case.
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
