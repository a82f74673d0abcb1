/*
 * Binds "look" rows for a plain list adapter. Each position inflates a new row, binds a holder
 * through ButterKnife, fills poster, listing and rating views, and makes the avatar open that
 * account's home page. Since every row is new, no state carries over from an earlier row, so empty
 * covers and missing posters need no clearing. Data comes in through setData, which replaces the
 * list and redraws.
 */
package com.selvotra.saijar.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseListAd;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.ui.me.HomePageAc;
import com.selvotra.saijar.util.Tools;

import java.util.List;

public class RealLookExtraAdapter extends BaseListAd<ContextBean.IContext> {

    /**
     * Avatar options: caching, RGB_565, a 360-pixel corner radius and a 3-pixel margin, which give
     * round avatars.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360, 3))
            .cacheInMemory(true)
            .build();

    public RealLookExtraAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected View setConvertView(View convertView, int position) {
        // Inflating every time ignores convertView. This costs a layout inflate per row but keeps
        // each bind free of stale values.
        View view = mInflater.inflate(R.layout.ac_real_look_item, null);
        // Building the holder runs ButterKnife.bind, which fills the holder's fields through
        // RealLookExtraAdapter$ViewHolder$$ViewBinder before any of them are used below.
        ViewHolder bindHolder = new ViewHolder(view);
        ContextBean.IContext mItem = mDatas.get(position);
        if (mItem.getUser_info() == null) {
            // Only the avatar area is hidden. The nickname keeps the layout's default text,
            // because this row is new.
            bindHolder.rlIcon.setVisibility(View.INVISIBLE);
        } else {
            int defaultIcon;
            String coverImg = "";
            // Appending "" lets a numeric or text sex value match "1". Anything else, null
            // included, picks the woman icon.
            if ("1".equals(mItem.getUser_info().getSex() + "")) {//男
                defaultIcon = R.mipmap.default_man_icon;
            } else {
                defaultIcon = R.mipmap.default_woman_icon;
            }
            if (mItem.getUser_info().getHead_portrait() == null || Tools.isEmpty(mItem.getUser_info().getHead_portrait().getPortrait_url())) {
                if ("1".equals(mItem.getUser_info().getSex()+"")) {
                    coverImg = "drawable://" + R.mipmap.default_man_icon;

                } else {
                    coverImg = "drawable://" + R.mipmap.default_woman_icon;

                }
            } else {

                coverImg = mItem.getUser_info().getHead_portrait().getPortrait_url();

            }

            ImageLoader.getInstance().displayImage(coverImg,bindHolder.ivMyIcon,options);
            bindHolder.ivUserSex.setBackgroundResource(defaultIcon);
            bindHolder.tvUserName.setText(Tools.isEmpty(mItem.getUser_info().getNickname()) ? "" : mItem.getUser_info().getNickname());

        }
        bindHolder.tvDescribe.setText(Tools.isEmpty(mItem.getTitle()) ? "" : mItem.getTitle());
        bindHolder.tvUserDistance.setText(Tools.isEmpty(mItem.getDistance_format()) ? "" : mItem.getDistance_format());
        // Unlike the other look list, there is a space after the currency sign, so "80" shows as
        // "¥ 80/次".
        bindHolder.tvPrice.setText(Tools.isEmpty(mItem.getVisit_price()) ? "" : "¥ "+mItem.getVisit_price() + "/次");
        // An empty rating shows 0 stars. Non-numeric text throws from parseFloat.
        bindHolder.rbRating.setRating(Float.parseFloat(Tools.isEmpty(mItem.getTotal_rating())?"0":mItem.getTotal_rating()));
        if (mItem.getHouse_image() != null) {
            ImageLoader.getInstance().displayImage(mItem.getHouse_image().getImage_url(),bindHolder.ivCover,Tools.getDefaultImageOption());
        }

        // The account id is stored on the avatar view so the click handler can read it without
        // holding the item.
        bindHolder.ivMyIcon.setTag(mItem.getAccount_id());
        // A new listener is created per row. It is set even when there is no poster, in which case
        // the tag may be null and the home page gets a null id.
        bindHolder.ivMyIcon.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                Intent homePage = new Intent(mActivity, HomePageAc.class);
                // The cast means the tag must be a String, or null. Any other type throws
                // ClassCastException on tap.
                homePage.putExtra("account_id", (String) v.getTag());
                mActivity.startActivity(homePage);
            }
        });
        return view;
    }

    public void setData(List<ContextBean.IContext> datas) {
        // This replaces the list reference without copying it, then asks the list to redraw. Later
        // changes to the passed list show up on the next redraw.
        this.mDatas = datas;
        notifyDataSetChanged();
    }


    /**
     * Holds the row's views by field. The constructor binds them, so the fields are ready as soon
     * as it returns.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        // 用户名
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        // 用户性别
        @Bind(R.id.iv_user_sex)
        ImageView ivUserSex;
        // 距离
        @Bind(R.id.tv_user_distance)
        TextView tvUserDistance;
        /**
         * This field and ivDefaultIcon, rlContent and tvUserComment are bound but never written by
         * setConvertView.
         */
        @Bind(R.id.rl_user_info)
        RelativeLayout rlUserInfo;
        @Bind(R.id.iv_cover)
        ImageView ivCover;
        @Bind(R.id.tv_describe)
        TextView tvDescribe;
        @Bind(R.id.iv_default_icon)
        ImageView ivDefaultIcon;
        @Bind(R.id.iv_my_icon)
        ImageView ivMyIcon;
        @Bind(R.id.rl_icon)
        FrameLayout rlIcon;
        @Bind(R.id.rl_content)
        FrameLayout rlContent;
        @Bind(R.id.rb_rating)
        RatingBar rbRating;
        @Bind(R.id.tv_user_comment)
        TextView tvUserComment;
        @Bind(R.id.tv_price)
        TextView tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
