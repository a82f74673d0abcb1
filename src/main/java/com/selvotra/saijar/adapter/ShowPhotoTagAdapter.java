/*
 * A BaseListAd list adapter for tags: each row shows a tag name and its image. The image is loaded
 * with exact scaling, RGB_565 bitmaps, disk and memory caching and corners rounded with radius 9.
 * setData replaces the list by reference and redraws.
 */
package com.selvotra.saijar.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseListAd;
import com.selvotra.saijar.pojo.TagListBean;
import com.selvotra.saijar.util.Tools;

import java.util.List;

public class ShowPhotoTagAdapter extends BaseListAd<TagListBean> {
    private Activity mContext;
    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(9)).cacheInMemory(true).build();

    public ShowPhotoTagAdapter(Activity activity) {
        super(activity);
        mContext = activity;
    }

    @Override
    protected View setConvertView(View convertView, int position) {
        // A fresh row is inflated on every call and convertView is ignored, so no holder is needed
        // and no state from a previous row carries over.
        convertView = mInflater.inflate(R.layout.item_show_photo_tag, null);
        ImageView ivTag = (ImageView) convertView.findViewById(R.id.iv_tag);
        TextView tagName = (TextView) convertView.findViewById(R.id.tv_tag_name);
        TagListBean tagBean = getItem(position);
        // For a null item the fresh row keeps its layout defaults.
        if (tagBean != null) {
            tagName.setText(Tools.isEmpty(tagBean.getTag_name()) ? "" : tagBean.getTag_name());
            ImageLoader.getInstance().displayImage(tagBean.getImage_url(), ivTag, options);
        }
        return convertView;
    }

    public void setData(List<TagListBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }
}
