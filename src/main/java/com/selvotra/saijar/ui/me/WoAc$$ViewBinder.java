/*
 * Looks up each clickable view of the WoAc layout by id, stores it in the matching WoAc field and
 * sends its clicks to the one handler, WoAc.onViewClicked. The bind step runs when
 * WoAc.onCreateView calls ButterKnife.bind(this, rootView) with the inflated root as source. The
 * unbind step runs when onDestroyView calls ButterKnife.unbind, so the fields hold views only
 * between those two calls. Every click passes through a DebouncingOnClickListener and reaches the
 * same method, which tells the views apart by their ids.
 */
package com.selvotra.saijar.ui.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotra.saijar.R;

/**
 * The type parameter lets bind and unbind write the package-visible fields of a WoAc, or of any
 * subclass passed in as target.
 */
public class WoAc$$ViewBinder<T extends WoAc> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view goes through the same steps: find it under source, cast it and store it, then attach
   * a click listener. The single local view is reused for every id, so each listener goes onto the
   * view found just before it. If a lookup throws, binding stops part way: fields set before the
   * failing id keep their views and later ones stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with this id, and the quoted text, naming
    // the field and the method, goes into that error. A layout without tv_title therefore fails
    // here instead of leaving tvTitle null.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    // castView casts to TextView, the declared type of tvTitle. A layout that puts another view
    // class under this id fails with an error naming the field rather than a bare class cast.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // DebouncingOnClickListener passes a click on to doClick only when no other click has just
    // been accepted. The result is that a fast double tap runs onViewClicked once rather than
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // p0 is the clicked view, so onViewClicked can branch on its id. That handler has no case
        // for tv_title, so clicks here reach it and have no effect.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_parent, "field 'rlParent' and method 'onViewClicked'");
    target.rlParent = finder.castView(view, R.id.rl_parent, "field 'rlParent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_my_icon, "field 'ivMyIcon' and method 'onViewClicked'");
    // WoAc loads avatar images into ivMyIcon through ImageLoader, so the layout must keep an
    // ImageView under iv_my_icon or castView fails here.
    target.ivMyIcon = finder.castView(view, R.id.iv_my_icon, "field 'ivMyIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_default_icon, "field 'ivDefaultIcon' and method 'onViewClicked'");
    target.ivDefaultIcon = finder.castView(view, R.id.iv_default_icon, "field 'ivDefaultIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_icon, "field 'rlIcon' and method 'onViewClicked'");
    // rlIcon is declared as a FrameLayout, so the view under rl_icon must be a FrameLayout or a
    // subclass of it. rlParent, rlEditInfo and rlMyClean are RelativeLayouts instead.
    target.rlIcon = finder.castView(view, R.id.rl_icon, "field 'rlIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName' and method 'onViewClicked'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_style, "field 'tvUserStyle' and method 'onViewClicked'");
    target.tvUserStyle = finder.castView(view, R.id.tv_user_style, "field 'tvUserStyle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_edit_info, "field 'rlEditInfo' and method 'onViewClicked'");
    target.rlEditInfo = finder.castView(view, R.id.rl_edit_info, "field 'rlEditInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_autograph, "field 'tvAutograph' and method 'onViewClicked'");
    target.tvAutograph = finder.castView(view, R.id.tv_autograph, "field 'tvAutograph'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onViewClicked'");
    target.tvFans = finder.castView(view, R.id.tv_fans, "field 'tvFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pics, "field 'tvPics' and method 'onViewClicked'");
    target.tvPics = finder.castView(view, R.id.tv_pics, "field 'tvPics'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pics, "field 'llPics' and method 'onViewClicked'");
    target.llPics = finder.castView(view, R.id.ll_pics, "field 'llPics'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_user_circle_dynamic, "field 'llUserCircleDynamic' and method 'onViewClicked'");
    target.llUserCircleDynamic = finder.castView(view, R.id.ll_user_circle_dynamic, "field 'llUserCircleDynamic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_collection, "field 'tvMyCollection' and method 'onViewClicked'");
    target.tvMyCollection = finder.castView(view, R.id.tv_my_collection, "field 'tvMyCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_setting, "field 'tvMySetting' and method 'onViewClicked'");
    target.tvMySetting = finder.castView(view, R.id.tv_my_setting, "field 'tvMySetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The field keeps the name tv_my_yuyue, and the description string repeats it, so a lookup
    // error here names that exact field.
    view = finder.findRequiredView(source, R.id.tv_my_yuyue, "field 'tv_my_yuyue' and method 'onViewClicked'");
    target.tv_my_yuyue = finder.castView(view, R.id.tv_my_yuyue, "field 'tv_my_yuyue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_clean, "field 'tvMyClean' and method 'onViewClicked'");
    target.tvMyClean = finder.castView(view, R.id.tv_my_clean, "field 'tvMyClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // tv_my_clean_size gets both a field and a click listener, but its clicks find no matching
    // case in onViewClicked. Clearing the cache runs only from rl_my_clean.
    view = finder.findRequiredView(source, R.id.tv_my_clean_size, "field 'tvMyCleanSize' and method 'onViewClicked'");
    target.tvMyCleanSize = finder.castView(view, R.id.tv_my_clean_size, "field 'tvMyCleanSize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_clean, "field 'rlMyClean' and method 'onViewClicked'");
    target.rlMyClean = finder.castView(view, R.id.rl_my_clean, "field 'rlMyClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_share, "field 'tvMyShare' and method 'onViewClicked'");
    target.tvMyShare = finder.castView(view, R.id.tv_my_share, "field 'tvMyShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_check_update, "field 'tvMyCheckUpdate' and method 'onViewClicked'");
    target.tvMyCheckUpdate = finder.castView(view, R.id.tv_my_check_update, "field 'tvMyCheckUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_about, "field 'tvMyAbout' and method 'onViewClicked'");
    target.tvMyAbout = finder.castView(view, R.id.tv_my_about, "field 'tvMyAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_follow, "field 'linear_follow' and method 'onViewClicked'");
    target.linear_follow = finder.castView(view, R.id.linear_follow, "field 'linear_follow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_fans, "field 'linear_fans' and method 'onViewClicked'");
    target.linear_fans = finder.castView(view, R.id.linear_fans, "field 'linear_fans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // tv_my_linganji needs only a click listener, so there is no field and no cast, and unbind has
    // nothing to clear for it. The description string mentions only the method.
    view = finder.findRequiredView(source, R.id.tv_my_linganji, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Like tv_my_linganji, tv_my_question is bound without a field. These two ids are the only
    // ones handled that way.
    view = finder.findRequiredView(source, R.id.tv_my_question, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets each of the 25 stored fields back to null, so target no longer references views of a
   * torn-down layout. The click listeners stay on those views and still point at target.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.rlParent = null;
    target.ivMyIcon = null;
    target.ivDefaultIcon = null;
    target.rlIcon = null;
    target.tvNickName = null;
    target.tvUserStyle = null;
    target.rlEditInfo = null;
    target.tvAutograph = null;
    target.tvFollow = null;
    target.tvFans = null;
    target.tvPics = null;
    target.llPics = null;
    target.llUserCircleDynamic = null;
    target.tvMyCollection = null;
    target.tvMySetting = null;
    target.tv_my_yuyue = null;
    target.tvMyClean = null;
    target.tvMyCleanSize = null;
    target.rlMyClean = null;
    target.tvMyShare = null;
    target.tvMyCheckUpdate = null;
    target.tvMyAbout = null;
    target.linear_follow = null;
    // The two fieldless views, tv_my_linganji and tv_my_question, have nothing to clear here.
    target.linear_fans = null;
  }
}
