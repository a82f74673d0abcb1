/*
 * Binds the seven header views of RealImgDetailAc.ViewHolder from a source view by resource id and
 * clears them again. bind looks up each id as a required view and casts it to the field's type. A
 * missing id or a view of the wrong class therefore fails inside bind, with the quoted field name
 * in the message. unbind sets the same seven fields back to null.
 */
package com.selvotra.saijar.ui.real;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;
import com.selvotra.saijar.widget.HorizontalListView;

public class RealImgDetailAc$ViewHolder$$ViewBinder<T extends RealImgDetailAc.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups follow the field order. The single local view only carries each found view into the
     * cast on the next line, so it holds nothing once bind returns.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_tag_descript, "field 'tvTagDescript'");
        target.tvTagDescript = (TextView) finder.castView(view, R.id.tv_tag_descript, "field 'tvTagDescript'");
        view = (View) finder.findRequiredView(source, R.id.hl_tags, "field 'hlTags'");
        target.hlTags = (HorizontalListView) finder.castView(view, R.id.hl_tags, "field 'hlTags'");
        view = (View) finder.findRequiredView(source, R.id.rb_hot, "field 'rbHot'");
        target.rbHot = (RadioButton) finder.castView(view, R.id.rb_hot, "field 'rbHot'");
        view = (View) finder.findRequiredView(source, R.id.rb_time, "field 'rbTime'");
        target.rbTime = (RadioButton) finder.castView(view, R.id.rb_time, "field 'rbTime'");
        view = (View) finder.findRequiredView(source, R.id.cb_is_visit, "field 'cbIsVisit'");
        target.cbIsVisit = (CheckBox) finder.castView(view, R.id.cb_is_visit, "field 'cbIsVisit'");
        view = (View) finder.findRequiredView(source, R.id.rg_group, "field 'rgGroup'");
        target.rgGroup = (RadioGroup) finder.castView(view, R.id.rg_group, "field 'rgGroup'");
        view = (View) finder.findRequiredView(source, R.id.rl_group, "field 'rlGroup'");
        target.rlGroup = (RelativeLayout) finder.castView(view, R.id.rl_group, "field 'rlGroup'");
    }

    /**
     * Clears every field that bind set, so the holder no longer references the header views after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.tvTagDescript = null;
        target.hlTags = null;
        target.rbHot = null;
        target.rbTime = null;
        target.cbIsVisit = null;
        target.rgGroup = null;
        target.rlGroup = null;
    }
}
