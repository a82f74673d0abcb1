/*
 * Fills the empty-state holder's tip text and publish image from the given source by id, and nulls
 * both on unbind; findRequiredView fails with the quoted field name if either id is absent from
 * the inflated layout.
 */
package com.selvotra.saijar.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;

public class HomeAc$ViewHolder$$ViewBinder<T extends HomeAc.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
