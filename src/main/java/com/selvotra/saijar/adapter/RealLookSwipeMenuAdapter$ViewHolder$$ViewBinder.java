/*
 * Binds the thirteen view fields of the swipe-menu adapter's row holder to their views by resource
 * id, and clears them again. bind looks up each id in the source view and casts it to the field's
 * declared type, and unbind sets the same fields back to null. The holder's constructor calls
 * ButterKnife.bind, which reaches this binder, so the fields are usable as soon as the holder is
 * constructed.
 */
package com.selvotra.saijar.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;

/**
 * T is bounded to the adapter's holder so the assignments below can reach its package-private
 * fields directly.
 */
public class RealLookSwipeMenuAdapter$ViewHolder$$ViewBinder<T extends RealLookSwipeMenuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted field description in its message, when the row
    // layout lacks the id, so every id here must exist in the inflated layout. castView then casts
    // to the field's type; for example, rl_icon must be a FrameLayout.
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.iv_user_sex, "field 'ivUserSex'");
    target.ivUserSex = finder.castView(view, R.id.iv_user_sex, "field 'ivUserSex'");
    view = finder.findRequiredView(source, R.id.tv_user_distance, "field 'tvUserDistance'");
    target.tvUserDistance = finder.castView(view, R.id.tv_user_distance, "field 'tvUserDistance'");
    view = finder.findRequiredView(source, R.id.rl_user_info, "field 'rlUserInfo'");
    target.rlUserInfo = finder.castView(view, R.id.rl_user_info, "field 'rlUserInfo'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
    target.tvDescribe = finder.castView(view, R.id.tv_describe, "field 'tvDescribe'");
    view = finder.findRequiredView(source, R.id.iv_default_icon, "field 'ivDefaultIcon'");
    target.ivDefaultIcon = finder.castView(view, R.id.iv_default_icon, "field 'ivDefaultIcon'");
    view = finder.findRequiredView(source, R.id.iv_my_icon, "field 'ivMyIcon'");
    target.ivMyIcon = finder.castView(view, R.id.iv_my_icon, "field 'ivMyIcon'");
    view = finder.findRequiredView(source, R.id.rl_icon, "field 'rlIcon'");
    target.rlIcon = finder.castView(view, R.id.rl_icon, "field 'rlIcon'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.rb_rating, "field 'rbRating'");
    target.rbRating = finder.castView(view, R.id.rb_rating, "field 'rbRating'");
    view = finder.findRequiredView(source, R.id.tv_user_comment, "field 'tvUserComment'");
    target.tvUserComment = finder.castView(view, R.id.tv_user_comment, "field 'tvUserComment'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
  }

  /**
   * Nulls exactly the fields that bind set, dropping the view references; the holder's fields
   * cannot be used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.tvUserName = null;
    target.ivUserSex = null;
    target.tvUserDistance = null;
    target.rlUserInfo = null;
    target.ivCover = null;
    target.tvDescribe = null;
    target.ivDefaultIcon = null;
    target.ivMyIcon = null;
    target.rlIcon = null;
    target.rlContent = null;
    target.rbRating = null;
    target.tvUserComment = null;
    target.tvPrice = null;
  }
}
