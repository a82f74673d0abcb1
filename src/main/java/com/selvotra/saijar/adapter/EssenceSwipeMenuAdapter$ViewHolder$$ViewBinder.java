/*
 * Fills the view fields of EssenceSwipeMenuAdapter.ViewHolder from a row layout and empties them
 * again. bind looks up fifteen ids in source and stores each found view in its field, casting
 * where the field has a narrower type. unbind sets those fifteen fields to null. Each lookup
 * carries a description naming the field, so a failed lookup or cast can say which field it was.
 */
package com.selvotra.saijar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;

/**
 * The bound on T lets bind and unbind assign the holder's package-visible fields directly.
 */
public class EssenceSwipeMenuAdapter$ViewHolder$$ViewBinder<T extends EssenceSwipeMenuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails rather than returning null. Every one of these ids must exist in the
   * row layout, or no field after the failing one gets bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // vSplitLine and vSplitLinet are plain View fields, so the found view is stored without a
    // castView step.
    view = (View) finder.findRequiredView(source, R.id.v_split_line, "field 'vSplitLine'");
    target.vSplitLine = view;
    view = (View) finder.findRequiredView(source, R.id.iv_my_icon, "field 'ivMyIcon'");
    target.ivMyIcon = (ImageView) finder.castView(view, R.id.iv_my_icon, "field 'ivMyIcon'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = (TextView) finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = (View) finder.findRequiredView(source, R.id.iv_user_sex, "field 'ivUserSex'");
    target.ivUserSex = (ImageView) finder.castView(view, R.id.iv_user_sex, "field 'ivUserSex'");
    view = (View) finder.findRequiredView(source, R.id.ll_nick_sex, "field 'llNickSex'");
    target.llNickSex = (LinearLayout) finder.castView(view, R.id.ll_nick_sex, "field 'llNickSex'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_type, "field 'tvUserType'");
    target.tvUserType = (TextView) finder.castView(view, R.id.tv_user_type, "field 'tvUserType'");
    view = (View) finder.findRequiredView(source, R.id.tv_house_type, "field 'tvHouseType'");
    target.tvHouseType = (TextView) finder.castView(view, R.id.tv_house_type, "field 'tvHouseType'");
    view = (View) finder.findRequiredView(source, R.id.rl_user_info, "field 'rlUserInfo'");
    target.rlUserInfo = (RelativeLayout) finder.castView(view, R.id.rl_user_info, "field 'rlUserInfo'");
    view = (View) finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = (ImageView) finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = (View) finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
    target.tvDescribe = (TextView) finder.castView(view, R.id.tv_describe, "field 'tvDescribe'");
    view = (View) finder.findRequiredView(source, R.id.v_split_line_t, "field 'vSplitLinet'");
    target.vSplitLinet = view;
    view = (View) finder.findRequiredView(source, R.id.tv_likes, "field 'tvLikes'");
    target.tvLikes = (TextView) finder.castView(view, R.id.tv_likes, "field 'tvLikes'");
    view = (View) finder.findRequiredView(source, R.id.tv_collection, "field 'tvCollection'");
    target.tvCollection = (TextView) finder.castView(view, R.id.tv_collection, "field 'tvCollection'");
    view = (View) finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = (TextView) finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    // tv_share is cast to ImageView; castView fails if the layout declares another view class for
    // that id.
    view = (View) finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = (ImageView) finder.castView(view, R.id.tv_share, "field 'tvShare'");
  }

  /**
   * Clears every reference bind set, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.vSplitLine = null;
    target.ivMyIcon = null;
    target.tvUserName = null;
    target.ivUserSex = null;
    target.llNickSex = null;
    target.tvUserType = null;
    target.tvHouseType = null;
    target.rlUserInfo = null;
    target.ivCover = null;
    target.tvDescribe = null;
    target.vSplitLinet = null;
    target.tvLikes = null;
    target.tvCollection = null;
    target.tvComment = null;
    target.tvShare = null;
  }
}
