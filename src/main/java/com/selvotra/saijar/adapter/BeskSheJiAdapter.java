/*
 * Binds each design-booking record into an item_bespeak_sheji row that holds two alternative
 * sub-layouts. convert reads detail_source to choose which one shows. Source 1 shows the second
 * layout with a fixed "来自设计预约" label and its own time line. Every other source shows the first
 * layout with a source label, optional text, a summary line and the booking time. The rounded
 * image options are built once per adapter and reused for every row.
 */
package com.selvotra.saijar.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.pojo.BespSheJiBean;
import com.selvotra.saijar.util.Tools;

import java.util.Date;
import java.util.List;

public class BeskSheJiAdapter extends BaseQuickAdapter<BespSheJiBean.DataBean.SheJi,
        BaseViewHolder> {

    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(9))
            .cacheInMemory(true)
            .build();

    public BeskSheJiAdapter(List<BespSheJiBean.DataBean.SheJi> data) {
        super(R.layout.item_bespeak_sheji, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BespSheJiBean.DataBean.SheJi item) {
        ImageView iv_cover = null;
        TextView tv_title = null;
        TextView tv_type = null;
        TextView tv_time_agr = null;
        RelativeLayout rl_type_1 = null;
        // 来自预约
        RelativeLayout rl_type_2 = null;
        TextView tv_time_agr_2 = null;
        TextView tv_title_2 = null;

        /**
         * item布局 样式一
         */
        iv_cover = (ImageView) helper.getView(R.id.iv_cover);
        tv_title = (TextView) helper.getView(R.id.tv_title);
        tv_type = (TextView) helper.getView(R.id.tv_type);
        tv_time_agr = (TextView) helper.getView(R.id.tv_time_agr);
        rl_type_1 = (RelativeLayout) helper.getView(R.id.rl_type_1);

        /**
         * item布局 样式二
         */
        rl_type_2 = (RelativeLayout) helper.getView(R.id.rl_type_2);
        tv_time_agr_2 = (TextView) helper.getView(R.id.tv_time_agr_2);
        tv_title_2 = (TextView) helper.getView(R.id.tv_title_2);

        ImageLoader.getInstance().displayImage(item.getImage_url(), iv_cover, options);
        String detail_source = item.getDetail_source();
        String text = "";
        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer strBuffer = new StringBuffer();
        // Both layouts are reset on every bind because rows are recycled. Without this reset, a
        // row last used for source 1 would keep layout one hidden.
        rl_type_1.setVisibility(View.VISIBLE);
        rl_type_2.setVisibility(View.GONE);
        // detail_source must be a numeric string, because null or non-numeric text makes parseInt
        // throw. A value outside 1–7 matches no case, so the title, summary and label stay empty.
        switch (Integer.parseInt(detail_source)) {
            case 1:
                stringBuffer.append("来自设计预约");
                rl_type_1.setVisibility(View.GONE);
                rl_type_2.setVisibility(View.VISIBLE);
                tv_title_2.setText(stringBuffer.toString());
                // The seconds string is padded with "000" to give milliseconds, e.g. "1500000000"
                // becomes 1500000000000.
                tv_time_agr_2.setText("预约时间：" + Tools.timeAgo(new Date(Long.parseLong(item.getCreate_time() + "000"))));
                break;
            case 2:
                // For a case source, the title becomes the text after the "来自案例 | " label. The
                // summary joins layout, area and style with " · " placed only between parts that
                // are present.
                text = Tools.isEmpty(item.getTitle()) ? "" : item.getTitle();
                if (!Tools.isEmpty(item.getHouse_layout())) {
                    strBuffer.append(item.getHouse_layout());
                }
                if (!Tools.isEmpty(item.getUse_area())) {
                    strBuffer.append((strBuffer.length() > 0 ? " · " : "") + item.getUse_area());
                }
                if (!Tools.isEmpty(item.getHouse_style())) {
                    strBuffer.append((strBuffer.length() > 0 ? " · " : "") + item.getHouse_style());
                }
                stringBuffer.append("来自案例" + " | ");
                break;
            case 3:
                stringBuffer.append("来自图片" + " | ");
                break;
            case 4:
                // For this image source, the description follows the label. Tags are joined with "
                // · " and no separator after the last one, so tags [A, B, C] give "A · B · C".
                text = Tools.isEmpty(item.getImage_describe()) ? "" : item.getImage_describe();
                List<String> image_tags = item.getImage_tags();
                if (image_tags != null && image_tags.size() > 0) {
                    for (int i = 0; i < image_tags.size(); i++) {
                        if (i == image_tags.size() - 1) {
                            strBuffer.append(image_tags.get(i));
                        } else {
                            strBuffer.append(image_tags.get(i) + " · ");
                        }
                    }
                }
                stringBuffer.append("来自图片" + " | ");
                break;
            case 5:
                stringBuffer.append("来自图片" + " | ");
                break;
            case 6:
                stringBuffer.append("来自图片" + " | ");
                break;
            case 7:
                stringBuffer.append("来自图片" + " | ");
                break;
        }
        // The text is appended after the switch so the label always comes first, e.g. "来自案例 | "
        // followed by the title. For source 1 the hidden first-layout fields are still written.
        stringBuffer.append(text);
        tv_title.setText(stringBuffer.toString());
        tv_type.setText(strBuffer.toString());
        // This runs for every source, including 1, whose visible time line was already set in the
        // switch.
        tv_time_agr.setText("预约时间：" + Tools.timeAgo(new Date(Long.parseLong(item.getCreate_time() + "000"))));
    }
}
