/*
 * Binds BespeakAc's view fields from a source view tree. bind looks up each id with
 * findRequiredView, casts it to the field's type and stores it, and unbind sets the same nine
 * fields back to null. Only ibtn_left gets a click listener. It forwards to onViewClicked through
 * DebouncingOnClickListener, so rapid repeat taps collapse into one call. The text passed with
 * each lookup names the field in the error raised when a view is missing or has the wrong type.
 */
package com.selvotra.saijar.ui.me;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotra.saijar.R;

public class BespeakAc$$ViewBinder<T extends BespeakAc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_folder_tag, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tl_folder_tag, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.vp_pager, "field 'vpPager'");
    target.vpPager = finder.castView(view, R.id.vp_pager, "field 'vpPager'");
    // viewTarget is a plain View, so it is stored without a cast.
    target.viewTarget = finder.findRequiredView(source, R.id.view_target, "field 'viewTarget'");
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onViewClicked'");
    target.ibtnLeft = finder.castView(view, R.id.ibtn_left, "field 'ibtnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ibtn_right, "field 'ibtnRight'");
    target.ibtnRight = finder.castView(view, R.id.ibtn_right, "field 'ibtnRight'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.rl_parent, "field 'rlParent'");
    target.rlParent = finder.castView(view, R.id.rl_parent, "field 'rlParent'");
    view = finder.findRequiredView(source, R.id.ll_header_root, "field 'llHeaderRoot'");
    target.llHeaderRoot = finder.castView(view, R.id.ll_header_root, "field 'llHeaderRoot'");
  }

  /**
   * Must clear every field that bind sets, so the activity holds no views after unbinding.
   */
  @Override public void unbind(T path) {
    path.mTabLayout = null;
    path.vpPager = null;
    path.viewTarget = null;
    path.ibtnLeft = null;
    path.tvTitle = null;
    path.ibtnRight = null;
    path.btnRight = null;
    path.rlParent = null;
    path.llHeaderRoot = null;
  }
}
