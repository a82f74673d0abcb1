/*
 * Fills the seven view fields of the search header's ViewHolder from a source view and clears them
 * again. bind looks up each resource id with findRequiredView and casts the result into the
 * matching field. unbind sets the same seven fields back to null, so the holder no longer
 * references the header views.
 */
package com.selvotra.saijar.ui.real;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;
import com.selvotra.saijar.widget.HorizontalListView;

public class RealImgSearchAc$ViewHolder$$ViewBinder<T extends RealImgSearchAc.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is only used in the error raised when the id is not found or
    // the view has the wrong type. A layout missing any of these ids therefore fails here rather
    // than leaving a null field.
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

  @Override
  public void unbind(T target) {
    target.tvTagDescript = null;
    target.hlTags = null;
    target.rbHot = null;
    target.rbTime = null;
    target.cbIsVisit = null;
    target.rgGroup = null;
    target.rlGroup = null;
  }
}
