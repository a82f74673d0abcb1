package com.selvotra.saijar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.util.Tools;

import java.util.List;

public class EssenceAdapter extends BaseMultiItemQuickAdapter<ContextBean.IContext, BaseViewHolder> {

    /**
     * Set once in the constructor and used by getDrawable to reach resources.
     */
    private Context mContext = null;

    /**
     * Avatar display options shared by every row. RGB_565 uses 2 bytes per pixel instead of 4 and
     * drops alpha, and EXACTLY decodes to the target view size. RoundedBitmapDisplayer rounds the
     * corners with a 360 px radius and insets by a 3 px margin. Cover images use
     * Tools.getDefaultImageOption instead.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true) // 是否开启硬盘缓存
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360, 3))
            .cacheInMemory(true) // 是否开启内存缓存
            .build();

    /**
     * Registers the view type to layout mapping that the base class uses when inflating. The type
     * itself comes from each item's getItemType, which IContext supplies as a multi-item entity.
     * Types 0 and 1 map to the same layout and the same binder.
     */
    public EssenceAdapter(Context context, List<ContextBean.IContext> data) {
        super(data);
        mContext = context;
        addItemType(0, R.layout.item_home_essence_item);
        addItemType(1, R.layout.item_home_essence_item);
        addItemType(2, R.layout.ac_real_look_item_2);
    }

    /**
     * Joins non-empty parts with " · ". Each use starts from a new instance, so text from the user
     * line never carries into the house line.
     */
    private StringBuffer buffer;

    @Override
    protected void convert(BaseViewHolder bindHolder, ContextBean.IContext mItem) {
        // Dispatches on the holder's view type so binding always matches the layout that was
        // inflated; a type outside 0 to 2 gets no binding at all.
        switch (bindHolder.getItemViewType()) {
            case 0:
                initEssenceView(bindHolder,mItem);
                break;
            case 1:
                initEssenceView(bindHolder,mItem);
                break;
            case 2:
                initEssenceLookView(bindHolder,mItem);
                break;
        }
    }

