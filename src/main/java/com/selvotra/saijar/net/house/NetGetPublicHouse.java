/*
 * Fetches the details of a sample room by room_id and reports them to a Handler. The public
 * getData signs the single field and sends the request with or without the token joined to the
 * URL. The callback routes the response to the private getData, which parses it into a PublicBean.
 * setHandler then sends what 1 only for code "0". One lazily created instance serves every caller
 * and shares the inherited res field.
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
import com.selvotra.saijar.pojo.PublicBean;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NetGetPublicHouse extends NetBase {
	
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static NetGetPublicHouse INSTANCE;
	public static NetGetPublicHouse getInstance(){
		if(INSTANCE == null){
			INSTANCE = new NetGetPublicHouse();
		}
		return INSTANCE;
	}
	
	public static final String METHOD = "v2/example-room/details?equipment-type=2";//	请求的地址
	public static final String URL = "https://api.app.example/" + METHOD;
	
	private Type mType = new TypeToken<PublicBean>() {
	}.getType();

	/**
	 * A non-zero status or a parse error yields a null PublicBean, and the message then carries
	 * what 0.
	 */
	private void getData(final Handler handler, final Map<String, String> params,
			ResponseEntity status) {
		PublicBean b = null;
		Tools.Log("url ====== "+METHOD);
		String context = null;
		if (status.getStatus() ==0) {
			context = status.getContentAsString();
			Tools.Log("context ======"+context);
			try {			
				b = new Gson().fromJson(context, mType);	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setHandler(handler,b,METHOD,context);
	}
	
	/**
	 * @param handler
	 * @param room_id 示范房id
	 */
	public void getData(final Handler handler,String token,String room_id) {
		final Map<String, String> params = new HashMap();
		params.put("room_id", room_id);
		
		// When the token is empty, the plain URL is used, so the details can be fetched without a
		// login. Otherwise the token is joined to the URL as in the other requests.
		FastHttp.ajax((Tools.isEmpty(token))?URL:tokenJoin(URL,token), sign(params), new AjaxCallBack() {
			
			@Override
			public boolean stop() {
				return false;
			}
			
			@Override
			public void callBack(ResponseEntity status) {
				getData(handler,params,status);
			}
			
		});
	}

	@Override
	protected void setHandler(Handler handler, BaseBean content, String tag,
			String context) {
		res = mDefaultRes;
		Message msg = new Message();
		msg.what = 0;
		msg.obj = tag;
		Bundle b = new Bundle();
		if(content != null){
			// When the code is "0", the PublicBean goes into "r" and what becomes 1. When it is
			// not, the server's msg is still put in "m".
			if(content.getCode().equals("0")){
				msg.what = 1;
				b.putSerializable("r", content);
			}
			res=content.getMsg();
		}
		// With no bean, "m" holds the default message.
		b.putString("m", res);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	
	
}
