/*
 * Binds each ContextBean.IContext item to a row of the item_shaijia_swipe_menu layout through
 * BaseQuickAdapter, which inflates the layout and calls convert once for each row it shows. The
 * cover is loaded asynchronously from the item's house image URL. The title fills tv_describe, and
 * up to three house attributes are joined into one detail line.
 */
package com.selvotra.saijar.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvotra.saijar.R;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.util.Tools;

import java.util.List;

public class ShaiJiaAdapter extends BaseQuickAdapter<ContextBean.IContext, BaseViewHolder> {

    public ShaiJiaAdapter(List<ContextBean.IContext> mData) {
        super(R.layout.item_shaijia_swipe_menu, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContextBean.IContext mItem) {
        ImageLoader.getInstance().displayImage(mItem.getHouse_image().getImage_url(),
                (ImageView) helper.getView(R.id.iv_cover), Tools.getDefaultImageOption());

        // An empty title still sets "" so that a reused row does not keep the previous item's
        // text.
        if (!Tools.isEmpty(mItem.getTitle())) {
            helper.setText(R.id.tv_describe, mItem.getTitle());
        } else {
            helper.setText(R.id.tv_describe, "");
        }
        // Each attribute is appended only when non-empty, and " · " is added only when text
        // already precedes it, so there is no leading or doubled separator; e.g. layout empty,
        // area A and style S gives "A · S", and all three empty gives "".
        StringBuffer buffer = new StringBuffer();
        if (!Tools.isEmpty(mItem.getHouse_layout())) {
            buffer.append(mItem.getHouse_layout());
        }
        if (!Tools.isEmpty(mItem.getUse_area())) {
            buffer.append(buffer.length() > 0 ? " · " : "").append(mItem.getUse_area());
        }
        if (!Tools.isEmpty(mItem.getHouse_style())) {
            buffer.append(buffer.length() > 0 ? " · " : "").append(mItem.getHouse_style());
        }
        helper.setText(R.id.tv_housing_detail, buffer.toString());
    }

}
