/*
 * Deletes one image from a house space and reports the outcome to a Handler. getData signs
 * house_id, space_type and image_id and posts them with the token through FastHttp.ajax. The
 * callback sends the response to the private overload, which turns a zero-status body into a
 * BaseBean with Gson. setHandler then sets what to 1 only when the code is "0". The class keeps
 * one lazily created instance.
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
 * 删除空间图片
 * **/

public class NetDelSpaceImg extends NetBase {
	public static final String URL = "https://api.homeshow.example/v2/house/delete-space-image?equipment-type=2";
	public static final String METHOD = "v2/house/delete-space-image?equipment-type=2";
	private Type mType = new TypeToken<BaseBean>() {}.getType();
	private static NetDelSpaceImg INSTANCE = null;

	public static NetDelSpaceImg getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new NetDelSpaceImg();
		}
		return INSTANCE;
	}

	private void getData(final Handler handler, final Map<String, String> params,
			ResponseEntity status) {
		BaseBean data = null;
		String context = null;
		Tools.Log("url ====== " + METHOD);
		// Status 0 is the only case that reads the body; otherwise data and context stay null.
		if (status.getStatus() == 0) {
			context = status.getContentAsString();
			Tools.Log("context ======" + context);
			try {
				// A parse failure is printed and leaves data null, which setHandler treats like a
				// failed request.
				data = new Gson().fromJson(context, mType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setHandler(handler, data, METHOD, context);
	}

	public void getData(final Handler handler, String token,String house_id,String space_type,String image_id) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("house_id", house_id);
		params.put("space_type", space_type);
		// All three ids are passed through as given, with no check for empty or null values.
		params.put("image_id", image_id);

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
		msg.obj = method;
		Bundle bundle = new Bundle();
		if (data != null) {
			// A bean with a nonzero code leaves what at 0 but still replaces the default text with
			// its msg.
			if (data.getCode().equals("0")) {
				msg.what = 1;
				bundle.putSerializable("r", data);
			}
			res = data.getMsg();
		}
		// With no bean, "m" carries the default message.
		bundle.putString("m", res);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
