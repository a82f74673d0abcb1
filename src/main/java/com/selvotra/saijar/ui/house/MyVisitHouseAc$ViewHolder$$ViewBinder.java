/*
 * Butter Knife binder for the empty-list ViewHolder of the visit list. bind looks up the tip text
 * view and the share image view in the inflated layout and assigns them, and unbind clears both
 * fields.
 */
package com.selvotra.saijar.ui.house;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;

public class MyVisitHouseAc$ViewHolder$$ViewBinder<T extends MyVisitHouseAc.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when this id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_empty_tip, "field 'tvEmptyTip'");
    target.tvEmptyTip = finder.castView(view, R.id.tv_empty_tip, "field 'tvEmptyTip'");
    view = finder.findRequiredView(source, R.id.iv_publish_share_house, "field 'ivPublishShareHouse'");
    target.ivPublishShareHouse = finder.castView(view, R.id.iv_publish_share_house, "field 'ivPublishShareHouse'");
  }

  @Override
  public void unbind(T target) {
    target.tvEmptyTip = null;
    target.ivPublishShareHouse = null;
  }
}
