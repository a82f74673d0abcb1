/*
 * Binds the two views of MyShareHouseAc's empty-list holder. bind finds the tip text and the
 * publish image by id, casts each one and stores it in the holder. unbind sets both fields back to
 * null.
 */
package com.selvotra.saijar.ui.house;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;

public class MyShareHouseAc$ViewHolder$$ViewBinder<T extends MyShareHouseAc.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.tv_empty_tip, "field 'tvEmptyTip'");
    target.tvEmptyTip = finder.castView(view, R.id.tv_empty_tip, "field 'tvEmptyTip'");
    view = finder.findRequiredView(source, R.id.iv_publish_share_house, "field 'ivPublishShareHouse'");
    target.ivPublishShareHouse = finder.castView(view, R.id.iv_publish_share_house, "field 'ivPublishShareHouse'");
  }

  @Override public void unbind(T target) {
    target.tvEmptyTip = null;
    target.ivPublishShareHouse = null;
  }
}
