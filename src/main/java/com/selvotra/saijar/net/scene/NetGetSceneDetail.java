/*
 * Fetches the details of one scene by house id and parses the JSON reply into a SceneDetailBean.
 * The public getData builds and signs the parameters, optionally joins a token onto the address,
 * and hands the request to FastHttp.ajax. Its callback runs the private getData, which parses the
 * body only when the response status is 0. setHandler then turns the outcome into a Message for
 * the caller's Handler. Callers share one instance through getInstance.
 */
package com.selvotra.saijar.net.scene;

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
import com.selvotra.saijar.pojo.SceneDetailBean;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NetGetSceneDetail extends NetBase {

	public static final String METHOD = "v2/share-house/details?equipment-type=2";

	public static final String URL = "https://api.service.example/" + METHOD;

	/**
	 * fromJson is given this captured Type rather than a class literal, so Gson knows to build a
	 * SceneDetailBean.
	 */
	private Type mType = new TypeToken<SceneDetailBean>() {
	}.getType();

	/**
	 * The instance is created on the first call and the same one is returned afterwards, so every
	 * caller shares mType and the inherited res field.
	 */
	public static NetGetSceneDetail getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new NetGetSceneDetail();
		}
		return INSTANCE;
	}

	private static NetGetSceneDetail INSTANCE;

	private void getData(final Handler handler,
			final Map<String, String> params, ResponseEntity status) {
		String context = null;
		SceneDetailBean result = null;
		// This logs the constant METHOD string, not the address the response reports.
		Tools.Log("url ====== " + METHOD);
		// For any other status, context and result both stay null, and a body Gson cannot parse
		// also leaves result null. setHandler still runs in every case, so each response produces
		// exactly one message.
		if (status.getStatus() == 0) {
			context = status.getContentAsString();
			Tools.Log("context2 ======" + context);
			try {
				result = new Gson().fromJson(context, mType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setHandler(handler, result, METHOD, context);
	}

	/**
	 * 场景详情
	 */
	public void getData(final Handler handler, String token,String house_id) {
		final Map<String, String> params = new HashMap<String, String>();

		params.put("house_id", house_id);

		// the token is only appended to the url when one is given
		String url = URL;
		if (Tools.isEmpty(token)) {
		} else {
			url=tokenJoin(url, token);
		}

		// The private getData overload receives the response, and the message reaches the caller
		// only through the Handler, never as a return value.
		FastHttp.ajax(url, sign(params), new AjaxCallBack() {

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
	protected void setHandler(Handler handler, BaseBean result, String key,
			String context) {
		// res is reset to the default text first, so a message from an earlier response cannot
		// carry over into this one.
		res = mDefaultRes;
		Message msg = new Message();
		msg.what = 0;
		msg.obj = key;
		Bundle bundle = new Bundle();
		if (result != null) {
			// For example, a reply with code "0" and msg "ok" gives what 1, the bean under "r" and
			// "ok" under "m". Code "5" gives what 0, no "r", and the server's msg under "m".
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
