/*
 * A BaseListAd list adapter that shows one image of a space per row, with its comment count and an
 * optional description. The row view is inflated once, its holder is kept as the view's tag, and
 * later calls reuse it. Each image is sized to the window width less 20 dp, keeping the source
 * aspect ratio, and is then loaded with rounded corners. ShaiJiaDetailSpaceAdapter creates one of
 * these for each space row and fills it through setData.
 */
package com.selvotra.saijar.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseListAd;
import com.selvotra.saijar.pojo.SpaceImageBean;
import com.selvotra.saijar.pojo.SpaceImagesListBean;
import com.selvotra.saijar.util.Tools;

import java.util.List;

public class ShaiJiaDetailImgAdapter extends BaseListAd<SpaceImagesListBean> {
    private Context mContext;
    /**
     * Built once in the constructor and shared by all rows: disk and memory caching, RGB_565
     * bitmaps, and corners rounded with radius 12.
     */
    private DisplayImageOptions options = null;
    private View.OnClickListener imgOnclick;

    public ShaiJiaDetailImgAdapter(Activity activity, View.OnClickListener imgOnclick) {
        super(activity);
        mContext = activity;
        this.imgOnclick = imgOnclick;
        options = new DisplayImageOptions.Builder().cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(12)).cacheInMemory(true).build();
    }

    @Override
    protected View setConvertView(View convertView, int position) {
        ViewHolder holder;
        // The holder's fields are assigned by ButterKnife in the ViewHolder constructor and then
        // again by findViewById, both against the same ids.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_space_img_info, null);
            holder = new ViewHolder(convertView);
            holder.ivSpaceImg = (ImageView) convertView.findViewById(R.id.iv_space_img);
            holder.tvComment = (TextView) convertView.findViewById(R.id.tv_comment);
            holder.tvImgDescript = (TextView) convertView.findViewById(R.id.tv_img_descript);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SpaceImagesListBean item = getItem(position);
        if (item != null) {
            SpaceImageBean space_image = item.getSpace_image();
            // Height scales by the ratio of the target width to the image's stored width; e.g. a
            // target of 1060 px and a 2000 x 1500 image give a rate of 0.53 and a height of 795.
            int windowWidth = Tools.getWindowWidth(mActivity) - Tools.dip2px(mContext, 20);
            double rate = windowWidth * 1.0 / Integer.parseInt(space_image.getImage_width());
            ViewGroup.LayoutParams params = holder.ivSpaceImg.getLayoutParams();
            params.height = (int) (Integer.parseInt(space_image.getImage_height()) * rate);
            params.width = windowWidth;
            holder.ivSpaceImg.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(space_image.getImage_url(), holder.ivSpaceImg, options);
            // The bean is stored as the image's tag so that the one shared click listener can read
            // which image was tapped from the clicked view.
            holder.ivSpaceImg.setTag(item);
            holder.ivSpaceImg.setOnClickListener(imgOnclick);

            holder.tvComment.setText(Tools.isEmpty(item.getComment_number()) ? "" : Tools.formatCount(Integer.parseInt(item.getComment_number())));
            // Both branches set visibility because rows are reused; GONE makes an empty
            // description take no space.
            if (!Tools.isEmpty(item.getImage_describe())) {
                holder.tvImgDescript.setVisibility(View.VISIBLE);
                holder.tvImgDescript.setText(item.getImage_describe());
            } else {
                holder.tvImgDescript.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_space_img)
        ImageView ivSpaceImg;
        @Bind(R.id.tv_comment)
        TextView tvComment;
        @Bind(R.id.tv_img_descript)
        TextView tvImgDescript;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Stores the given list by reference, not a copy, and redraws all rows.
     */
    public void setData(List<SpaceImagesListBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }


}
