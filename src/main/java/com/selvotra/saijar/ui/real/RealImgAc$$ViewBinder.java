/*
 * Connects RealImgAc's fields to the views of its inflated layout and wires three of those views
 * to one click handler. bind looks up each id through the Finder, casts the view to the field's
 * type where needed, and stores it on the target. tvCityName, tvSearch and ivRealPublicImg each
 * get a listener that forwards to target.onViewClicked, so that method has to tell them apart by
 * view id. unbind nulls the same nine fields.
 */
package com.selvotra.saijar.ui.real;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotra.saijar.R;

public class RealImgAc$$ViewBinder<T extends com.selvotra.saijar.ui.real.RealImgAc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names the field and is used in the error raised when the id is absent from
    // source; viewTarget is a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.view_target, "field 'viewTarget'");
    target.viewTarget = view;
    view = finder.findRequiredView(source, R.id.tv_city_name, "field 'tvCityName' and method 'onViewClicked'");
    target.tvCityName = finder.castView(view, R.id.tv_city_name, "field 'tvCityName'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_real_public_img, "field 'ivRealPublicImg' and method 'onViewClicked'");
    target.ivRealPublicImg = finder.castView(view, R.id.iv_real_public_img, "field 'ivRealPublicImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_parent, "field 'rlParent'");
    target.rlParent = finder.castView(view, R.id.rl_parent, "field 'rlParent'");
    view = finder.findRequiredView(source, R.id.ll_header_root, "field 'llHeaderRoot'");
    target.llHeaderRoot = finder.castView(view, R.id.ll_header_root, "field 'llHeaderRoot'");
    view = finder.findRequiredView(source, R.id.ll_false_title, "field 'llFalseTitle'");
    target.llFalseTitle = finder.castView(view, R.id.ll_false_title, "field 'llFalseTitle'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  /**
   * Only the fields are cleared; the click listeners attached in bind remain on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.viewTarget = null;
    target.tvCityName = null;
    target.tvSearch = null;
    target.ivRealPublicImg = null;
    target.rlParent = null;
    target.llHeaderRoot = null;
    target.llFalseTitle = null;
    target.recyclerview = null;
    target.swipeLayout = null;
  }
}
