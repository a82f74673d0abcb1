/*
 * Renders a two-column grid of shared photos, one BaseQuickAdapter row per ImageListBean. convert
 * sizes a PictureTagLayout to half the screen width and keeps the photo's aspect ratio. When label
 * details exist, it places a single product tag near the bottom. It loads the photo as the
 * layout's background, then sets the collection icon and the uploader's avatar and name. The photo
 * URL is stored as a tag on the layout so an image that finishes loading after the row has been
 * rebound is dropped.
 */
package com.selvotra.saijar.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quarano.PictureTagLayout;
import com.selvotra.saijar.R;
import com.selvotra.saijar.pojo.GalleryImageBean;
import com.selvotra.saijar.pojo.ImageListBean;
import com.selvotra.saijar.pojo.LabelDetailBean;
import com.selvotra.saijar.util.Tools;

import java.util.List;

public class PhotoShowAdapter extends BaseQuickAdapter<ImageListBean, BaseViewHolder> {

    /**
     * These options apply only to the uploader avatar: a 360-pixel corner radius, caching on disk
     * and in memory, and RGB_565 decoding.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360))
            .cacheInMemory(true)
            .build();

    public PhotoShowAdapter(List<ImageListBean> data) {
        super(R.layout.item_show_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageListBean mItem) {

        TextView descript = (TextView) helper.getView(R.id.item_textview);
        if (Tools.isEmpty(mItem.getImage_describe())) {
            descript.setVisibility(View.GONE);
        } else {
            descript.setVisibility(View.VISIBLE);
            descript.setText(mItem.getImage_describe());
        }

        // Display-only mode is set on every bind. removeAllViews clears tags left by whatever item
        // last used this recycled row.
        final PictureTagLayout imageView = (PictureTagLayout) helper.getView(R.id.item_image);
        imageView.onlyShow(true);
        imageView.removeAllViews();
        final GalleryImageBean galleryImage = mItem.getGallery_image();
        // The tag holds the URL this row currently expects, or null when there is no gallery
        // image. The load callback below compares against it.
        imageView.setTag(R.id.item_image, galleryImage != null ? galleryImage.getImage_url() : null);
        if (galleryImage != null) {
            // Column width is half the window minus 10 dp. Height keeps the image ratio. For
            // example, on a 1080-pixel window at density 3, the width is 540 − 30 = 510. A
            // 1000×1500 image then gives a scale of 0.51 and a height of 765.
            int width = Tools.getWindowWidth((Activity) mContext) / 2 - Tools.dip2px(mContext, 10);
            double scale = width * 1.0 / galleryImage.getImage_width();

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = (int) (galleryImage.getImage_height() * scale);
            layoutParams.width = width;
            imageView.setLayoutParams(layoutParams);

            final LabelDetailBean label_detail = galleryImage.getLabel_detail();
            // The tag is added at x 0 and 50 pixels above the layout's bottom edge. Price is
            // passed as a string, and the other label fields are passed as given.
            if (label_detail != null) {
                Intent mIntent = new Intent();
                mIntent.putExtra("price", "" + label_detail.getPrice());
                mIntent.putExtra("tagName", label_detail.getTag_name());
                mIntent.putExtra("tagId", label_detail.getTag_id());
                mIntent.putExtra("brand", label_detail.getBrand_name());
                imageView.addItem(0, layoutParams.height - 50, mIntent);
            }

            // loadImage is used instead of displayImage because the bitmap becomes the layout's
            // background, not an ImageView's content.
            ImageLoader.getInstance().loadImage(galleryImage.getImage_url(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // If the row was rebound to another photo while this one loaded, the URLs
                    // differ and the stale bitmap is discarded.
                    if (s == null || !s.equals(imageView.getTag(R.id.item_image))) {
                        return;
                    }
                    // The bitmap goes through Tools.zoomImg with the activity before it is wrapped
                    // as a drawable.
                    imageView.setBackground(new BitmapDrawable(Tools.zoomImg((Activity) mContext, bitmap)));
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }

        ImageView collection = (ImageView) helper.getView(R.id.tv_is_collection);

        // The padding is in raw pixels, not dp.
        collection.setPadding(5, 5, 5, 5);

        // Collection taps reach the adapter's item-child-click listener. The listener maps the tap
        // back to this item by position.
        helper.addOnClickListener(R.id.tv_is_collection);


        // is_collection 1 shows the filled icon. Any other value shows the outline icon.
        if (mItem.getIs_collection() == 1)
            collection.setImageResource(R.mipmap.icon_st_collect_h);
        else
            collection.setImageResource(R.mipmap.icon_st_collect);

        ImageListBean.UserInfoBean user_info = mItem.getUser_info();
        if (user_info != null) {
            ImageView icon = (ImageView) helper.getView(R.id.iv_icon);
            helper.addOnClickListener(R.id.iv_icon);

            // A missing portrait passes a null URI to the loader, and the nickname is set without
            // an empty check.
            ImageLoader.getInstance().displayImage(user_info.getHead_portrait() == null ? null : user_info.getHead_portrait().getPortrait_url(), icon, options);
            helper.setText(R.id.tv_nick_name, user_info.getNickname());
        }

    }

}
