/*
 * Shows ContextBean.IContext items as rows of a swipe-menu RecyclerView, each with an avatar, sex
 * icon, name, title, distance, price, rating and cover image. The view inflated in
 * onCreateContentView is the one onCompatCreateViewHolder receives to build the ViewHolder, which
 * binds its views by id. onBindViewHolder then fills those views from the item at that position.
 * Avatars load through ImageLoader with the shared rounded options field, and covers load with
 * Tools.getDefaultImageOption.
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

public class EssenceLookSwipeMenuAdapter extends SwipeMenuAdapter {

	/**
	 * Held by reference, not copied: getItemCount and onBindViewHolder read the caller's list
	 * directly. It must not be null, and changes to it need a notify call on this adapter before
	 * they show.
	 */
	private List<ContextBean.IContext> mData;
    /**
     * Shared by every avatar load: cached in memory and on disk, decoded as RGB_565, scaled
     * exactly to the view, and drawn by RoundedBitmapDisplayer with radius 360 and margin 3, which
     * rounds the image.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360, 3)).cacheInMemory(true).build();


    public EssenceLookSwipeMenuAdapter(List<ContextBean.IContext> mData) {
        this.mData = mData;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot is false so the caller, not the inflater, adds the row to its parent.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_real_look_item_2, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new ViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder bindHolder = (ViewHolder) holder;
        ContextBean.IContext mItem = mData.get(position);
        // A null entry is skipped, so its row keeps whatever the recycled holder last showed.
        if (mItem != null) {
			// Without user info the avatar frame turns INVISIBLE, keeping its space in the layout,
			// and the name is cleared. The sex icon is left as it was.
			if(mItem.getUser_info() == null){
				bindHolder.rlIcon.setVisibility(View.INVISIBLE);
				bindHolder.tvUserName.setText("");
			}else{
				bindHolder.rlIcon.setVisibility(View.VISIBLE);
				int defaultIcon; // 性别图标
                String imgIcon;//用户头像地址
				// The sex value is joined with "" before the test, so both 1 and "1" pick the male
				// icons. Any other value, even a null one, falls to the female branch.
				if("1".equals(mItem.getUser_info().getSex()+"")){//男士默认图标
                    defaultIcon = R.mipmap.default_man_icon;
                    imgIcon = mItem.getUser_info().getHead_portrait() == null || Tools.isEmpty(mItem.getUser_info().getHead_portrait().getPortrait_url())?"drawable://" + R.mipmap.default_man_icon:mItem.getUser_info().getHead_portrait().getPortrait_url();
                }else{
                    defaultIcon = R.mipmap.default_woman_icon;
                    imgIcon = mItem.getUser_info().getHead_portrait() == null || Tools.isEmpty(mItem.getUser_info().getHead_portrait().getPortrait_url())?"drawable://" + R.mipmap.default_woman_icon:mItem.getUser_info().getHead_portrait().getPortrait_url();
				}
                ImageLoader.getInstance().displayImage(imgIcon, bindHolder.ivMyIcon, options);
                bindHolder.ivUserSex.setBackgroundResource(defaultIcon);
                bindHolder.tvUserName.setText(Tools.isEmpty(mItem.getUser_info().getNickname())?"":mItem.getUser_info().getNickname());
            }
            bindHolder.tvDescribe.setText(Tools.isEmpty(mItem.getTitle())?"":mItem.getTitle());
            bindHolder.tvUserDistance.setText(Tools.isEmpty(mItem.getDistance_format())?"":mItem.getDistance_format());
            // A price of "25" shows as "¥25/次"; an empty price shows nothing.
            bindHolder.tvPrice.setText(Tools.isEmpty(mItem.getVisit_price())?"":"¥"+mItem.getVisit_price()+"/次");
            // An empty rating becomes 0 stars. A non-empty value must parse as a float, or
            // Float.parseFloat throws NumberFormatException during the bind.
            bindHolder.rbRating.setRating(Float.parseFloat(Tools.isEmpty(mItem.getTotal_rating())?"0":mItem.getTotal_rating()));
            if (mItem.getHouse_image() != null) {
            	ImageLoader.getInstance().displayImage(mItem.getHouse_image().getImage_url(),bindHolder.ivCover, Tools.getDefaultImageOption());
			} else {
				// With no house image, the pending load for this recycled view is cancelled before
				// the view is cleared. This stops an older request that finishes later from
				// putting a previous item's cover back.
				ImageLoader.getInstance().cancelDisplayTask(bindHolder.ivCover);
				bindHolder.ivCover.setImageDrawable(null);
			}
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. Its fields stay
     * package-visible so the ButterKnife binder can assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_default_icon)
        ImageView ivDefaultIcon;
        @Bind(R.id.iv_my_icon)
        ImageView ivMyIcon;
        @Bind(R.id.rl_icon)
        FrameLayout rlIcon;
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
            // Must run in the constructor, because onBindViewHolder reads these fields right away.
            // ButterKnife.bind fails if the inflated row lacks any bound id.
            ButterKnife.bind(this, itemView);
        }
    }
}
