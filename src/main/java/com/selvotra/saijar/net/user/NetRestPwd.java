/*
 * Sends a password change request in one of two forms and reports the result to an Android
 * Handler. getData sends type "2" with mobile, smscode and new_password, while getData2 sends type
 * "1" with old and new passwords and joins the token into the URL. Both pass the parameters
 * through sign and call FastHttp.ajax. Its callback goes to the private getData, which parses the
 * body into a UserBean. setHandler then builds the Message: what is 1, with the bean under "r",
 * only when the code is "0", and "m" always carries a message text.
 */
package com.selvotra.saijar.net.user;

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
import com.selvotra.saijar.pojo.UserBean;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NetRestPwd extends NetBase {

	public static final String URL = "https://api.service.example/v2/account/changepwd?equipment-type=2";
	public static final String METHOD = "v2/account/changepwd?equipment-type=2";
	/**
	 * Gson target type for parsing each response body, reused across requests.
	 */
	private Type mType = new TypeToken<UserBean>(){}.getType();

	private static NetRestPwd INSTANCE;

	/**
	 * Created on the first call; every later call returns that same object.
	 */
	public static NetRestPwd getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new NetRestPwd();
		}
		return INSTANCE;
	}

	private void getData(final Handler handler, final Map<String, String> params, final ResponseEntity response) {
		Tools.Log("url ====== " + METHOD);
		UserBean baseBean = null;
		String res = null;
		// Only status 0 is parsed; otherwise baseBean and res stay null, and setHandler reports
		// failure with the default message.
		if (response.getStatus() == 0) {
		   res = response.getContentAsString();
			Tools.Log("context ======" + res);
			// Malformed JSON is caught here, so baseBean stays null and the request is reported as
			// failed rather than thrown.
			try {
				Gson mGson = new Gson();
				UserBean r = mGson.fromJson(res, mType);
				baseBean = r;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		setHandler(handler, baseBean, METHOD, res);
	}

	public void getData(final Handler handler, String mobile, String smscode, String new_pwd) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("type", "2");
		params.put("mobile", mobile);
		params.put("smscode", smscode);
		params.put("new_password", new_pwd);

		FastHttp.ajax(URL, sign(params), new AjaxCallBack() {
			@Override
			public boolean stop() {
				return false;
			}

			@Override
			public void callBack(ResponseEntity response) {
				getData(handler, params, response);
			}
		});
	}
	public void getData2(final Handler handler, String token, String old_pwd, String new_pwd) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("type", "1");
		params.put("old_password", old_pwd);
		params.put("new_password", new_pwd);

		FastHttp.ajax(tokenJoin(URL,token), sign(params), new AjaxCallBack() {
			@Override
			public boolean stop() {
				return false;
			}

			@Override
			public void callBack(ResponseEntity response) {
				getData(handler, params, response);
			}
		});
	}

	@Override
	protected void setHandler(Handler handler, BaseBean r, String method, String context) {
		Message msg = new Message();
		msg.what = 0;
		msg.obj = method;
		Bundle b = new Bundle();
		// Starts from the default text so a null bean still sends a non-empty "m".
		res = mDefaultRes;

		if (r != null) {
			if (r.getCode().equals("0")) {
				// 请求成功
				msg.what = 1;
				b.putSerializable("r", r);
			}
			// The server message replaces the default whenever a bean parsed, even when its code
			// is not "0".
			res = r.getMsg();
		}

		b.putString("m", res);
		msg.setData(b);
		handler.sendMessage(msg);
	}

}
