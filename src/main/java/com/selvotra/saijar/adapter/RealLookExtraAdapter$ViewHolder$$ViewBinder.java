/*
 * Fills the annotated view fields of RealLookExtraAdapter's row holder from an inflated row and
 * clears them again. bind finds each view by id in the source and casts it to its field's type.
 * unbind sets the same thirteen fields back to null. The fields are assigned directly, so they
 * must stay non-private, and a field added to the holder needs a matching pair of lines here.
 */
package com.selvotra.saijar.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;

public class RealLookExtraAdapter$ViewHolder$$ViewBinder<T extends RealLookExtraAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails with an error naming this field when the id is missing from the
        // layout, so a layout change that drops a view breaks at bind time rather than later with
        // a null.
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        // castView casts to the field's declared type. A layout view of another class fails here,
        // with the same field text in the message.
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");

        view = finder.findRequiredView(source, R.id.iv_user_sex, "field 'ivUserSex'");
        target.ivUserSex = finder.castView(view, R.id.iv_user_sex, "field 'ivUserSex'");

        view = finder.findRequiredView(source, R.id.tv_user_distance, "field 'tvUserDistance'");
        target.tvUserDistance = finder.castView(view, R.id.tv_user_distance, "field 'tvUserDistance'");

        view = finder.findRequiredView(source, R.id.rl_user_info, "field 'rlUserInfo'");
        target.rlUserInfo = finder.castView(view, R.id.rl_user_info, "field 'rlUserInfo'");

        view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
        target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");

        view = finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
        target.tvDescribe = finder.castView(view, R.id.tv_describe, "field 'tvDescribe'");

        // ivDefaultIcon, rlUserInfo, rlContent and tvUserComment are bound here even though the
        // adapter does not set them.
        view = finder.findRequiredView(source, R.id.iv_default_icon, "field 'ivDefaultIcon'");
        target.ivDefaultIcon = finder.castView(view, R.id.iv_default_icon, "field 'ivDefaultIcon'");

        view = finder.findRequiredView(source, R.id.iv_my_icon, "field 'ivMyIcon'");
        target.ivMyIcon = finder.castView(view, R.id.iv_my_icon, "field 'ivMyIcon'");

        view = finder.findRequiredView(source, R.id.rl_icon, "field 'rlIcon'");
        target.rlIcon = finder.castView(view, R.id.rl_icon, "field 'rlIcon'");

        view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
        target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");

        view = finder.findRequiredView(source, R.id.rb_rating, "field 'rbRating'");
        target.rbRating = finder.castView(view, R.id.rb_rating, "field 'rbRating'");

        view = finder.findRequiredView(source, R.id.tv_user_comment, "field 'tvUserComment'");
        target.tvUserComment = finder.castView(view, R.id.tv_user_comment, "field 'tvUserComment'");

        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    }

    @Override
    public void unbind(T target) {

        // Clearing every field drops the holder's links to the row's views. Any later use of the
        // holder then finds null fields.
        target.tvUserName = null;
        target.ivUserSex = null;
        target.tvUserDistance = null;
        target.rlUserInfo = null;
        target.ivCover = null;
        target.tvDescribe = null;
        target.ivDefaultIcon = null;
        target.ivMyIcon = null;
        target.rlIcon = null;
        target.rlContent = null;
        target.rbRating = null;
        target.tvUserComment = null;
        target.tvPrice = null;
    }
}
