/*
 * Lets the user edit the description and tags of one gallery image, passed in as the "bean" extra,
 * and save them to the server. Init shows the image, a description box capped at 150 characters
 * with a live "n/150" counter, and a line of tags. Tapping the tag row opens HotTagAc, and its
 * result replaces imgTag. The left image button stores the text in image_describe and sends it
 * with imgTag through NetEditImg. When the save reply carries code "0", an "imgChangeBroad"
 * broadcast hands both values to listeners and the screen closes.
 */
package com.selvotra.saijar.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.detail.NetEditImg;
import com.selvotra.saijar.pojo.BaseBean;
import com.selvotra.saijar.pojo.ImageTagsListBean;
import com.selvotra.saijar.pojo.SeeOneImgBean;
import com.selvotra.saijar.pojo.SpaceImageBean;
import com.selvotra.saijar.ui.publish.HotTagAc;
import com.selvotra.saijar.util.Tools;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(parent = R.id.fl_content, value = R.layout.item_space_img_pager)
public class EditImgAc extends BaseViewAc {
    @InjectView(R.id.et_text)
    EditText etText;
    @InjectView(R.id.iv_img)
    ImageView ivImg;
    @InjectView(R.id.ll_add_tag)
    LinearLayout llAddTag;
    @InjectView(R.id.tv_lenth)
    TextView tvLenth;
    @InjectView(R.id.v_split_line)
    View vSplitLine;

    @InjectView(R.id.tv_tags)
    TextView tvTags;
    /**
     * Stays null when no "bean" extra was given; initView then leaves the whole screen unfilled
     * and adds no counter listener.
     */
    private SeeOneImgBean.DataBean seeOneImgBeanData = null;
    //标签信息
    private List<ImageTagsListBean> imgTag = null;
    //热门标签选择结果
    private int GET_HOT_TAG_CODE = 1;
    private Intent requestIntent = null;
    /**
     * Set from the image in initView; while it is empty, saving only shows a toast and sends
     * nothing.
     */
    private String gallery_id = null;
    /**
     * Holds the text sent by the last save, so the success broadcast reports exactly what was
     * submitted, not what the box holds later.
     */
    String image_describe = null;

    @InjectInit
    private void init() {
        seeOneImgBeanData = (SeeOneImgBean.DataBean) getIntent().getSerializableExtra("bean");
        initView();
    }

    private void initView() {
        if (seeOneImgBeanData != null) {
            SeeOneImgBean.DataBean.ImageBean imageBean = seeOneImgBeanData.getImage();
            if (imageBean != null) {
                SpaceImageBean gallery_image = imageBean.getGallery_image();
                ImageLoader.getInstance().displayImage(gallery_image.getImage_url(), ivImg, Tools.getDefaultImageOption());
            }
            // Without image data there is no gallery id, text or tags to show, so the rest of
            // setup is skipped, including the length filter and the counter listener.
            if (imageBean == null) {
                return;
            }
            gallery_id = imageBean.getGallery_id();
            etText.setText(imageBean.getImage_describe());
            // The counter starts from the stored text; for example, a 12-character description
            // shows "12/150".
            tvLenth.setText(etText.getText().toString().length() + "/150");
            imgTag = imageBean.getTags();
            initTagText();
            // The filter is added after the initial setText, so it caps typing and pasting at 150
            // characters but does not trim the stored description.
            etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});

            etText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit, so the counter follows the length the filter allows.
                    tvLenth.setText(s.length() + "/150");
                }
            });
        }
    }

    /**
     * 设置标签
     */
    private void initTagText() {
        // Joins tag names with " · " and leaves the last one without a separator, so tags a, b, c
        // give "a · b · c". An empty list builds an empty string, and the "add tags" placeholder
        // is shown instead.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < imgTag.size(); i++) {
            String tagValue = imgTag.get(i).getTag_name();
            if (i == imgTag.size() - 1) {
                sb.append(tagValue);
            } else {
                sb.append(tagValue + " · ");
            }
        }
        if (!Tools.isEmpty(sb.toString())) {
            tvTags.setText(sb.toString());
        } else {
            tvTags.setText("添加标签");
        }
    }

    /**
     * Content view listener
     *
     * @param v
     */
    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.ll_add_tag:
                requestIntent = new Intent(mContext, HotTagAc.class);
                // Passes the current tags under "hotTag"; the cast requires imgTag to be an
                // ArrayList at runtime.
                requestIntent.putParcelableArrayListExtra("hotTag", (ArrayList<? extends Parcelable>) imgTag);
                startAcMove(requestIntent, GET_HOT_TAG_CODE);
                break;
        }
    }

    /**
     * 热门标签选择返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to this request code that carries a "hotTags" list replaces the
        // tags; a cancelled pick keeps the old ones.
        if (requestCode == GET_HOT_TAG_CODE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<ImageTagsListBean> hotTags = data.getParcelableArrayListExtra("hotTags");
            if (hotTags != null) {
                imgTag = hotTags;
                initTagText();
            }
        }
    }

    /**
     * 网络请求返回失败
     *
     * @param sign
     * @param r
     */
    @Override
    protected void requestFail(String sign, Bundle r) {
        showToast(r.getString("m"));

    }

    /**
     * 网络请求返回成功
     *
     * @param sign
     * @param r
     */
    @Override
    protected void requestSuccess(String sign, Bundle r) {
        // The sign is the request path, which tells the save reply apart from any other reply this
        // screen receives.
        if ("v2/gallery/save?equipment-type=2".equals(sign)) {
            BaseBean baseBean = (BaseBean) r.getSerializable("r");
            String code = baseBean.getCode();
            // Only code "0" is acted on; other codes leave the screen open and show no message.
            if ("0".equals(code)) {
                // 通知更新已编辑图片
                Intent intent = new Intent("imgChangeBroad");
                intent.putExtra("action", "edit");
                intent.putExtra("image_describe", image_describe);
                // This cast also requires imgTag to be an ArrayList, whether it came from the bean
                // or from HotTagAc.
                intent.putParcelableArrayListExtra("image_tags", (ArrayList<? extends Parcelable>) imgTag);
                sendBroadcast(intent);
                // The broadcast is sent before closing, so listeners get the edited description
                // and tags even though this screen goes away.
                onBackPressed();
            }
        }
    }

    /**
     * 左侧图片按钮点击事件监听
     */
    @Override
    protected void getImageBtnLeftClick() {
        image_describe = etText.getText().toString();
        Tools.Log(image_describe);
        // A missing gallery id stops the request and shows an "image does not exist" toast
        // instead.
        if (Tools.isEmpty(gallery_id)) {
            showToast("图片不存在");
        } else {
            /**
             * 提交修改
             */
            NetEditImg.getInstance().getData(handler_request, getToken(), gallery_id, image_describe, imgTag);
        }
    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected int getImageBtnLeft() {
        return R.mipmap.ibtn_back;
    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.edit_img);
    }
}
