/*
 * Binds the seven views of the photo-tags header layout to the fields of RealImgAc.ViewHolder.
 * bind finds each id in source, casts the view to the field's declared type and assigns it; unbind
 * nulls the same seven fields. No listeners are attached here, so RealImgAc's initHeader sets them
 * on the holder after construction.
 */
package com.selvotra.saijar.ui.real;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;

public class RealImgAc$ViewHolder$$ViewBinder<T extends com.selvotra.saijar.ui.real.RealImgAc.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // source is the header view passed to the ViewHolder constructor, so each of these ids must
    // exist in that header layout or the lookup fails.
    view = finder.findRequiredView(source, R.id.tv_tag_descript, "field 'tvTagDescript'");
    target.tvTagDescript = finder.castView(view, R.id.tv_tag_descript, "field 'tvTagDescript'");
    view = finder.findRequiredView(source, R.id.hl_tags, "field 'hlTags'");
    target.hlTags = finder.castView(view, R.id.hl_tags, "field 'hlTags'");
    view = finder.findRequiredView(source, R.id.rb_hot, "field 'rbHot'");
    target.rbHot = finder.castView(view, R.id.rb_hot, "field 'rbHot'");
    view = finder.findRequiredView(source, R.id.rb_time, "field 'rbTime'");
    target.rbTime = finder.castView(view, R.id.rb_time, "field 'rbTime'");
    view = finder.findRequiredView(source, R.id.cb_is_visit, "field 'cbIsVisit'");
    target.cbIsVisit = finder.castView(view, R.id.cb_is_visit, "field 'cbIsVisit'");
    view = finder.findRequiredView(source, R.id.rg_group, "field 'rgGroup'");
    target.rgGroup = finder.castView(view, R.id.rg_group, "field 'rgGroup'");
    view = finder.findRequiredView(source, R.id.rl_group, "field 'rlGroup'");
    target.rlGroup = finder.castView(view, R.id.rl_group, "field 'rlGroup'");
  }

  @Override public void unbind(T target) {
    target.tvTagDescript = null;
    target.hlTags = null;
    target.rbHot = null;
    target.rbTime = null;
    target.cbIsVisit = null;
    target.rgGroup = null;
    target.rlGroup = null;
  }
}
