/*
 * Binds EssenceLookFragment's recycleview field to R.id.recycleview in bind and sets it to null in
 * unbind.
 */
package com.selvotra.saijar.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;

public class EssenceLookFragment$$ViewBinder<T extends EssenceLookFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'");
    target.recycleview = finder.castView(view, R.id.recycleview, "field 'recycleview'");
  }

  @Override
  public void unbind(T target) {
    target.recycleview = null;
  }
}