    /**
     * 初始化精华
     */
    private void initEssenceView(final BaseViewHolder bindHolder, ContextBean.IContext mItem) {
        if (mItem == null) {
            return;
        }


        ContextBean.UserInfo user_info = mItem.getUser_info();

        if (user_info != null) {

            int defaultIcon;

            // getSex() + "" turns any value into text, so only a value that prints as "1" selects
            // the man icon; anything else, null included, gets the woman icon.
            if ("1".equals(user_info.getSex() + "")) {
                defaultIcon = R.mipmap.default_man_icon;
            } else {
                defaultIcon = R.mipmap.default_woman_icon;
            }

            String imgIcon;
            if (user_info.getHead_portrait() == null || Tools.isEmpty(user_info.getHead_portrait().getPortrait_url())) {

                if ("1".equals(user_info.getSex() + "")) {
                    imgIcon = "drawable://" + R.mipmap.default_man_icon;
                } else {
                    imgIcon = "drawable://" + R.mipmap.default_woman_icon;
                }


            } else {
                imgIcon = user_info.getHead_portrait().getPortrait_url();
            }


            ImageLoader.getInstance().displayImage(imgIcon, (ImageView) bindHolder.getView(R.id.iv_my_icon), options);
            // The click goes to the adapter's child-click listener, and the tag carries the whole
            // item so the handler can read the author's info from the clicked view.
            bindHolder.addOnClickListener(R.id.iv_my_icon);
            bindHolder.setTag(R.id.iv_my_icon,mItem);

            buffer = new StringBuffer();

            // The sex badge is set as a background resource, reusing the icon picked above.
            bindHolder.setBackgroundRes(R.id.iv_user_sex, defaultIcon);
            //出生年份
            if (!Tools.isEmpty(user_info.getBirthday_years())) {
                buffer.append(user_info.getBirthday_years());
            }

            //星座
            if (!Tools.isEmpty(user_info.getConstellation_name())) {
                // A separator is added only when something precedes it. For example, birth year
                // "A", no constellation and city "C" yield "A · C", while a city alone yields "C"
                // with no leading dot.
                buffer.append((buffer.length() > 0 ? " · " : "") + user_info.getConstellation_name());
            }

            //城市
            if (!Tools.isEmpty(user_info.getCity_name())) {
                buffer.append((buffer.length() > 0 ? " · " : "") + user_info.getCity_name());
            }

            bindHolder.setText(R.id.tv_user_type,buffer.toString());
            bindHolder.setText(R.id.tv_user_name,Tools.isEmpty(user_info.getNickname())?"":user_info.getNickname());
        }


        buffer = new StringBuffer();

        // Same joining rule for the house summary: layout, then usable area, then style.
        if (!Tools.isEmpty(mItem.getHouse_layout())) {
            buffer.append(mItem.getHouse_layout());

        }

        if (!Tools.isEmpty(mItem.getUse_area())) {
            buffer.append((buffer.length() > 0 ? " · " : "") + mItem.getUse_area());
        }

        if (!Tools.isEmpty(mItem.getHouse_style())) {
            buffer.append((buffer.length() > 0 ? " · " : "") + mItem.getHouse_style());
        }

        bindHolder.setText(R.id.tv_house_type,buffer.toString());

        TextView tv_collection = (TextView) bindHolder.getView(R.id.tv_collection);

        //是否收藏
        if (mItem.getIs_collection() == 1) {

            // Filled icon when is_collection is exactly 1, outline icon for any other value.
            tv_collection.setCompoundDrawables(getDrawable(R.mipmap.icon_collection_h), null, null, null);

        } else {
            tv_collection.setCompoundDrawables(getDrawable(R.mipmap.icon_collection), null, null, null);
        }

        //收藏数
        if (!Tools.isEmpty(mItem.getCollection_number())){
            // A count string must be a plain decimal integer for Integer.parseInt, and the parsed
            // value is shown through Tools.formatCount. An empty string skips the update.
            bindHolder.setText(R.id.tv_collection,Tools.formatCount(Integer.parseInt(mItem.getCollection_number())));
        }
        TextView tv_likes = (TextView) bindHolder.getView(R.id.tv_likes);

        //是否点赞
        if (mItem.getIs_like() == 1) {

            tv_likes.setCompoundDrawables(getDrawable(R.mipmap.likes_h), null, null, null);
        } else {
            tv_likes.setCompoundDrawables(getDrawable(R.mipmap.likes), null, null, null);
        }

        //点赞数
        if (!Tools.isEmpty(mItem.getLikes_number())){
            bindHolder.setText(R.id.tv_likes,Tools.formatCount(Integer.parseInt(mItem.getLikes_number())));
        }

        //点赞
        bindHolder.addOnClickListener(R.id.tv_likes);
        // Likes, collection and share all tag their view with the house id, so each click handler
        // can identify the house from the clicked view alone.
        bindHolder.setTag(R.id.tv_likes,mItem.getHouse_id());

        //收藏
        bindHolder.addOnClickListener(R.id.tv_collection);
        bindHolder.setTag(R.id.tv_collection,mItem.getHouse_id());

        //分享
        bindHolder.addOnClickListener(R.id.tv_share);
        bindHolder.setTag(R.id.tv_share,mItem.getHouse_id());

        //评论
        if (!Tools.isEmpty(mItem.getComment_number())){
            bindHolder.setText(R.id.tv_comment,Tools.formatCount(Integer.parseInt(mItem.getComment_number())));
        }
        // The comment view is tagged with the numeric count instead, or 0 when the count string is
        // empty; for example, "12" is stored as Integer 12.
        bindHolder.setTag(R.id.tv_comment,Tools.isEmpty(mItem.getComment_number()) ? 0 : Integer.parseInt(mItem.getComment_number()));

        bindHolder.addOnClickListener(R.id.tv_comment);
        //标题
        bindHolder.setText(R.id.tv_describe,Tools.isEmpty(mItem.getTitle())?"":mItem.getTitle());

        //封面
        if (mItem.getHouse_image() != null) {
            ImageLoader.getInstance().displayImage(mItem.getHouse_image().getImage_url(), (ImageView) bindHolder.getView(R.id.iv_cover), Tools.getDefaultImageOption());
        }

    }

