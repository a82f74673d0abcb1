/*
 * Shows homepage folders in item_home_page_folder rows with title, image count and cover. A
 * missing cover URL falls back to the bundled default cover. Real and default covers both go
 * through the same 9 px rounded options, so they look alike.
 */
package com.selvotra.saijar.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.selvotra.saijar.pojo.FolderListBean;
import com.selvotra.saijar.util.Tools;

import java.util.List;

public class HomePageFolderAd extends BaseListAd<FolderListBean> {
    private Context mContext;
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(9))
            .cacheInMemory(true).build();

    public HomePageFolderAd(Activity activity) {
        super(activity);
        mContext = activity;
    }


    @Override
    protected View setConvertView(View convertView, int position) {
        View view = mInflater.inflate(R.layout.item_home_page_folder, null);
        TextView tv_nick_name = view.findViewById(R.id.tv_nick_name);
        TextView tv_img_count = view.findViewById(R.id.tv_img_count);
        ImageView iv_cover = view.findViewById(R.id.iv_cover);
        FolderListBean bean = mDatas.get(position);
        tv_nick_name.setText(Tools.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
        // The count is turned into a string before the emptiness check; a count of 12 shows as
        // "12张".
        tv_img_count.setText(Tools.isEmpty(bean.getImage_count() + "") ? "0 张" : bean.getImage_count() + "张");
       if (!Tools.isEmpty(bean.getImage_url())){
           ImageLoader.getInstance().displayImage(bean.getImage_url(), iv_cover, options);
       }else {
           ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.folder_cover_default, iv_cover, options);
       }
        return view;
    }

    public void setData(List<FolderListBean> datas) {
        // Stores the given list reference and redraws every row.
        this.mDatas = datas;
        notifyDataSetChanged();
    }


}
