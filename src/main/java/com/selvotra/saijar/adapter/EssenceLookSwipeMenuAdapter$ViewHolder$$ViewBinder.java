/*
 * Fills the view fields of EssenceLookSwipeMenuAdapter.ViewHolder from a row layout and empties
 * them again. bind looks up thirteen ids in the source, in the order tvUserName through tvPrice,
 * and casts each found view to its field's type. unbind sets the same thirteen fields to null. The
 * description string passed with each id names the field, so a failed lookup or cast can report
 * which field it was.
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
 * The bound on T lets bind and unbind write the holder's package-visible fields directly.
 */
public class EssenceLookSwipeMenuAdapter$ViewHolder$$ViewBinder<T extends EssenceLookSwipeMenuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails rather than returning null. A layout missing any of these ids therefore
   * stops binding at that id instead of leaving one field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = (TextView) finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = (View) finder.findRequiredView(source, R.id.iv_user_sex, "field 'ivUserSex'");
    target.ivUserSex = (ImageView) finder.castView(view, R.id.iv_user_sex, "field 'ivUserSex'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_distance, "field 'tvUserDistance'");
    target.tvUserDistance = (TextView) finder.castView(view, R.id.tv_user_distance, "field 'tvUserDistance'");
    view = (View) finder.findRequiredView(source, R.id.rl_user_info, "field 'rlUserInfo'");
    target.rlUserInfo = (RelativeLayout) finder.castView(view, R.id.rl_user_info, "field 'rlUserInfo'");
    view = (View) finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = (ImageView) finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = (View) finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
    target.tvDescribe = (TextView) finder.castView(view, R.id.tv_describe, "field 'tvDescribe'");
    view = (View) finder.findRequiredView(source, R.id.iv_default_icon, "field 'ivDefaultIcon'");
    target.ivDefaultIcon = (ImageView) finder.castView(view, R.id.iv_default_icon, "field 'ivDefaultIcon'");
    view = (View) finder.findRequiredView(source, R.id.iv_my_icon, "field 'ivMyIcon'");
    target.ivMyIcon = (ImageView) finder.castView(view, R.id.iv_my_icon, "field 'ivMyIcon'");
    // The layout must declare rl_icon and rl_content as FrameLayout or a subclass of it; castView
    // fails on any other view class.
    view = (View) finder.findRequiredView(source, R.id.rl_icon, "field 'rlIcon'");
    target.rlIcon = (FrameLayout) finder.castView(view, R.id.rl_icon, "field 'rlIcon'");
    view = (View) finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = (FrameLayout) finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = (View) finder.findRequiredView(source, R.id.rb_rating, "field 'rbRating'");
    target.rbRating = (RatingBar) finder.castView(view, R.id.rb_rating, "field 'rbRating'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_comment, "field 'tvUserComment'");
    target.tvUserComment = (TextView) finder.castView(view, R.id.tv_user_comment, "field 'tvUserComment'");
    view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
  }

  /**
   * Drops the holder's references to the row's views. Every field bind set stays null until bind
   * runs again.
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
