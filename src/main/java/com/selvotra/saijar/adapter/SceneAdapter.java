/*
 * Adapts a list of scene entries to item_scene rows through BaseQuickAdapter, which holds the list
 * and calls convert once per row. convert fills the poster's avatar and nickname, the city, cell
 * name and title, and the cover image. Clicks on the avatar are registered as child clicks for
 * whoever listens on the adapter.
 */
package com.selvotra.saijar.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.pojo.SceneBean;
import com.selvotra.saijar.util.Tools;

import java.util.List;

public class SceneAdapter extends BaseQuickAdapter<SceneBean.DataBean.DataListBean, BaseViewHolder> {

    /**
     * Same caching, decoding and scaling as the swipe-menu adapter's avatar options, but with a
     * 360 px corner radius and no margin, which rounds the avatar.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360))
            .cacheInMemory(true)
            .build();

    public SceneAdapter(List<SceneBean.DataBean.DataListBean> data) {
        // The layout id goes to the base class, which inflates item_scene for every row; the list
        // is handed over as given.
        super(R.layout.item_scene, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneBean.DataBean.DataListBean item) {
        // Views are looked up on every bind; BaseViewHolder caches them by id, so repeat lookups
        // are cheap.
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tvNickName = helper.getView(R.id.tv_nick_name);
        TextView tvPositionHint = helper.getView(R.id.tv_position_hint);
        TextView tvVillage = helper.getView(R.id.tv_village);
        TextView tvTitle = helper.getView(R.id.tv_title);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        SceneBean.DataBean.DataListBean.UserInfoBean user_info = item.getUser_info();
        // Without user info or a portrait, the recycled row's avatar (and nickname, without user
        // info) is cleared.
        if (user_info != null) {
            SceneBean.DataBean.DataListBean.UserInfoBean.HeadPortraitBean head_portrait = user_info.getHead_portrait();
            if (head_portrait != null) {
                ImageLoader.getInstance().displayImage(head_portrait.getPortrait_url(), iv_icon, options);
            } else {
                ImageLoader.getInstance().displayImage(null, iv_icon, options);
            }
            helper.setText(R.id.tv_nick_name, Tools.isEmpty(user_info.getNickname()) ? "" : user_info.getNickname());
        } else {
            ImageLoader.getInstance().displayImage(null, iv_icon, options);
            helper.setText(R.id.tv_nick_name, "");
        }
        // An empty city, cell name or title becomes an empty string, so no stale text from a
        // recycled row remains.
        helper.setText(R.id.tv_position_hint, Tools.isEmpty(item.getCity_name()) ? "" : item.getCity_name());
        helper.setText(R.id.tv_village, Tools.isEmpty(item.getCell_name()) ? "" : item.getCell_name());
        helper.setText(R.id.tv_title, Tools.isEmpty(item.getTitle()) ? "" : item.getTitle());

        // The cover is loaded even when the URL is null, so the default options decide what an
        // absent cover shows.
        ImageLoader.getInstance().displayImage(item.getImage_url(), iv_cover, Tools.getDefaultImageOption());

        // Registered on every bind, so the avatar of a recycled row still reports child clicks.
        helper.addOnClickListener(R.id.iv_icon);
    }
}
