/*
 * Uploads one gallery photo with its description, labels, tag ids, city and folder to the
 * save-image endpoint as a multipart form, then reports the result to an Android Handler. The
 * public getData serializes the lists to JSON strings and attaches the image file if it exists.
 * FastHttp.ajaxForm's callback reaches the private getData, which parses the response as a plain
 * BaseBean. setHandler then builds the Message from that bean's code and msg.
 */
package com.selvotra.saijar.net.real;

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
import com.selvotra.saijar.pojo.TagLable;
import com.selvotra.saijar.util.Tools;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功 能: 增加实拍照片
 * 路 径: com.selvotra.saijar.net.real
 */
public class NetAddRealImg extends NetBase {

    private static NetAddRealImg INSTANCE;
    public static final String METHOD = "v2/gallery/save-image?equipment-type=2";
    public static final String URL = "http://api.appserver.example/" + METHOD;
    /**
     * The response is read only as a BaseBean, so the handler receives just the common code and
     * message fields under r.
     */
    private Type mType = new TypeToken<BaseBean>() {
    }.getType();

    public static NetAddRealImg getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NetAddRealImg();
        }
        return INSTANCE;
    }

    @Override
    protected void setHandler(Handler handler, BaseBean bDatas, String fun, String res) {
        // Default text first, so a failed or unparseable upload still sends a message under m with
        // what left at 0.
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

    private void getData(Handler handler, ResponseEntity r) {
        Tools.Log("url2 ====== " + METHOD);
        BaseBean datas = null;
        String data = null;
        Tools.Log("url ====== " + METHOD);
        // Only status 0 leads to parsing; any other status, or a Gson error, leaves datas null.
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

    /**
     * listLabled must be non-null, or the for-each loop below throws before the request is sent.
     */
    public void getData(final Handler handler, String token, String image_describe, String path,
                        ArrayList<TagLable> listLabled, ArrayList<String> tag_ids, String city_name,
                        String folder_id) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("city_name", city_name);
        params.put("folder_id", folder_id);
        List<String> labelListJson = new ArrayList<>();
        // Each label is serialized on its own, and the resulting list of strings is serialized
        // again. labels is therefore a JSON array of strings that each hold one label's JSON, not
        // an array of objects.
        for (TagLable tag : listLabled) {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(tag);
            labelListJson.add(jsonStr);
        }
        params.put("labels", new Gson().toJson(labelListJson));
        params.put("image_describe", image_describe);
        // tag_ids goes out as a JSON array of strings, e.g. ids 3 and 7 become ["3","7"].
        params.put("tag_ids", new Gson().toJson(tag_ids));
        HashMap<String, File> files = new HashMap<String, File>();
        File f = new File(path);
        Tools.Log("params ======" + new Gson().toJson(params));

        // The file is attached under part name file only when path names an existing regular file.
        // Otherwise the form is still sent, just without an image part.
        if (f.isFile()&& f.exists()){
            files.put("file", f);
        }
        // The token is joined to the URL only when non-empty.
        String getUrl = Tools.isEmpty(token) ? URL : tokenJoin(URL,token);
        FastHttp.ajaxForm(getUrl, params, files, new AjaxCallBack() {
            public boolean stop() {
                return false;
            }

            public void callBack(ResponseEntity r) {
                getData(handler, r);
            }
        });

    }
}
