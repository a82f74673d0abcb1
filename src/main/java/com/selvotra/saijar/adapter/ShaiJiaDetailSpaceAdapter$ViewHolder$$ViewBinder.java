/*
 * Fills tvSpaceName, tvSpaceDescript and spaceImgExtra of ShaiJiaDetailSpaceAdapter.ViewHolder
 * from a source view, casting the last one to ExtraListView. findRequiredView fails with the
 * quoted field description when an id is missing, and unbind clears all three fields again.
 */
package com.selvotra.saijar.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;
import com.selvotra.saijar.widget.ExtraListView;

public class ShaiJiaDetailSpaceAdapter$ViewHolder$$ViewBinder<T extends ShaiJiaDetailSpaceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_space_name, "field 'tvSpaceName'");
    target.tvSpaceName = finder.castView(view, R.id.tv_space_name, "field 'tvSpaceName'");
    view = finder.findRequiredView(source, R.id.tv_space_descript, "field 'tvSpaceDescript'");
    target.tvSpaceDescript = finder.castView(view, R.id.tv_space_descript, "field 'tvSpaceDescript'");
    view = finder.findRequiredView(source, R.id.space_img_extra, "field 'spaceImgExtra'");
    target.spaceImgExtra = finder.castView(view, R.id.space_img_extra, "field 'spaceImgExtra'");
  }

  /**
   * Drops every reference set in bind so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.tvSpaceName = null;
    target.tvSpaceDescript = null;
    target.spaceImgExtra = null;
  }
}
