/*
 * Shows the detail page for one scene image and lets the viewer like, collect, follow, share,
 * report, edit or delete it. init reads a gallery id or an image id from the launching intent and
 * requests the image detail through handler_request. requestSuccess routes each reply by its
 * request sign. The detail reply stores the user, image, question and share-house data in fields,
 * then initView binds them to the injected views and registers the click listeners. Later like,
 * collect and follow replies come back through the same handler and only redraw icons and counts,
 * so every click handler relies on the fields that the detail reply filled.
 */
package com.selvotra.saijar.ui.detail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quarano.PictureTagLayout;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.detail.NetDelOneImg;
import com.selvotra.saijar.net.detail.NetSeeOneImg;
import com.selvotra.saijar.net.home.NetPublishComment;
import com.selvotra.saijar.net.home.NetTogetherCollection;
import com.selvotra.saijar.net.home.NetTogetherFollow;
import com.selvotra.saijar.net.home.NetTogetherLike;
import com.selvotra.saijar.pojo.CommentBean;
import com.selvotra.saijar.pojo.DeedStatus;
import com.selvotra.saijar.pojo.ImageTagsListBean;
import com.selvotra.saijar.pojo.LabelsBean;
import com.selvotra.saijar.pojo.SeeOneImgBean;
import com.selvotra.saijar.pojo.SpaceImageBean;
import com.selvotra.saijar.ui.ReportAc;
import com.selvotra.saijar.ui.home.HomeFolderAc;
import com.selvotra.saijar.ui.me.HomePageAc;
import com.selvotra.saijar.ui.scene.BespeakDesignAc;
import com.selvotra.saijar.ui.scene.QuestionInteractAc;
import com.selvotra.saijar.ui.scene.SceneDetailAc;
import com.selvotra.saijar.util.Tools;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.Date;
import java.util.List;

/**
 * The injection library inflates this layout into the base class's fl_content container and binds
 * the InjectView fields below from it.
 */
@InjectLayer(value = R.layout.ac_scene_img_detail, parent = R.id.fl_content)
public class SceneImgDetailAc extends BaseViewAc implements View.OnClickListener, UMShareListener {