    /**
     * 看房
     */
    private void initEssenceLookView(BaseViewHolder bindHolder, ContextBean.IContext mItem) {
        if (mItem == null){
            return;
        }

        // Without user info, the avatar container is hidden with INVISIBLE, so it keeps its space
        // and the rest of the row does not shift.
        if (mItem.getUser_info() == null) {

            bindHolder.getView(R.id.rl_icon).setVisibility(View.INVISIBLE);
        } else {
            bindHolder.getView(R.id.rl_icon).setVisibility(View.VISIBLE);

            int defaultIcon;

            if ("1".equals(mItem.getUser_info().getSex() + "")) {
                // This layout's sex badge uses icon_man or icon_women, while the avatar fallback
                // still uses the default_*_icon images.
                defaultIcon = R.mipmap.icon_man;
            } else {
                defaultIcon = R.mipmap.icon_women;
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

            ImageLoader.getInstance().displayImage(imgIcon, (ImageView) bindHolder.getView(R.id.iv_my_icon), options);

            bindHolder.addOnClickListener(R.id.iv_my_icon);
            bindHolder.setTag(R.id.iv_my_icon,mItem);
            bindHolder.setBackgroundRes(R.id.iv_user_sex, defaultIcon);
            bindHolder.setText(R.id.tv_user_name,Tools.isEmpty(mItem.getUser_info().getNickname()) ? "" : mItem.getUser_info().getNickname());
        }

        bindHolder.setText(R.id.tv_describe,Tools.isEmpty(mItem.getTitle()) ? "" : mItem.getTitle());
        bindHolder.setText(R.id.tv_user_distance,Tools.isEmpty(mItem.getDistance_format()) ? "" : mItem.getDistance_format());
        // The plain distance view shows the formatted distance as is, and the second view wraps it
        // as "距离 X · " to sit before other text. Both are empty when no distance is given.
        bindHolder.setText(R.id.tv_user_distance_2,Tools.isEmpty(mItem.getDistance_format()) ? "" : "距离 " + mItem.getDistance_format() + " · ");
        // The price reads "¥" + price + "/次", so a visit price of "50" shows ¥50/次, and an empty
        // price shows nothing.
        bindHolder.setText(R.id.tv_price,Tools.isEmpty(mItem.getVisit_price()) ? "" : "¥" + mItem.getVisit_price() + "/次");
        // Appending "" lets the rating pass through parseFloat as text. An empty rating becomes
        // "0", which shows no stars, and "4.5" shows four and a half.
        bindHolder.setRating(R.id.rb_rating,  Float.parseFloat(Tools.isEmpty(mItem.getTotal_rating()) ? "0" : mItem.getTotal_rating() + ""));

        //图片部分
        if (mItem.getHouse_image() != null) {

            ImageLoader.getInstance().displayImage(mItem.getHouse_image().getImage_url(), (ImageView) bindHolder.getView(R.id.iv_cover), Tools.getDefaultImageOption());
        }
    }

    /**
     * setCompoundDrawables draws a drawable within its current bounds, so the bounds are set here
     * to the drawable's minimum size. Without them, the collection and like icons would have zero
     * size.
     */
    private Drawable getDrawable(int res) {
        Drawable resDrawable = mContext.getResources().getDrawable(res);
        resDrawable.setBounds(0, 0, resDrawable.getMinimumWidth(), resDrawable.getMinimumHeight());

        return resDrawable;
    }

    class ViewHolder extends BaseViewHolder {
        TextView tvUserName;
        ImageView ivUserSex;
        TextView tvUserDistance;
        ImageView ivCover;
        TextView tvDescribe;
        ImageView ivMyIcon;
        RelativeLayout rlUserInfo;
        FrameLayout rlIcon;
        TextView tvUserType;
        TextView tvHouseType;
        TextView tvLikes;
        TextView tvComment;
        ImageView tvShare;
        TextView tvCollection;
        LinearLayout llNickSex;
        View vSplitLine;
        View vSplitLinet;
        RatingBar rbRating;
        TextView tvPrice;

        ViewHolder(View view) {
            super(view);
        }

    }


}
