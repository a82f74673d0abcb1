/*
 * Fetches a page of scene images filtered by tag, city and sort order, and delivers the outcome to
 * a Handler. The public getData puts the filters and page number into a map, signs it and posts it
 * with FastHttp.ajax. Its callback passes the response to the private getData, which parses a
 * RealImgBean with Gson, and then to setHandler, which sets what to 1 only for code "0". The
 * single instance is created on the first getInstance call.
 */
package com.selvotra.saijar.net.photo;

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
import com.selvotra.saijar.pojo.RealImgBean;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取实景图
 * **/

public class NetGetRealImg extends NetBase {
	public static final String URL = "https://api.homeshow.example/v2/tags/scene-list?equipment-type=2";
	public static final String METHOD = "v2/tags/scene-list?equipment-type=2";
	private Type mType = new TypeToken<RealImgBean>() {
	}.getType();
	private static NetGetRealImg INSTANCE = null;

	public static NetGetRealImg getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new NetGetRealImg();
		}
		return INSTANCE;
	}

	private void getData(final Handler handler,
			final Map<String, String> params, ResponseEntity status) {
		RealImgBean data = null;
		String context = null;
		Tools.Log("url ====== " + METHOD);
		// A nonzero status skips parsing, leaving data and context null.
		if (status.getStatus() == 0) {
			context = status.getContentAsString();
			Tools.Log("context2 ======" + context);
			try {
				// A parse exception is printed and swallowed, so data stays null.
				data = new Gson().fromJson(context, mType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setHandler(handler, data, METHOD, context);
	}

	public void getData(final Handler handler, String token, String tag_id,String city_name,String is_open,String sort_type,int page,String last_request_time) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("tag_id", tag_id);
		params.put("city_name", city_name);
		params.put("is_open", is_open);
		params.put("sort_type", sort_type);
		params.put("last_request_time", last_request_time);
		// page is turned into text by string concatenation, so 3 becomes "3"; the other values go
		// in as given, nulls included.
		params.put("page", page+"");

		// without a token the plain URL is used
		FastHttp.ajax(Tools.isEmpty(token) ? URL : tokenJoin(URL, token),
				sign(params), new AjaxCallBack() {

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
		// With data null, the default message becomes the "m" text.
		if (data != null) {
			// Code "0" marks success; any other code still replaces the default text with the
			// server msg.
			if (data.getCode().equals("0")) {
				msg.what = 1;
				bundle.putSerializable("r", data);
			}
			res = data.getMsg();
		}
		// The caller can read "m" in every case but finds "r" only when what is 1.
		bundle.putString("m", res);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
