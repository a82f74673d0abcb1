/*
 * Binds the two views of the empty-list placeholder to an EmptyViewHolder: bind looks each one up
 * by id in the source view, casts it to the field's type and stores it, and unbind clears both
 * fields so the holder stops referencing those views.
 */
package com.selvotra.saijar.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;

public class HomePageAc1$EmptyViewHolder$$ViewBinder<T extends HomePageAc1.EmptyViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_empty_tip, "field 'tvEmptyTip'");
        target.tvEmptyTip = finder.castView(view, R.id.tv_empty_tip, "field 'tvEmptyTip'");
        view = finder.findRequiredView(source, R.id.iv_publish_share_house, "field 'ivPublishShareHouse'");
        target.ivPublishShareHouse = finder.castView(view, R.id.iv_publish_share_house, "field 'ivPublishShareHouse'");
    }

    @Override public void unbind(T target) {
        target.tvEmptyTip = null;
        target.ivPublishShareHouse = null;
    }
}
