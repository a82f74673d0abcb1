/*
 * Fills and clears the two view fields of BaseFm.ViewHolder. bind looks up each required id under
 * source and casts the view into its target field. unbind nulls both fields, so the holder no
 * longer refers to the views after unbinding.
 */
package com.selvotra.saijar.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;

public class BaseFm$ViewHolder$$ViewBinder<T extends BaseFm.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
