/*
 * Runs a paged, filtered scene search and parses the JSON reply into a SceneBean. The public
 * getData puts the keyword, page number, account and filter ids into one parameter map and signs
 * it. It sends the map to FastHttp.ajax with no token joined onto the address. The callback hands
 * the response to the private getData, which parses the body only for status 0, and setHandler
 * reports the result to the caller's Handler as a Message. getInstance keeps one shared instance.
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
import com.selvotra.saijar.pojo.SceneBean;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NetGetSearchScene extends NetBase {

	public static final String METHOD = "v2/share-house/search-example?equipment-type=2";

	public static final String URL = "http://api.service.example/" + METHOD;

	private Type mType = new TypeToken<SceneBean>() {
	}.getType();

	/**
	 * The instance is built on the first call and then reused, so the inherited res field is
	 * shared by every search.
	 */
	public static NetGetSearchScene getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new NetGetSearchScene();
		}
		return INSTANCE;
	}

	private static NetGetSearchScene INSTANCE;

	private void getData(final Handler handler,
			final Map<String, String> params, ResponseEntity status) {
		String context = null;
		SceneBean result = null;
		// Unlike the scene detail request, this logs the address reported by the response itself.
		Tools.Log("url ====== " + status.getUrl());
		// A non-zero status, or a body Gson rejects, leaves result null. setHandler then reports
		// failure with the default message text.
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
	 * Each argument is sent as given. A null filter is stored in the HashMap as a null value
	 * rather than being left out.
	 */
	public void getData(final Handler handler, String keyword,
			int requestpage, String last_request_time, String house_layout_id,
			String house_style_id, String use_area_id,
			String decoration_cost_id, String city_name, String account_id) {
		final Map<String, String> params = new HashMap<String, String>();

		// String concatenation turns the int page into text, so page 3 is sent as "3".
		params.put("page", requestpage + "");
		params.put("account_id", account_id);
		params.put("last_request_time", last_request_time);
		params.put("search_value", keyword);
		params.put("house_layout_id", house_layout_id);
		params.put("house_style_id", house_style_id);
		params.put("use_area_id", use_area_id);
		params.put("decoration_cost_id", decoration_cost_id);
		params.put("city_name", city_name);

		String url = URL;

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

	/**
	 * obj always carries METHOD, so a Handler shared with other requests can recognise this reply.
	 * what becomes 1 only when the parsed code equals "0", and only then is the bean put under
	 * "r". "m" holds the server's msg whenever a result was parsed, otherwise the default text.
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
