/*
 * Binds each ImageListBean into an item_show_photo card with an optional description, a
 * PictureTagLayout sized to the picture's aspect ratio, a collection icon, and the poster's avatar
 * and nickname. When the image has label details, one price/brand tag is added to the layout. The
 * picture is fetched with loadImage and set as the layout's background, not as an ImageView
 * source. The image URL is stored as a view tag so the async callback can drop a bitmap that
 * arrives after the view was rebound. Taps on the collection icon and the avatar are registered as
 * child clicks for the host's listener.
 */
package com.selvotra.saijar.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class FolderImgShowAdapter extends BaseQuickAdapter<ImageListBean, BaseViewHolder> {

    /**
     * Used only for the avatar below; the 360-pixel corner radius rounds the avatar into a circle
     * or pill.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360))
            .cacheInMemory(true).build();

    public FolderImgShowAdapter(List<ImageListBean> data) {
        super(R.layout.item_show_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ImageListBean mItem) {
        final TextView descript = helper.getView(R.id.item_textview);
        RelativeLayout rl_collection = helper.getView(R.id.rl_collection);
        // The collection container is hidden on every bind in this adapter.
        rl_collection.setVisibility(View.GONE);
        if (Tools.isEmpty(mItem.getImage_describe())) {
            descript.setVisibility(View.GONE);
        } else {
            descript.setVisibility(View.VISIBLE);
            descript.setText(mItem.getImage_describe());
        }
        final PictureTagLayout imageView = helper.getView(R.id.item_image);
        imageView.onlyShow(true);
        // Rows are recycled, so tags added for a previous item are removed here; without this,
        // label tags would pile up across binds.
        imageView.removeAllViews();
        final GalleryImageBean galleryImage = mItem.getGallery_image();
        // Clears the previous item's picture and records which URL this view now expects. The
        // completion callback compares against this tag, so a slow load for an old item cannot
        // paint over the new one.
        imageView.setBackground(null);
        imageView.setTag(R.id.item_image, galleryImage != null ? galleryImage.getImage_url() : null);
        if (galleryImage != null) {
            // The cast needs mContext to be an Activity. Example: a 1080 px window and dip2px(10)
            // = 30 gives 540 - 30 = 510. A 1000x1500 image then scales by 0.51 to a 765 px height.
            int imgWidth = Tools.getWindowWidth((Activity) mContext) / 2 - Tools.dip2px(mContext, 10);
            double widthScale = imgWidth * 1.0 / galleryImage.getImage_width();
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = (int) (galleryImage.getImage_height() * widthScale);
            layoutParams.width = imgWidth;
            imageView.setLayoutParams(layoutParams);

            LabelDetailBean label_detail = galleryImage.getLabel_detail();
            if (label_detail != null) {
                Intent mIntent = new Intent();
                // Concatenating with "" stores the price as a String extra whatever numeric type
                // the getter returns.
                mIntent.putExtra("price", label_detail.getPrice() + "");
                mIntent.putExtra("tagName", label_detail.getTag_name());
                mIntent.putExtra("tagId", label_detail.getTag_id());
                mIntent.putExtra("brand", label_detail.getBrand_name());
                // The tag's second argument comes from the scaled height just computed, so the tag
                // follows the resized card rather than the raw image size.
                imageView.addItem(0, layoutParams.height - 50, mIntent);
            }

            // loadImage is used instead of displayImage because the bitmap becomes the layout's
            // background, which only happens in onLoadingComplete.
            ImageLoader.getInstance().loadImage(galleryImage.getImage_url(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Ignores results whose URL no longer matches the view's tag, which happens
                    // when the row was recycled for another item during the load.
                    if (s != null && s.equals(imageView.getTag(R.id.item_image))) {
                        imageView.setBackground(new BitmapDrawable(Tools.zoomImg((Activity) mContext, bitmap)));
                    }

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }

        ImageView collection = helper.getView(R.id.tv_is_collection);
        collection.setPadding(5, 5, 5, 5);
        // Registers a child click so the adapter's item-child-click listener receives taps on the
        // collection icon.
        helper.addOnClickListener(R.id.tv_is_collection);
        // An is_collection of 1 shows the highlighted icon; any other value shows the plain one.
        if (mItem.getIs_collection() == 1) {
            collection.setImageResource(R.mipmap.icon_st_collect_h);
        } else {
            collection.setImageResource(R.mipmap.icon_st_collect);
        }

        ImageListBean.UserInfoBean user_info = mItem.getUser_info();
        if (user_info != null) {
            ImageView iv_icon = helper.getView(R.id.iv_icon);
            helper.addOnClickListener(R.id.iv_icon);
            // Passes a null URI when the user has no head portrait object.
            ImageLoader.getInstance().displayImage(user_info.getHead_portrait() == null ? null : user_info.getHead_portrait().getPortrait_url(), iv_icon, options);
            helper.setText(R.id.tv_nick_name, user_info.getNickname());
        }
    }
}
