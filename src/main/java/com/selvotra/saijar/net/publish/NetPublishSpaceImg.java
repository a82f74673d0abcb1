/*
 * Sends a house space's details and images to the save-space-images endpoint as a multipart form,
 * then reports the outcome to an Android Handler. The public getData turns a SpaceDataListBean
 * into string parameters plus a map of local files to upload. FastHttp.ajaxForm then calls back
 * into the private getData, which parses the body with Gson into a PublishSpaceImg and hands it to
 * setHandler. One shared instance holds the parse type and the res message field that every call
 * writes.
 */
package com.selvotra.saijar.net.publish;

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
import com.selvotra.saijar.pojo.ImageTagsListBean;
import com.selvotra.saijar.pojo.PublishSpaceImg;
import com.selvotra.saijar.pojo.SpaceDataListBean;
import com.selvotra.saijar.pojo.SpaceImageBean;
import com.selvotra.saijar.pojo.SpaceImagesListBean;
import com.selvotra.saijar.util.Tools;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功 能: 保存房屋空间图片
 * 路 径: com.selvotra.saijar.net.publish
 */
public class NetPublishSpaceImg extends NetBase {
    /**
     * Created on the first getInstance call and returned on every later one, so all callers share
     * mType and the res field.
     */
    private static NetPublishSpaceImg INSTANCE;
    public static final String METHOD="v2/house/save-space-images?equipment-type=2";
    public static final String URL="http://api.appserver.example/"+METHOD;
    /**
     * Gson target type used to parse the response body.
     */
    private Type mType=new TypeToken<PublishSpaceImg>(){}.getType();
    public static NetPublishSpaceImg getInstance(){
        if(INSTANCE==null){
            INSTANCE=new NetPublishSpaceImg();
        }
        return INSTANCE;
    }

    @Override
    protected void setHandler(Handler handler, BaseBean bDatas, String fun, String res) {
        // res is reset to the default first. A null bean (failed request or unparseable body) then
        // still sends that default text under key m, not a message left by an earlier call.
        this.res = mDefaultRes;
        Message msg = new Message();
        // The handler tells the outcome by what (0 failure, 1 success) and the request by obj,
        // which carries METHOD.
        msg.what = 0;
        msg.obj = fun;
        Bundle bundle = new Bundle();
        if (bDatas != null) {
            // Only code "0" counts as success: what becomes 1 and the bean is attached under key
            // r. Any other code keeps what at 0 but still forwards the server's msg.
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
    private void getData(Handler handler,Map<String,String> params,ResponseEntity r){
        Tools.Log("url ====== " + METHOD);
        PublishSpaceImg pojo = null;
        String data = null;
        // The body is read and parsed only when the status is 0; otherwise pojo stays null and
        // setHandler reports failure with the default message. A parse exception is printed and
        // also leaves pojo null.
        if (r.getStatus() == 0) {
            data = r.getContentAsString();
            Tools.Log("context ======" + data);
            try {
                Gson gson = new Gson();
                pojo = gson.fromJson(data, mType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setHandler(handler, pojo, METHOD, data);
    }

    /**
     * space_type must parse as an int, or Integer.parseInt throws before any request is made.
     * datalistBean must be non-null, because its description is read for every space type.
     */
    public void getData(final Handler handler, String token, String house_id,String space_type,
                        SpaceDataListBean datalistBean){
        final Map<String,String> params=new HashMap<String,String>();
        params.put("house_id",house_id);

        HashMap<String, File> files = new HashMap<String, File>();

        int spaceType = Integer.parseInt(space_type);
        params.put("space_type", space_type);
        // Room, hall and bathroom counts are sent only for space type 1.
        if (spaceType == 1){
            params.put("room_number",datalistBean.getRoom_number());
            params.put("hall_number",datalistBean.getHall_number());
            params.put("bathroom_number",datalistBean.getBathroom_number());
        }
        params.put("space_describe",datalistBean.getSpace_describe());
        List<SpaceImagesListBean> pathArrayList = datalistBean.getSpace_images_list();

        // The three image parameters are added only when the image list is non-empty. With an
        // empty list, only the space fields go out and no files are attached.
        if (!Tools.isEmptyList(pathArrayList)) {
            List<SpaceImagesListBean> spaceImgDetailList = datalistBean.getSpace_images_list();

            StringBuffer imgDesStr = new StringBuffer("{");
            Map<String, List<Integer>> imgTags = new HashMap<String, List<Integer>>();
            Map<String, String> imgUrl = new HashMap<String, String>();
            if (!Tools.isEmptyList(spaceImgDetailList)){
                for (int i = 0; i < pathArrayList.size(); i++) {
                    SpaceImagesListBean image = spaceImgDetailList.get(i);
                    SpaceImageBean image2 = image.getSpace_image();
                    // An image that has an image_id is referenced by that id under its index in
                    // the images map. An image without one is uploaded from its local image_url,
                    // and is left out if that file does not exist.
                    if (!Tools.isEmpty(image2.getImage_id())){
                        imgUrl.put(i + "", image2.getImage_id());
                    }else{//上传图片
                        File f = new File(pathArrayList.get(i).getSpace_image().getImage_url());
                        if (f.exists()) {
                            // Upload part names join spaceType + 1 with the image index: for space
                            // type 1, the third image becomes part "2[2]".
                            files.put((spaceType + 1) + "[" + i + "]", f);
                        }
                    }

                    if(image != null){
                        // images_describe is built by hand as a JSON object keyed by index. Gson
                        // quotes and escapes each description, and the last entry gets no trailing
                        // comma. Two images described "sofa" and nothing give {"0":"sofa","1":""}.
                        if(i == spaceImgDetailList.size() - 1){
                            imgDesStr.append("\""+i+"\""+":"+new Gson().toJson(Tools.isEmpty(image.getImage_describe()) ? "" : image.getImage_describe()));
                        }else{
                            imgDesStr.append("\""+i+"\""+":"+new Gson().toJson(Tools.isEmpty(image.getImage_describe()) ? "" : image.getImage_describe())+",");
                        }

                        // Each tag id must be a numeric string, since it is parsed to int. Tags
                        // "3" and "5" on image 0 give images_tags {"0":[3,5]}.
                        List<ImageTagsListBean> tags = image.getImage_tags_list();
                        List<Integer> tagId = new ArrayList<Integer>();
                        for (ImageTagsListBean tag : tags){
                            tagId.add(Integer.parseInt(tag.getTag_id()));
                        }
                        imgTags.put(i + "", tagId);
                    }
                }
            }
            imgDesStr.append("}");
            params.put("images_describe", imgDesStr.toString());
            Gson gson = new Gson();
            params.put("images_tags", gson.toJson(imgTags));
            params.put("images", gson.toJson(imgUrl));
        }
        // Unlike the other requests in this package set, the token is always joined to the URL and
        // the parameters pass through sign before the form is sent. The callback routes the
        // response to the private getData with the caller's handler.
        FastHttp.ajaxForm(tokenJoin(URL,token), sign(params),files, new AjaxCallBack(){
            public boolean stop() {
                return false;
            }
            public void callBack(ResponseEntity r) {
                getData(handler,params,r);
            }


        });
    }
}
