/*
 * Fetches agreement details of a given type and posts them to a Handler as an ArgBean. Unlike the
 * account requests, getData sends no token: the signed map holds only "type" and goes to the bare
 * URL. The callback passes the response to the private getData, which parses it into an ArgBean.
 * setHandler accepts that object as a BaseBean, so ArgBean extends BaseBean, and on success the
 * full bean reaches the Handler under "r".
 */
package com.selvotra.saijar.net.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvotra.saijar.net.base.NetBase;
import com.selvotra.saijar.net.util.AjaxCallBack;
import com.selvotra.saijar.net.util.FastHttp;
import com.selvotra.saijar.net.util.ResponseEntity;
import com.selvotra.saijar.pojo.ArgBean;
import com.selvotra.saijar.pojo.BaseBean;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NetGetAgreement extends NetBase {

	private Type mType;
	private static NetGetAgreement INSTANCE;
	public static final String METHOD = "v2/agreement/details?equipment-type=2";
	public static final String URL = "https://api.rental.example/" + METHOD;

	public NetGetAgreement() {
		// The Gson target is ArgBean rather than BaseBean, so the agreement fields are kept when
		// parsing.
		mType = new TypeToken<ArgBean>() {
		}.getType();
	}

	public static NetGetAgreement getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new NetGetAgreement();
		}
		return INSTANCE;
	}

	private void getData(final Handler handler,
			final Map<String, String> params, ResponseEntity status) {
		ArgBean mArgBean = null;
		String context = null;
		// Logs the URL reported by the response instead of METHOD.
		Tools.Log("url ====== " + status.getUrl());
		if (status.getStatus() == 0) {
			context = status.getContentAsString();
			Tools.Log("context ======" + context);
			try {
				Gson gson = new Gson();
				mArgBean = gson.fromJson(context, mType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setHandler(handler, mArgBean, METHOD, context);
	}

	public void getData(final Handler handler, String type) {

		final Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		// No tokenJoin here, so the request carries no login token.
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

	@Override
	protected void setHandler(Handler handler, BaseBean bean, String method,
			String result) {
		res = mDefaultRes;
		Message msg = new Message();
		msg.what = 0;
		msg.obj = method;
		Bundle data = new Bundle();
		if (bean != null) {
			// Code "0" gives what 1 and stores the ArgBean instance under "r"; other codes give
			// what 0 with only the msg text.
			if (bean.getCode().equals("0")) {
				msg.what = 1;
				data.putSerializable("r", bean);
			}
			res = bean.getMsg();
		}
		data.putString("m", res);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
