/*
 * Edits a local image before publishing. It shows the file, takes a description of at most 150
 * characters with a live counter, and lets the user pick tags in `HotTagAc` through an activity
 * result. The left header image button sends the description and tags with the gallery id. When
 * the save endpoint answers with code "0", an "imgChangeBroad" broadcast carries the new
 * description and tags, and the screen goes back.
 */
package com.selvotra.saijar.ui.photo;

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
import com.selvotra.saijar.ui.publish.HotTagAc;
import com.selvotra.saijar.util.Tools;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(parent = R.id.fl_content, value = R.layout.item_space_img_pager)
public class PublishImgAc extends BaseViewAc {

    @InjectView(R.id.iv_img)
    ImageView ivImg;
    @InjectView(R.id.tv_tags)
    TextView tvTags;
    @InjectView(R.id.et_text)
    EditText etText;
    @InjectView(R.id.tv_lenth)
    TextView tvLenth;
    @InjectView(R.id.v_split_line)
    View vSplitLine;
    @InjectView(R.id.ll_add_tag)
    LinearLayout llAddTag;
    private String imageUrl = null;
    /**
     * Always an `ArrayList`, both from this initializer and when replaced from the tag result,
     * which is why the casts to `ArrayList` below hold.
     */
    private List<ImageTagsListBean> imgTag = new ArrayList<ImageTagsListBean>();
    /**
     * Request code that links the tag picker's result back in `onActivityResult`.
     */
    private int GET_HOT_TAG_CODE = 1;
    private Intent requestIntent = null;

    @InjectInit
    private void init() {
        imageUrl = getIntent().getStringExtra("imageUrl");
        initView();
    }

    private void initView() {
        ImageLoader.getInstance().displayImage("file://" + imageUrl, ivImg, Tools.getDefaultImageOption());
        // The counter starts from the current text length, e.g. "0/150" for an empty field.
        tvLenth.setText(etText.getText().toString().length() + "/150");
        initTagText();
        // The length filter caps input at 150 characters, so the counter never goes past
        // "150/150".
        etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvLenth.setText(editable.length() + "/150");
            }
        });
    }

    /**
     * Joins tag names with " · " and no trailing separator, e.g. tags A, B, C give "A · B · C". An
     * empty list leaves the buffer empty, so the "添加标签" prompt is shown instead.
     */
    private void initTagText() {
        StringBuffer buffer = new StringBuffer();
        String tagValue = null;
        for (int i = 0; i < imgTag.size(); i++) {
            tagValue = imgTag.get(i).getTag_name();
            if (i == imgTag.size() - 1) {
                buffer.append(tagValue);
            } else {
                buffer.append(tagValue + " · ");
            }
        }
        if (!Tools.isEmpty(buffer.toString())) {
            tvTags.setText(buffer.toString());
        } else {
            tvTags.setText("添加标签");
        }
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.ll_add_tag:
                requestIntent = new Intent(mContext, HotTagAc.class);
                // The current tags are passed to the picker so it can start from them.
                requestIntent.putParcelableArrayListExtra("hotTag", (ArrayList<? extends Parcelable>) imgTag);
                startAcMove(requestIntent, GET_HOT_TAG_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request replaces the tags; a cancelled pick or a missing list
        // keeps the current ones.
        if (requestCode == GET_HOT_TAG_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<ImageTagsListBean> tag = data.getParcelableArrayListExtra("hotTags");
                if (tag != null) {
                    imgTag = tag;
                    initTagText();
                }
            }
        }
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.edit_img);
    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected int getImageBtnLeft() {
        // The left header image uses the back icon, but its click saves the edit (see
        // `getImageBtnLeftClick`).
        return R.mipmap.ibtn_back;
    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected void getImageBtnClick() {

    }


    /**
     * Neither field is set in `init`. `image_describe` is captured at submit so the broadcast
     * sends exactly the text that was saved.
     */
    private String gallery_id = null;
    private String image_describe = null;

    @Override
    protected void getImageBtnLeftClick() {
        image_describe = etText.getText().toString();
        Tools.Log(image_describe);
        // Without a gallery id nothing is sent and a "图片不存在" toast is shown.
        if (Tools.isEmpty(gallery_id)) {
            showToast("图片不存在");
        } else {
            NetEditImg.getInstance().getData(handler_request, getToken(),
                    gallery_id, image_describe, imgTag);
        }
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        // Only the save endpoint is handled; the other screen is told only when the response code
        // is "0".
        if ("v2/gallery/save?equipment-type=2".equals(sign)) { //编辑图片，发送广播通知前一个页面编辑完成
            BaseBean baseBean = (BaseBean) bundle.getSerializable("r");
            if ("0".equals(baseBean.getCode())) {
                Intent imgChangeBroad = new Intent("imgChangeBroad");
                imgChangeBroad.putExtra("action", "edit");
                imgChangeBroad.putExtra("image_describe", image_describe);
                imgChangeBroad.putParcelableArrayListExtra("image_tags", (ArrayList<? extends Parcelable>) imgTag);
                sendBroadcast(imgChangeBroad);
                // Leaves after broadcasting, so the listening screen can update from the extras
                // instead of reloading.
                onBackPressed();
            }
        }
    }
}
