/*
 * Displays a swipeable pager of images whose URLs ("imgs") and descriptions ("descs") come from
 * the intent, starting at the "index" extra. The title shows the 1-based position over the total
 * and is updated whenever a page is selected.
 */
package com.selvotra.saijar.ui.photo;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseAc;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(R.layout.ac_photo_header)
public class PhotoAc extends BaseAc {

    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.btn_right)
    Button btnRight;
    @InjectView(R.id.ibtn_right)
    ImageButton ibtnRight;
    @InjectView(R.id.view_pager)
    ViewPager viewPager;
    @InjectView(R.id.rl_parent)
    RelativeLayout rlParent;
    private List<String> imgs = new ArrayList<String>();
    private List<String> descs = new ArrayList<String>();
    private int currentIndex = 0;

    @InjectInit
    private void init() {
        // These replace the empty default lists; "imgs" must be present, because its size is read
        // below and on every page change.
        imgs = getIntent().getStringArrayListExtra("imgs");
        descs = getIntent().getStringArrayListExtra("descs");
        currentIndex = getIntent().getIntExtra("index", 0);
        // the adapter must be set before the current item can be selected
        viewPager.setAdapter(new PhotoPagerAdapter(imgs, descs, mContext));
        // With no images the title falls back to the fixed "查看图片" text and no page is selected.
        if (imgs.size() <= 0) {
            tvTitle.setText("查看图片");
        } else {
            // For example, index 2 with 5 images shows "3/5".
            tvTitle.setText((currentIndex + 1) + "/" + imgs.size());
            viewPager.setCurrentItem(currentIndex);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts the 0-based page position to the same 1-based "n/total" form used at
                // start-up.
                tvTitle.setText((position + 1) + "/" + imgs.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.ibtn_left:
                // The header's left button behaves like the system back key.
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

}
