/*
 * Hosts a tabbed view: a ViewPager backed by ShaiJiaFragmentPagerAdapter on the support fragment
 * manager, with a SmartTabLayout bound to it as the tab strip. init styles the header and wires
 * the pager and tabs, and the header's left button goes back. The screen handles no request
 * responses of its own.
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

import butterknife.ButterKnife;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.ShaiJiaFragmentPagerAdapter;
import com.selvotra.saijar.base.BaseFmAc;
import com.umeng.analytics.MobclickAgent;

/**
 * 晒家
 *
 */
@InjectLayer(R.layout.ac_shaijia)
public class ShaiJiaAc extends BaseFmAc {
    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.ibtn_right)
    ImageButton ibtnRight;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.btn_right)
    Button btnRight;
    @InjectView(R.id.view_target)
    View viewTarget;
    @InjectView(R.id.ll_header_root)
    LinearLayout llHeaderRoot;
    @InjectView(R.id.rl_parent)
    RelativeLayout rlParent;
    @InjectView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @InjectView(R.id.vp_pager)
    ViewPager vpPager;

    @InjectInit
    private void init() {
        initData();
    }

    private void initData() {
        // Same white header and faint divider styling as the other personal-centre screens.
        llHeaderRoot.setBackgroundColor(Color.parseColor("#FFFFFF"));
        viewTarget.setBackgroundColor(Color.parseColor("#10000000"));
        ShaiJiaFragmentPagerAdapter pagerAdapter = new ShaiJiaFragmentPagerAdapter(getSupportFragmentManager());
        // The adapter must be set before setViewPager, because the tab layout builds its tabs from
        // the pager's adapter.
        vpPager.setAdapter(pagerAdapter);
        viewpagertab.setViewPager(vpPager);
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.ibtn_left:
                // The left header button acts as a back button.
                onBackPressed();
                break;
        }
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {

    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking, paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binding runs after the base class's onCreate.
        ButterKnife.bind(this);
    }
}
