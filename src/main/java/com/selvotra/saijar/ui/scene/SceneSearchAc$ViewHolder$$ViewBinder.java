/*
 * Fills the view fields of SceneSearchAc.ViewHolder from a view tree, and clears them again. bind
 * finds each id with findRequiredView and then casts it to the field's type with castView. Each
 * lookup also passes a quoted field name, which the finder can use to describe the field if
 * something goes wrong. unbind sets all seven fields back to null.
 */
package com.selvotra.saijar.ui.scene;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;
import com.selvotra.saijar.widget.HorizontalListView;

public class SceneSearchAc$ViewHolder$$ViewBinder<T extends SceneSearchAc.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife.bind in the ViewHolder constructor reaches this method, with the header view as
   * source. Fields are looked up and cast one at a time, in the order they are declared.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  /**
   * Nulls every bound field so the holder stops referring to views; the fields must be bound again
   * before they are used.
   */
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
