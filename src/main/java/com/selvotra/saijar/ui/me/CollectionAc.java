/*
 * Shows pages from CollectionFragmentPagerAdapter under a SmartTabLayout strip, with a white
 * header and a back button handled in onBtnClick. Views are injected from ac_shaijia, and init
 * runs after injection to style the header and attach the adapter and tabs. setViewPager must
 * follow setAdapter so the strip can read the pages. The network callbacks are empty, and onResume
 * and onPause report to MobclickAgent.
 */
package com.selvotra.saijar.ui.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.CollectionFragmentPagerAdapter;
import com.selvotra.saijar.base.BaseFmAc;
import com.umeng.analytics.MobclickAgent;

@InjectLayer(R.layout.ac_shaijia)
public class CollectionAc extends BaseFmAc {

    @InjectView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @InjectView(R.id.vp_pager)
    ViewPager vpPager;
    @InjectView(R.id.view_target)
    View viewTarget;
    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ibtn_right)
    ImageButton ibtnRight;
    @InjectView(R.id.btn_right)
    Button btnRight;
    @InjectView(R.id.rl_parent)
    RelativeLayout rlParent;
    @InjectView(R.id.ll_header_root)
    LinearLayout llHeaderRoot;

    @InjectInit
    private void init() {
        initData();
    }

    private void initData() {
        llHeaderRoot.setBackgroundColor(Color.parseColor("#FFFFFF"));
        viewTarget.setBackgroundColor(Color.parseColor("#10000000"));

        // The adapter receives the support fragment manager, which manages its page fragments.
        CollectionFragmentPagerAdapter pagerAdapter = new CollectionFragmentPagerAdapter(getSupportFragmentManager());
        vpPager.setAdapter(pagerAdapter);
        viewpagertab.setViewPager(vpPager);
    }


    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            // Only the header back button is acted on here. Other ids reach only the base
            // onBtnClick.
            case R.id.ibtn_left:
                onBackPressed();
                break;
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
    protected void requestSuccess(String sign, Bundle bundle) {

    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {

    }
}
