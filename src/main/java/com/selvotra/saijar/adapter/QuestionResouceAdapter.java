/*
 * Binds one question row of a list, showing its age, title, answer and asker's nickname and round
 * avatar. The list library calls convert once for each visible item with a view holder that may be
 * reused from another row. Because of that reuse, the answer line's text and color are always set
 * in both branches. The answer colors are read from the first row bound and kept in a field so a
 * reused row can go back to them.
 */
package com.selvotra.saijar.adapter;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.pojo.QuestionSouceBean;
import com.selvotra.saijar.util.Tools;

import java.util.Date;

public class QuestionResouceAdapter extends BaseQuickAdapter<QuestionSouceBean.DataBean.DataListBean.QuestionListBean, BaseViewHolder> {

    /**
     * Avatar display options shared by every row: disk and memory caching, RGB_565 bitmaps, and a
     * rounded displayer with a 360-pixel corner radius, which gives a circular image at usual
     * avatar sizes.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360))
            .cacheInMemory(true)
            .build();


    /** Answer text colors from the row layout, taken from the first bound row. */
    private ColorStateList answerTextColors;

    public QuestionResouceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionSouceBean.DataBean.DataListBean.QuestionListBean item) {

        // These views are looked up once per bind so the answer view can be recolored below.
        ImageView iv_icon_2 = helper.getView(R.id.iv_icon_2);
        TextView timeAgoView = helper.getView(R.id.tv_time_ago);
        TextView questionView = helper.getView(R.id.tv_q);
        TextView tvA = helper.getView(R.id.tv_a);
        // This must run before any row sets the gray placeholder color. If a reused row were read
        // later, the captured colors could already be gray.
        if (answerTextColors == null) {
            answerTextColors = tvA.getTextColors();
        }

        //时间
        helper.setText(R.id.tv_time_ago, Tools.isEmpty(item.getCreate_time()) ? "未知" : Tools.timeAgo(new Date(Long.parseLong(item.getCreate_time() + "000"))));
        //问题
        helper.setText(R.id.tv_q, Tools.isEmpty(item.getTitle()) ? "" : item.getTitle());
        //问题答案
        if (Tools.isEmpty(item.getOne_answer())) {
            // A placeholder is shown when no answer exists, in gray so it stands apart from real
            // answers.
            tvA.setText("up主尚没有任何回复...");
            tvA.setTextColor(Color.parseColor("#a1a1a1"));
        } else {
            tvA.setText(item.getOne_answer());
            // This restores the layout's original colors, because the holder may have been gray
            // from a row with no answer.
            tvA.setTextColor(answerTextColors);
        }

        QuestionSouceBean.DataBean.DataListBean.QuestionListBean.UserInfoBean user_info = item.getUser_info();
        if (user_info != null) {
            QuestionSouceBean.DataBean.DataListBean.QuestionListBean.UserInfoBean.HeadPortraitBeanX head_portrait = user_info.getHead_portrait();
            //昵称
            helper.setText(R.id.tv_nick_name_2, Tools.isEmpty(user_info.getNickname()) ? "" : user_info.getNickname());
            //头像
            if (head_portrait != null) {
                // Loading and caching follow the shared round options, so repeated avatars load
                // from cache.
                ImageLoader.getInstance().displayImage(head_portrait.getPortrait_url(), iv_icon_2, options);
            }
        }
        // The library sends taps on the avatar to the adapter's child-click listener, so the
        // screen can tell an avatar tap from a row tap.
        helper.addOnClickListener(R.id.iv_icon_2);
    }
}
