/*
 * A BaseQuickAdapter over ContextBean.IContext that uses the same row layout as ShaiJiaAdapter.
 * Here the detail line shows a location instead: city, district and cell names, with a position
 * icon drawn to the left of the text.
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

public class ShareHouseAdapter extends BaseQuickAdapter<ContextBean.IContext, BaseViewHolder> {


    public ShareHouseAdapter(List<ContextBean.IContext> data) {
        super(R.layout.item_shaijia_swipe_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContextBean.IContext mItem) {
        ImageLoader.getInstance().displayImage(mItem.getHouse_image().getImage_url(), (ImageView) helper.getView(R.id.iv_cover), Tools.getDefaultImageOption());
        if (!Tools.isEmpty(mItem.getTitle())) {
            helper.setText(R.id.tv_describe, mItem.getTitle());
        } else {
            helper.setText(R.id.tv_describe, "");
        }

        // Each present name except the cell name is followed by a space; e.g. city C and district
        // D only gives "C D " with a trailing space.
        StringBuffer buffer = new StringBuffer();
        if (!Tools.isEmpty(mItem.getCity_name())) {
            buffer.append(mItem.getCity_name() + " ");
        }
        if (!Tools.isEmpty(mItem.getDistrict_name())) {
            buffer.append(mItem.getDistrict_name() + " ");
        }
        if (!Tools.isEmpty(mItem.getCell_name())) {
            buffer.append(mItem.getCell_name());
        }

        TextView tvHousingDetail = helper.getView(R.id.tv_housing_detail);
        // The fixed fallback text is used only when all three names are empty.
        if (Tools.isEmpty(buffer.toString())) buffer.append("中国");
        tvHousingDetail.setText(buffer.toString());
        // The icon and a 10 dp gap are set again on every bind, so each reused row always carries
        // them.
        tvHousingDetail.setCompoundDrawables(Tools.getDrawable(mContext, R.mipmap.icon_share_house_position), null, null, null);
        tvHousingDetail.setCompoundDrawablePadding(Tools.dip2px(mContext, 10));
    }

}
