/*
 * Builds each row of a scene's detail list from a space entry: name and description, a cover taken
 * from the image flagged as a diagram, a carousel of the space's images with positioned tag
 * labels, and a strip of goods. Goods for every image are appended to one container: up to two
 * full product cards per image, then one shared summary card with up to three more thumbnails, the
 * good count and the savings. Product and summary clicks open a booking screen or a goods list, or
 * the login screen when no user id is stored. Carousel clicks open the image detail screen, and
 * setData swaps the whole list and refreshes.
 */
package com.selvotra.saijar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quarano.PictureTagLayout;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseListAd;
import com.selvotra.saijar.carousel.ImageCycleView;
import com.selvotra.saijar.pojo.SceneDetailBean;
import com.selvotra.saijar.ui.detail.SceneImgDetailAc;
import com.selvotra.saijar.ui.login.LoginAc;
import com.selvotra.saijar.ui.scene.BespeakDesignAc;
import com.selvotra.saijar.ui.scene.GoodListAc;
import com.selvotra.saijar.util.ConfigUtil;
import com.selvotra.saijar.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Row data lives in the inherited mDatas; mInflater and mActivity also come from BaseListAd.
 */
public class SceneDetailAdapter extends BaseListAd<SceneDetailBean.DataBean.SpaceDataListBean> {

    /**
     * Options for the diagram cover and the goods thumbnails: 9 px rounded corners, memory and
     * disk cache, RGB_565 and exact scaling.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(9))
            .cacheInMemory(true)
            .build();

    /**
     * Kept as a Context for inflating and starting activities. The carousel code casts it back to
     * Activity to measure the window, which works because it is always the Activity passed to the
     * constructor.
     */
    private Context mContext;

    public SceneDetailAdapter(Activity activity) {
        super(activity);
        this.mContext = activity;
    }

