/*
 * Sends a delete request for one gallery image and reports the outcome to a Handler. The public
 * getData builds the parameter map, signs it, adds the token to the URL when one is given, and
 * hands it to FastHttp. The callback routes the response to the private getData, which parses the
 * JSON into a BaseBean, and setHandler turns that into a Message. One lazily created instance is
 * shared, so the inherited res field is shared across calls.
 */
package com.selvotra.saijar.net.detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvotra.saijar.net.base.NetBase;
import com.selvotra.saijar.net.base.NetField;
import com.selvotra.saijar.net.util.AjaxCallBack;
import com.selvotra.saijar.net.util.FastHttp;
import com.selvotra.saijar.net.util.ResponseEntity;
import com.selvotra.saijar.pojo.BaseBean;
import com.selvotra.saijar.util.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NetDelOneImg extends NetBase {

    private static NetDelOneImg INSTANCE;
    public static final String METHOD = "v2/gallery/delete-image?equipment-type=2";
    public static final String URL = NetField.URL + METHOD;

    /**
     * Target type for Gson; the delete reply is read only as a plain BaseBean.
     */
    private Type mType = new TypeToken<BaseBean>() {}.getType();

    public static NetDelOneImg getInstance() {
        if (INSTANCE == null) INSTANCE = new NetDelOneImg();
        return INSTANCE;
    }

    private void getData(final Handler handler, final Map<String, String> params,
                         ResponseEntity ze) {
        Tools.Log("url2 ====== " + METHOD);
        BaseBean bean = null;
        String context = null;
        Tools.Log("url ====== " + METHOD);
        // Status 0 is the only case whose body is parsed. On any other status, bean and context
        // stay null and setHandler reports failure with the default text.
        if (ze.getStatus() == 0) {// 成功
            context = ze.getContentAsString();
            Tools.Log("context2 ======" + context);
            try {
                bean =
                    (BaseBean) new Gson().fromJson(context,
                            mType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setHandler(handler, bean, "v2/gallery/delete-image?equipment-type=2", context);
    }

    /**
     * 图片删除接口
     * （gallery_id=""）
     */
    public void getData(final Handler handler, String token, String gallery_id) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("gallery_id", gallery_id);

        // With an empty token the bare URL is used; otherwise tokenJoin adds the token to it.
        String Url = Tools.isEmpty(token) ? URL : tokenJoin(URL, token);
        FastHttp.ajax(Url, sign(params), new AjaxCallBack() {

            @Override
            public boolean stop() {
                return false;
            }

            @Override
            public void callBack(ResponseEntity ze) {
                getData(handler, params, ze);
            }

        });
    }

    @Override
    protected void setHandler(Handler handler, BaseBean bean, String url, String context) {
        Message msg = new Message();
        msg.what = 0;
        msg.obj = url;
        Bundle bundle = new Bundle();
        res = mDefaultRes;
        if (bean != null) {
            // Code "0" marks success: what becomes 1 and the bean goes into the Bundle under RES.
            // Any other code keeps what at 0 but still passes on the server's msg.
            if (bean.getCode().equals("0")) {
                msg.what = 1;
                bundle.putSerializable(NetField.RES, bean);
            }
            res = bean.getMsg();
        }
        bundle.putString(NetField.MSG, res);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
