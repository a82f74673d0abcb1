/*
 * Edits one tag of a real photo: category name, brand text and price. init prefills the price, the
 * tag name and the isEdit flag from the starting intent. Tapping the name opens
 * RealImgBrandSearchAc for a result whose resultValue and tagId replace the name and id. The check
 * button validates with check and returns price, brand, name, id and isEdit in a RESULT_OK intent
 * before finishing.
 */
package com.selvotra.saijar.ui.real;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.util.Tools;

@InjectLayer(parent = R.id.fl_content, value = {R.layout.ac_real_img_tag_info})
public class RealImgTagEdit extends BaseViewAc {

    @InjectView(R.id.tv_text)
    TextView tvText;
    @InjectView(R.id.tv_brand)
    EditText tvBrand;
    @InjectView(R.id.iv_brand_clear)
    ImageView ivBrandClear;
    @InjectView(R.id.tv_price)
    EditText tvPrice;
    @InjectView(R.id.iv_price_clear)
    ImageView ivPriceClear;

    // Matches the brand search result in onActivityResult.
    private int REQUEST_BRAND_CODE = 0x01;

    private String mTagName = null;
    private String mPrice = null;
    private String mBrand = null;
    private String mTagId = null;
    private boolean isEdit = false;

    @InjectInit
    private void init() {
        whiteBar();
        ibtn_left.setImageResource(R.mipmap.backout);
        Intent intent = getIntent();
        // Empty extras leave the fields null and the inputs blank; brand and tag id are never
        // prefilled here.
        if (intent != null) {
            String price = intent.getStringExtra("price");
            if (!Tools.isEmpty(price)) {
                mPrice = price;
                tvPrice.setText(mPrice);
            }
            String tag = intent.getStringExtra("tagName");
            if (!Tools.isEmpty(tag)) {
                mTagName = tag;
                tvText.setText(mTagName);
            }

            // Defaults to false and is passed back unchanged in the result.
            isEdit = intent.getBooleanExtra("isEdit",false);
        }
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.tv_text:
                startAcMove(new Intent(mContext, RealImgBrandSearchAc.class), REQUEST_BRAND_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result keeps the current name and id. An empty resultValue or tagId
        // also leaves its value as it was.
        if (requestCode == REQUEST_BRAND_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String resultValue = data.getStringExtra("resultValue");
                String tagId = data.getStringExtra("tagId");
                if (!Tools.isEmpty(resultValue)) {
                    mTagName = resultValue;
                    tvText.setText(mTagName);
                }
                if (!Tools.isEmpty(tagId)) {
                    mTagId = tagId;
                }
            }
        }
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {

    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {

    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return null;
    }

    @Override
    protected int getImageBtnLeft() {
        return 0;
    }

    @Override
    protected int getImageBtnSrc() {
        return R.mipmap.icon_title_check;
    }

    @Override
    protected void getImageBtnLeftClick() {

    }

    @Override
    protected void getImageBtnClick() {
        if (check()) {
            // Only handed to setResult, so the extras reach the screen that started this one;
            // mTagId is null unless a brand was chosen.
            Intent mIntent = new Intent(mContext, RealImgAddTagAc.class);
            mIntent.putExtra("price", mPrice);
            mIntent.putExtra("brand", mBrand);
            mIntent.putExtra("tagName", mTagName);
            mIntent.putExtra("tagId", mTagId);
            mIntent.putExtra("isEdit", isEdit);

            setResult(Activity.RESULT_OK, mIntent);
            finish();
        }
    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected void getButtonClick() {

    }


    // Reads price and brand from the inputs before validating, so they hold the latest text even
    // on failure. The tag name is checked first, then the price, and the brand may stay empty. For
    // example, with a name set and the price blank, it shows the price toast and returns false.
    private boolean check() {
        boolean result = false;
        mPrice = tvPrice.getText().toString();
        mBrand = tvBrand.getText().toString();
        if (Tools.isEmpty(mTagName)) {
            showToast("请选择分类标签");
        } else if (Tools.isEmpty(mPrice)) {
            showToast("请添加商品价格");
        } else {
            result = true;
        }
        return result;
    }
}
