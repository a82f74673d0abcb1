/*
 * Fills the three view fields of ShaiJiaDetailImgAdapter.ViewHolder from a source view and clears
 * them again on unbind. findRequiredView fails with the quoted field description when an id is
 * missing from the inflated layout, and castView casts each found view to the field's declared
 * type.
 */
package com.selvotra.saijar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;

public class ShaiJiaDetailImgAdapter$ViewHolder$$ViewBinder<T extends ShaiJiaDetailImgAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_space_img, "field 'ivSpaceImg'");
    target.ivSpaceImg = finder.castView(view, R.id.iv_space_img, "field 'ivSpaceImg'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.tv_img_descript, "field 'tvImgDescript'");
    target.tvImgDescript = finder.castView(view, R.id.tv_img_descript, "field 'tvImgDescript'");
  }

  /**
   * Drops every reference set in bind so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.ivSpaceImg = null;
    target.tvComment = null;
    target.tvImgDescript = null;
  }
}
