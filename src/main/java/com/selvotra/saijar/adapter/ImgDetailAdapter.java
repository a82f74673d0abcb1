/*
 * Fills each row of the comment list from a CommentBean comment. The row shows the author's avatar
 * and nickname, how long ago the comment was posted, a like count styled by like state, the quoted
 * parent comment when there is one, and the comment text. Clicks on the avatar and on the like
 * count go through BaseQuickAdapter's child-click mechanism. The comment item is placed on each
 * clickable view so the listener can tell which comment was touched.
 */
package com.selvotra.saijar.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.selvotra.saijar.pojo.CommentBean;
import com.selvotra.saijar.util.Tools;

import java.util.Date;
import java.util.List;

public class ImgDetailAdapter extends BaseQuickAdapter<CommentBean.DataBean.Comment, BaseViewHolder> {
    /**
     * Avatar options cache on disk and in memory and decode as RGB_565, which uses 2 bytes per
     * pixel instead of 4. They also round the corners with a 360-pixel radius.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360))
            .cacheInMemory(true)
            .build();

    public ImgDetailAdapter(List<CommentBean.DataBean.Comment> data) {
        super(R.layout.item_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean.DataBean.Comment item) {

        CommentBean.DataBean.Comment.UserInfoBean user_info = item.getUser_info();

        if (user_info != null) {
            String img_icon;

            if (user_info.getHead_portrait() == null || Tools.isEmpty(user_info.getHead_portrait().getPortrait_url())) {
                // sex is concatenated into a string, so both a number 1 and a string "1" pick the
                // male icon. Anything else, including null (which becomes "null"), picks the
                // female icon.
                if ("1".equals("" + user_info.getSex()))
                    img_icon = "drawable://" + R.mipmap.default_man_icon;
                else
                    img_icon = "drawable://" + R.mipmap.default_woman_icon;
            } else {
                img_icon = user_info.getHead_portrait().getPortrait_url();
            }

            ImageLoader.getInstance().displayImage(img_icon, (ImageView) helper.getView(R.id.iv_icon), options);
            helper.setText(R.id.tv_nick_name, Tools.isEmpty(user_info.getNickname()) ? "" : user_info.getNickname());

            // Registering the child click routes taps to the adapter's item-child-click listener.
            // The tag gives that listener the comment behind this row.
            helper.addOnClickListener(R.id.iv_icon);
            helper.setTag(R.id.iv_icon,item);
        }


        // create_time holds seconds, and appending "000" turns it into milliseconds for Date. For
        // example, "1500000000" becomes 1500000000000 ms. A non-numeric value throws
        // NumberFormatException.
        helper.setText(R.id.tv_how_long, Tools.isEmpty(item.getCreate_time()) ? "" : Tools.timeAgo(new Date(Long.parseLong(item.getCreate_time() + "000"))));

        TextView tvLikes = helper.getView(R.id.tv_likes);

        // is_like of 0 shows grey text with the plain icon. Any other value shows gold text with
        // the highlighted icon.
        if (item.getIs_like() == 0) {
            tvLikes.setTextColor(Color.parseColor("#787878"));
            tvLikes.setCompoundDrawables(null, null, Tools.getDrawable(mContext, R.mipmap.icon_likes_2), null);
        } else {
            tvLikes.setTextColor(Color.parseColor("#f6b402"));
            tvLikes.setCompoundDrawables(null, null, Tools.getDrawable(mContext, R.mipmap.icon_likes_h_2), null);
        }
        // An empty likes_number shows "0". Otherwise the value is parsed as an int and formatted
        // by Tools.formatCount.
        tvLikes.setText(Tools.isEmpty(item.getLikes_number()) ? "0" : Tools.formatCount(Integer.parseInt(item.getLikes_number())) + "");
        helper.addOnClickListener(R.id.tv_likes);
        helper.setTag(R.id.tv_likes,item);

        TextView tvParentComment = helper.getView(R.id.tv_parent_comment);
        // Visibility is set in both branches because a reused row may still carry the previous
        // comment's state.
        if (Tools.isEmpty(item.getParent_content())){
            tvParentComment.setVisibility(View.GONE);
        }else {
            tvParentComment.setVisibility(View.VISIBLE);
            tvParentComment.setText(item.getParent_content());
        }

        helper.setText(R.id.tv_comment, Tools.isEmpty(item.getContent()) ? "" : item.getContent());

    }
}
