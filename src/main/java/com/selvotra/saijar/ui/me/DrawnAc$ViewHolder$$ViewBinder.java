/*
 * Generated ButterKnife binder that fills the three header controls of DrawnAc.ViewHolder from the
 * given source by id, and clears them again on unbind.
 */
package com.selvotra.saijar.ui.me;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;

public class DrawnAc$ViewHolder$$ViewBinder<T extends DrawnAc.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is looked up with findRequiredView and then cast to its declared widget type; the
    // description string names the field in any error these calls raise.
    view = (View) finder.findRequiredView(source, R.id.rb_hot, "field 'rbHot'");
    target.rbHot = (RadioButton) finder.castView(view, R.id.rb_hot, "field 'rbHot'");
    view = (View) finder.findRequiredView(source, R.id.rb_time, "field 'rbTime'");
    target.rbTime = (RadioButton) finder.castView(view, R.id.rb_time, "field 'rbTime'");
    view = (View) finder.findRequiredView(source, R.id.rg_group, "field 'rgGroup'");
    target.rgGroup = (RadioGroup) finder.castView(view, R.id.rg_group, "field 'rgGroup'");
  }

  @Override public void unbind(T target) {
    target.rbHot = null;
    target.rbTime = null;
    target.rgGroup = null;
  }
}
