/*
 * Binds each house item into a row of the item_shaijia_swipe_menu layout through the quick-adapter
 * library, which calls convert for each row it binds. convert loads the cover image with the
 * shared image loader and default options. It then fills the title and a one-line summary of
 * layout, area and style.
 */
package com.selvotra.saijar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvotra.saijar.R;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.util.Tools;

import java.util.List;

public class AllShareHouseAdapter extends BaseQuickAdapter<ContextBean.IContext, BaseViewHolder> {

    public AllShareHouseAdapter(List<ContextBean.IContext> data) {
        super(R.layout.item_shaijia_swipe_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContextBean.IContext mItem) {
        ImageLoader.getInstance().displayImage(mItem.getHouse_image().getImage_url(), (ImageView)
                        helper.getView(R.id.iv_cover),
                Tools.getDefaultImageOption());
        // The empty title is still set so that a recycled row does not keep the previous item's
        // text.
        if (!Tools.isEmpty(mItem.getTitle())) {
            helper.setText(R.id.tv_describe, mItem.getTitle());
        } else {
            helper.setText(R.id.tv_describe, "");
        }
        // Joins layout, area and style, and adds the bullet separator only when text already
        // precedes it. For example, an empty layout with area A and style S gives "A • S".
        StringBuffer stringBuffer = new StringBuffer();
        if (!Tools.isEmpty(mItem.getHouse_layout())) {
            stringBuffer.append(mItem.getHouse_layout());
        }
        if (!Tools.isEmpty(mItem.getUse_area())) {
            stringBuffer.append((stringBuffer.length() > 0 ? " \u2022 " : "") + mItem.getUse_area());
        }
        if (!Tools.isEmpty(mItem.getHouse_style())) {
            stringBuffer.append((stringBuffer.length() > 0 ? " \u2022 " : "") + mItem.getHouse_style());
        }
        TextView tvHousingDetail = helper.getView(R.id.tv_housing_detail);
        tvHousingDetail.setText(stringBuffer.toString());
    }
}
