/*
 * Binds each booked viewing record into an item_bespeak_kanjia row via the quick-adapter library's
 * convert callback. Each row shows a rounded cover image, the city (or "未知" when it is empty), the
 * nickname followed by "的家", and how long ago the booking was made. The single options object is
 * shared by every row this adapter binds.
 */
package com.selvotra.saijar.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.pojo.BesKanJiaBean;
import com.selvotra.saijar.util.Tools;

import java.util.Date;
import java.util.List;

public class BeskKanJiaAdapter extends BaseQuickAdapter<BesKanJiaBean.DataBean.KanJia,
        BaseViewHolder> {

    /**
     * Uses rounded corners of radius 9 and RGB_565, which uses two bytes per pixel instead of
     * four. Images are cached both in memory and on disk, and EXACTLY decodes them scaled to the
     * target view size.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(9))
            .cacheInMemory(true)
            .build();

    public BeskKanJiaAdapter(List<BesKanJiaBean.DataBean.KanJia> data) {
        super(R.layout.item_bespeak_kanjia, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BesKanJiaBean.DataBean.KanJia item) {
        ImageView iv_cover = (ImageView) helper.getView(R.id.iv_cover);
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView tv_type = (TextView) helper.getView(R.id.tv_type);
        TextView tv_time_agr = (TextView) helper.getView(R.id.tv_time_agr);
        ImageLoader.getInstance().displayImage(item.getImage_url(), iv_cover, options);
        // 城市
        tv_type.setText(Tools.isEmpty(item.getCity_name()) ? "未知" : item.getCity_name());
        // Without user info the title is cleared; an empty nickname clears it instead of
        // showing "的家" alone.
        if (item.getUser_info() != null) {
            tv_title.setText(Tools.isEmpty(item.getUser_info().getNickname()) ? "" :
                    item.getUser_info().getNickname() + "的家");
        } else {
            tv_title.setText("");
        }
        // create_time holds seconds as a string, and appending "000" turns it into milliseconds
        // for Date. For example, "1500000000" becomes 1500000000000. A null value becomes
        // "null000", so parseLong throws NumberFormatException.
        tv_time_agr.setText("预约时间：" + Tools.timeAgo(new Date(Long.parseLong(item.getCreate_time() + "000"))));
    }
}
