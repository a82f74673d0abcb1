/*
 * Connects the two TextViews of a VisitTimeAdapter row holder to the views with ids tv_week and
 * tv_visit_time. bind looks up each required view in the source, casts it and stores it in the
 * target; unbind sets both fields back to null.
 */
package com.selvotra.saijar.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;

/**
 * <pre>
 *     desc   : ViewBinder
 * </pre>
 */
public class VisitTimeAdapter$ViewHolder$$ViewBinder<T extends VisitTimeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and its message names the field.
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek'");
    target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
    view = finder.findRequiredView(source, R.id.tv_visit_time, "field 'tvVisitTime'");
    target.tvVisitTime = finder.castView(view, R.id.tv_visit_time, "field 'tvVisitTime'");
  }

  @Override public void unbind(T target) {
    target.tvWeek = null;
    target.tvVisitTime = null;
  }
}
