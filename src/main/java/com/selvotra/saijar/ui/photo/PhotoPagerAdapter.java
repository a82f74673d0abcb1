/*
 * Builds each ViewPager page in code on demand: instantiateItem creates a black FrameLayout, adds
 * an image loaded through Universal Image Loader and, when one exists, a caption, then adds the
 * page to the container and returns that same view as the page key. isViewFromObject matches by
 * identity and destroyItem removes that view, so key and view must stay the same object.
 */
package com.selvotra.saijar.ui.photo;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One page per image URL: the picture fitted on black, with its description (same index) below.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private final List<String> imgs;
    private final List<String> descs;
    private final Context mContext;

    public PhotoPagerAdapter(List<String> imgs, List<String> descs, Context context) {
        this.imgs = imgs;
        this.descs = descs;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null image list gives zero pages; descs may be shorter or null without changing the
        // count.
        return imgs == null ? 0 : imgs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout page = new FrameLayout(mContext);
        page.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.getInstance().displayImage(imgs.get(position), image);
        // The size check lets the page at index 3 show no caption when descs holds only 3 entries.
        if (descs != null && position < descs.size()) {
            TextView desc = new TextView(mContext);
            desc.setTextColor(Color.WHITE);
            // 15 dp converted to pixels and truncated, e.g. density 2.0 gives 30 px on each side.
            int pad = (int) (mContext.getResources().getDisplayMetrics().density * 15);
            desc.setPadding(pad, pad, pad, pad);
            desc.setText(descs.get(position));
            page.addView(desc, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
