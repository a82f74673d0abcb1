/*
 * Loads one page of the user's orders with source 1 and delivers a BespSheJiBean to a Handler.
 * getData signs page, last_request_time and source, appends the token and posts through
 * FastHttp.ajax. The callback routes the response to the private getData, which parses it, and
 * setHandler sends one Message per callback. METHOD matches NetGetBespeakKanJia, which sends
 * source 2; the two classes differ only in that value and in the bean type they parse into.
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
import com.selvotra.saijar.pojo.BespSheJiBean;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NetGetBespeakSheJi extends NetBase {

	private Type mType;
	private static NetGetBespeakSheJi INSTANCE;
	public static final String METHOD = "v2/order/my-order?equipment-type=2";
	public static final String URL = "https://api.rental.example/" + METHOD;

	public NetGetBespeakSheJi() {
		// The target is BespSheJiBean, which setHandler receives as a BaseBean, so it must extend
		// that class.
		mType = new TypeToken<BespSheJiBean>() {
		}.getType();
	}

	public static NetGetBespeakSheJi getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new NetGetBespeakSheJi();
		}
		return INSTANCE;
	}

	private void getData(final Handler handler,
			final Map<String, String> params, ResponseEntity status) {
		BespSheJiBean mBeanMe = null;
		String context = null;
		Tools.Log("url ====== " + METHOD);
		// A non-zero status or unparsable body leaves the bean null, giving what 0 with
		// mDefaultRes in "m".
		if (status.getStatus() == 0) {
			context = status.getContentAsString();
			Tools.Log("context ======" + context);
			try {
				Gson gson = new Gson();
				mBeanMe = gson.fromJson(context, mType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setHandler(handler, mBeanMe, METHOD, context);
	}

	public void getData(final Handler handler, String token,
			int page, String last_request_time) {
		final Map<String, String> params = new HashMap<String, String>();
		// page 1 is sent as "1"; last_request_time is always included, even when empty.
		params.put("page", page + "");
		params.put("last_request_time", last_request_time);
		// 1代表设计师
		params.put("source", "1");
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
			// Code "0" sets what to 1 and adds the bean under "r"; other codes still pass the
			// server msg in "m".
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
