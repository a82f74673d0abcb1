/*
 * Binds EssenceFragment's three @Bind fields (header, recycleview, refresh) to their views by id
 * when bind runs, and clears them again in unbind.
 */
package com.selvotra.saijar.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;

public class EssenceFragment$$ViewBinder<T extends EssenceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'");
    target.recycleview = finder.castView(view, R.id.recycleview, "field 'recycleview'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to the destroyed view hierarchy.
    target.header = null;
    target.recycleview = null;
    target.refresh = null;
  }
}
