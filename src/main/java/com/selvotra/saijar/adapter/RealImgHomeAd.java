/*
 * Shows home entries in a list. Each call inflates a new row view, fills its cover, title and
 * status icon, and sends taps to the listener passed in. The row and its status icon carry the
 * position as a tag, so that one listener can find the entry. The list is replaced through
 * setData.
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

/**
 * 真景列表界面
 */
public class RealImgHomeAd extends BaseListAd<RealHome> {

    private Context mContext;
    View.OnClickListener onClickListener;

    public RealImgHomeAd(Activity activity, View.OnClickListener onClickListener) {
        super(activity);
        mContext = activity;
        this.onClickListener = onClickListener;
    }

    @Override
    protected View setConvertView(View convertView, int position) {
        // A new view is inflated for every position and convertView is ignored, so no state
        // carries over from an earlier row.
        View view = mInflater.inflate(R.layout.item_real_home, null);
        ImageView iv_cover = (ImageView) view.findViewById(R.id.iv_cover);
        ImageView iv_home_status = (ImageView) view.findViewById(R.id.iv_home_status);
        TextView tv_home_name = (TextView) view.findViewById(R.id.tv_home_name);

        RealHome bean = mDatas.get(position);
        // The cover loads only when a gallery image with a non-empty URL exists. Otherwise the
        // layout's default image stays.
        if (bean.getGallery_image() != null && !Tools.isEmpty(bean.getGallery_image().getImage_url())) {
            ImageLoader.getInstance().displayImage(bean.getGallery_image().getImage_url(), iv_cover);

        }
        if (!Tools.isEmpty(bean.getTitle())) {

            tv_home_name.setText(bean.getTitle());
        }
        // Only the exact string "1" picks the real_home_close icon. Null or any other value shows
        // real_home_open.
        if (bean.getIs_open() != null && bean.getIs_open().equals("1")) {
            iv_home_status.setImageResource( R.mipmap.real_home_close);
        }else{
            iv_home_status.setImageResource(R.mipmap.real_home_open);

        }
        // Both tags hold the Integer position, so the shared listener must read getTag as an
        // Integer and may use getId to tell a status tap from a row tap.
        iv_home_status.setTag(position);
        view.setTag(position);
        iv_home_status.setOnClickListener(onClickListener);
        view.setOnClickListener(onClickListener);

        return view;
    }

    public void setData(List<RealHome> datas) {
        // This swaps the list reference, with no copy, and asks the list to redraw.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

}
