/*
 * Saves a house draft with its text fields and a cover image, and reports the saved result to a
 * Handler. Two public getData overloads build the same signed form, and the second also adds
 * cell_name and city_name. Both send the form with FastHttp.ajaxForm under the token. The response
 * passes to the private getData, which parses a ShaiJiaDetailBean with Gson when the status is 0,
 * and then to setHandler, which sets what to 1 only for code "0". One lazily created instance is
 * reused.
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
import com.selvotra.saijar.pojo.ShaiJiaDetailBean;
import com.selvotra.saijar.util.Tools;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 保存草稿
 * **/

public class NetPublishDraft extends NetBase {
	public static final String URL = "https://api.homeshow.example/v2/house/save-draft?equipment-type=2";
	public static final String METHOD = "v2/house/save-draft?equipment-type=2";
	private Type mType = new TypeToken<ShaiJiaDetailBean>() {}.getType();
	private static NetPublishDraft INSTANCE = null;

	public static NetPublishDraft getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new NetPublishDraft();
		}
		return INSTANCE;
	}

	private void getData(final Handler handler, final Map<String, String> params,
			ResponseEntity status) {
		ShaiJiaDetailBean data = null;
		String context = null;
		Tools.Log("url ====== " + METHOD);
		// Any nonzero status skips parsing and reports the default message.
		if (status.getStatus() == 0) {
			context = status.getContentAsString();
			Tools.Log("context ======" + context);
			try {
				// A body that fails to parse is printed and dropped, leaving data null.
				data = new Gson().fromJson(context, mType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setHandler(handler, data, METHOD, context);
	}

	public void getData(final Handler handler, String token, String filePath,String account_id,String house_id,String title,
						String longitude,String latitude ,String address,String brief_introduction,
						String house_layout,String use_area,String house_style,String decoration_cost,
						String status) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("account_id", account_id);
		params.put("title", title);
		// house_id must be non-null, since equals is called on it; "0" is sent as "0" and any
		// other id, such as "12", as given.
		params.put("house_id", house_id.equals("0")?"0":house_id);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("address", address);
		params.put("brief_introduction", brief_introduction);
		params.put("house_layout", house_layout);
		params.put("use_area", use_area);
		params.put("house_style", house_style);
		params.put("decoration_cost", decoration_cost);
		params.put("status", status);

		// a local file is uploaded, anything else is sent as the cover image value
		HashMap<String,File> files = new HashMap<String, File>();
		// A null path adds neither a file part nor a cover_image value.
		if(filePath != null){
			File singleFile = new File(filePath);
			// File.exists decides the field: an existing path becomes the cover_image file part,
			// while any other string becomes a cover_image text parameter. That parameter is added
			// before sign runs, so it is part of the signed map.
			if (singleFile.exists()) {
				files.put("cover_image", singleFile);
			}else{
				params.put("cover_image", filePath);
			}
		}
		FastHttp.ajaxForm(
				tokenJoin(URL, token),
				sign(params),
				files,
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
	 * Builds the same form as the overload above, plus cell_name and the city under the city_name
	 * key.
	 */
	public void getData(final Handler handler, String token, String filePath,String account_id,String house_id,String title,
						String longitude,String latitude ,String address,String brief_introduction,
						String house_layout,String use_area,String house_style,String decoration_cost,
						String status,String cell_name,String city) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("account_id", account_id);
		params.put("title", title);
		// The same non-null rule for house_id holds here.
		params.put("house_id", house_id.equals("0")?"0":house_id);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("address", address);
		params.put("brief_introduction", brief_introduction);
		params.put("house_layout", house_layout);
		params.put("use_area", use_area);
		params.put("house_style", house_style);
		params.put("decoration_cost", decoration_cost);
		params.put("status", status);
		params.put("cell_name", cell_name);
		params.put("city_name", city);

		HashMap<String,File> files = new HashMap<String, File>();
		// Same cover rule as above: an existing file is uploaded, any other non-null string is
		// sent as text, and null is left out.
		if(filePath != null){
			File singleFile = new File(filePath);
			if (singleFile.exists()) {
				files.put("cover_image", singleFile);
			}else{
				params.put("cover_image", filePath);
			}
		}
		FastHttp.ajaxForm(
				tokenJoin(URL, token),
				sign(params),
				files,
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
			// On code "0" the parsed draft goes under "r" for the caller; otherwise only "m"
			// carries the server msg or the default text.
			if (data.getCode().equals("0")) {
				msg.what = 1;
				bundle.putSerializable("r", data);
			}
			res = data.getMsg();
		}
		bundle.putString("m", res);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
