/*
 * Submits a new question (source, target id, title and content) to the question save endpoint and
 * reports the outcome to an Android Handler. The public getData posts the four fields through
 * FastHttp.ajax, whose callback hands the response to the private getData. That method parses the
 * body into a QuestionSaveBean, and setHandler turns it into a Message: what is 1 on code "0" and
 * 0 otherwise. One lazily created instance serves every call.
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
import com.selvotra.saijar.pojo.QuestionSaveBean;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 功 能: 接口描述: 添加问题
 * 路 径: com.selvotra.saijar.net.question
 */
public class NetGetQuestionSave extends NetBase {
    /**
     * Shared instance whose res field is overwritten on each response.
     */
    private static NetGetQuestionSave INSTANCE;
    public static final String METHOD="v2/question/save?equipment-type=2";
    public static final String URL="http://api.appserver.example/"+METHOD;
    private Type mType=new TypeToken<QuestionSaveBean>(){}.getType();
    public static NetGetQuestionSave getInstance(){
        if(INSTANCE==null){
            INSTANCE=new NetGetQuestionSave();
        }
        return INSTANCE;
    }

    @Override
    protected void setHandler(Handler handler, BaseBean bDatas, String fun, String res) {
        Message msg = new Message();
        msg.what = 0;
        msg.obj = fun;
        Bundle bundle = new Bundle();
        // res is reset after the Message and Bundle are created but before the bean is inspected,
        // so a null bean sends the default text.
        this.res = mDefaultRes;
        if (bDatas != null) {
            // Only a success code attaches the bean under r; a failure still forwards the server's
            // msg under m.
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
        QuestionSaveBean datas = null;
        String data = null;
        Tools.Log("url ====== " + METHOD);
        // Parsing happens only for status 0. A Gson exception is printed and treated the same as a
        // failed request, since datas stays null.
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

    public void getData(final Handler handler, String token, String source, String target_id,
                        String title, String content){
        final Map<String,String> params=new HashMap<String,String>();
        params.put("source",source);
        params.put("target_id",target_id);
        params.put("title",title);
        params.put("content",content);

        // An empty token leaves the URL unchanged; otherwise tokenJoin adds the token to it.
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
