/*
 * Fetches one page of the follow relation list and reports the outcome to a caller's Handler. The
 * public getData signs the parameters and starts an asynchronous FastHttp request. Its callback
 * hands the response to the private getData, which parses the body into a FollowBean. setHandler
 * then packs the result into a Message. Callers reach the shared object through getInstance.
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
import com.selvotra.saijar.pojo.FollowBean;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 *	關注列表
 */
public class NetGetFollow extends NetBase {
	public static final String URL = "http://api.appserver.example/v2/follow/relation?equipment-type=2";
	/**
	 * Path part of URL. It is logged and placed in msg.obj, so a handler serving several requests
	 * can tell which one replied.
	 */
	public static final String METHOD = "v2/follow/relation?equipment-type=2";
	private static NetGetFollow INSTANCE;
	private Type mType = new TypeToken<FollowBean>() {
	}.getType();

	public static NetGetFollow getInstance() {
		if (INSTANCE == null)
			INSTANCE = new NetGetFollow();
		return INSTANCE;
	}

	private void getData(final Handler handler, final Map<String, String> params, ResponseEntity statusLine) {
		String context = null;
		FollowBean t = null;
		Tools.Log("url ====== " + METHOD);
		// Only a status of 0 leads to parsing. Any other status leaves both context and t null, so
		// the handler gets what 0 and the default message.
		if (statusLine.getStatus() == 0) {
			context = statusLine.getContentAsString();
			Tools.Log("context ======" + context);
			try {
				t = new Gson().fromJson(context, mType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setHandler(handler, t, METHOD, context);
	}

	public void getData(final Handler handler, String token, int page,
						String last_request_time, String following_follower, String author_account_id) {
		final Map<String, String> params = new HashMap<>();
		params.put("page", page+"");
		params.put("last_request_time", last_request_time);
		params.put("following_follower", following_follower);
		params.put("author_account_id", author_account_id);
		// An empty token sends the bare URL. Otherwise the address is built by tokenJoin from URL
		// and the token.
		FastHttp.ajax(Tools.isEmpty(token)?URL:tokenJoin(URL,token),
                sign(params), new AjaxCallBack() {
					@Override
					public boolean stop() {
						return false;
					}

					@Override
					public void callBack(
							ResponseEntity statusLine) {
						getData(handler, params, statusLine);
					}
				});
	}

	@Override
	protected void setHandler(Handler handler, BaseBean tt, String method,
			String cookie) {
		res = mDefaultRes;
		Message msg = new Message();
		msg.what = 0;
		msg.obj = method;
		Bundle bundle = new Bundle();
		// what becomes 1, and the bean is stored under "r", only when the server code is "0". A
		// parsed bean with any other code still puts its own msg under "m".
		if (tt != null) {
			if(tt.getCode().equals("0")){
				msg.what = 1;
				bundle.putSerializable("r", tt);
			}
			res = tt.getMsg();
		}
		bundle.putString("m", res);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
