/*
 * Binds the three views of one tag-group row in HotSpaceStyleAc onto that row's ViewHolder fields
 * and clears them again. ButterKnife.bind on the holder reaches bind, which looks each view up by
 * id in the row and casts it to the field's type; unbind sets the same three fields back to null.
 */
package com.selvotra.saijar.ui.publish;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotra.saijar.R;
import com.selvotra.saijar.widget.FlowLayout;

public class HotSpaceStyleAc$HotTagAdapter$ViewHolder$$ViewBinder<T extends HotSpaceStyleAc.HotTagAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent, so the row layout
    // must contain all three ids.
    view = finder.findRequiredView(source, R.id.tv_tag_name, "field 'tvTagName'");
      target.tvTagName = finder.castView(view, R.id.tv_tag_name, "field 'tvTagName'");
      view = finder.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'");
      target.flowLayout = finder.castView(view, R.id.flow_layout, "field 'flowLayout'");
      view = finder.findRequiredView(source, R.id.rl_flow_layout, "field 'rlFlowLayout'");
      target.rlFlowLayout = finder.castView(view, R.id.rl_flow_layout, "field 'rlFlowLayout'");
    }

  @Override
  public void unbind(T target) {
    target.tvTagName = null;
    target.flowLayout = null;
    target.rlFlowLayout = null;
  }
}
