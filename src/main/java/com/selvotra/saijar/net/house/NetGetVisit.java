/*
 * Fetches one page of viewing-booking orders and reports it to a Handler. The public getData sends
 * room_id, page and order_type through sign to the token-joined URL. The callback forwards the
 * response to the private getData, which parses it into a VisitBean. setHandler then wraps the
 * bean and message in a Message for the caller. A single lazily created instance handles every
 * page request, and each reply resets the inherited res field.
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
import com.selvotra.saijar.pojo.VisitBean;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NetGetVisit extends NetBase {
	
	/**
	 * Created on first use, then shared by all callers.
	 */
	private static NetGetVisit INSTANCE;
	public static NetGetVisit getInstance(){
		if(INSTANCE == null){
			INSTANCE = new NetGetVisit();
		}
		return INSTANCE;
	}
	
	public static final String METHOD = "v2/bespeak/order-list?equipment-type=2";//	请求的地址
	public static final String URL = "https://api.app.example/" + METHOD;
	
	/**
	 * Gson reads each page of the order list into a VisitBean through this type.
	 */
	private Type mType = new TypeToken<VisitBean>() {
	}.getType();

	/**
	 * A failed status or an unparseable body leaves b null, so the Handler receives what 0 with no
	 * "r".
	 */
	private void getData(final Handler handler, final Map<String, String> params,
			ResponseEntity status) {
		VisitBean b = null;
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
	 * 获取预约看房订单列表
	 */
	public void getData(final Handler handler,String token,int page,String order_type,String room_id) {
		final Map<String, String> params = new HashMap();
		params.put("room_id", room_id);
		// The int page is sent as text. For example, page 2 is sent as "2".
		params.put("page", page+"");
		params.put("order_type", order_type);
		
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
			// Only code "0" sets what 1 and adds the VisitBean under "r". Any other code passes
			// just the server's msg.
			if(content.getCode().equals("0")){
				msg.what = 1;
				b.putSerializable("r", content);
			}
			res=content.getMsg();
		}
		// "m" is always set. With no bean it is the default message.
		b.putString("m", res);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	
	
}