    @Override
    protected View setConvertView(View convertView, int position) {
        // A fresh row is inflated on every call and convertView is ignored. The goods container
        // therefore starts empty, and the addView calls below cannot pile up views left from an
        // earlier position.
        View itemView = mInflater.inflate(R.layout.item_scene_detail, null);
        final TextView tv_space_descript = (TextView) itemView.findViewById(R.id.tv_space_descript);
        final TextView tv_space_name = (TextView) itemView.findViewById(R.id.tv_space_name);
        final ImageCycleView banner = (ImageCycleView) itemView.findViewById(R.id.banner);
        final ImageView ivSpaceCover = (ImageView) itemView.findViewById(R.id.iv_space_cover);
        final LinearLayout ll_good_container = (LinearLayout) itemView.findViewById(R.id.ll_good_container);
        // position must lie within mDatas.
        SceneDetailBean.DataBean.SpaceDataListBean bean = mDatas.get(position);
        tv_space_name.setText(Tools.isEmpty(bean.getSpace_name()) ? "" : bean.getSpace_name());
        tv_space_descript.setText(Tools.isEmpty(bean.getSpace_describe()) ? "" : bean.getSpace_describe());

        // The summary card is built once per row and shared by all of the space's images. Its tag
        // starts as the space bean and is replaced by an image bean once some image has a third
        // good.
        View goodView2 = LayoutInflater.from(mContext).inflate(R.layout.item_good_other, null);
        goodView2.setTag(bean);
        final ImageView ivGoodCover1 = (ImageView) goodView2.findViewById(R.id.iv_good_cover1);
        final ImageView ivGoodCover2 = (ImageView) goodView2.findViewById(R.id.iv_good_cover2);
        final ImageView ivGoodCover3 = (ImageView) goodView2.findViewById(R.id.iv_good_cover3);
        TextView goodMore = (TextView) goodView2.findViewById(R.id.good_more);
        final TextView goodDirectPriceCount = (TextView) goodView2.findViewById(R.id.good_direct_price_count);

        // The space images list must not be null. Each image can set the cover and also
        // contributes its goods.
        for (SceneDetailBean.DataBean.SpaceDataListBean.SpaceImagesListBean spaceImagesListBean : bean.getSpace_images_list()) {
            // Only images with is_diagram "1" load into the cover, and if no image is flagged,
            // this code gives the cover no image.
            if (spaceImagesListBean.getIs_diagram() != null && spaceImagesListBean.getIs_diagram().equals("1")) {
                ImageLoader.getInstance().displayImage(
                        spaceImagesListBean.getSpace_image().getImage_url(), ivSpaceCover, options);
            }
            SceneDetailBean.DataBean.SpaceDataListBean.SpaceImagesListBean.GoodsBean goods = spaceImagesListBean.getGoods();
            if (goods != null) {
                List<SceneDetailBean.DataBean.SpaceDataListBean.SpaceImagesListBean.GoodsBean.GoodListBean> good_list = goods.getGood_list();
                if (good_list != null) {
                    // The index within one image's good list chooses the slot. Example with five
                    // goods: 0 and 1 become product cards, 2 fills the first summary thumbnail and
                    // adds the card, and 3 and 4 fill and reveal the second and third thumbnails;
                    // a sixth would break out. A second image with three goods adds two more
                    // product cards and overwrites the first thumbnail, texts and tag of the same
                    // summary card.
                    for (int i = 0; i < good_list.size(); i++) {
                        final SceneDetailBean.DataBean.SpaceDataListBean.SpaceImagesListBean.GoodsBean.GoodListBean goodListBean = good_list.get(i);
                        if (i <= 1) {
                            View goodView = mInflater.inflate(R.layout.item_good, null);
                            ImageView ivGoodCover = (ImageView) goodView.findViewById(R.id.iv_good_cover);
                            TextView goodName = (TextView) goodView.findViewById(R.id.good_name);
                            TextView goodDirectPrice = (TextView) goodView.findViewById(R.id.good_direct_price);
                            TextView goodMarketPrice = (TextView) goodView.findViewById(R.id.good_market_price);
                            // setFlags replaces the paint's flags, leaving only strike-through and
                            // anti-aliasing, so the market price reads as crossed out.
                            goodMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                            goodMarketPrice.getPaint().setAntiAlias(true);
                            ImageLoader.getInstance().displayImage(goodListBean.getImage_url(), ivGoodCover, options);
                            goodName.setText(goodListBean.getGood_name());
                            goodDirectPrice.setText("¥ " + goodListBean.getDirect_price());
                            goodMarketPrice.setText("¥ " + goodListBean.getMarket_price());
                            ll_good_container.addView(goodView);
                            // The click handler reads the good back from this tag rather than
                            // capturing the loop variable.
                            goodView.setTag(goodListBean);
                            goodView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // An empty stored user id counts as logged out and sends the
                                    // user to login instead of booking.
                                    ConfigUtil mConfigUtil = new ConfigUtil(mActivity);
                                    String userId = mConfigUtil.getUserId();
                                    if (Tools.isEmpty(userId)) {
                                        mContext.startActivity(new Intent(mContext, LoginAc.class));
                                    } else {
                                        SceneDetailBean.DataBean.SpaceDataListBean.SpaceImagesListBean.GoodsBean.GoodListBean bean = (SceneDetailBean.DataBean.SpaceDataListBean.SpaceImagesListBean.GoodsBean.GoodListBean) v.getTag();
                                        Intent bespeakIntent = new Intent(mContext, BespeakDesignAc.class);
                                        // Fixed "source" 1 and "detail_source" 2 extras, with the
                                        // good id as target_id, are read by BespeakDesignAc.
                                        bespeakIntent.putExtra("source", "1");
                                        bespeakIntent.putExtra("target_id", bean.getGood_id());
                                        bespeakIntent.putExtra("detail_source", "2");
                                        mContext.startActivity(bespeakIntent);
                                    }
                                }
                            });
                        } else if (i <= 2) {
                            ImageLoader.getInstance().displayImage(goodListBean.getImage_url(), ivGoodCover1, options);
                            // The label uses the good count reported by the goods object, not the
                            // list size, and the savings amount follows a ¥ sign.
                            goodMore.setText("查看更多" + goods.getGood_count() + "件");
                            goodDirectPriceCount.setText("¥" + goods.getSave_money());
                            // Replaces the row-bean tag so the click below can read this image's
                            // space_target_id. With several images, the last one reaching this
                            // branch decides the target.
                            goodView2.setTag(spaceImagesListBean);
                            goodView2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ConfigUtil mConfigUtil = new ConfigUtil(mActivity);
                                    String userId = mConfigUtil.getUserId();
                                    if (Tools.isEmpty(userId)) {
                                        mContext.startActivity(new Intent(mContext, LoginAc.class));
                                    } else {
                                        SceneDetailBean.DataBean.SpaceDataListBean.SpaceImagesListBean bean = (SceneDetailBean.DataBean.SpaceDataListBean.SpaceImagesListBean) v.getTag();
                                        Intent intent = new Intent(mContext, GoodListAc.class);
                                        intent.putExtra("target_id", bean.getSpace_target_id());
                                        mContext.startActivity(intent);
                                    }
                                }
                            });
                            // The texts and click are refreshed each time, but the card is added
                            // only once, because adding a view that already has a parent throws.
                            if (goodView2.getParent() == null) {
                                ll_good_container.addView(goodView2);
                            }
                        } else if (i <= 3) {
                            ImageLoader.getInstance().displayImage(goodListBean.getImage_url(), ivGoodCover2, options);
                            // Thumbnails two and three are made visible only when goods exist at
                            // those indexes; otherwise they keep the layout's visibility.
                            ivGoodCover2.setVisibility(View.VISIBLE);
                        } else if (i <= 4) {
                            ImageLoader.getInstance().displayImage(goodListBean.getImage_url(), ivGoodCover3, options);
                            ivGoodCover3.setVisibility(View.VISIBLE);
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        // The raw cast requires the bean's list to be an ArrayList at runtime. The carousel gets
        // every image, whether flagged as a diagram or not.
        banner.setImageResources2((ArrayList) bean.getSpace_images_list());
        banner.setImageCycleViewListener2(new ImageCycleView.ImageCycleViewListener2() {
            @Override
            public void displayImage(SceneDetailBean.DataBean.SpaceDataListBean.SpaceImagesListBean pojo, PictureTagLayout imageView) {
                if (pojo != null) {
                    SceneDetailBean.DataBean.SpaceDataListBean.SpaceImagesListBean.SpaceImageBean space_image = pojo.getSpace_image();
                    if (space_image != null) {
                        List<SceneDetailBean.DataBean.SpaceDataListBean.SpaceImagesListBean.SpaceImageBean.LabelsBean> labels = space_image.getLabels();
                        if (labels != null) {
                            // Label coordinates are in source-image pixels and are scaled to the
                            // displayed width, the window width less a 20 dp inset. Example: a
                            // 1080 px window with a 60 px inset gives 1020; an image_width of 2040
                            // gives scale 0.5, so a label at (800, 400) lands at (400, 200). The
                            // same width-based scale is used for y, keeping the aspect ratio, and
                            // image_width must be an integer string.
                            int windowWidth = Tools.getWindowWidth((Activity) mContext) - Tools.dip2px(mContext, 20);
                            double scale = windowWidth * 1.0 / Integer.parseInt(space_image.getImage_width());
                            for (int i = 0; i < labels.size(); i++) {
                                SceneDetailBean.DataBean.SpaceDataListBean.SpaceImagesListBean.SpaceImageBean.LabelsBean labelsBean = labels.get(i);
                                // Each label's price, tag name and brand travel as Intent extras
                                // handed to the tag layout along with its position. A null price
                                // becomes the text "null".
                                Intent mIntent = new Intent();
                                mIntent.putExtra("price", labelsBean.getPrice() + "");
                                mIntent.putExtra("tagName", labelsBean.getTag_name());
                                mIntent.putExtra("brand", labelsBean.getBrand_name());
                                imageView.addItem((float) (Float.parseFloat(labelsBean.getPosition_x()) * scale),
                                        (float) (Float.parseFloat(labelsBean.getPosition_y()) * scale), mIntent);
                            }
                        }
                        // Loaded without a target view, so nothing is shown until loading
                        // completes; a failure or cancel leaves the page without a background.
                        ImageLoader.getInstance().loadImage(space_image.getImage_url(), new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // The bitmap passes through Tools.zoomImg with the activity before
                                // it is wrapped as the background drawable.
                                imageView.setBackground(new BitmapDrawable(Tools.zoomImg((Activity) mContext, loadedImage)));
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onImageClick(SceneDetailBean.DataBean.SpaceDataListBean.SpaceImagesListBean pojo) {
                // A null or "0" gallery id means there is no detail image, so a long toast is
                // shown instead of opening the detail screen.
                if (pojo.getGallery_id() != null && !pojo.getGallery_id().equals("0")) {
                    Intent mIntent = new Intent(mContext, SceneImgDetailAc.class);
                    mIntent.putExtra("gallery_id", pojo.getGallery_id());
                    mIntent.putExtra("comment_type", "1");
                    mContext.startActivity(mIntent);
                } else {
                    Toast.makeText(mContext, "该图片不存在或已经被删除", Toast.LENGTH_LONG).show();
                }
            }
        });
        banner.stopImageCycle();
        return itemView;
    }

    /**
     * Replaces the list reference, not its contents, and redraws every row.
     */
    public void setData(List<SceneDetailBean.DataBean.SpaceDataListBean> datas) {
        this.mDatas = datas;
        this.notifyDataSetChanged();
    }
}
