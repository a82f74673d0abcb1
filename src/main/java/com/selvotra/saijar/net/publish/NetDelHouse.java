/*
 * Asks the server to delete one house by id and reports the result to a Handler. getData sends the
 * signed house_id together with the token through FastHttp.ajax. The response goes to the private
 * overload, which parses a plain BaseBean with Gson, and then to setHandler. setHandler builds a
 * Message whose what is 1 on code "0" and 0 otherwise, with obj set to METHOD. One lazily created
 * instance serves all callers.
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
 * 删除房屋
 * **/

public class NetDelHouse extends NetBase {
	public static final String URL = "https://api.homeshow.example/v2/house/delete-house?equipment-type=2";
	public static final String METHOD = "v2/house/delete-house?equipment-type=2";
	private Type mType = new TypeToken<BaseBean>() {}.getType();
	private static NetDelHouse INSTANCE = null;

	public static NetDelHouse getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new NetDelHouse();
		}
		return INSTANCE;
	}

	private void getData(final Handler handler, final Map<String, String> params,
			ResponseEntity status) {
		BaseBean data = null;
		String context = null;
		Tools.Log("url ====== " + METHOD);
		// Parsing happens only on status 0; any other status sends a failure message with the
		// default text.
		if (status.getStatus() == 0) {
			context = status.getContentAsString();
			Tools.Log("context ======" + context);
			try {
				// Malformed JSON is printed and ignored, so data stays null.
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

	protected void setHandler(Handler handler, BaseBean data, String method,
			String returnString) {
		res = mDefaultRes;
		Message msg = new Message();
		msg.what = 0;
		// obj holds METHOD, which lets a handler shared by several requests tell this reply apart
		// from the others.
		msg.obj = method;
		Bundle bundle = new Bundle();
		if (data != null) {
			// Success requires the code to equal "0" exactly, and getCode must be non-null.
			if (data.getCode().equals("0")) {
				msg.what = 1;
				bundle.putSerializable("r", data);
			}
			res = data.getMsg();
		}
		// "m" holds the server msg when a bean was parsed, else the default message.
		bundle.putString("m", res);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
