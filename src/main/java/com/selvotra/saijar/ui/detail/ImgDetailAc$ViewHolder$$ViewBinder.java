/*
 * Binds ImgDetailAc's ViewHolder fields to the views of an inflated header layout, and clears them
 * again. bind looks up each of the seventeen resource ids in source through the Finder and casts
 * each result to its field's declared type. unbind nulls the same seventeen fields. The two
 * methods must stay in step with the @Bind annotations on ViewHolder: a field added there needs a
 * matching lookup here and a matching reset in unbind.
 */
package com.selvotra.saijar.ui.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarano.PictureTagLayout;
import com.selvotra.saijar.R;
import com.selvotra.saijar.widget.ExtraListView;

/**
 * The type parameter lets a subclass of ViewHolder reuse this binder, since only the fields
 * declared in ImgDetailAc.ViewHolder are touched.
 */
public class ImgDetailAc$ViewHolder$$ViewBinder<T extends ImgDetailAc.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs when ViewHolder's constructor calls ButterKnife.bind(this, view), with source being the
     * header view. The order of lookups does not matter, but every id must exist in the header
     * layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws an exception carrying the quoted field description when the id
        // is missing, so a view left out of the layout fails here rather than later as a null
        // field.
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
        target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
        view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
        target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
        view = finder.findRequiredView(source, R.id.tv_user_style, "field 'tvUserStyle'");
        target.tvUserStyle = finder.castView(view, R.id.tv_user_style, "field 'tvUserStyle'");
        view = finder.findRequiredView(source, R.id.tv_how_long, "field 'tvHowLong'");
        target.tvHowLong = finder.castView(view, R.id.tv_how_long, "field 'tvHowLong'");
        view = finder.findRequiredView(source, R.id.tv_is_follow, "field 'tvIsFollow'");
        target.tvIsFollow = finder.castView(view, R.id.tv_is_follow, "field 'tvIsFollow'");
        view = finder.findRequiredView(source, R.id.iv_space_img, "field 'ivSpaceImg'");
        target.ivSpaceImg = finder.castView(view, R.id.iv_space_img, "field 'ivSpaceImg'");
        view = finder.findRequiredView(source, R.id.tv_space_descript, "field 'tvSpaceDescript'");
        target.tvSpaceDescript = finder.castView(view, R.id.tv_space_descript, "field 'tvSpaceDescript'");
        view = finder.findRequiredView(source, R.id.tv_tags, "field 'tvTags'");
        target.tvTags = finder.castView(view, R.id.tv_tags, "field 'tvTags'");
        view = finder.findRequiredView(source, R.id.extra_hot_commtent, "field 'extraHotCommtent'");
        target.extraHotCommtent = finder.castView(view, R.id.extra_hot_commtent, "field 'extraHotCommtent'");
        view = finder.findRequiredView(source, R.id.ll_all_hot, "field 'llAllHot'");
        target.llAllHot = finder.castView(view, R.id.ll_all_hot, "field 'llAllHot'");
        view = finder.findRequiredView(source, R.id.ll_hot_comment, "field 'llHotComment'");
        target.llHotComment = finder.castView(view, R.id.ll_hot_comment, "field 'llHotComment'");
        view = finder.findRequiredView(source, R.id.scroll_root, "field 'scrollRoot'");
        target.scrollRoot = finder.castView(view, R.id.scroll_root, "field 'scrollRoot'");
        view = finder.findRequiredView(source, R.id.tv_new_comment, "field 'tvNewComment'");
        target.tvNewComment = finder.castView(view, R.id.tv_new_comment, "field 'tvNewComment'");
        view = finder.findRequiredView(source, R.id.ll_go_home, "field 'llGoHome'");
        target.llGoHome = finder.castView(view, R.id.ll_go_home, "field 'llGoHome'");
        view = finder.findRequiredView(source, R.id.tv_form_auth_type, "field 'tvFormAuthType'");
        target.tvFormAuthType = finder.castView(view, R.id.tv_form_auth_type, "field 'tvFormAuthType'");
        view = finder.findRequiredView(source, R.id.iv_tong_kuan, "field 'ivTongKuan'");
        target.ivTongKuan = finder.castView(view, R.id.iv_tong_kuan, "field 'ivTongKuan'");
    }

    /**
     * Drops every view reference bound above so the holder no longer keeps the header views
     * reachable; no call to this method appears in ImgDetailAc.
     */
    @Override public void unbind(T target) {
        target.ivIcon = null;
        target.tvNickName = null;
        target.ivSex = null;
        target.tvUserStyle = null;
        target.tvHowLong = null;
        target.tvIsFollow = null;
        target.ivSpaceImg = null;
        target.tvSpaceDescript = null;
        target.tvTags = null;
        target.extraHotCommtent = null;
        target.llAllHot = null;
        target.llHotComment = null;
        target.scrollRoot = null;
        target.tvNewComment = null;
        target.llGoHome = null;
        target.tvFormAuthType = null;
        target.ivTongKuan = null;
    }
}
