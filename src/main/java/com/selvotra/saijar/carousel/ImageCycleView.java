/*
 * Image carousel. It inflates ad_cycle_view, pages images with a ViewPager and draws one dot per
 * image in viewGroup. setImageResources feeds home banners to ImageCycleAdapter, while
 * setImageResources2 feeds scene images, minus those whose is_diagram is "1", to
 * ImageCycleAdapter2. With more than one image, both adapters report Integer.MAX_VALUE pages and
 * map each position modulo the list size, so paging seems endless. A Timer task posts to mHandler
 * every 5 seconds to advance the page; a touch move stops the timer and touch up may restart it,
 * while onPageSelected keeps mImageIndex and the focused dot in step.
 */
package com.selvotra.saijar.carousel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarano.PictureTagLayout;
import com.selvotra.saijar.R;
import com.selvotra.saijar.pojo.HomeBannerBean;
import com.selvotra.saijar.pojo.SceneDetailBean;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ImageCycleView extends LinearLayout {

    private Context mContext;
    private ViewPager mAdvPager = null;
    private ImageCycleAdapter iCycleAdapter;
    private ImageView mImageView = null;
    private ImageView[] mImageViews = null;
    private ViewGroup mGroup;
    /**
     * Raw pager position, not wrapped to the list size; it can grow past imageCount, so dot
     * lookups always use mImageIndex % imageCount.
     */
    private int mImageIndex = 0;
    /**
     * Non-null only while autoplay is scheduled; startImageCycle replaces it and stopImageCycle
     * clears it.
     */
    private Timer timer;
    private ImageCycleViewListener imageCycleViewListener;
    private ImageCycleViewListener2 imageCycleViewListener2;
    /**
     * Screen density, used to turn the dot size and margin from dp into pixels.
     */
    private float mScale;

    private int imagePadding;
    private int imageParams;
    /**
     * Number of images currently paged; 0 or 1 means no dots, no autoplay and a finite page count.
     */
    private int imageCount;

    /**
     * Cleared by setImageResources2 and never set back to true, so after scene images are loaded,
     * touch up no longer restarts autoplay.
     */
    private boolean isNeedCycle = true;

    public interface ImageCycleViewListener2 {

        /**
         * 单击图片事件
         *
         * @param imageView 被点击的图片数据
         */
        public void onImageClick(SceneDetailBean.DataBean.SpaceDataListBean.SpaceImagesListBean imageView);

        /**
         * 显示数据接口
         *
         * @param imageURL         图片数据
         * @param pictureTagLayout 显示图片的布局
         */
        public void displayImage(SceneDetailBean.DataBean.SpaceDataListBean.SpaceImagesListBean imageURL, PictureTagLayout pictureTagLayout);
    }

    public interface ImageCycleViewListener {

        /**
         * 单击图片事件
         *
         * @param imageView 被点击的轮播数据
         */
        public void onImageClick(HomeBannerBean.HomeBanner imageView);

        /**
         * 显示数据接口
         *
         * @param imageURL  图片URL
         * @param imageView 显示ImageView
         */
        public void displayImage(String imageURL, ImageView imageView);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mScale = context.getResources().getDisplayMetrics().density;
        LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);
        mAdvPager = (ViewPager) findViewById(R.id.adv_pager);
        mAdvPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d("lxx", "down");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.d("lxx", "start");
                        break;
                }

                return false;
            }
        });
        mAdvPager.setOnPageChangeListener(new GuidePageChangeListener());
        // Replaces the listener set above, since a view keeps only one touch listener. Moving
        // stops autoplay, and lifting syncs mImageIndex to the pager. It returns false so the
        // ViewPager still handles the swipe itself.
        mAdvPager.setOnTouchListener(new OnTouchListener() {
            float x1, x2;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x1 = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        x2 = event.getX();
                        // After a left swipe (x falls) or a right swipe the index follows the
                        // pager's current page.
                        if (x1 - x2 > 0) {
                            mImageIndex = mAdvPager.getCurrentItem();
                        }
                        if (x1 - x2 < 0) {
                            mImageIndex = mAdvPager.getCurrentItem();
                        }
                        // Restarts the 5-second cycle from the page the user settled on, but only
                        // for banner data.
                        if (isNeedCycle) {
                            startImageCycle();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        stopImageCycle();
                        break;
                }
                return false;
            }
        });
        mGroup = (ViewGroup) findViewById(R.id.viewGroup);
        mGroup.setBackgroundResource(R.mipmap.banner_group_bg);
    }

    public ImageCycleView(Context context) {
        this(context, null);

        // The delegated constructor has already set mContext, inflated the layout and wired the
        // listeners.
        mContext = context;
    }

    /**
     * 装载数据
     */

    public void setImageResources(ArrayList<HomeBannerBean.HomeBanner> mData) {
        // A null or empty list returns early and leaves the current pages, dots and timer
        // untouched.
        if (mData == null || mData.size() == 0) {
            return;
        }
        mGroup.removeAllViews();

        imageCount = mData.size();
        // Example: at density 2.0 the dot size is (int)(16 + 0.5) = 16 px and the margin is
        // (int)(4 + 0.5) = 4 px; at 1.5 they are 12 px and 3 px.
        imageParams = (int) (8 * mScale + 0.5f);// XP与DP转换，适应不同分辨率
        imagePadding = (int) (2 * mScale + 0.5f);

        if (imageCount == 1) {
            mGroup.removeAllViews();
        }
        // imageCount must be set before the adapter is created, because its getCount reads it to
        // choose between endless and single-page mode.
        iCycleAdapter = new ImageCycleAdapter(mContext, mData);

        if (imageCount > 1) {
            configDot(imageCount, mImageIndex);
        }
        mAdvPager.setAdapter(iCycleAdapter);
        // mImageIndex carries over from earlier data, so reloading resumes at the same pager
        // position rather than at page 0.
        mAdvPager.setCurrentItem(mImageIndex);
        startImageCycle();
    }

    public void setImageResources2(ArrayList<SceneDetailBean.DataBean.SpaceDataListBean.SpaceImagesListBean> mData) {
        ArrayList<SceneDetailBean.DataBean.SpaceDataListBean.SpaceImagesListBean> new_mData = new ArrayList<>();
        // Returns early on null or empty input before any filtering, keeping the previous pages.
        if (mData == null || mData.size() == 0) {
            return;
        }
        for (SceneDetailBean.DataBean.SpaceDataListBean.SpaceImagesListBean spaceImagesListBean : mData) {
            // Images whose is_diagram equals "1" are dropped, and getIs_diagram must not return
            // null here. Example: three images with one diagram leave imageCount = 2; if every
            // image is a diagram, imageCount is 0 and the pager shows no pages.
            if (!spaceImagesListBean.getIs_diagram().equals("1")) {
                new_mData.add(spaceImagesListBean);
            }
        }
        // The call below still starts autoplay when more than one image remains; this flag only
        // stops touch up from restarting it.
        isNeedCycle = false;
        mGroup.removeAllViews();

        imageCount = new_mData.size();
        imageParams = (int) (8 * mScale + 0.5f);// XP与DP转换，适应不同分辨率
        imagePadding = (int) (2 * mScale + 0.5f);

        if (imageCount == 1) {
            mGroup.removeAllViews();
        }
        ImageCycleAdapter2 iCycleAdapter = new ImageCycleAdapter2(mContext, new_mData);

        if (imageCount > 1) {
            configDot(imageCount, mImageIndex);
        }
        mAdvPager.setAdapter(iCycleAdapter);

        mAdvPager.setCurrentItem(mImageIndex);
        startImageCycle();
    }


    /**
     * Builds one dot per image and focuses the one at mImageIndex % imageCount. Example: index 7
     * with 3 images focuses dot 1.
     */
    private void configDot(int imageCount, int mImageIndex) {
        mImageViews = new ImageView[imageCount];
        for (int i = 0; i < imageCount; i++) {
            LayoutParams lp = new LayoutParams(imageParams, imageParams, 0);
            lp.setMargins(imagePadding, imagePadding, imagePadding, imagePadding);
            mImageView = new ImageView(mContext);
            mImageView.setLayoutParams(lp);
            mImageViews[i] = mImageView;
            if (i == mImageIndex % imageCount) {
                mImageViews[i].setBackgroundResource(R.mipmap.banner_dian_focus);
            } else {
                mImageViews[i].setBackgroundResource(R.mipmap.banner_dian_normal);
            }
            mImageViews[i].setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
            mGroup.addView(mImageViews[i]);
        }
    }

    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            // Dots exist only when there is more than one image, so this guard keeps mImageViews
            // from being read while it is null or stale.
            if (imageCount > 1) {
                mImageIndex = index;
                mImageViews[index % imageCount].setBackgroundResource(R.mipmap.banner_dian_focus);
                for (int i = 0; i < mImageViews.length; i++) {
                    if (index % imageCount != i) {
                        mImageViews[i].setBackgroundResource(R.mipmap.banner_dian_normal);
                    }
                }
                mImageViews[index % imageCount].setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
            }
        }
    }

    private class ImageCycleAdapter extends PagerAdapter {
        private ArrayList<HomeBannerBean.HomeBanner> madList = new ArrayList<>();
        private Context context;
        private ImageView imageView;

        public ImageCycleAdapter(Context context, ArrayList<HomeBannerBean.HomeBanner> adList) {
            this.context = context;
            madList.clear();
            madList.addAll(adList);
        }

        @Override
        public int getCount() {
            // A huge page count makes forward swiping look endless. Because paging starts at
            // position 0 with no earlier page, endless movement works only forward. A single
            // banner gives exactly one page.
            return imageCount > 1 ? Integer.MAX_VALUE : 1;// 返回极大值,可以在开始通过拖动循环滚动，达到无限循环的特效
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The modulo maps any pager position onto the list, and the tag carries the banner so
            // the click handler can pass it back.
            imageView.setTag(madList.get(position % madList.size()));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both this call and displayImage use imageCycleViewListener without a null
                    // check, so it must be set before data is loaded.
                    imageCycleViewListener.onImageClick((HomeBannerBean.HomeBanner) v.getTag());
                }
            });
            imageCycleViewListener.displayImage(madList.get(position % madList.size()).getImage_url(), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView view = (ImageView) object;
            container.removeView(view);
        }

    }

    private class ImageCycleAdapter2 extends PagerAdapter {
        private ArrayList<SceneDetailBean.DataBean.SpaceDataListBean.SpaceImagesListBean> madList = new ArrayList<>();
        private Context context;
        private ImageView imageView;

        public ImageCycleAdapter2(Context context, ArrayList<SceneDetailBean.DataBean.SpaceDataListBean.SpaceImagesListBean> adList) {
            this.context = context;
            madList.clear();
            madList.addAll(adList);
        }

        @Override
        public int getCount() {
            // With at most one image the count is the list size, so an empty filtered list yields
            // zero pages.
            return imageCount > 1 ? Integer.MAX_VALUE : madList.size();// 返回极大值,可以在开始通过拖动循环滚动，达到无限循环的特效
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PictureTagLayout imageView = (PictureTagLayout) LayoutInflater.from(context).inflate(R.layout.picture_item, null);
            imageView.onlyShow(true);
            imageView.removeAllViews();
            // The scene item is stored as the tag, so the click callback gets the same object
            // displayImage rendered.
            imageView.setTag(madList.get(position % madList.size()));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageCycleViewListener2.onImageClick((SceneDetailBean.DataBean.SpaceDataListBean.SpaceImagesListBean) v.getTag());
                }
            });
            // An image with no space_image yields a page that is neither drawn by displayImage nor
            // added to the container.
            if (madList.get(position % madList.size()).getSpace_image() == null) {
                return imageView;
            }
            imageCycleViewListener2.displayImage(madList.get(position % madList.size()), imageView);

            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            PictureTagLayout view = (PictureTagLayout) object;
            container.removeView(view);
        }

    }

    /**
     * 开始轮播
     */
    public void startImageCycle() {
        // Stopping first means only one timer ever runs. The first advance comes 5 seconds after
        // the call, then one every 5 seconds, and nothing is scheduled for one image or none.
        stopImageCycle();
        if (imageCount > 1) {
            timer = new Timer();
            imageWallRunnable = new ImageWallRunnable();
            timer.schedule(imageWallRunnable, 5000, 5000);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means the view itself consumes no touches that reach it; swipes are
        // handled by the pager's own listener.
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 暂停轮播
     */
    public void stopImageCycle() {
        // Does nothing when no timer is running; a cancelled Timer can't be rescheduled, so
        // startImageCycle always makes a new one.
        if (timer != null) {
            timer.cancel();
            imageWallRunnable = null;
            timer = null;
        }
    }

    /**
     * The Timer thread must not touch views, so the task posts here and the Handler, bound to the
     * thread that created this view, advances the pager. mImageIndex grows without wrapping;
     * onPageSelected then updates the dots.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mImageIndex++;
            mAdvPager.setCurrentItem(mImageIndex);
        }
    };
    private ImageWallRunnable imageWallRunnable;

    class ImageWallRunnable extends TimerTask {
        private boolean isShop;

        /**
         * Once isStop(true) is called, run posts nothing, so the task stays scheduled but idle
         * until the timer is cancelled.
         */
        public void isStop(boolean isShop) {
            this.isShop = isShop;
        }

        @Override
        public void run() {
            if (!isShop) {
                mHandler.sendEmptyMessage(0);
            }
        }
    }


    /**
     * 设置监听器
     *
     * @param imageCycleViewListener
     */
    public void setImageCycleViewListener(ImageCycleViewListener imageCycleViewListener) {
        // Must be set before setImageResources, because the adapter calls it while creating pages;
        // setImageCycleViewListener2 plays the same role for setImageResources2.
        this.imageCycleViewListener = imageCycleViewListener;
    }

    public void setImageCycleViewListener2(ImageCycleViewListener2 imageCycleViewListener) {
        this.imageCycleViewListener2 = imageCycleViewListener;
    }
}
