/*
 * Binds follow/fan rows: an avatar taken from the uploaded portrait or a sex-based default, a
 * follow-state button, and a horizontal strip of the user's images backed by a fresh
 * FollowHorListAd. The avatar is tagged with the whole bean and the follow button with the account
 * id, both registered as child clicks for the host's listener. Taps in the strip open GalleryAc
 * for the trailing "more" tile or ImgDetailAc for an image; the profile tile at position 0 does
 * nothing.
 */
package com.selvotra.saijar.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.pojo.FollowBean;
import com.selvotra.saijar.ui.detail.ImgDetailAc;
import com.selvotra.saijar.ui.me.GalleryAc;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.widget.HorizontalListView;

import java.util.List;

public class FollowIFansAdapter extends BaseQuickAdapter<FollowBean.Follow, BaseViewHolder> {
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360))
            .cacheInMemory(true).build();


    public FollowIFansAdapter(Context context, int layoutResId, List<FollowBean.Follow> data) {
        super(layoutResId, data);
        // The explicit context overrides the base class's mContext, which the image strip and the
        // started activities use.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FollowBean.Follow mItem) {
        String imgIcon="";
        // Falls back to a bundled default icon when there is no portrait object or its URL is
        // empty; sex "1" selects the male icon.
        if(mItem.getHead_portrait() == null || Tools.isEmpty(mItem.getHead_portrait().getPortrait_url())){
            if("1".equals(mItem.getSex()+"")){ // 男
                imgIcon ="drawable://" + R.mipmap.default_man_icon;
            }else{
                imgIcon ="drawable://" + R.mipmap.default_woman_icon;
            }
        }else{
            imgIcon = mItem.getHead_portrait().getPortrait_url();
        }

        ImageView iv_my_icon = helper.getView(R.id.iv_my_icon);
        ImageLoader.getInstance().displayImage(imgIcon, iv_my_icon, options);

        // The click handler reads the bean back from this tag.
        helper.setTag(R.id.iv_my_icon,mItem);
        helper.addOnClickListener(R.id.iv_my_icon);

        TextView tvIsFollow = helper.getView(R.id.tv_is_follow);
        /*`is_follow` 关系 (0 未关注， 1 已关注，
         2 互相关注， -1 关联自己)*/
        tvIsFollow.setVisibility(View.VISIBLE);
        // Visibility is first reset to VISIBLE so a recycled row hidden for -1 reappears. Values 1
        // and 2 both show the highlighted icon, 0 the plain one, and -1 hides the button while
        // keeping its space.
        if(mItem.getIs_follow() == 1){
            tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow_h);
        }else if(mItem.getIs_follow() == 0){
            tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow);
        }else if(mItem.getIs_follow() == 2){
            tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow_h);
        }else if(mItem.getIs_follow() == -1){
            tvIsFollow.setVisibility(View.INVISIBLE);
        }
        helper.setTag(R.id.tv_is_follow,mItem.getAccount_id());
        helper.addOnClickListener(R.id.tv_is_follow);

        List<FollowBean.HouseDataListBean> house_data_list = mItem.getHouse_data_list();
        // A new strip adapter is built on every bind, carrying this row's images and profile.
        FollowHorListAd followHorListAd = new FollowHorListAd(mContext,house_data_list,mItem);
        HorizontalListView hlvPic = helper.getView(R.id.hlv_pic);
        hlvPic.setAdapter(followHorListAd);
        hlvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the profile tile and opens nothing.
                if (position !=0){
                    // the last item is the "more" tile, which has no image bean behind it
                    if (position >= 6 && position == parent.getCount() - 1){
                        Intent imgDetail = new Intent(mContext, GalleryAc.class);
                        imgDetail.putExtra("author_account_id",mItem.getAccount_id());
                        mContext.startActivity(imgDetail);
                    }else {
                        // getItemAtPosition goes through the strip adapter's getItem, which
                        // subtracts one, so this is the image tapped.
                        FollowBean.HouseDataListBean  bean = (FollowBean.HouseDataListBean) parent.getItemAtPosition(position);
                        Intent imgDetail = new Intent(mContext, ImgDetailAc.class);
                        imgDetail.putExtra("comment_type","1");
                        imgDetail.putExtra("gallery_id",bean.getGallery_id());
                        mContext.startActivity(imgDetail);
                    }

                }

            }
        });
    }
}
