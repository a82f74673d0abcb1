/*
 * Runs a keyword tag search, one page at a time, and delivers the decoded RealSearchBean to the
 * caller's Handler. The public getData builds a map of search_value, sort_type, page and
 * last_request_time and sends it with FastHttp.ajax, with no token and no signing. The callback
 * hands the response to the private getData, which decodes it on status 0 and then calls
 * setHandler, the only place a Message is built and sent.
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
import com.selvotra.saijar.pojo.RealSearchBean;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NetRealSearch extends NetBase {
	public static final String METHOD = "v2/tags/search-keyword?equipment-type=2";
	public static final String URL = "http://api.appvendor.example/" + METHOD;

	private static NetRealSearch INSTANCE;

	public static NetRealSearch getInstance() {
		if (null == INSTANCE) {
			INSTANCE = new NetRealSearch();
		}
		return INSTANCE;
	}

	/**
	 * Gson target type, captured as RealSearchBean.
	 */
	private Type mType = new TypeToken<RealSearchBean>() {
	}.getType();

	private void getData(final Handler handler, ResponseEntity responseEntity) {
		Tools.Log("url2 ====== " + responseEntity.getUrl());
		String context = null;
		RealSearchBean response = null;
		Tools.Log("url ====== " + responseEntity.getUrl());
		// Decoding happens only on status 0; otherwise context and response stay null.
		if (responseEntity.getStatus() == 0) {
			context = responseEntity.getContentAsString();
			Tools.Log("context2 ======" + context);
			try {
				Gson gson = new Gson();
				response = gson.fromJson(context, mType);
			} catch (Exception e) {
				// A malformed body is printed and dropped, so the Handler receives what=0 and the
				// default text.
				e.printStackTrace();
			}
		}
		setHandler(handler, response, METHOD, context);
	}

	/**
	 * page is an int and becomes text through "" + page, so page 2 is sent as "2"; the other three
	 * values go in unchanged.
	 */
	public void getData(final Handler handler, String search_value, String sort_type, int page, String last_request_time) {
		final Map<String, String> params = new HashMap<>();
		params.put("search_value", search_value);
		params.put("sort_type", sort_type);
		params.put("page", "" + page);
		params.put("last_request_time", last_request_time);
		FastHttp.ajax(URL, params, new AjaxCallBack() {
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
		// Resetting the inherited res keeps one search's message from leaking into the next.
		res = mDefaultRes;
		Message msg = new Message();
		msg.what = 0;
		msg.obj = method;
		Bundle bundle = new Bundle();
		if (response != null) {
			// Only code "0" sets what=1 and adds the bean under "r". Any parsed reply still
			// replaces "m" with its own msg.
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
