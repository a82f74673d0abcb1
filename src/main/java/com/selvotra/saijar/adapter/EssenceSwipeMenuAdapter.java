/*
 * Binds ContextBean.IContext items to RecyclerView rows. Each row shows the poster's avatar, sex
 * icon, name and a profile line, then a house summary line, like, collection and comment counts, a
 * title and a cover image. onCreateViewHolder inflates the row, and its ViewHolder binds the views
 * by id. onBindViewHolder reads the item at that position and fills the views. The profile line
 * and then the house line are built in the shared buffer field, joining their non-empty parts with
 * " ▪ ". Avatars use the rounded options field; covers use Tools.getDefaultImageOption.
 */
package com.selvotra.saijar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.List;

public class EssenceSwipeMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Taken from the first parent seen in onCreateViewHolder and reused for every later inflation;
     * it is null until then.
     */
    private Context mContext = null;
	private List<ContextBean.IContext> mData;
	/**
	 * Replaced with a fresh StringBuffer before each line is built, first the profile line and
	 * then the house line. Nothing carries over between rows or between the two lines.
	 */
	private StringBuffer  buffer;
	
    /**
     * Avatar options shared by all rows: memory and disk cache, RGB_565 decoding, exact scaling,
     * and a RoundedBitmapDisplayer with radius 360 and margin 3.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360, 3)).cacheInMemory(true).build();


    /**
     * Keeps the caller's list itself. It must not be null, and changes to it need a notify call on
     * this adapter before they appear.
     */
    public EssenceSwipeMenuAdapter(List<ContextBean.IContext> mData) {
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	if (mContext == null) {
            mContext = parent.getContext();
        }
    	// attachToRoot is false so the RecyclerView adds the row itself when it lays the row out.
    	View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_essence_item, parent, false);
    	return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder bindHolder = (ViewHolder) holder;
        // A null item leaves the holder as it was last bound.
        ContextBean.IContext mItem = mData.get(position);
        if (mItem != null) {
			ContextBean.UserInfo userInfo = mItem.getUser_info();
			if(userInfo != null){
                int defaultIcon; // 性别图标
                String imgIcon;//用户头像地址
				// The sex value is joined with "" before the test, so 1 and "1" both give the male
				// icons; every other value gives the female ones.
				if("1".equals(userInfo.getSex()+"")){//男士默认图标
                    defaultIcon = R.mipmap.default_man_icon;
                    imgIcon = userInfo.getHead_portrait() == null || Tools.isEmpty(userInfo.getHead_portrait().getPortrait_url())?"drawable://" + R.mipmap.default_man_icon:userInfo.getHead_portrait().getPortrait_url();
                }else{
                    defaultIcon = R.mipmap.default_woman_icon;
                    imgIcon = userInfo.getHead_portrait() == null || Tools.isEmpty(userInfo.getHead_portrait().getPortrait_url())?"drawable://" + R.mipmap.default_woman_icon:userInfo.getHead_portrait().getPortrait_url();
				}
                ImageLoader.getInstance().displayImage(imgIcon, bindHolder.ivMyIcon, options);
                bindHolder.ivUserSex.setBackgroundResource(defaultIcon);
                // Birth years, constellation and city go into the profile line in that order. Each
                // non-empty part after the first is preceded by " ▪ ". For example, parts A, empty
                // and C give "A ▪ C", and all-empty parts give "".
                buffer = new StringBuffer();
                if (!Tools.isEmpty(userInfo.getBirthday_years())) {
                	buffer.append(userInfo.getBirthday_years());
    			}
    			if (!Tools.isEmpty(userInfo.getConstellation_name())) {
    				buffer.append((buffer.length() > 0 ? " ▪ " : "")+userInfo.getConstellation_name());
    			}
    			if (!Tools.isEmpty(userInfo.getCity_name())) {
    				buffer.append((buffer.length() > 0 ? " ▪ " : "")+userInfo.getCity_name());
    			}
    			bindHolder.tvUserType.setText(buffer.toString());
                bindHolder.tvUserName.setText(Tools.isEmpty(userInfo.getNickname())?"":userInfo.getNickname());
			} else {
                // Without user info every user view is reset, so a recycled row shows nothing of
                // its previous user. The loader gets a null URI in place of an avatar address, and
                // background resource 0 removes the sex icon.
                ImageLoader.getInstance().displayImage(null, bindHolder.ivMyIcon, options);
                bindHolder.ivUserSex.setBackgroundResource(0);
                bindHolder.tvUserType.setText("");
                bindHolder.tvUserName.setText("");
			}
			buffer = new StringBuffer();
            // Layout, area and style form the house line the same way. With only area X and style
            // Y, the line reads "X ▪ Y".
            if (!Tools.isEmpty(mItem.getHouse_layout())) {//户型
                buffer.append(mItem.getHouse_layout());
            }
            if (!Tools.isEmpty(mItem.getUse_area())) {//面积
                buffer.append((buffer.length() > 0 ? " ▪ " : "")+mItem.getUse_area());
            }
            if (!Tools.isEmpty(mItem.getHouse_style())) {//装修风格
                buffer.append((buffer.length() > 0 ? " ▪ " : "")+mItem.getHouse_style());
            }
			bindHolder.tvHouseType.setText(buffer.toString());
			
			// The count arrives as text and is parsed to int before Tools.formatCount. An empty
			// count clears the view's text.
			if (!Tools.isEmpty(mItem.getCollection_number())) {//收藏数
				// A non-integer count makes Integer.parseInt throw NumberFormatException during
				// the bind.
				bindHolder.tvCollection.setText(Tools.formatCount(Integer.parseInt(mItem.getCollection_number())));
			} else {
				bindHolder.tvCollection.setText("");
			}
			// A flag of 1 marks the view as selected. Other values clear the selected
			// state.
			bindHolder.tvCollection.setSelected(mItem.getIs_collection() == 1);//已收藏
			// Likes follow the collection pattern: the text count is parsed and formatted, an
			// empty count clears the text, and a flag of 1 selects the view.
			if (!Tools.isEmpty(mItem.getLikes_number())) {//点赞数
                bindHolder.tvLikes.setText(Tools.formatCount(Integer.parseInt(mItem.getLikes_number())));
			} else {
                bindHolder.tvLikes.setText("");
			}
			bindHolder.tvLikes.setSelected(mItem.getIs_like() == 1);//已点赞
			// The comment count is parsed and formatted the same way but has no selected state.
			if (!Tools.isEmpty(mItem.getComment_number())) {// 评论数
				bindHolder.tvComment.setText(Tools.formatCount(Integer.parseInt(mItem.getComment_number())));
			} else {
				bindHolder.tvComment.setText("");
			}
            bindHolder.tvDescribe.setText(Tools.isEmpty(mItem.getTitle())?"":mItem.getTitle());
            // The cover is loaded only when a house image exists; otherwise this bind leaves
            // ivCover untouched.
            if (mItem.getHouse_image() != null) {
            	ImageLoader.getInstance().displayImage(mItem.getHouse_image().getImage_url(),bindHolder.ivCover, Tools.getDefaultImageOption());
			}
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * A static nested class, so holders keep no reference to the adapter. Its package-visible
     * fields are the ones the ButterKnife binder assigns.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.v_split_line)
        View vSplitLine;
        @Bind(R.id.iv_my_icon)
        ImageView ivMyIcon;
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.iv_user_sex)
        ImageView ivUserSex;
        @Bind(R.id.ll_nick_sex)
        LinearLayout llNickSex;
        @Bind(R.id.tv_user_type)
        TextView tvUserType;
        @Bind(R.id.tv_house_type)
        TextView tvHouseType;
        @Bind(R.id.rl_user_info)
        RelativeLayout rlUserInfo;
        @Bind(R.id.iv_cover)
        ImageView ivCover;
        @Bind(R.id.tv_describe)
        TextView tvDescribe;
        @Bind(R.id.v_split_line_t)
        View vSplitLinet;
        @Bind(R.id.tv_likes)
        TextView tvLikes;
        @Bind(R.id.tv_collection)
        TextView tvCollection;
        @Bind(R.id.tv_comment)
        TextView tvComment;
        @Bind(R.id.tv_share)
        ImageView tvShare;

        ViewHolder(View view) {
            super(view);
            // Binding in the constructor gives onBindViewHolder ready fields. It also fails at
            // creation time if the row layout lacks any bound id.
            ButterKnife.bind(this, view);
        }
    }
}
