/*
 * Sends an open-folder request for one folder_id and reports only whether the server accepted it,
 * parsing the reply as a plain BaseBean. When a token is given, it is joined to URL with the
 * inherited tokenJoin. The callback parses the body on status 0, and setHandler turns the outcome
 * into a single Message for the caller's Handler.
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
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NetOpenFolder extends NetBase {
	public static final String METHOD = "v2/folder/open-folder?equipment-type=2";
	public static final String URL = "http://api.appvendor.example/" + METHOD;

	private static NetOpenFolder INSTANCE;

	public static NetOpenFolder getInstance() {
		if (null == INSTANCE)
			INSTANCE = new NetOpenFolder();
		return INSTANCE;
	}

	/**
	 * BaseBean is enough here because setHandler reads only code and msg from it, apart from
	 * storing it under "r".
	 */
	private Type mType = new TypeToken<BaseBean>() {
	}.getType();

	private void getData(final Handler handler, ResponseEntity responseEntity) {
		// Logs the fixed METHOD instead of the URL of the response.
		Tools.Log("url2 ====== " + METHOD);
		String context = null;
		BaseBean response = null;
		Tools.Log("url ====== " + METHOD);
		// Any status other than 0 leaves response null, which produces what=0 with the default
		// message.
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

	public void getData(final Handler handler, String folder_id, String token) {
		final Map<String, String> params = new HashMap<>();
		params.put("folder_id", folder_id);
		// With an empty token the plain URL is used; otherwise tokenJoin builds the address from
		// URL and the token. The map is sent without sign.
		FastHttp.ajax(Tools.isEmpty(token) ? URL : tokenJoin(URL, token),
				params, new AjaxCallBack() {
					@Override
					public void callBack(ResponseEntity responseEntity) {
						getData(handler, responseEntity);
					}

					@Override
					public boolean stop() {
						return false;
					}
				});
	}

	@Override
	protected void setHandler(Handler handler, BaseBean response, String method, String context) {
		// res is inherited and is reset first so that an earlier reply's msg is never reported.
		res = mDefaultRes;
		Message msg = new Message();
		msg.what = 0;
		msg.obj = method;
		Bundle bundle = new Bundle();
		if (response != null) {
			// For example, code "0" gives what=1 and the bean under "r"; any other code gives
			// what=0 with only the server's msg under "m".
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
