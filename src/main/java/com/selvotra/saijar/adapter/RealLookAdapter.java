/*
 * Binds "look" list rows: the poster's round avatar, a sex badge and nickname, the listing's
 * title, distance, price, rating and cover. The list library reuses view holders, so each branch
 * sets every view it touches, and a missing cover cancels any pending load. When the poster is
 * missing, the avatar area is hidden but the nickname is blanked.
 */
package com.selvotra.saijar.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.util.Tools;

import java.util.List;

/**
 * 看景列表
 */
public class RealLookAdapter extends BaseQuickAdapter<ContextBean.IContext,BaseViewHolder> {
     /**
      * Avatar options: cached, RGB_565, and a round displayer with a 360-pixel corner radius and a
      * 3-pixel margin.
      */
     DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360, 3))
            .cacheInMemory(true)
            .build();

     private  List<ContextBean.IContext> mData;

    public RealLookAdapter(List<ContextBean.IContext> data) {
        super(R.layout.ac_real_look_item_2,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContextBean.IContext mItem) {
        // INVISIBLE keeps the avatar area's space, so rows line up whether or not a poster exists.
        if (mItem.getUser_info() == null) {
            helper.getView(R.id.rl_icon).setVisibility(View.INVISIBLE);
            helper.setText(R.id.tv_user_name, "");
        } else {
            helper.getView(R.id.rl_icon).setVisibility(View.VISIBLE);
            int defaultIcon;
            String coverImg = "";
            // Appending "" turns whatever getSex returns into a string, so a number 1 or the text
            // "1" both match and null becomes "null", which falls to the woman icon.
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

            ImageLoader.getInstance().displayImage(coverImg,(ImageView) helper.getView(R.id.iv_my_icon),options);
            helper.getView(R.id.iv_user_sex).setBackgroundResource(defaultIcon);
            helper.setText(R.id.tv_user_name, Tools.isEmpty(mItem.getUser_info().getNickname()) ? "" : mItem.getUser_info().getNickname());

        }
        helper.setText(R.id.tv_describe, Tools.isEmpty(mItem.getTitle()) ? "" : mItem.getTitle());
        helper.setText(R.id.tv_user_distance, Tools.isEmpty(mItem.getDistance_format()) ? "" : mItem.getDistance_format());
        // The same distance shows twice: bare, and as a prefix with a separator, for example
        // "1.2km" becomes "距离 1.2km · ".
        helper.setText(R.id.tv_user_distance_2, Tools.isEmpty(mItem.getDistance_format()) ? "" : "距离 " + mItem.getDistance_format() + " · " );
        // For example, a price of "80" shows as "¥80/次".
        helper.setText(R.id.tv_price, Tools.isEmpty(mItem.getVisit_price()) ? "" : "¥"+mItem.getVisit_price() + "/次");
        // An empty rating becomes 0. Text that is not a number makes parseFloat throw and fails
        // the bind.
        helper.setRating(R.id.rb_rating,Float.parseFloat(Tools.isEmpty(mItem.getTotal_rating())?"0":mItem.getTotal_rating()));

        if (mItem.getHouse_image() != null) {
            ImageLoader.getInstance().displayImage(mItem.getHouse_image().getImage_url(),(ImageView) helper.getView(R.id.iv_cover),Tools.getDefaultImageOption());
        } else {
            // The pending load is cancelled and the image cleared, so a reused row cannot show a
            // late-arriving or earlier cover.
            ImageLoader.getInstance().cancelDisplayTask((ImageView) helper.getView(R.id.iv_cover));
            ((ImageView) helper.getView(R.id.iv_cover)).setImageDrawable(null);
        }

    }
}
