/*
 * Binds the six header views of QuestionAnswerAc.ViewHolder by resource id and clears those same
 * fields on unbind. Each lookup is followed by a cast to the field's declared type.
 */
package com.selvotra.saijar.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;

public class QuestionAnswerAc$ViewHolder$$ViewBinder<T extends QuestionAnswerAc.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required: a missing id makes the finder fail, with the quoted field name in its
   * message, rather than leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_scene_title, "field 'tvSceneTitle'");
    target.tvSceneTitle = finder.castView(view, R.id.tv_scene_title, "field 'tvSceneTitle'");
    view = finder.findRequiredView(source, R.id.tv_scene_style, "field 'tvSceneStyle'");
    target.tvSceneStyle = finder.castView(view, R.id.tv_scene_style, "field 'tvSceneStyle'");
    view = finder.findRequiredView(source, R.id.iv_scene_cover, "field 'ivSceneCover'");
    target.ivSceneCover = finder.castView(view, R.id.iv_scene_cover, "field 'ivSceneCover'");
    view = finder.findRequiredView(source, R.id.ll_scene, "field 'llScene'");
    target.llScene = finder.castView(view, R.id.ll_scene, "field 'llScene'");
    view = finder.findRequiredView(source, R.id.tv_come_who, "field 'tvComeWho'");
    target.tvComeWho = finder.castView(view, R.id.tv_come_who, "field 'tvComeWho'");
    view = finder.findRequiredView(source, R.id.tv_answer_num, "field 'tvAnswerNum'");
    target.tvAnswerNum = finder.castView(view, R.id.tv_answer_num, "field 'tvAnswerNum'");
  }

  /**
   * Clears every field set in bind, so the holder stops referencing the views.
   */
  @Override public void unbind(T target) {
    target.tvSceneTitle = null;
    target.tvSceneStyle = null;
    target.ivSceneCover = null;
    target.llScene = null;
    target.tvComeWho = null;
    target.tvAnswerNum = null;
  }
}
