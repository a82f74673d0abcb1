/*
 * Deletes a saved house draft on the server and reports the result through a Handler. getData
 * builds the parameter map, signs it, puts the token in the URL and posts it with FastHttp.ajax.
 * The callback forwards the response to the private getData, which parses a BaseBean. setHandler
 * then sends one Message whose what is 1 only for code "0", with the server's msg or the default
 * text under "m".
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
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NetDelDraft extends NetBase {

	private Type mType;
	private static NetDelDraft INSTANCE;
	public static final String METHOD = "v2/house/delete-draft?equipment-type=2";
	public static final String URL = "https://api.rental.example/" + METHOD;

	public NetDelDraft() {
		mType = new TypeToken<BaseBean>() {
		}.getType();
	}

	public static NetDelDraft getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new NetDelDraft();
		}
		return INSTANCE;
	}

	private void getData(final Handler handler,
			final Map<String, String> params, ResponseEntity status) {
		BaseBean mContextBean = null;
		String context = null;
		Tools.Log("url ====== " + METHOD);
		// Anything but status 0 leaves the bean null, and a parse failure is printed and ignored,
		// so both cases end as what 0 with the default message.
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
			String house_id) {

		final Map<String, String> params = new HashMap<String, String>();
		// house_id is left out entirely when Tools.isEmpty reports it empty, and the request is
		// still sent with an empty signed map.
		if (Tools.isEmpty(house_id) == false) {
			params.put("house_id", house_id);
		}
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
		// Reset to the default before each message so an earlier server msg is not reused.
		res = mDefaultRes;
		Message msg = new Message();
		msg.what = 0;
		msg.obj = method;
		Bundle data = new Bundle();
		if (bean != null) {
			// Code "0" sets what to 1 and puts the bean under "r"; other codes keep what at 0 but
			// still copy msg into "m".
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
