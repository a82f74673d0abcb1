/*
 * Sends a prototype-room save request and reports the result to an Android Handler. The public
 * getData puts sixteen form fields into a map, signs it, appends the token to the URL and posts it
 * through FastHttp.ajax. The callback passes the ResponseEntity to the private getData, which
 * parses the body into a BaseBean. setHandler then turns that bean into one Message per callback,
 * delivered on the Handler's own thread. The only state shared between calls is the inherited res
 * field, which every setHandler call overwrites.
 */
package com.selvotra.saijar.net.house;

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

public class NetSavePrototypeRoom extends NetBase {

	private Type mType;
	/**
	 * Lazily created shared instance; the constructor is public, so separate instances can still
	 * be made.
	 */
	private static NetSavePrototypeRoom INSTANCE;
	public static final String METHOD = "v2/prototype-room/save-prototype-room?equipment-type=2";
	public static final String URL = "https://api.rental.example/" + METHOD;

	public NetSavePrototypeRoom() {
		// TypeToken's anonymous subclass captures the target type for Gson; here it is plain
		// BaseBean.
		mType = new TypeToken<BaseBean>() {
		}.getType();
	}

	public static NetSavePrototypeRoom getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new NetSavePrototypeRoom();
		}
		return INSTANCE;
	}

	private void getData(final Handler handler,
			final Map<String, String> params, ResponseEntity status) {
		BaseBean mContextBean = null;
		String context = null;
		Tools.Log("url ====== " + METHOD);
		// Only status 0 is parsed. Any other status leaves both bean and body null, so setHandler
		// sends the default message; a parse exception is printed and swallowed with the same
		// result.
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
			String house_id,  String room_id,
			String status, String visit_price,
			 String room_rules, String title,
			 String longitude,
			 String latitude, String address,
			 String cell_name, String describe_text,
			 String custom_rules_content,
			 String week_times, String city_name,
			 String sign_agreement, String house_number) {
		// Every value goes in as given, even null or empty, unlike the list and draft requests
		// that drop empty optional fields.
		final Map<String, String> params = new HashMap<String, String>();
		params.put("house_id", house_id);
		params.put("room_id", room_id);
		params.put("status", status);
		params.put("visit_price", visit_price);
		params.put("room_rules", room_rules);
		params.put("title", title);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("address", address);
		params.put("cell_name", cell_name);
		params.put("describe_text", describe_text);
		params.put("custom_rules_content", custom_rules_content);
		params.put("week_times", week_times);
		params.put("city_name", city_name);
		params.put("sign_agreement", sign_agreement);
		params.put("house_number", house_number);
	
		// The token travels in the URL through tokenJoin, while the fields go through sign; the
		// callback keeps the same params map.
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
		// Reset before each message so text from an earlier call never carries over.
		res = mDefaultRes;
		Message msg = new Message();
		msg.what = 0;
		msg.obj = method;
		Bundle data = new Bundle();
		if (bean != null) {
			// Success means code "0": what becomes 1 and the bean goes under "r". For example,
			// code "0" with msg "saved" gives what 1, r set and m "saved", while a non-zero status
			// gives what 0, no r and m set to mDefaultRes.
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
