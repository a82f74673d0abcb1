/*
 * Wires ImgHotCommentAdapter.ViewHolder to the comment row layout for ButterKnife. bind looks up
 * each of the six ids under source with findRequiredView and casts it to the field's type. If an
 * id is missing, the quoted field name goes into the error. unbind sets the same six fields back
 * to null, so the holder stops referencing the row's views.
 */
package com.selvotra.saijar.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;

public class ImgHotCommentAdapter$ViewHolder$$ViewBinder<T extends ImgHotCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is a pair: first find the view by id, then cast it into the matching holder
    // field.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_how_long, "field 'tvHowLong'");
    target.tvHowLong = finder.castView(view, R.id.tv_how_long, "field 'tvHowLong'");
    view = finder.findRequiredView(source, R.id.tv_likes, "field 'tvLikes'");
    target.tvLikes = finder.castView(view, R.id.tv_likes, "field 'tvLikes'");
    view = finder.findRequiredView(source, R.id.tv_parent_comment, "field 'tvParentComment'");
    target.tvParentComment = finder.castView(view, R.id.tv_parent_comment, "field 'tvParentComment'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
  }

  @Override
  public void unbind(T target) {
    target.ivIcon = null;
    target.tvNickName = null;
    target.tvHowLong = null;
    target.tvLikes = null;
    target.tvParentComment = null;
    target.tvComment = null;
  }
}
