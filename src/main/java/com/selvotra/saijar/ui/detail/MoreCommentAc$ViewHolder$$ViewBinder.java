/*
 * Binds the five header views of MoreCommentAc.ViewHolder from a source view and later clears
 * them. bind looks up each id as a required view and casts it into the matching holder field.
 * unbind sets the same five fields back to null, so the holder keeps no view references after
 * unbinding.
 */
package com.selvotra.saijar.ui.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;
import com.selvotra.saijar.widget.ExtraListView;

public class MoreCommentAc$ViewHolder$$ViewBinder<T extends MoreCommentAc.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a field description that the finder uses in its error message. A source
   * layout missing any of these five ids therefore fails during bind, not later when the field is
   * used.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.extra_hot_commtent, "field 'extraHotCommtent'");
    target.extraHotCommtent = finder.castView(view, R.id.extra_hot_commtent, "field 'extraHotCommtent'");
    view = finder.findRequiredView(source, R.id.ll_all_hot, "field 'llAllHot'");
    target.llAllHot = finder.castView(view, R.id.ll_all_hot, "field 'llAllHot'");
    view = finder.findRequiredView(source, R.id.ll_hot_comment, "field 'llHotComment'");
    target.llHotComment = finder.castView(view, R.id.ll_hot_comment, "field 'llHotComment'");
    view = finder.findRequiredView(source, R.id.ll_header_root, "field 'llHeaderRoot'");
    target.llHeaderRoot = finder.castView(view, R.id.ll_header_root, "field 'llHeaderRoot'");
    view = finder.findRequiredView(source, R.id.tv_new_comment, "field 'tvNewComment'");
    target.tvNewComment = finder.castView(view, R.id.tv_new_comment, "field 'tvNewComment'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.extraHotCommtent = null;
    target.llAllHot = null;
    target.llHotComment = null;
    target.llHeaderRoot = null;
    target.tvNewComment = null;
  }
}
