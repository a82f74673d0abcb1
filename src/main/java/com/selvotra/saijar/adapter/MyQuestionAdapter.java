/*
 * Renders the user's own questions in a BaseQuickAdapter list using the item_my_question layout.
 * Each row shows a cover image loaded through Universal Image Loader, the question title, and how
 * long ago the question was created.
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
import com.selvotra.saijar.pojo.Question;
import com.selvotra.saijar.util.Tools;

import java.util.Date;
import java.util.List;

public class MyQuestionAdapter extends BaseQuickAdapter<Question, BaseViewHolder> {

    /**
     * Cover options use a small 9-pixel corner radius, caching on disk and in memory, and RGB_565
     * decoding.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(9))
            .cacheInMemory(true)
            .build();

    public MyQuestionAdapter(List<Question> data) {
        super(R.layout.item_my_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Question item) {

        ImageView iv_cover = helper.getView(R.id.iv_cover);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvTimeAgo = helper.getView(R.id.tv_time_ago);

        // An empty create_time shows "未知". Otherwise the seconds value gets "000" appended to make
        // milliseconds, so "1500000000" becomes 1500000000000.
        helper.setText(R.id.tv_time_ago, Tools.isEmpty(item.getCreate_time()) ? "未知" : Tools.timeAgo(new Date(Long.parseLong(item.getCreate_time() + "000"))));
        helper.setText(R.id.tv_title, Tools.isEmpty(item.getTitle()) ? "" : item.getTitle());
        // image_url is passed straight to the loader, with no empty-value fallback here.
        ImageLoader.getInstance().displayImage(item.getImage_url(), iv_cover, options);
    }

}
