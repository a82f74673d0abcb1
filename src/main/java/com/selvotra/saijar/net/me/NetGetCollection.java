/*
 * Fetches one page of the user's collection list of a given kind and delivers a ContextBean to a
 * Handler. getData sends collection_type under the key request_source, the page as text and, only
 * when present, last_request_time. The map is signed, the token is added to the URL, and
 * FastHttp.ajax calls back into the private getData, which parses the body and forwards to
 * setHandler. The Handler gets what 1 with the bean under "r" only for code "0"; otherwise it gets
 * what 0 and a message text.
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
import com.selvotra.saijar.pojo.BaseBean;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NetGetCollection extends NetBase {

	private Type mType;
	private static NetGetCollection INSTANCE;
	public static final String METHOD = "v2/my/collection-list?equipment-type=2";
	public static final String URL = "https://api.rental.example/" + METHOD;

	public NetGetCollection() {
		// Gson parses into ContextBean, which must extend BaseBean for the setHandler call.
		mType = new TypeToken<ContextBean>() {
		}.getType();
	}

	public static NetGetCollection getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new NetGetCollection();
		}
		return INSTANCE;
	}

	private void getData(final Handler handler,
			final Map<String, String> params, ResponseEntity status) {
	    ContextBean mContextBean = null;
		String context = null;
		Tools.Log("url ====== " + METHOD);
		// Parsing is skipped for a non-zero status, and exceptions are printed and swallowed, so
		// both paths end with a null bean.
		if (status.getStatus() == 0) {
			context = status.getContentAsString();
			Tools.Log("context ======" + context);
			try {
				
				Gson gson = new Gson();
				mContextBean = gson.fromJson(context, mType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setHandler(handler, mContextBean, METHOD, context);
	}

	public void getData(final Handler handler, String token,
			String collection_type, int page, String last_request_time) {
		final Map<String, String> params = new HashMap<String, String>();
		// The map key request_source differs from the parameter name collection_type, and the
		// server sees only the key.
		params.put("request_source", collection_type);
		params.put("page", page + "");
		// An empty last_request_time is left out of the map entirely rather than sent as an empty
		// value.
		if (Tools.isEmpty(last_request_time) == false) {
			params.put("last_request_time", last_request_time);
		}
		FastHttp.ajax(tokenJoin(URL, token), sign(params),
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

	@Override
	protected void setHandler(Handler handler, BaseBean bean, String method,
			String result) {
		// Cleared to the default on each call so an earlier reply's text is not reused.
		res = mDefaultRes;
		Message msg = new Message();
		msg.what = 0;
		msg.obj = method;
		Bundle data = new Bundle();
		if (bean != null) {
			// Success needs code "0"; with any other code, the server msg still replaces the
			// default in "m".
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
