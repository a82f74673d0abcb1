/*
 * Binds and clears the single cover-image field of the header holder that SceneAc builds for its
 * list header.
 */
package com.selvotra.saijar.ui.scene;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;

public class SceneAc$ViewHolder$$ViewBinder<T extends SceneAc.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Looks the cover up inside the header view passed to the holder's constructor, not inside the
    // screen's root view.
    view = finder.findRequiredView(source, R.id.iv_header_cover, "field 'ivHeaderCover'");
    target.ivHeaderCover = (ImageView) finder.castView(view, R.id.iv_header_cover, "field 'ivHeaderCover'");
  }

  @Override
  public void unbind(T target) {
    target.ivHeaderCover = null;
  }
}
