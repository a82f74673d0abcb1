/*
 * Wires the scene screen's views into a SceneAc instance. bind finds each view by resource id
 * inside the given source, casts it to the field's declared type and stores it, and attaches click
 * handling to the two toolbar icons. unbind clears the same eight fields. bind must run before any
 * field is read, and after unbind the fields are null, which SceneAc's delayed tasks check before
 * touching swipeLayout.
 */
package com.selvotra.saijar.ui.scene;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotra.saijar.R;

public class SceneAc$$ViewBinder<T extends SceneAc> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewTarget is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.view_target, "field 'viewTarget'");
    target.viewTarget = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The description names both the field and the click method because this view feeds both; it
    // appears in the error raised if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.iv_scene_conditions, "field 'ivSceneConditions' and method 'onViewClicked'");
    target.ivSceneConditions = (ImageView) finder.castView(view, R.id.iv_scene_conditions, "field 'ivSceneConditions'");
    // Both icons share one handler, and onViewClicked tells them apart by the clicked view's id;
    // the debouncing listener drops taps that follow another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_scene_search, "field 'ivSceneSearch' and method 'onViewClicked'");
    target.ivSceneSearch = (ImageView) finder.castView(view, R.id.iv_scene_search, "field 'ivSceneSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_header_root, "field 'llHeaderRoot'");
    target.llHeaderRoot = (RelativeLayout) finder.castView(view, R.id.ll_header_root, "field 'llHeaderRoot'");
    view = finder.findRequiredView(source, R.id.ll_false_title, "field 'llFalseTitle'");
    target.llFalseTitle = (LinearLayout) finder.castView(view, R.id.ll_false_title, "field 'llFalseTitle'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each reference marks the fields as unbound and stops the fragment from holding the
    // destroyed views.
    target.viewTarget = null;
    target.tvTitle = null;
    target.ivSceneConditions = null;
    target.ivSceneSearch = null;
    target.llHeaderRoot = null;
    target.llFalseTitle = null;
    target.recyclerview = null;
    target.swipeLayout = null;
  }
}
