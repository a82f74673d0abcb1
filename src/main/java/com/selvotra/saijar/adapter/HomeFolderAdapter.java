/*
 * Lists RealHome folders with a cover image, title and image count in item_home_foler rows. A new
 * view is inflated for every position. setData replaces the list and refreshes.
 */
package com.selvotra.saijar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseListAd;
import com.selvotra.saijar.pojo.RealHome;
import com.selvotra.saijar.util.Tools;

import java.util.List;

/*
 * 首页收集
 * */
public class HomeFolderAdapter extends BaseListAd<RealHome> {
    private Context mContext;

    public HomeFolderAdapter(Activity activity) {
        super(activity);
        mContext = activity;
    }


    @Override
    protected View setConvertView(View convertView, int position) {
        View view = mInflater.inflate(R.layout.item_home_foler, null);
        ImageView iv_cover = view.findViewById(R.id.iv_cover);
        TextView tv_nick_name = view.findViewById(R.id.tv_nick_name);
        TextView tv_img_count = view.findViewById(R.id.tv_img_count);
        RealHome bean = mDatas.get(position);

        // The cover is loaded only when there is an image with a non-empty URL. Because each row
        // is freshly inflated, skipping leaves the layout's own cover rather than a stale one.
        if (bean.getGallery_image() != null && !Tools.isEmpty(bean.getGallery_image().getImage_url())) {
            // No options are passed, so the loader's global defaults apply.
            ImageLoader.getInstance().displayImage(bean.getGallery_image().getImage_url(), iv_cover);
        }

        // An empty title shows as blank text.
        tv_nick_name.setText(Tools.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
        tv_img_count.setText(Tools.isEmpty(bean.getImage_count()) ? "" : bean.getImage_count());

        return view;
    }

    public void setData(List<RealHome> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }
}
