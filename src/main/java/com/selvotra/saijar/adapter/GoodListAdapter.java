/*
 * Binds goods into rows of a caller-chosen layout: a cover with 9 px rounded corners, the name,
 * the direct price and a struck-through market price. Both prices get a "¥ " prefix. The layout
 * passed in must contain all four view ids.
 */
package com.selvotra.saijar.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.pojo.GoodList;

public class GoodListAdapter extends BaseQuickAdapter<GoodList.DataBean.GoodListBean, BaseViewHolder> {
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(9))
            .cacheInMemory(true).build();

    public GoodListAdapter(int res) {
        // No list is given here; items come later through the base adapter's data methods.
        super(res);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodList.DataBean.GoodListBean item) {
        ImageView ivGoodCover = helper.getView(R.id.iv_good_cover);
        TextView goodName = helper.getView(R.id.good_name);
        TextView goodDirectPrice = helper.getView(R.id.good_direct_price);
        TextView goodMarketPrice = helper.getView(R.id.good_market_price);
        //加横线
        goodMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        goodMarketPrice.getPaint().setAntiAlias(true);

        ImageLoader.getInstance().displayImage(item.getImage_url(), ivGoodCover, options);
        goodName.setText(item.getGood_name());
        // The price getter's value is turned into text by string concatenation after the "¥ "
        // prefix.
        goodDirectPrice.setText("¥ " + item.getDirect_price());
        goodMarketPrice.setText("¥ " + item.getMarket_price());
    }
}
