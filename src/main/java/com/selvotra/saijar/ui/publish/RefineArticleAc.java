/*
 * Collects a cover image, title, body text and location for a new home article, then saves it as a
 * draft on the server and opens the space editor with the draft that comes back. Housing, area,
 * style and money arrive as extras from the launching screen, while each other field is filled by
 * a separate screen whose answer returns through onActivityResult into a field and its hint label.
 * The cover comes from an image selector, title and content from EditTextAc, and position from
 * GetPostionAc. The bottom button sends every field through NetPublishDraft, and requestSuccess
 * matches the reply by its sign before moving on. A title is required before anything is sent.
 */
package com.selvotra.saijar.ui.publish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.baidu.mapapi.model.LatLng;
import com.jaiky.imagespickers.ImageConfig;
import com.jaiky.imagespickers.ImageSelector;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.publish.NetPublishDraft;
import com.selvotra.saijar.pojo.ShaiJiaDetailBean;
import com.selvotra.saijar.ui.EditTextAc;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.util.UILImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 梳理文章 ac
 */

@InjectLayer(value = R.layout.ac_refine_article, parent = R.id.fl_content)
public class RefineArticleAc extends BaseViewAc {

    @InjectView
    RelativeLayout rl_parent;

    @InjectView(R.id.iv_cover)
    ImageView ivCover;

    @InjectView(R.id.rl_title)
    RelativeLayout rlTitle;

    @InjectView(R.id.tv_title_hint)
    TextView tvTitleHint;

    @InjectView(R.id.rl_content)
    RelativeLayout rlContent;

    @InjectView(R.id.tv_content_hint)
    TextView tvContentHint;

    @InjectView(R.id.rl_position)
    RelativeLayout rlPosition;

    @InjectView(R.id.tv_position_hint)
    TextView tvPositionHint;

    @InjectView(R.id.iv_icon)
    ImageView ivIcon;

    @InjectView
    ImageButton ibtn_left;


    /**
     * Request codes passed to startAcMove and matched in onActivityResult; they must differ from
     * the image picker's code, which is checked first.
     */
    private final int EDITTITLE = 0x1;
    private final int EDITCONTENT = 0x2;
    private final int EDITPOSITION = 0x3;

    /**
     * One intent is reused for title and content editing, so each launch overwrites the same extra
     * keys before starting.
     */
    private Intent mIntent;
    private Intent lastInent;
    private String strTitle;
    private String strContent;
    private String strCover;
    private String strPosition;
    private String strHousing;
    private String strArea;
    private String strStyle;
    private String strMoney;
    /**
     * Start as the stored config location from init and are replaced only when a position result
     * carries a LatLng.
     */
    private String longitude ;
    private String latitude ;
    private String cell_name ;
    private String city ;
    private LatLng resultLatlng;


    public RefineArticleAc() {
        mIntent = null;
        strTitle = null;
        strContent = null;
        strCover = null;
        strPosition = null;
        strHousing = null;
        strArea = null;
        strStyle = null;
        strMoney = null;
        longitude = null;
        latitude = null;
        cell_name = null;
        city = null;
        resultLatlng = null;
    }

