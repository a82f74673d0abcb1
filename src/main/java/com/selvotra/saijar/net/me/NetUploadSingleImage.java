/*
 * Uploads one local image file as a multipart form and reports the parsed result to a caller's
 * Handler. The public getData builds the form and hands it to FastHttp.ajaxForm. Its callback
 * routes the response through the private getData overload, which parses the body with Gson into a
 * SingleImageBean, and then through setHandler, which packs the outcome into a Message. A single
 * lazily created instance is reused for every call.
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
import com.selvotra.saijar.pojo.SingleImageBean;
import com.selvotra.saijar.util.Tools;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片上传
 * **/

public class NetUploadSingleImage extends NetBase{
	public static final String URL = "https://api.homeshow.example/v2/upload/single-image?equipment-type=2";
	public static final String METHOD = "v2/upload/single-image?equipment-type=2";
	/**
	 * Gson target type, captured once per instance through an anonymous TypeToken subclass.
	 */
	private Type mType = new TypeToken<SingleImageBean>(){}.getType();
	private static NetUploadSingleImage INSTANCE = null;

	public static NetUploadSingleImage getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new NetUploadSingleImage();
		}
		return INSTANCE;
	}

	private void getData(final Handler handler,final Map<String, String> params,
			ResponseEntity status) {
		SingleImageBean data = null;
		String context = null;
		Tools.Log("url ====== " + METHOD);
		// Only a zero status leads to parsing; otherwise context and data stay null and setHandler
		// falls back to the default message.
		if (status.getStatus() == 0) {
			context = status.getContentAsString();
			Tools.Log("context ======" + context);
			try {
				// A malformed body throws here and the exception is only printed, leaving data
				// null, so the caller gets the failure message.
				data = new Gson().fromJson(context, mType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setHandler(handler, data, METHOD, context);
	}

	public void getData(final Handler handler, String token, String imgFilePath) {
		final Map<String, String> params = new HashMap<String, String>();
		HashMap<String,File> files = new HashMap<String, File>();
		// With an empty path or a file that does not exist, the files map stays empty and the
		// request still goes out with only image_type.
		if(!Tools.isEmpty(imgFilePath)){
			File file =new File(imgFilePath);
			if(file.exists()){
				files.put("image", file);
			}
		}
		params.put("image_type", "1");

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
		// res is reset before each reply so that text from an earlier response of this shared
		// instance does not carry over.
		res = mDefaultRes;
		Message msg = new Message();
		msg.what = 0;
		msg.obj = method;
		Bundle bundle = new Bundle();
		if (data != null) {
			// what becomes 1 and the bean goes under "r" only when the code is exactly "0";
			// getCode must not return null here.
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
