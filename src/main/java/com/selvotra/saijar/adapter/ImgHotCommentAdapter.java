/*
 * Renders the hot comments shown below an image as a plain list on BaseListAd. It uses the same
 * row layout and display rules as the detail comment list, but binds views through a ButterKnife
 * ViewHolder and attaches listeners directly. Avatar taps open the author's HomePageAc. Like taps
 * go to the listener passed to the constructor, with the comment as the view's tag. setData
 * replaces the backing list and refreshes the view.
 */
package com.selvotra.saijar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseListAd;
import com.selvotra.saijar.pojo.CommentBean;
import com.selvotra.saijar.ui.me.HomePageAc;
import com.selvotra.saijar.util.Tools;

import java.util.Date;
import java.util.List;

/**
 * 图片下方热评
 */
public class ImgHotCommentAdapter extends BaseListAd<CommentBean.DataBean.Comment> {

    /**
     * Avatar image options cache on disk and in memory, decode as RGB_565, and round corners with
     * a 360-pixel radius.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360))
            .cacheInMemory(true)
            .build();
    /**
     * The activity is kept as a Context both for drawable lookups and for starting HomePageAc.
     */
    private Context mContext;
    /**
     * Caller-supplied handler for taps on the like count. It receives the tapped view, whose tag
     * is the comment.
     */
    private View.OnClickListener onClickListener;

    public ImgHotCommentAdapter(Activity con, View.OnClickListener onClickListener) {
        super(con);
        mContext = con;
        this.onClickListener = onClickListener;
    }

    @Override
    protected View setConvertView(View convertView, int position) {
        // A new row is inflated and bound on every call, and convertView is not reused. That is
        // why every field is set again here.
        View view = mInflater.inflate(R.layout.item_comment, null);
        CommentBean.DataBean.Comment item = getItem(position);

        ViewHolder helper = new ViewHolder(view);

        CommentBean.DataBean.Comment.UserInfoBean user_info = item.getUser_info();

        if (user_info != null) {
            String img_icon;

            // With no portrait or an empty URL, a default icon is used. A sex value whose string
            // form is "1" picks the male icon; anything else picks the female one.
            if (user_info.getHead_portrait() == null || Tools.isEmpty(user_info.getHead_portrait().getPortrait_url())) {
                if ("1".equals("" + user_info.getSex()))
                    img_icon = "drawable://" + R.mipmap.default_man_icon;
                else
                    img_icon = "drawable://" + R.mipmap.default_woman_icon;
            } else {
                img_icon = user_info.getHead_portrait().getPortrait_url();
            }

            ImageLoader.getInstance().displayImage(img_icon, helper.ivIcon, options);
            helper.tvNickName.setText(Tools.isEmpty(user_info.getNickname()) ? "" : user_info.getNickname());

            // The listener reads the comment back from the view's tag and passes its account_id to
            // HomePageAc as the "account_id" extra.
            helper.ivIcon.setTag(item);
            helper.ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, HomePageAc.class);
                    intent.putExtra("account_id", ((CommentBean.DataBean.Comment) v.getTag()).getAccount_id());
                    mContext.startActivity(intent);
                }
            });

        }


        // create_time is in seconds, so appending "000" gives milliseconds. For example,
        // "1500000000" becomes 1500000000000.
        helper.tvHowLong.setText(Tools.isEmpty(item.getCreate_time()) ? "" : Tools.timeAgo(new Date(Long.parseLong(item.getCreate_time() + "000"))));


        // is_like 0 means grey text with the plain icon. Any other value gives gold text with the
        // highlighted icon.
        if (item.getIs_like() == 0) {
            helper.tvLikes.setTextColor(Color.parseColor("#787878"));
            helper.tvLikes.setCompoundDrawables(null, null, Tools.getDrawable(mContext, R.mipmap.icon_likes_2), null);
        } else {
            helper.tvLikes.setTextColor(Color.parseColor("#f6b402"));
            helper.tvLikes.setCompoundDrawables(null, null, Tools.getDrawable(mContext, R.mipmap.icon_likes_h_2), null);
        }

        // An empty count shows "0". Otherwise the value is parsed as an int and formatted by
        // Tools.formatCount.
        helper.tvLikes.setText(Tools.isEmpty(item.getLikes_number()) ? "0" : Tools.formatCount(Integer.parseInt(item.getLikes_number())) + "");

        // The tag must be set so the shared onClickListener can tell which comment's like was
        // tapped.
        helper.tvLikes.setTag(item);
        helper.tvLikes.setOnClickListener(onClickListener);

        if (Tools.isEmpty(item.getParent_content())){
            helper.tvParentComment.setVisibility(View.GONE);
        }else {
            helper.tvParentComment.setVisibility(View.VISIBLE);
            helper.tvParentComment.setText(item.getParent_content());
        }
        helper.tvComment.setText(Tools.isEmpty(item.getContent()) ? "" : item.getContent());

        return view;
    }

    /**
     * ButterKnife fills these fields from the row layout when the holder is constructed.
     */
    class ViewHolder {

        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_nick_name)
        TextView tvNickName;
        @Bind(R.id.tv_how_long)
        TextView tvHowLong;
        @Bind(R.id.tv_likes)
        TextView tvLikes;
        @Bind(R.id.tv_parent_comment)
        TextView tvParentComment;
        @Bind(R.id.tv_comment)
        TextView tvComment;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Swaps the whole list reference rather than copying it, then redraws all rows.
     */
    public void setData(List<CommentBean.DataBean.Comment> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }
}
