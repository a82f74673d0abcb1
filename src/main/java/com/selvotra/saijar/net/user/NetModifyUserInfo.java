/*
 * Updates a user's profile and parses the reply into a UserBean. It has two public getData
 * overloads: one sends six profile fields, and the other adds a signature and a portrait image id.
 * Both join session_id onto the address through tokenJoin, sign their map, and send it with
 * FastHttp.ajax. Both callbacks feed the same private getData, which parses only on status 0, and
 * the same setHandler, which posts the outcome to the caller's Handler. getInstance keeps one
 * shared instance.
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

public class NetModifyUserInfo extends NetBase {

	public static final String METHOD = "v2/account/profile?equipment-type=2";

	public static final String URL = "https://api.service.example/" + METHOD;

	private Type mType = new TypeToken<UserBean>() {
	}.getType();

	/**
	 * The instance is created on the first call and reused afterwards, so both overloads run on
	 * the same object.
	 */
	public static NetModifyUserInfo getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new NetModifyUserInfo();
		}
		return INSTANCE;
	}

	private static NetModifyUserInfo INSTANCE;

	private void getData(final Handler handler,
			final Map<String, String> params, ResponseEntity status) {
		String context = null;
		UserBean result = null;
		// This logs the fixed METHOD string rather than the response's address.
		Tools.Log("url ====== " + METHOD);
		// A non-zero status, or a parse exception, leaves result null, and the Handler then gets a
		// failure message.
		if (status.getStatus() == 0) {
			context = status.getContentAsString();
			Tools.Log("context ======" + context);
			try {
				result = new Gson().fromJson(context, mType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setHandler(handler, result, METHOD, context);
	}

	/**
	 * This overload sends six profile fields. session_id is not put in the map; it only reaches
	 * the server through tokenJoin.
	 */
	public void getData(final Handler handler, String nickname,
			String birthday, String sex, String province_name, String city_name, String district_name, String session_id) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("nickname", nickname);
		params.put("birthday", birthday);
		params.put("sex", sex);
		params.put("province_name", province_name);
		params.put("city_name", city_name);
		params.put("district_name", district_name);

		// tokenJoin is called unconditionally here, with no empty check on session_id.
		FastHttp.ajax(tokenJoin(URL, session_id), sign(params),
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

	/**
	 * This overload sends the same six fields plus individuality_signature and portrait_image_id.
	 * Both overloads post obj as METHOD, so the Handler cannot tell which one produced a reply.
	 */
	public void getData(final Handler handler, String nickname,
			String birthday, String sex,
			String province_name, String city_name, String district_name,
			String individuality_signature,
			String portrait_image_id,
			String session_id
	) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("nickname", nickname);
		params.put("birthday", birthday);
		params.put("sex", sex);
		params.put("province_name", province_name);
		params.put("city_name", city_name);
		params.put("district_name", district_name);

		params.put("individuality_signature", individuality_signature);
		params.put("portrait_image_id", portrait_image_id);

		FastHttp.ajax(tokenJoin(URL, session_id), sign(params),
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

	/**
	 * For example, a parsed reply with code "0" and msg "ok" gives what 1, the UserBean under "r"
	 * and "ok" under "m". Any other code gives what 0 and the server's msg. No parsed reply gives
	 * what 0 and mDefaultRes.
	 */
	@Override
	protected void setHandler(Handler handler, BaseBean result, String key,
			String context) {
		res = mDefaultRes;
		Message msg = new Message();
		msg.what = 0;
		msg.obj = key;
		Bundle bundle = new Bundle();
		if (result != null) {
			if (result.getCode().equals("0")) {
				msg.what = 1;
				bundle.putSerializable("r", result);
			}
			res = result.getMsg();
		}
		bundle.putString("m", res);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
