/*
 * Creates a booking to view a room and reports the server's answer to a Handler. The public
 * getData collects seven booking fields, passes them through sign, and sends them with FastHttp to
 * the token-joined URL. The callback hands the response to the private getData, which parses it as
 * a plain BaseBean. setHandler then turns the code and msg into a Message. The instance is a
 * lazily created singleton, so its inherited res field is shared by all bookings.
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

public class NetAddVisit extends NetBase {
	
	/**
	 * Single shared instance, created the first time getInstance runs.
	 */
	private static NetAddVisit INSTANCE;
	public static NetAddVisit getInstance(){
		if(INSTANCE == null){
			INSTANCE = new NetAddVisit();
		}
		return INSTANCE;
	}
	
	public static final String METHOD = "v2/bespeak/create-order?equipment-type=2";//	请求的地址
	public static final String URL = "https://api.app.example/" + METHOD;
	
	/**
	 * The reply is parsed as BaseBean itself, so the handler gets only the fields BaseBean
	 * declares.
	 */
	private Type mType = new TypeToken<BaseBean>() {
	}.getType();

	/**
	 * The body is parsed only on status 0. Any failure leaves b null, and the reply is reported
	 * with what 0.
	 */
	private void getData(final Handler handler, final Map<String, String> params,
			ResponseEntity status) {
		BaseBean b = null;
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
	 * 创建预约看房订单
	 */
	public void getData(final Handler handler,String token,String room_id,String name,String mobile,String bespeak_date,String bespeak_start_time,String bespeak_end_time, String bespeak_price) {
		// Dates, times and the price are all sent as the strings the caller gives. No check or
		// formatting is done here.
		final Map<String, String> params = new HashMap();
		params.put("room_id", room_id);
		params.put("name", name);
		params.put("mobile", mobile);
		params.put("bespeak_date", bespeak_date);
		params.put("bespeak_start_time", bespeak_start_time);
		params.put("bespeak_end_time", bespeak_end_time);
		params.put("bespeak_price",bespeak_price);
		
		FastHttp.ajax(tokenJoin(URL,token), sign(params), new AjaxCallBack() {
			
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
			// Code "0" is the only success value. It sets what 1 and adds the bean under "r". Any
			// other code still passes the server's msg.
			if(content.getCode().equals("0")){
				msg.what = 1;
				b.putSerializable("r", content);
			}
			res=content.getMsg();
		}
		// res is the default message when no bean was parsed.
		b.putString("m", res);
		msg.setData(b);
		handler.sendMessage(msg);
	}


	
}
