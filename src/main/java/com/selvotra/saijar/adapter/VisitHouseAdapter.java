/*
 * Fills each appointment row with a cover image, a title, a price and a visit time line built from
 * date, start time and weekday. BaseQuickAdapter calls convert for each bound row with the item at
 * that position. covertWeek turns the numeric weekday into a Chinese weekday label.
 */
package com.selvotra.saijar.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.pojo.VisitBean;
import com.selvotra.saijar.util.Tools;

import java.util.List;

public class VisitHouseAdapter extends BaseQuickAdapter<VisitBean.DataBean, BaseViewHolder> {

    /**
     * Cover images are cached on disk and in memory, decoded as RGB_565 and drawn with corners
     * rounded by 8 pixels.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(8))
            .cacheInMemory(true)
            .build();
    /**
     * Reassigned on every convert call, so it holds only the line of the row bound last.
     */
    private StringBuffer buffer = null;

    public VisitHouseAdapter(List<VisitBean.DataBean> data) {
        super(R.layout.item_my_appointment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitBean.DataBean mItem) {

        VisitBean.DataBean.HouseImageBean house_image = mItem.getHouse_image();
        if (house_image != null) {
            ImageView ivCover = helper.getView(R.id.iv_cover);
            ImageLoader.getInstance().displayImage(house_image.getImage_url(), ivCover, options);
        }

        // An empty title or price is shown as an empty string instead.
        helper.setText(R.id.tv_descript, Tools.isEmpty(mItem.getTitle()) ? "" : mItem.getTitle());
        helper.setText(R.id.tv_price, Tools.isEmpty(mItem.getBespeak_price()) ? "" : mItem.getBespeak_price());

        // Each present part is appended with a single space before it, so date D, start time T and
        // week "3" give the label followed by "D T 周三"; missing parts are skipped.
        buffer = new StringBuffer("预约时间 : ");
        if (!Tools.isEmpty(mItem.getBespeak_date())) {
            buffer.append(mItem.getBespeak_date());
        }
        if (!Tools.isEmpty(mItem.getBespeak_start_time())) {
            buffer.append(" " + mItem.getBespeak_start_time());
        }
        if (!Tools.isEmpty(mItem.getWeek())) {
            buffer.append(" " + covertWeek(mItem.getWeek()));
        }
        helper.setText(R.id.tv_visit_time, buffer.toString());

    }

    /**
     * Maps "1" through "7" to Monday through Sunday labels. Any other number leaves the result
     * null, and text that is not an integer makes Integer.parseInt throw NumberFormatException.
     */
    private String covertWeek(String week) {
        String result = null;
        switch (Integer.parseInt(week)) {
            case 1:
                result = "周一";
                break;
            case 2:
                result = "周二";
                break;
            case 3:
                result = "周三";
                break;
            case 4:
                result = "周四";
                break;
            case 5:
                result = "周五";
                break;
            case 6:
                result = "周六";
                break;
            case 7:
                result = "周日";
                break;
        }
        return result;
    }
}
