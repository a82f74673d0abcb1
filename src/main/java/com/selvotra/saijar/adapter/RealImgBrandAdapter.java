/*
 * Shows a list of brand tags, one text row each, filling the row's only text view with the tag
 * name.
 */
package com.selvotra.saijar.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvotra.saijar.R;
import com.selvotra.saijar.pojo.BrandBean;

import java.util.List;

public class RealImgBrandAdapter  extends BaseQuickAdapter<BrandBean.Brand,BaseViewHolder>{

    public RealImgBrandAdapter(List<BrandBean.Brand> data) {
        super(R.layout.item_brand_text,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandBean.Brand mItem) {
        // Only the tag name is bound, so the layout's other views keep their defaults.
        helper.setText(R.id.tv_text,mItem.getTag_name());
    }
}
