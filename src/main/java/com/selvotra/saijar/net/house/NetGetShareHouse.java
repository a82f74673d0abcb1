/*
 * Loads the saved edit data of a shared house so it can be edited, and reports it to a Handler.
 * The public getData sends house_id and room_id through sign to the token-joined URL. The callback
 * passes the response to the private getData, which parses the body as a HouseBean. The private
 * getData then calls setHandler, which builds and sends a Message. All requests share one lazily
 * created instance and its inherited res field.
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
import com.selvotra.saijar.pojo.HouseBean;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享的房子--获取编辑数据
 *
 */
public class NetGetShareHouse extends NetBase {

	/**
	 * Single shared instance, built on the first getInstance call.
	 */
	private static NetGetShareHouse INSTANCE;
	public static NetGetShareHouse getInstance(){
		if(INSTANCE == null){
			INSTANCE = new NetGetShareHouse();
		}
		return INSTANCE;
	}

	public static final String METHOD = "v2/prototype-room/get-edit-data?equipment-type=2";//	请求的地址
	public static final String URL = "https://api.app.example/" + METHOD;

	/**
	 * Gson reads the reply into a HouseBean using this captured type.
	 */
	private Type mType = new TypeToken<HouseBean>() {
	}.getType();

	/**
	 * Only status 0 is parsed. On any other status, or if Gson throws, b is null, and the message
	 * reports what 0.
	 */
	private void getData(final Handler handler, final Map<String, String> params, ResponseEntity response) {
		HouseBean b = null;
		Tools.Log("url ====== "+METHOD);
		String context = null;
		if (response.getStatus() ==0) {
			context = response.getContentAsString();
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
	 * 获取分享的房子的编辑数据
	 */
	public void getData(final Handler handler,String token,String house_id,String room_id
	  ){
		  // Both ids are sent on every request, even when one of them is null.
		  final Map<String, String> params = new HashMap(); 
		  params.put("house_id", house_id);
		  params.put("room_id", room_id);
		  FastHttp.ajax(tokenJoin(URL,token), sign(params), new AjaxCallBack() {
			  
			  @Override
			  public boolean stop() { 
				  return false;
			  }
			  
			  @Override
			  public void callBack(ResponseEntity response) { 
				  getData(handler,params,response);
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
			// A code of "0" marks success. It attaches the HouseBean as "r" and sets what to 1.
			// Other codes pass only the server's msg.
			if(content.getCode().equals("0")){
				msg.what = 1;
				b.putSerializable("r", content);
			}
			res=content.getMsg();
		}
		// res is reset first, so a null bean sends the default message.
		b.putString("m", res);
		msg.setData(b);
		handler.sendMessage(msg);
	}
  
}
