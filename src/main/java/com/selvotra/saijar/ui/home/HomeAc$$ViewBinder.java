/*
 * Connects three fields of the home fragment to views found by id in the given source, and clears
 * them on unbind. findRequiredView fails with the quoted field description if a view is missing.
 * The fragment's delayed tasks test layoutRefresh for the null that unbind leaves.
 */
package com.selvotra.saijar.ui.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;

public class HomeAc$$ViewBinder<T extends HomeAc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mHomeList'");
    target.mHomeList = finder.castView(view, R.id.recyclerView, "field 'mHomeList'");
    view = finder.findRequiredView(source, R.id.container, "field 'mViewContainer'");
    target.mViewContainer = finder.castView(view, R.id.container, "field 'mViewContainer'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
  }

  @Override public void unbind(T target) {
    target.mHomeList = null;
    target.mViewContainer = null;
    target.layoutRefresh = null;
  }
}
