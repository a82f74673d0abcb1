/*
 * Single-layout adapter for house-viewing rows. Each holder is inflated from ac_real_look_item_2,
 * and ButterKnife binds its views into fields in the holder constructor. convert then copies the
 * author, title, distance, price, rating and cover from a ContextBean.IContext into those fields.
 * It follows the type-2 binding of the multi-type essence adapter, but works through typed fields
 * instead of view ids and clears the cover when an item has no image.
 */
package com.selvotra.saijar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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

public class EssenceLookAdapter extends BaseQuickAdapter<ContextBean.IContext,EssenceLookAdapter.ViewHolder>{
    /**
     * Fields are filled by ButterKnife.bind in the constructor, so they are non-null from creation
     * until unbind.
     */
    class ViewHolder extends BaseViewHolder {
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
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * res goes to the base class as the item layout, but onCreateDefViewHolder inflates its own
     * fixed layout. The inherited mContext must be set here because that method builds its
     * LayoutInflater from it.
     */
    public EssenceLookAdapter(Context context,int res, List<ContextBean.IContext> data) {
        super(res, data);
        mContext = context;
    }

    /**
     * Same avatar options as the essence adapter: RGB_565 bitmaps, exact scaling to the view, and
     * a 360 px corner radius with a 3 px margin.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true) // 是否开启硬盘缓存
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360, 3))
            .cacheInMemory(true) // 是否开启内存缓存
            .build();

    @Override
    protected void convert(ViewHolder holder, ContextBean.IContext mItem) {
        if (mItem == null){
            return;
        }

        if (mItem.getUser_info() == null) {

            // INVISIBLE keeps the avatar's space, and the name is cleared so a reused holder does
            // not show the previous author's name.
            holder.rlIcon.setVisibility(View.INVISIBLE);
            holder.tvUserName.setText("");
        } else {

            holder.rlIcon.setVisibility(View.VISIBLE);
            int defaultIcon;

            // Same sex test: only text "1" picks the man image and anything else the woman image;
            // here the badge uses the default_*_icon images.
            if ("1".equals(mItem.getUser_info().getSex() + "")) {
                defaultIcon = R.mipmap.default_man_icon;
            } else {
                defaultIcon = R.mipmap.default_woman_icon;
            }

            String imgIcon;
            if (mItem.getUser_info().getHead_portrait() == null || Tools.isEmpty(mItem.getUser_info().getHead_portrait().getPortrait_url())) {

                if ("1".equals(mItem.getUser_info().getSex() + "")) {
                    imgIcon = "drawable://" + R.mipmap.default_man_icon;
                } else {
                    imgIcon = "drawable://" + R.mipmap.default_woman_icon;
                }

            } else {
                imgIcon = mItem.getUser_info().getHead_portrait().getPortrait_url();
            }

            ImageLoader.getInstance().displayImage(imgIcon, holder.ivMyIcon, options);
            holder.ivUserSex.setBackgroundResource(defaultIcon);
            holder.tvUserName.setText(Tools.isEmpty(mItem.getUser_info().getNickname()) ? "" : mItem.getUser_info().getNickname());
        }

        holder.tvDescribe.setText(Tools.isEmpty(mItem.getTitle()) ? "" : mItem.getTitle());
        holder.tvUserDistance.setText(Tools.isEmpty(mItem.getDistance_format()) ? "" : mItem.getDistance_format());
        holder.tvPrice.setText(Tools.isEmpty(mItem.getVisit_price()) ? "" : "¥" + mItem.getVisit_price() + "/次");
        // An empty rating maps to "0"; other values go through their string form into parseFloat,
        // so "3.5" gives three and a half stars.
        holder.rbRating.setRating(Float.parseFloat(Tools.isEmpty(mItem.getTotal_rating()) ? "0" : mItem.getTotal_rating() + ""));

        //图片部分
        if (mItem.getHouse_image() != null) {

            ImageLoader.getInstance().displayImage(mItem.getHouse_image().getImage_url(), holder.ivCover, Tools.getDefaultImageOption());
        } else {
            // When the item has no image, any pending load into this reused ImageView is cancelled
            // and the image cleared. This stops a cover requested for an earlier item from
            // appearing in this row.
            ImageLoader.getInstance().cancelDisplayTask(holder.ivCover);
            holder.ivCover.setImageDrawable(null);
        }
    }



    @Override
    protected ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Builds the subclass ViewHolder so its ButterKnife binding runs. viewType is ignored, and
        // attachToRoot false leaves attaching the view to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ac_real_look_item_2, parent, false));
    }
}
