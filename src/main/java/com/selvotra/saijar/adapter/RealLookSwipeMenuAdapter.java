/*
 * Feeds a swipe-menu RecyclerView with rows built from a caller-supplied list of
 * ContextBean.IContext items. onCreateContentView inflates the row layout, and
 * onCompatCreateViewHolder wraps it in a ViewHolder whose fields ButterKnife binds.
 * onBindViewHolder then fills those fields from the item at the position: owner avatar, sex icon
 * and nickname, then title, distance, price, rating and cover image. The adapter keeps the list by
 * reference and has no setter, so later changes have to be made to that same list.
 */
package com.selvotra.saijar.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.util.Tools;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class RealLookSwipeMenuAdapter extends SwipeMenuAdapter {

    /**
     * Shared with the caller, not copied; getItemCount and binding index into it directly, so it
     * must not be null.
     */
    private List<ContextBean.IContext> mData;

    /**
     * Avatar options: cached in memory and on disk, decoded as RGB_565 and scaled exactly to the
     * view. A 360 px corner radius with a 3 px margin rounds the avatar.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360, 3))
            .cacheInMemory(true)
            .build();

    public RealLookSwipeMenuAdapter(List<ContextBean.IContext> data) {
        mData = data;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the parent
        // without attaching it.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_real_look_item_2, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        ViewHolder holder = new ViewHolder(realContentView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder bindHolder = (ViewHolder) holder;
        // A null item is skipped entirely, so the recycled row keeps whatever it showed before.
        ContextBean.IContext mItem = mData.get(position);
        if (mItem != null) {
            // With no owner info the avatar frame is hidden but keeps its space (INVISIBLE, not
            // GONE). The sex icon and name are cleared so a recycled row shows nothing from the
            // previous owner.
            if (mItem.getUser_info() == null) {
                bindHolder.rlIcon.setVisibility(View.INVISIBLE);
                bindHolder.ivUserSex.setBackgroundResource(0);
                bindHolder.tvUserName.setText("");
            } else {
                bindHolder.rlIcon.setVisibility(View.VISIBLE);
                int defaultIcon;
                // Concatenating with "" makes the check work whatever getSex returns. 1 or "1"
                // gives the man icon; anything else, including null (which becomes "null"), gives
                // the woman icon.
                if ("1".equals("" + mItem.getUser_info().getSex())) {
                    defaultIcon = R.mipmap.default_man_icon;
                } else {
                    defaultIcon = R.mipmap.default_woman_icon;
                }
                String imgIcon;
                if (mItem.getUser_info().getHead_portrait() == null || Tools.isEmpty(mItem.getUser_info().getHead_portrait().getPortrait_url())) {
                    if ("1".equals("" + mItem.getUser_info().getSex())) {
                        imgIcon = "drawable://" + R.mipmap.default_man_icon;
                    } else {
                        imgIcon = "drawable://" + R.mipmap.default_woman_icon;
                    }
                } else {
                    imgIcon = mItem.getUser_info().getHead_portrait().getPortrait_url();
                }
                ImageLoader.getInstance().displayImage(imgIcon, bindHolder.ivMyIcon, options);
                // The sex icon is set as the view's background, not as its image source.
                bindHolder.ivUserSex.setBackgroundResource(defaultIcon);
                bindHolder.tvUserName.setText(Tools.isEmpty(mItem.getUser_info().getNickname()) ? "" : mItem.getUser_info().getNickname());
            }
            bindHolder.tvDescribe.setText(Tools.isEmpty(mItem.getTitle()) ? "" : mItem.getTitle());
            bindHolder.tvUserDistance.setText(Tools.isEmpty(mItem.getDistance_format()) ? "" : mItem.getDistance_format());
            // Example: a visit price of "80" shows as ¥80/次. An empty price leaves the text blank
            // rather than showing the currency sign alone.
            bindHolder.tvPrice.setText(Tools.isEmpty(mItem.getVisit_price()) ? "" : "¥" + mItem.getVisit_price() + "/次");
            // An empty rating becomes "0", so the bar shows zero stars; any other value must parse
            // as a float.
            bindHolder.rbRating.setRating(Float.parseFloat(Tools.isEmpty(mItem.getTotal_rating()) ? "0" : mItem.getTotal_rating()));
            // With no house image the cover is cleared to the empty-uri image.
            if (mItem.getHouse_image() != null) {
                ImageLoader.getInstance().displayImage(mItem.getHouse_image().getImage_url(), bindHolder.ivCover, Tools.getDefaultImageOption());
            } else {
                ImageLoader.getInstance().displayImage(null, bindHolder.ivCover, Tools.getDefaultImageOption());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Non-static inner class whose package-private fields are assigned by the ViewBinder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.iv_user_sex)
        ImageView ivUserSex;
        @Bind(R.id.tv_user_distance)
        TextView tvUserDistance;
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
