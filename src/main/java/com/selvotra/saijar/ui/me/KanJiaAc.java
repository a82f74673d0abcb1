/*
 * Routes taps on three entries to house screens: opening a home, listing the user's published
 * homes, and listing the user's visit bookings. It sends no requests, so requestSuccess and
 * requestFail are empty. The header has no text button and no image button, because getButton
 * returns null and the icon getters return 0.
 */
package com.selvotra.saijar.ui.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.ui.house.MyPublicHouseAc;
import com.selvotra.saijar.ui.house.MyShareHouseAc;
import com.selvotra.saijar.ui.house.MyVisitHouseAc;
import com.umeng.analytics.MobclickAgent;

/**
 * 看家
 */
@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_kanjia)
public class KanJiaAc extends BaseViewAc {

    @InjectView(R.id.tv_flag)
    TextView tvFlag;

    @InjectView(R.id.tv_my_publish_housekeeping)
    TextView tvMyPublishHousekeeping;//我的开放家

    @InjectView(R.id.tv_my_book_housekeeping)
    TextView tvMyBookHousekeeping;//我的看家预约

    @InjectView(R.id.iv_open_housekeeping)
    ImageView ivOpenHousekeeping;//我要开放家

    /**
     * Only restyles the header root and the target view with the same colors HomePageAc uses.
     */
    @InjectInit
    private void init() {
        ll_header_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        view_target.setBackgroundColor(Color.parseColor("#10000000"));
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.my_kanjia);
    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected int getImageBtnLeft() {
        return 0;
    }

    @Override
    protected void getImageBtnLeftClick() {

    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so analytics timing matches the foreground period.
        MobclickAgent.onResume(KanJiaAc.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(KanJiaAc.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void requestFail(String sign, Bundle b) {
    }

    @Override
    protected void requestSuccess(String sign, Bundle b) {
    }

    /**
     * Calls super first, then starts one screen per id with no extras; any other id does nothing
     * here.
     */
    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.iv_open_housekeeping://我要开放家
                Intent shareIntent = new Intent(mContext, MyShareHouseAc.class);
                startAcMove(shareIntent);
                break;
            case R.id.tv_my_publish_housekeeping://我的开放家
                Intent myPublic = new Intent(mContext,MyPublicHouseAc.class);
                startAcMove(myPublic);
                break;
            case R.id.tv_my_book_housekeeping://我的看家预约
                startAcMove(new Intent(mContext, MyVisitHouseAc.class));
                break;
        }
    }
}
