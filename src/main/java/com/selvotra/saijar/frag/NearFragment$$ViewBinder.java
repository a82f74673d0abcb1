/*
 * Fills NearFragment's recycleview field for ButterKnife: bind finds the required view
 * R.id.recycleview and casts it to RecyclerView, and unbind sets the field back to null.
 */
package com.selvotra.saijar.frag;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;

public class NearFragment$$ViewBinder<T extends com.selvotra.saijar.frag.NearFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'");
    target.recycleview = (RecyclerView) finder.castView(view, R.id.recycleview, "field 'recycleview'");
  }

  @Override
  public void unbind(T target) {
    target.recycleview = null;
  }
}
