/*
 * Fetches one page of the current user's questions from the my-question endpoint and reports the
 * result to an Android Handler. The public getData sends the page number through FastHttp.ajax.
 * Its callback reaches the private getData, which parses the body into a MyQuestionBean with Gson
 * and passes it to setHandler to build the Message. A single lazily created instance is reused for
 * every request.
 */
package com.selvotra.saijar.net.question;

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
import com.selvotra.saijar.pojo.MyQuestionBean;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 功 能: 获取我的问题
 * 路 径: com.selvotra.saijar.net.question
 */
public class NetGetMyQuestion extends NetBase {
    /**
     * Lazily created shared instance, so every call also shares its res message field.
     */
    private static NetGetMyQuestion INSTANCE;
    public static final String METHOD="v2/question/my-question?equipment-type=2";
    public static final String URL="http://api.appserver.example/"+METHOD;
    private Type mType=new TypeToken<MyQuestionBean>(){}.getType();
    public static NetGetMyQuestion getInstance(){
        if(INSTANCE==null){
            INSTANCE=new NetGetMyQuestion();
        }
        return INSTANCE;
    }

    @Override
    protected void setHandler(Handler handler, BaseBean bDatas, String fun, String res) {
        // Starting from the default text means a missing or unparseable response still reaches the
        // handler with a message under m. what stays 0 unless the code is "0".
        this.res = mDefaultRes;
        Message msg = new Message();
        msg.what = 0;
        msg.obj = fun;
        Bundle bundle = new Bundle();
        if (bDatas != null) {
            if (bDatas.getCode().equals("0")) {
                msg.what = 1;
                bundle.putSerializable("r", bDatas);
            }
            this.res = bDatas.getMsg();
        }
        bundle.putString("m", this.res);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
    private void getData(Handler handler,ResponseEntity r){
        Tools.Log("url2 ====== " + METHOD);
        MyQuestionBean datas = null;
        String data = null;
        Tools.Log("url ====== " + METHOD);
        // A non-zero status skips parsing, so datas stays null and the handler gets a failure
        // message; a Gson parse error has the same result.
        if (r.getStatus() == 0) {
            data = r.getContentAsString();
            Tools.Log("context2 ======" + data);
            try {
                Gson gson = new Gson();
                datas = gson.fromJson(data, mType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setHandler(handler, datas, METHOD, data);
    }

    public void getData(final Handler handler, String token, int page){
        final Map<String,String> params=new HashMap<String,String>();
        // The page is sent as its decimal string, e.g. page 2 becomes "2".
        params.put("page", page + "");

        // The token is joined to the URL only when non-empty; an empty or null token sends the
        // request to the bare URL.
        String getUrl = Tools.isEmpty(token) ? URL : tokenJoin(URL,token);
        FastHttp.ajax(getUrl, params, new AjaxCallBack(){
            public boolean stop() {
                return false;
            }
            public void callBack(ResponseEntity r) {
                getData(handler,r);
            }
        });
    }
}
