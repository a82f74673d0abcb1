/*
 * Shows two tabs over a ViewPager backed by BespeakPagerAdapter, under a white header with a back
 * button. onCreate sets the layout, binds the views with ButterKnife and then calls init. init
 * styles the header and tab strip and links the tabs to the pager, so it must run after bind
 * because it uses the bound fields. The network callbacks are empty, so the pages supply their own
 * content.
 */
package com.selvotra.saijar.ui.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.pc.ioc.inject.InjectLayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.BespeakPagerAdapter;
import com.selvotra.saijar.base.BaseFmAc;
import com.selvotra.saijar.util.Tools;

@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_bespeak)
public class BespeakAc extends BaseFmAc {
    @Bind(R.id.tl_folder_tag)
    TabLayout mTabLayout;
    @Bind(R.id.vp_pager)
    ViewPager vpPager;
    private BespeakPagerAdapter pagerAdapter = null;

    @Bind(R.id.view_target)
    View viewTarget;
    @Bind(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ibtn_right)
    ImageButton ibtnRight;
    @Bind(R.id.btn_right)
    Button btnRight;
    @Bind(R.id.rl_parent)
    RelativeLayout rlParent;
    @Bind(R.id.ll_header_root)
    LinearLayout llHeaderRoot;

    private void init() {
        tvTitle.setText("我的预约");
        llHeaderRoot.setBackgroundColor(Color.parseColor("#FFFFFF"));
        viewTarget.setBackgroundColor(Color.parseColor("#10000000"));
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setSelectedTabIndicatorColor(mContext.getResources().getColor(R.color.colorAccent));
        // The indicator is 3 dp tall, converted to pixels by Tools.dip2px.
        mTabLayout.setSelectedTabIndicatorHeight(Tools.dip2px(mContext, 3));
        mTabLayout.setTabTextColors(mContext.getResources().getColor(R.color.c383838), mContext.getResources().getColor(R.color.cf6b402));
        TabLayout.Tab tab = mTabLayout.newTab().setText("我预约的设计");
        mTabLayout.addTab(tab, true);
        tab = mTabLayout.newTab().setText("我预约的看家");
        mTabLayout.addTab(tab);

        pagerAdapter = new BespeakPagerAdapter(getSupportFragmentManager(), this);
        vpPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter. The two tabs added above are
        // replaced, and the tab titles then come from the adapter's page titles.
        mTabLayout.setupWithViewPager(vpPager);
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {

    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_bespeak);
        ButterKnife.bind(this);
        init();
    }

    @OnClick(R.id.ibtn_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_left:
                onBackPressed();
                break;
        }
    }

}
