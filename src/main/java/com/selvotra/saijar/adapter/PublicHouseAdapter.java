/*
 * Renders the user's shared houses in a BaseQuickAdapter list. Each row shows a cover, the title,
 * and a location line built from city, district and compound names. It also shows an open or
 * closed status badge and the visit price.
 */
package com.selvotra.saijar.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.util.Tools;

import java.util.List;

public class PublicHouseAdapter extends BaseQuickAdapter<ContextBean.IContext, BaseViewHolder> {

    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360))
            .cacheInMemory(true)
            .build();

    public PublicHouseAdapter(List<ContextBean.IContext> data) {
        super(R.layout.item_shaijia_swipe_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContextBean.IContext mItem) {

        // The cover URL comes from house_image and is shown with the shared default options from
        // Tools, not the rounded options field above.
        ImageLoader.getInstance().displayImage(mItem.getHouse_image().getImage_url(), (ImageView) helper.getView(R.id.iv_cover), Tools.getDefaultImageOption());
        // An empty title clears tv_describe.
        if (!Tools.isEmpty(mItem.getTitle())) {
            helper.setText(R.id.tv_describe, mItem.getTitle());
        } else {
            helper.setText(R.id.tv_describe, "");
        }

        // Non-empty parts are joined with spaces. For example, city "上海" with an empty district
        // and cell "A" gives "上海 A". Without a cell, a trailing space remains.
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
        // When all three parts are empty, the line falls back to "中国".
        if (Tools.isEmpty(buffer.toString())) {
            buffer.append("中国");
        }
        tvHousingDetail.setText(buffer.toString());
        tvHousingDetail.setCompoundDrawables(Tools.getDrawable(mContext, R.mipmap.icon_share_house_position), null, null, null);
        tvHousingDetail.setCompoundDrawablePadding(Tools.dip2px(mContext, 10));


        ImageView ivPublicStatus = helper.getView(R.id.iv_public_status);
        TextView tvPublicPrice = helper.getView(R.id.tv_public_price);

        // Both views are made visible on every bind, so a reused row never keeps them hidden.
        ivPublicStatus.setVisibility(View.VISIBLE);
        tvPublicPrice.setVisibility(View.VISIBLE);

        // status "1" shows the open badge. Any other value shows the closed badge.
        if (mItem.getStatus().equals("1"))
            ivPublicStatus.setBackgroundResource(R.mipmap.icon_publich_status_open);
        else
            ivPublicStatus.setBackgroundResource(R.mipmap.icon_publich_status_close);

        // visit_price is shown as given after "¥ ", with no number formatting. An empty value
        // shows "¥ 0.00".
        tvPublicPrice.setText(Tools.isEmpty(mItem.getVisit_price()) ? "¥ 0.00" : "¥ " + mItem.getVisit_price());

    }

}