    /**
     * Decides which intent extra holds the id to request: "1" reads gallery_id and "2" reads
     * image_id.
     */
    private String comment_type = null;
    private String image_id = null;
    /**
     * First taken from the intent, then replaced by the gallery id in the detail reply; like,
     * collect, delete and question requests all send this value.
     */
    private String gallery_id = null;
    /**
     * Compared with mUserID to decide whether the share board offers owner entries such as edit
     * and delete.
     */
    private String articleUserId = null;//作品作者account_id
    private SeeOneImgBean.DataBean.ImageBean item;//图片详情信息
    private SeeOneImgBean.DataBean.UserInfoBean user_info;//图片详情的作者信息
    /**
     * Used for the author avatar in ivIcon, with a corner radius of 360. RGB_565 stores two bytes
     * per pixel instead of the four used by ARGB_8888.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360)).cacheInMemory(true)
            .build();
    /**
     * Same caching and scaling as options but with a corner radius of 9, used for the share-house
     * cover in ivSceneCover.
     */
    private DisplayImageOptions options2 = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(9)).cacheInMemory(true)
            .build();

    /**
     * Redraws the follow button from the boolean "status" extra. A missing extra counts as false
     * and shows the unfollowed icon.
     */
    BroadcastReceiver changeFollowBroad = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            boolean followStatu = intent.getBooleanExtra("status", false);
            if (followStatu) {
                tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow_h);
            } else {
                tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow);
            }
        }
    };
    @InjectView(R.id.sv_root)
    ScrollView svRoot;
    @InjectView(R.id.scroll_root)
    LinearLayout scrollRoot;
    @InjectView(R.id.load_more_load_end_view)
    FrameLayout loadMoreLoadEndView;
    @InjectView(R.id.iv_icon)
    ImageView ivIcon;
    @InjectView(R.id.tv_nick_name)
    TextView tvNickName;
    @InjectView(R.id.tv_user_style)
    TextView tvUserStyle;
    @InjectView(R.id.tv_how_long)
    TextView tvHowLong;
    @InjectView(R.id.tv_is_follow)
    TextView tvIsFollow;
    @InjectView(R.id.iv_space_img)
    PictureTagLayout ivSpaceImg;
    @InjectView(R.id.tv_space_descript)
    TextView tvSpaceDescript;
    @InjectView(R.id.tv_tags)
    TextView tvTags;
    @InjectView(R.id.tv_scene_title)
    TextView tvSceneTitle;
    @InjectView(R.id.tv_scene_style)
    TextView tvSceneStyle;
    @InjectView(R.id.ll_scene)
    RelativeLayout llScene;
    @InjectView(R.id.tv_qa_count)
    TextView tvQaCount;
    @InjectView(R.id.iv_q)
    ImageView ivQ;
    @InjectView(R.id.tv_q)
    TextView tvQ;
    @InjectView(R.id.iv_a)
    ImageView ivA;
    @InjectView(R.id.tv_a)
    TextView tvA;
    @InjectView(R.id.tv_collection)
    TextView tvCollection;
    @InjectView(R.id.tv_likes)
    TextView tvLikes;
    @InjectView(R.id.tv_more)
    TextView tvMore;
    @InjectView(R.id.iv_sex)
    ImageView ivSex;
    @InjectView(R.id.ll_no_have)
    LinearLayout llNoHave;
    @InjectView(R.id.ll_when_have)
    LinearLayout llWhenHave;
    @InjectView(R.id.iv_scene_cover)
    ImageView ivSceneCover;
    @InjectView(R.id.ll_foot_menu)
    LinearLayout llFootMenu;
    @InjectView(R.id.iv_go_question)
    ImageView ivGoQuestion;
    @InjectView(R.id.iv_tong_kuan)
    ImageView ivTongKuan;
    /**
     * These three fields stay null until the detail reply arrives; share_house and question decide
     * which blocks initView shows.
     */
    SeeOneImgBean.DataBean seeOneImgBeanData = null;
    SeeOneImgBean.DataBean.ShareHouseBean share_house = null;
    SeeOneImgBean.DataBean.QuestionBean question = null;
    /**
     * Formatted counts last written by notifyDeedStatus.
     */
    private String collectionCount = null;//收藏总数
    private String likeCount = null;//点赞总数
    /**
     * Set in initView. The report entry returns early while it is still null.
     */
    private SpaceImageBean space_image = null;

    @InjectInit
    private void init() {
        whiteBar();
        // Only the id that matches the type is read. The other id stays null and is sent as null
        // in the detail request.
        comment_type = getIntent().getStringExtra("comment_type");
        if (comment_type.equals("1")) {
            gallery_id = getIntent().getStringExtra("gallery_id");
        } else if (comment_type.equals("2")) {
            image_id = getIntent().getStringExtra("image_id");
        }
        // Reset to "1" once the id is chosen; publishComment also sends "1" as its type.
        comment_type = "1";
        // The reply arrives in requestSuccess under the see-one-image sign.
        NetSeeOneImg.getInstance().getData(handler_request, getToken(), gallery_id, image_id);
    }

    /**
     * Posts cotent as a reply to pCommentId on the current gallery_id, with "1" as the type. The
     * result goes through handler_request like the other requests.
     */
    private void publishComment(final String pCommentId, final String cotent) {
        //发布评论
        NetPublishComment.getInstance().getData(handler_request, getToken(),
                "1", gallery_id, cotent, pCommentId);
    }

    /**
     * Uses its own Handler, so the reply updates only the given comment bean and never reaches
     * requestSuccess or the image counters. It sends target type "4", where image likes use "6".
     */
    private void doLike(final CommentBean.DataBean.Comment tag, final int position) {
        Handler temp = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.obj carries the request sign, so only a like reply is applied here.
                if ("v2/likes/deed?equipment-type=2".equals(msg.obj.toString())) {
                    DeedStatus deedStatus = (DeedStatus) msg.getData().getSerializable("r");
                    if (deedStatus != null && deedStatus.getData() != null) {
                        // A deed_type of "1" means the comment is now liked and any other value
                        // means it is not. The count is copied unchanged from target_count_number.
                        if (deedStatus.getData().getDeed_type().equals("1")) {
                            tag.setIs_like(1);
                        } else {
                            tag.setIs_like(0);
                        }
                        tag.setLikes_number(deedStatus.getData().getTarget_count_number());
                    }
                }
            }
        };
        NetTogetherLike.getInstance().getData(temp, getToken(),
                "4", tag.getComment_id());
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        // Follow failures are silent. Every other failure shows the message stored under "m".
        if (!"v2/follow/deed?equipment-type=2".equals(sign)) {
            showToast(bundle.getString("m"));
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        if ("v2/gallery/see-one-image?equipment-type=2".equals(sign)) {
            SeeOneImgBean seeOneImgBean = (SeeOneImgBean) bundle.getSerializable("r");
            if (seeOneImgBean != null) {
                seeOneImgBeanData = seeOneImgBean.getData();
                if (seeOneImgBeanData != null) {
                    user_info = seeOneImgBean.getData().getUser_info();
                    // articleUserId is needed later by the share board's owner check.
                    articleUserId = user_info.getAccount_id();
                    item = seeOneImgBeanData.getImage();
                    question = seeOneImgBeanData.getQuestion();
                    // Taken from the image so that later requests use the gallery id even when the
                    // page was opened with an image_id.
                    gallery_id = item.getGallery_id();
                    initView();
                }
            }
        } else if ("v2/follow/deed?equipment-type=2".equals(sign)) {
            DeedStatus deedStatus = (DeedStatus) bundle.getSerializable("r");
            // deed_type "1" means the author is now followed. Any other non-null value shows the
            // unfollowed icon.
            if (deedStatus.getData() != null && deedStatus.getData().getDeed_type() != null) {
                if (deedStatus.getData().getDeed_type().equals("1")) {
                    tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow_h);
                } else {
                    tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow);
                }
            }
        } else if ("v2/collection/deed?equipment-type=2".equals(sign)) {//收藏
            DeedStatus deedStatus = (DeedStatus) bundle.getSerializable("r");
            notifyDeedStatus(deedStatus, true);
        } else if ("v2/likes/deed?equipment-type=2".equals(sign)) {//点赞
            DeedStatus deedStatus = (DeedStatus) bundle.getSerializable("r");
            notifyDeedStatus(deedStatus, false);
        }
    }

    /**
     * 通知刷新收藏总数和点赞总数
     *
     * @param deedStatus
     * @param isCollect  true=收藏；false=点赞
     */
    private void notifyDeedStatus(DeedStatus deedStatus, boolean isCollect) {
        // A reply without data or deed type leaves both the counters and the icons as they were.
        if (deedStatus.getData() == null || deedStatus.getData().getDeed_type() == null) {
            return;
        }
        // Both branches show target_count_number through Tools.formatCount; only the icon differs.
        // For example, a collect reply with deed_type "1" and count "12" stores formatCount(12) in
        // collectionCount and shows the highlighted collection icon. A non-numeric count makes
        // Integer.parseInt throw NumberFormatException.
        if (deedStatus.getData().getDeed_type().equals("1")) {//deed_type=1 => 已赞或已收藏
            if (isCollect) {//收藏
                collectionCount = Tools.formatCount(Integer.parseInt(deedStatus.getData().getTarget_count_number()));
                tvCollection.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.icon_collection_h_2), null, null, null);
                tvCollection.setText(collectionCount);
            } else {//点赞
                likeCount = Tools.formatCount(Integer.parseInt(deedStatus.getData().getTarget_count_number()));
                tvLikes.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.likes_h_2), null, null, null);
                tvLikes.setText(likeCount);
            }
        } else {//取消赞或取消收藏
            if (isCollect) {//收藏
                collectionCount = Tools.formatCount(Integer.parseInt(deedStatus.getData().getTarget_count_number()));
                tvCollection.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.icon_collection_2), null, null, null);
                tvCollection.setText(collectionCount);
            } else {//点赞
                likeCount = Tools.formatCount(Integer.parseInt(deedStatus.getData().getTarget_count_number()));
                tvLikes.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.likes_2), null, null, null);
                tvLikes.setText(likeCount);
            }
        }
    }

    /**
     * Runs once, from the detail reply, after item, user_info, question and seeOneImgBeanData are
     * set. It fills the views of the activity layout and returns the inflated header view.
     */
    private View initView() {
        View header = LayoutInflater.from(mContext).inflate(R.layout.ac_img_detail_header, null);
        space_image = item.getGallery_image();
        if (user_info != null) {
            // The owner sees the upload time and no follow button. Other viewers get no time, a
            // follow icon showing their current state and a clickable follow button.
            if (user_info.getAccount_id().equals(mUserID)) {
                tvIsFollow.setVisibility(View.GONE);
                if (item != null) {
                    try {
                        //本人查看时显示上传时间
                        tvHowLong.setText(Tools.timeAgo(new Date(Long.parseLong(item.getCreate_time() + "000"))));
                    } catch (Exception e) {
                    }
                }
            } else {
                tvHowLong.setVisibility(View.GONE);//他人查看时不显示上传时间
                if (user_info.getIs_follow() == 1) {
                    tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow_h);
                } else {
                    tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow);
                }
                tvIsFollow.setOnClickListener(this);
            }
            tvNickName.setText(Tools.isEmpty(user_info.getNickname()) ? "" : user_info.getNickname());

            // Joins birth years, constellation and city with " · ". The separator is added before
            // constellation and city without checking what came before, so a missing birth year
            // leaves a leading " · ".
            StringBuffer buffer = new StringBuffer();
            if (!Tools.isEmpty(user_info.getBirthday_years())) {
                buffer.append(user_info.getBirthday_years());
            }
            if (!Tools.isEmpty(user_info.getConstellation_name())) {
                buffer.append(" · " + user_info.getConstellation_name());
            }
            if (!Tools.isEmpty(user_info.getCity_name())) {
                buffer.append(" · " + user_info.getCity_name());
            }
            tvUserStyle.setText(buffer);

            String imgIcon = user_info.getHead_portrait() == null || Tools.isEmpty(user_info.getHead_portrait().getPortrait_url()) ? ("1".equals(user_info.getSex() + "") ? "drawable://" + R.mipmap.default_man_icon : "drawable://" + R.mipmap.default_woman_icon)
                    : user_info.getHead_portrait().getPortrait_url();
            // The sex badge reuses the same default icon resource as a background.
            int i = "1".equals(user_info.getSex() + "") ? R.mipmap.default_man_icon : R.mipmap.default_woman_icon;
            ivSex.setBackgroundResource(i);

            ImageLoader.getInstance().displayImage(imgIcon, ivIcon, options);
            // Opens the author's home page, passing the account id.
            ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //转到ta的主页
                    Intent homePage = new Intent(mContext, HomePageAc.class);
                    // 主页id
                    homePage.putExtra("account_id", user_info.getAccount_id());
                    mContext.startActivity(homePage);
                }
            });
        }

        if (item != null) {
            if (space_image != null) {
                // 空间图片
                int windowWidth = Tools.getWindowWidth(mActivity);
                // Scales the image to the screen width and keeps its aspect ratio. For example, a
                // 1080-pixel window and a 720 x 960 image give scale 1.5, a height of 1440 and a
                // width of 1080.
                double scale = windowWidth * 1.0 / Integer.parseInt(space_image.getImage_width());
                ViewGroup.LayoutParams layoutParams = ivSpaceImg.getLayoutParams();
                layoutParams.height = (int) (Integer.parseInt(space_image.getImage_height()) * scale);
                layoutParams.width = windowWidth;
                ivSpaceImg.setLayoutParams(layoutParams);

                // 空间图片上的标签
                List<LabelsBean> labels = space_image.getLabels();
                // Each label's position is multiplied by the same scale so it stays over the same
                // spot. With scale 1.5, x = 100 becomes 150. The label's price, name, id and brand
                // travel to the tag layout as Intent extras.
                for (int i = 0; i < labels.size(); i++) {
                    LabelsBean labelsBean = labels.get(i);

                    Intent mIntent = new Intent();
                    mIntent.putExtra("price", "" + labelsBean.getPrice());
                    mIntent.putExtra("tagName", labelsBean.getTag_name());
                    mIntent.putExtra("tagId", labelsBean.getTag_id());
                    mIntent.putExtra("brand", labelsBean.getBrand_name());

                    ivSpaceImg.onlyShow(true);
                    ivSpaceImg.addItem((float) (Float.parseFloat(labelsBean.getPosition_x()) * scale), (float) (Float.parseFloat(labelsBean.getPosition_y()) * scale), mIntent);
                }

                // Loads the bitmap asynchronously and sets it as the tag layout's background,
                // after Tools.zoomImg, once loading completes. Start, failure and cancel are
                // ignored, so a failed load leaves the labels over an empty background.
                ImageLoader.getInstance().loadImage(space_image.getImage_url(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        ivSpaceImg.setBackground(new BitmapDrawable(Tools.zoomImg((Activity) mContext, loadedImage)));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }
            if (!Tools.isEmpty(item.getImage_describe())) {
                tvSpaceDescript.setVisibility(View.VISIBLE);
                tvSpaceDescript.setText(item.getImage_describe());
            } else {
                tvSpaceDescript.setVisibility(View.GONE);
            }
            // Joins tag names with " · " and no separator after the last one, so A, B, C gives "A
            // · B · C". An empty list yields an empty string, which hides the tags row.
            StringBuffer tagBuffer = new StringBuffer();
            List<ImageTagsListBean> image_tags_list = item.getTags();
            for (int i = 0; i < image_tags_list.size(); i++) {
                if (i == image_tags_list.size() - 1) {
                    tagBuffer.append(image_tags_list.get(i).getTag_name());
                } else {
                    tagBuffer.append(image_tags_list.get(i).getTag_name() + " · ");
                }
            }
            if (!Tools.isEmpty(tagBuffer.toString())) {
                tvTags.setVisibility(View.VISIBLE);
                tvTags.setText(tagBuffer);
            } else {
                tvTags.setVisibility(View.GONE);
            }

            // The initial icons come from the is_collection and is_like flags, where 1 means done.
            // A count is written only when the server sent a non-empty value, otherwise the layout
            // text stays.
            if (item.getIs_collection() == 1) {
                tvCollection.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.icon_collection_h_2), null, null, null);
            } else {
                tvCollection.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.icon_collection_2), null, null, null);
            }
            if (!Tools.isEmpty(item.getCollection_number())) {
                tvCollection.setText(Tools.formatCount(Integer.parseInt(item.getCollection_number())));
            }
            if (item.getIs_like() == 1) {
                tvLikes.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.likes_h_2), null, null, null);
            } else {
                tvLikes.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.likes_2), null, null, null);
            }
            if (!Tools.isEmpty(item.getLikes_number())) {
                tvLikes.setText(Tools.formatCount(Integer.parseInt(item.getLikes_number())));
            }

            // The like and collect buttons become clickable only when the image exists.
            tvLikes.setOnClickListener(this);
            tvCollection.setOnClickListener(this);
        }
        // Registered even when item is null, although its click handler reads item.
        ivTongKuan.setOnClickListener(this);//同款

        // 空间信息
        share_house = seeOneImgBeanData.getShare_house();
        if (share_house != null) {
            llScene.setOnClickListener(this);
            if (share_house.getHouse_image() != null) {
                ImageLoader.getInstance().displayImage(share_house.getHouse_image().getImage_url(), ivSceneCover, options2);
            }
            tvSceneTitle.setText(Tools.isEmpty(share_house.getTitle()) ? "" : share_house.getTitle());
            // Layout, area and style are joined with " · " only between parts that are present.
            // For example, a layout and a style with no area give "layout · style".
            StringBuffer buffer = new StringBuffer();
            if (!Tools.isEmpty(share_house.getHouse_layout())) {
                buffer.append(share_house.getHouse_layout());
            }
            if (!Tools.isEmpty(share_house.getUse_area())) {
                buffer.append((buffer.length() > 0 ? " · " : "") + share_house.getUse_area());
            }
            if (!Tools.isEmpty(share_house.getHouse_style())) {
                buffer.append((buffer.length() > 0 ? " · " : "") + share_house.getHouse_style());
            }
            tvSceneStyle.setText(buffer.toString());
        }

        // 空间图片下方QA信息,如果没有问答就什么也不显示
        if (question != null) {
            tvQaCount.setOnClickListener(this);
            ivGoQuestion.setOnClickListener(this);
            llWhenHave.setVisibility(View.VISIBLE);
            llNoHave.setVisibility(View.GONE);
            tvQ.setText(Tools.isEmpty(question.getTitle()) ? "" : question.getTitle());
            if (Tools.isEmpty(question.getOne_answer())) {
                tvA.setText("up主尚没有任何回复...");
                tvA.setTextColor(Color.parseColor("#a1a1a1"));
            } else {
                tvA.setText(question.getOne_answer());
            }
            tvQaCount.setText("问答（" + (Tools.isEmpty(question.getAnswer_number()) ? "0" : question.getAnswer_number()) + "）");
        } else {
            llWhenHave.setVisibility(View.GONE);
            llNoHave.setVisibility(View.VISIBLE);
        }

        return header;
    }

    /**
     * The hooks below return 0 or null and leave the click bodies empty; only the title carries a
     * value.
     */
    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return "效果图详情";
    }

    @Override
    protected void getImageBtnLeftClick() {

    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected int getImageBtnLeft() {
        return 0;
    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * tv_more opens the share board. Entries with a null SHARE_MEDIA are custom actions identified
     * by their keyword; the rest are share platforms. The owner flag is false while articleUserId
     * is still null, before the detail reply arrives.
     */
    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.tv_more:
                Tools.goReportShare(mContext, new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (share_media == null) {
                            if (snsPlatform.mKeyword.equals("shaile_report")) {//举报
                                // Reporting needs the space image id, which exists only after
                                // initView has run.
                                if (space_image == null) {
                                    return;
                                }
                                Intent reportIntent = new Intent(mContext, ReportAc.class);
                                reportIntent.putExtra("target_id", space_image.getImage_id());
                                reportIntent.putExtra("target_type", "1");
                                startAcMove(reportIntent);
                            } else if (snsPlatform.mKeyword.equals("shaile_collection")) {//收藏
                                // Same collect request as the tvCollection button, with target
                                // type "6". The reply updates the counter through
                                // notifyDeedStatus.
                                NetTogetherCollection.getInstance().getData(handler_request, getToken(), "6", gallery_id);
                            } else if (snsPlatform.mKeyword.equals("shaile_edit")) {//编辑
                                Intent editImgt = new Intent(mContext, EditImgAc.class);
                                // The edit screen receives the whole detail data under "bean".
                                editImgt.putExtra("bean", seeOneImgBeanData);
                                startAcMove(editImgt);
                            } else if (snsPlatform.mKeyword.equals("shaile_delete")) {//删除
                                // Deletion is sent only after the user confirms in the dialog. Its
                                // reply arrives through handler_request.
                                showMaterialDialog("提示", "真的要删除这张图片吗?", "确认", "取消", new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        NetDelOneImg.getInstance().getData(handler_request, getToken(), gallery_id);
                                    }
                                });
                            }
                        } else {
                            //处理分享
                            UMImage umImage = new UMImage(mContext, R.mipmap.ic_launcher);
                            UMWeb web = new UMWeb("http://share.example/share/default");
                            web.setTitle("美居");//标题
                            web.setThumb(umImage);  //缩略图
                            web.setDescription("看晒家 再装修 共享生活空间");//描述

                            new ShareAction((Activity) mContext).setPlatform(share_media)
                                    .withMedia(web)
                                    .setCallback(SceneImgDetailAc.this)
                                    .share();
                        }
                    }
                }, mUserID.equals(articleUserId), false, false, false);
                break;
            default:
                break;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded so the Umeng share SDK can keep its state across activity recreation.
        UMShareAPI.get(mContext).onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the Umeng share SDK receives results returned from the platform apps.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // Each share outcome shows a toast prefixed with the platform name.
        showToast(platform + "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        showToast(platform + "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        showToast(platform + "分享取消");
    }

    /**
     * Handles the views that initView registers with this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_scene:
                //转到空间详情
                Intent homePage = new Intent(mContext, SceneDetailAc.class);
                // share_house is non-null here, because llScene only gets this listener when
                // share_house exists.
                homePage.putExtra("sceneId", share_house.getHouse_id());
                startAcMove(homePage);
                break;
            case R.id.tv_likes:
                // Image likes use target type "6" with the gallery id. The reply redraws the icon
                // and count through notifyDeedStatus.
                NetTogetherLike.getInstance().getData(handler_request, getToken(), "6", gallery_id);
                break;
            case R.id.tv_is_follow:
                // The reply switches the follow icon in requestSuccess; a failure is silent.
                NetTogetherFollow.getInstance().getData(handler_request, getToken(), user_info.getAccount_id());
                break;
            case R.id.ll_go_home:
                // 个人主页
                Intent mIntent = new Intent(mContext, HomeFolderAc.class);
                mIntent.putExtra("target_id", user_info.getAccount_id());
                startAcMove(mIntent);
                break;
            case R.id.iv_tong_kuan:
                // 同款
                Intent bespeakIntent = new Intent(mContext, BespeakDesignAc.class);
                bespeakIntent.putExtra("source", "1");
                // Reads the id from item, which holds the same value as gallery_id after the
                // detail reply.
                bespeakIntent.putExtra("target_id", item.getGallery_id());
                bespeakIntent.putExtra("detail_source", "3");
                startAcMove(bespeakIntent);
                break;
            // Both question entries open the Q&A screen, passing the gallery id as sceneId and
            // source "1".
            case R.id.iv_go_question:
            case R.id.tv_qa_count://问答
                Intent questionIntent = new Intent(mContext, QuestionInteractAc.class);
                questionIntent.putExtra("sceneId", gallery_id);
                questionIntent.putExtra("source", "1");
                startAcMove(questionIntent);
                break;
            case R.id.tv_collection:
                NetTogetherCollection.getInstance().getData(handler_request, getToken(), "6", gallery_id);
                break;
            default:
                break;
        }
    }
}
