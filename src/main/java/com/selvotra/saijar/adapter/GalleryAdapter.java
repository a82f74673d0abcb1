/*
 * Binds Gallery items into item_my_gallery cards with an optional description and a cover image.
 * When there is an image, the view is resized to half the window width minus a margin, and its
 * height is scaled from the stored string dimensions. Without an image, any pending load is
 * cancelled, the view is cleared and its height reset, so a recycled card shows nothing from its
 * previous item.
 */
package com.selvotra.saijar.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selvotra.saijar.R;
import com.selvotra.saijar.pojo.Gallery;
import com.selvotra.saijar.pojo.GalleryImage;
import com.selvotra.saijar.util.Tools;

import java.util.List;

public class GalleryAdapter extends BaseQuickAdapter<Gallery, BaseViewHolder> {
    private List<Gallery> mGalleryList;
    /**
     * No displayer is set, so covers are drawn with square corners.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .cacheInMemory(true).build();
    public GalleryAdapter(List<Gallery> data) {
        super(R.layout.item_my_gallery, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Gallery gallery) {
        final TextView descript = helper.getView(R.id.item_textview);
        if (Tools.isEmpty(gallery.getImage_describe())) {
            descript.setVisibility(View.GONE);
        } else {
            descript.setVisibility(View.VISIBLE);
            descript.setText(gallery.getImage_describe());
        }

        ImageView imageView = helper.getView(R.id.item_image);
        GalleryImage gallery_image = gallery.getGallery_image();
        if (gallery_image != null){
            // The cast requires mContext to be an Activity.
            int imgWidth = Tools.getWindowWidth((Activity) mContext)/2 - Tools.dip2px(mContext,10);
            // Width and height are stored as strings and parsed here; a non-numeric value throws
            // NumberFormatException. Example: a 510 px target and "800"x"1200" give a scale of
            // 0.6375 and a 765 px height.
            double widthScale = imgWidth*1.0/Integer.parseInt(gallery_image.getImage_width());
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = (int) (Integer.parseInt(gallery_image.getImage_height()) * widthScale);
            layoutParams.width = imgWidth;
            imageView.setLayoutParams(layoutParams);

            ImageLoader.getInstance().displayImage(gallery_image.getImage_url(),imageView,options);
        } else {
            // Cancels any load still bound to this recycled view so an earlier item's bitmap
            // cannot land after the clear.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageDrawable(null);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Undoes the fixed height a previous bind may have set.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(layoutParams);
        }

    }

}