    /**
     * Runs after view injection; the four listing values are read once here, and addAc registers
     * this screen so removeAc in onDestroy can balance it.
     */
    @InjectInit
    private void init() {
        mIntent = new Intent(mContext, EditTextAc.class);
        lastInent = getIntent();
        strHousing = lastInent.getStringExtra("strHousing");
        strArea = lastInent.getStringExtra("strArea");
        strStyle = lastInent.getStringExtra("strStyle");
        strMoney = lastInent.getStringExtra("strMoney");
        longitude =  mConfigUtil.getLongitude();
        latitude = mConfigUtil.getLatitude();
        addAc(this);
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.iv_cover:
                // Single photo, camera allowed; the 2:1 crop ratio agrees with the 1920 by 960
                // output size, since 1920 / 960 = 2.
                ImageConfig imageConfig = new ImageConfig.Builder(new UILImageLoader())
                        .singleSelect().showCamera()
                        .filePath("/temp/picture")
                        .crop(2,1,1920,960)
                        .build();
                ImageSelector.open(RefineArticleAc.this, imageConfig);
                break;

            case R.id.rl_title:
                // Title is capped at 30 characters and content at 500; the current text is passed
                // so the editor opens with what was typed before.
                mIntent.putExtra("maxTextSize", 30);
                mIntent.putExtra("title", getString(R.string.title_edit));
                mIntent.putExtra("hint", getString(R.string.title_hint));
                mIntent.putExtra("text", strTitle);
                startAcMove(mIntent, EDITTITLE);
                break;

            case R.id.rl_content:
                mIntent.putExtra("maxTextSize", 500);
                mIntent.putExtra("title", getString(R.string.content));
                mIntent.putExtra("hint", getString(R.string.content_hint));
                mIntent.putExtra("text", strContent);
                startAcMove(mIntent, EDITCONTENT);
                break;

            case R.id.rl_position:
                final Intent getPosition = new Intent(mContext, GetPostionAc.class);
                startAcMove(getPosition, EDITPOSITION);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen gives no data, so nothing is changed and earlier values stay.
        if (data == null) {
            return;
        }
        // 1002: result of the image picker
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            if (pathList != null && pathList.size() > 0) {
                // Disk caching is off and RGB_565 stores 2 bytes per pixel instead of 4, keeping
                // the preview light.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheOnDisk(false)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .cacheInMemory(true)
                        .build();
                // Only the first path is kept since selection is single; the local path itself is
                // what gets sent with the draft.
                strCover = pathList.get(0);
                ImageLoader.getInstance().displayImage("file://" + pathList.get(0), ivCover, options, null);
            }
        } else if (resultCode == RESULT_OK && data != null) {
            final String result = data.getStringExtra("result");
            switch (requestCode) {
                case EDITTITLE:
                    // An empty result puts the hint back on the label but still stores the empty
                    // title, so getButtonClick keeps blocking.
                    tvTitleHint.setText(Tools.isEmpty(result) ? getString(R.string.title_hint) : result);
                    strTitle = result;
                    break;
                case EDITCONTENT:
                    tvContentHint.setText(Tools.isEmpty(result) ? getString(R.string.content_hint) : result);
                    strContent = result;
                    break;
                case EDITPOSITION:
                    tvPositionHint.setText(result);
                    cell_name = data.getStringExtra("cell_name");
                    city = data.getStringExtra("city");
                    LatLng resultLatLng = data.getParcelableExtra("resultLatlng");
                    // Without a LatLng the earlier coordinates, possibly the config defaults, are
                    // kept while the text and names are still replaced.
                    if(resultLatLng != null){
                        longitude = resultLatLng.longitude + "";
                        latitude = resultLatLng.latitude + "";
                    }
                    strPosition = result;
                    break;
            }
        }
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        // The server message is read from the "m" key of the bundle.
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        // The sign identifies which request answered; only the draft save is acted on.
        if ("v2/house/save-draft?equipment-type=2".equals(sign)) {
            ShaiJiaDetailBean draftBean = (ShaiJiaDetailBean) bundle.getSerializable("r");
            // A reply whose data is null leaves the user on this screen with no message.
            if (draftBean.getData() != null) {
                // removeAllAc runs before the space editor starts, with the returned bean passed
                // as "draft".
                removeAllAc();
                final Intent mIntent = new Intent(mContext, EditSpaceAc.class);
                mIntent.putExtra("draft", draftBean);
                startAcMove(mIntent);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeAc(this);
    }

    /**
     * This screen has no header image buttons, so the click hooks are empty and the sources return
     * 0.
     */
    @Override
    protected void getImageBtnLeftClick() {

    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected int getImageBtnLeft() {
        return 0;
    }

    @Override
    protected String getButton() {
        return getString(R.string.next);
    }

    @Override
    protected void getButtonClick() {
        // The title is the only field checked; cover, position, content and the rest may still be
        // null and are passed as they are.
        if (Tools.isEmpty(strTitle)) {
            showToast(getString(R.string.title_hint));
        } else {
            NetPublishDraft.getInstance().getData(handler_request, getToken(), strCover, mUserID, "0", strTitle,
                    longitude, latitude, strPosition, strContent, strHousing, strArea, strStyle, strMoney, "0",cell_name,city);
        }
    }

    @Override
    protected String getAppTitle() {
        return getResources().getString(R.string.create_home_shaijia);
    }
}
