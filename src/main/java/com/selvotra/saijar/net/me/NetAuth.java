/*
 * Submits an identity-verification request (ID type, real name, ID number) and reports the result
 * to a Handler. getData signs the three fields, adds the token to the URL and posts them through
 * FastHttp.ajax. The callback hands the response to the private getData for Gson parsing into a
 * BaseBean, and setHandler packs the outcome into one Message with what 1 for success and 0
 * otherwise. msg.obj carries METHOD, so a Handler that serves several requests can tell which one
 * answered.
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
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NetAuth extends NetBase {

	private Type mType;
	private static NetAuth INSTANCE;
	public static final String METHOD = "v2/account/authentication?equipment-type=2";
	public static final String URL = "https://api.rental.example/" + METHOD;

	public NetAuth() {
		mType = new TypeToken<BaseBean>() {
		}.getType();
	}

	public static NetAuth getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new NetAuth();
		}
		return INSTANCE;
	}

	private void getData(final Handler handler,
			final Map<String, String> params, ResponseEntity status) {
		BaseBean mContextBean = null;
		String context = null;
		Tools.Log("url ====== " + METHOD);
		// A non-zero status skips parsing, and the null bean makes setHandler fall back to the
		// default message.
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
			String id_type, String real_name, String identification_number) {
		// All three fields are sent even when null or empty; nothing is checked before the request
		// goes out.
		final Map<String, String> params = new HashMap<String, String>();
		params.put("id_type", id_type);
		params.put("real_name", real_name);
		params.put("identification_number", identification_number);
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
		res = mDefaultRes;
		Message msg = new Message();
		msg.what = 0;
		msg.obj = method;
		Bundle data = new Bundle();
		if (bean != null) {
			// Only code "0" counts as success and attaches the bean under "r"; with any other
			// code, "m" still carries the server's msg.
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
