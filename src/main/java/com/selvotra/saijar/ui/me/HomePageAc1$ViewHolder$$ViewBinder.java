/*
 * Fills the sixteen view fields of the profile header's ViewHolder when ButterKnife.bind is called
 * from that holder's constructor. bind resolves each field from the source view by its resource
 * id, and unbind sets the same sixteen fields back to null. The two methods cover the same field
 * set, so a field added to the holder needs an entry in both to be filled and later released.
 */
package com.selvotra.saijar.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;

public class HomePageAc1$ViewHolder$$ViewBinder<T extends HomePageAc1.ViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Each pair of steps looks a view up with findRequiredView, which fails rather than returning
     * null when the layout lacks the id and uses the quoted field text in its message. castView
     * then converts the view to the field's declared type. The single local view variable is
     * reused for every lookup.
     */
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_my_icon, "field 'ivMyIcon'");
        target.ivMyIcon = finder.castView(view, R.id.iv_my_icon, "field 'ivMyIcon'");
        view = finder.findRequiredView(source, R.id.iv_default_icon, "field 'ivDefaultIcon'");
        target.ivDefaultIcon = finder.castView(view, R.id.iv_default_icon, "field 'ivDefaultIcon'");
        view = finder.findRequiredView(source, R.id.rl_icon, "field 'rlIcon'");
        target.rlIcon = finder.castView(view, R.id.rl_icon, "field 'rlIcon'");
        view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
        target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
        view = finder.findRequiredView(source, R.id.tv_user_style, "field 'tvUserStyle'");
        target.tvUserStyle = finder.castView(view, R.id.tv_user_style, "field 'tvUserStyle'");
        view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
        target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
        view = finder.findRequiredView(source, R.id.rl_edit_info, "field 'rlEditInfo'");
        target.rlEditInfo = finder.castView(view, R.id.rl_edit_info, "field 'rlEditInfo'");
        view = finder.findRequiredView(source, R.id.tv_autograph, "field 'tvAutograph'");
        target.tvAutograph = finder.castView(view, R.id.tv_autograph, "field 'tvAutograph'");
        view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow'");
        target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
        view = finder.findRequiredView(source, R.id.linear_follow, "field 'linearFollow'");
        target.linearFollow = finder.castView(view, R.id.linear_follow, "field 'linearFollow'");
        view = finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans'");
        target.tvFans = finder.castView(view, R.id.tv_fans, "field 'tvFans'");
        view = finder.findRequiredView(source, R.id.linear_fans, "field 'linearFans'");
        target.linearFans = finder.castView(view, R.id.linear_fans, "field 'linearFans'");
        view = finder.findRequiredView(source, R.id.tv_pics, "field 'tvPics'");
        target.tvPics = finder.castView(view, R.id.tv_pics, "field 'tvPics'");
        view = finder.findRequiredView(source, R.id.ll_pics, "field 'llPics'");
        target.llPics = finder.castView(view, R.id.ll_pics, "field 'llPics'");
        view = finder.findRequiredView(source, R.id.ll_user_circle_dynamic, "field 'llUserCircleDynamic'");
        target.llUserCircleDynamic = finder.castView(view, R.id.ll_user_circle_dynamic, "field 'llUserCircleDynamic'");
        view = finder.findRequiredView(source, R.id.tv_home_page_type, "field 'tvHomePageType'");
        target.tvHomePageType = finder.castView(view, R.id.tv_home_page_type, "field 'tvHomePageType'");
    }

    /**
     * Drops the references in the same field set that bind filled, so the holder no longer points
     * at the header views; the views themselves are not removed or changed.
     */
    @Override public void unbind(T target) {
        target.ivMyIcon = null;
        target.ivDefaultIcon = null;
        target.rlIcon = null;
        target.tvNickName = null;
        target.tvUserStyle = null;
        target.ivArrow = null;
        target.rlEditInfo = null;
        target.tvAutograph = null;
        target.tvFollow = null;
        target.linearFollow = null;
        target.tvFans = null;
        target.linearFans = null;
        target.tvPics = null;
        target.llPics = null;
        target.llUserCircleDynamic = null;
        target.tvHomePageType = null;
    }
}
