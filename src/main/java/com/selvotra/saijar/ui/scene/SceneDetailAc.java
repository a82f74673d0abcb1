/*
 * Shows one case's detail screen. The injected init reads the case id from the launching intent,
 * binds an empty adapter to the space list, shows a progress dialog and requests the detail. The
 * reply comes back through requestSuccess, matched by its sign string: initView fills the author,
 * house facts, Q&A preview and like and collection counters, and the adapter gets the space list.
 * Like, collect and follow clicks send requests on the same handler, and their replies update the
 * icons and counters. The fields dataBean and user_info are set by initView and read by the click
 * handlers, so those handlers depend on the detail having loaded first.
 */
package com.selvotra.saijar.ui.scene;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.SceneDetailAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.home.NetTogetherCollection;
import com.selvotra.saijar.net.home.NetTogetherFollow;
import com.selvotra.saijar.net.home.NetTogetherLike;
import com.selvotra.saijar.net.scene.NetGetSceneDetail;
import com.selvotra.saijar.pojo.DeedStatus;
import com.selvotra.saijar.pojo.SceneDetailBean;
import com.selvotra.saijar.ui.ReportAc;
import com.selvotra.saijar.ui.login.LoginAc;
import com.selvotra.saijar.ui.me.HomePageAc;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.widget.ExtraListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * The layout is injected into the base screen's fl_content container, so the title bar from
 * BaseViewAc stays around this content.
 */
@InjectLayer(value = R.layout.ac_scene_detail, parent = R.id.fl_content)
public class SceneDetailAc extends BaseViewAc implements View.OnClickListener, UMShareListener {
    @InjectView(R.id.sv_root)
    ScrollView svRoot;
    @InjectView(R.id.iv_icon)
    ImageView ivIcon;
    @InjectView(R.id.tv_nick_name)
    TextView tvNickName;
    @InjectView(R.id.tv_position_hint)
    TextView tvPositionHint;
    @InjectView(R.id.tv_village)
    TextView tvVillage;
    @InjectView(R.id.iv_icon_2)
    ImageView ivIcon2;
    @InjectView(R.id.tv_nick_name_2)
    TextView tvNickName2;
    @InjectView(R.id.tv_is_follow)
    TextView tvIsFollow;
    @InjectView(R.id.tv_title2)
    TextView tvTitle;
    @InjectView(R.id.iv_cover)
    ImageView ivCover;
    @InjectView(R.id.tv_house_count)
    TextView tvHouseCount;
    @InjectView(R.id.tv_house_style)
    TextView tvHouseStyle;
    @InjectView(R.id.tv_house_area)
    TextView tvHouseArea;
    @InjectView(R.id.tv_ys_ruanzuang)
    TextView tvYsRuanzuang;
    @InjectView(R.id.tv_bj_yingzhuang)
    TextView tvBjYingzhuang;
    @InjectView(R.id.tv_bj_ruanzhuang)
    TextView tvBjRuanzhuang;
    @InjectView(R.id.expandable_text)
    TextView expandableText;
    @InjectView(R.id.expand_collapse)
    ImageButton expandCollapse;
    @InjectView(R.id.expand_text_view)
    ExpandableTextView expandTextView;
    @InjectView(R.id.iv_free_design)
    ImageView ivFreeDesign;
    @InjectView(R.id.space_extra)
    ExtraListView spaceExtra;
    @InjectView(R.id.iv_q)
    ImageView ivQ;
    @InjectView(R.id.tv_q)
    TextView tvQ;
    @InjectView(R.id.iv_a)
    ImageView ivA;
    @InjectView(R.id.tv_a)
    TextView tvA;
    @InjectView(R.id.tv_qa_count)
    TextView tvQaCount;
    @InjectView(R.id.iv_go_question)
    ImageView ivGoQuestion;
    @InjectView(R.id.tv_collection)
    TextView tvCollection;
    @InjectView(R.id.tv_likes)
    TextView tvLikes;
    @InjectView(R.id.tv_more)
    TextView tvMore;
    @InjectView(R.id.ll_foot_menu)
    LinearLayout llFootMenu;
    @InjectView(R.id.ll_when_have)
    LinearLayout llWhenHave;
    @InjectView(R.id.ll_no_have)
    LinearLayout llNoHave;
    private String sceneId = null;// 案例ID
    /**
     * Created in init before the detail request is sent, so it already exists when requestSuccess
     * hands it the space list.
     */
    private SceneDetailAdapter mAdapter = null;
    // /////////////////////////////////////////////////////////////////////////加载头像用
    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360)).cacheInMemory(true).build();

    /**
     * The order matters: the adapter must be bound before requestData, because the reply calls
     * mAdapter.setData.
     */
    @InjectInit
    private void init() {
        // The same "sceneId" extra key is reused in onBtnClick when QuestionInteractAc is opened,
        // there carrying the house id.
        sceneId = getIntent().getStringExtra("sceneId");
        initAdapter();
        whiteBar();
        showPD("加载中");
        requestData();

    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // The adapter starts with no data and is filled only after the detail reply arrives.
        mAdapter = new SceneDetailAdapter(this);
        spaceExtra.setAdapter(mAdapter);
    }

    /**
     * Both stay null until the first successful detail reply, and each new reply replaces them;
     * click handlers and the share listener read them directly.
     */
    SceneDetailBean.DataBean dataBean = null;
    SceneDetailBean.DataBean.UserInfoBean user_info = null;

    /**
     * 初始化view
     *
     * @param data
     */
    private void initView(SceneDetailBean data) {
        // Every view update below sits inside the dataBean null check, so a reply without data
        // leaves the screen in its layout defaults.
        dataBean = data.getData();
        if (dataBean != null) {
            user_info = dataBean.getUser_info();
            if (user_info != null) {
                // The top avatar takes the raw portrait URL, or null when there is no portrait
                // object. Unlike ivIcon2 below, it gets no sex-based default image.
                ImageLoader.getInstance().displayImage(user_info.getHead_portrait() == null ? null : user_info.getHead_portrait().getPortrait_url(), ivIcon, options);
                tvNickName2.setText(Tools.isEmpty(user_info.getNickname()) ? "" : user_info.getNickname());
                String imgIcon = null;
                if (user_info.getHead_portrait() == null || Tools.isEmpty(user_info.getHead_portrait().getPortrait_url())) {
                    // Concatenating with "" turns getSex into a string whatever its type, so sex 1
                    // gives "1" and the man icon, while 2 or a null (which becomes "null") gives
                    // the woman icon.
                    if ("1".equals("" + user_info.getSex())) {
                        imgIcon = "drawable://" + R.mipmap.default_man_icon;
                    } else {
                        imgIcon = "drawable://" + R.mipmap.default_woman_icon;
                    }
                } else {
                    imgIcon = user_info.getHead_portrait().getPortrait_url();
                }
                ImageLoader.getInstance().displayImage(imgIcon, ivIcon2, options);
                // An is_follow of 1 shows the highlighted follow background; any other value shows
                // the plain one.
                if (user_info.getIs_follow() == 1) {
                    tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow_h);
                } else {
                    tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow);
                }
                // The avatar and follow listeners are attached only when user_info exists, because
                // their handlers read user_info.getAccount_id().
                tvIsFollow.setOnClickListener(this);
                ivIcon2.setOnClickListener(this);
                ivIcon.setOnClickListener(this);
            }

            // This line is outside the user_info block, so it checks user_info for null again.
            tvNickName.setText(user_info == null || Tools.isEmpty(user_info.getNickname()) ? "" : user_info.getNickname());
            tvPositionHint.setText(Tools.isEmpty(dataBean.getCity_name()) ? "" : dataBean.getCity_name());
            tvVillage.setText(Tools.isEmpty(dataBean.getCell_name()) ? "" : dataBean.getCell_name());
            tvTitle.setText(Tools.isEmpty(dataBean.getTitle()) ? "" : dataBean.getTitle());

            // The cover uses the shared default options, not the rounded avatar options above.
            ImageLoader.getInstance().displayImage(dataBean.getCover_url(), ivCover, Tools.getDefaultImageOption());
            tvHouseCount.setText(Tools.isEmpty(dataBean.getHouse_layout()) ? "" : dataBean.getHouse_layout());
            tvHouseStyle.setText(Tools.isEmpty(dataBean.getHouse_style()) ? "" : dataBean.getHouse_style());
            tvHouseArea.setText(Tools.isEmpty(dataBean.getUse_area()) ? "" : dataBean.getUse_area());
            // The label prefix is added only when a value exists, so an empty price leaves the
            // view blank instead of showing a bare label.
            tvYsRuanzuang.setText(Tools.isEmpty(dataBean.getBudget_price()) ? "" : "预算：" + dataBean.getBudget_price());
            tvBjYingzhuang.setText(Tools.isEmpty(dataBean.getHard_price()) ? "" : "硬装报价：" + dataBean.getHard_price());
            tvBjRuanzhuang.setText(Tools.isEmpty(dataBean.getSoft_price()) ? "" : "软装报价：" + dataBean.getSoft_price());
            expandTextView.setText(Tools.isEmpty(dataBean.getBrief_introduction()) ? "" : dataBean.getBrief_introduction());

            // Exactly one of the two Q&A layouts is shown: llWhenHave when a question object is
            // present, llNoHave otherwise.
            SceneDetailBean.DataBean.QuestionBean question = dataBean.getQuestion();
            if (question != null) {
                llWhenHave.setVisibility(View.VISIBLE);
                llNoHave.setVisibility(View.GONE);
                tvQ.setText(Tools.isEmpty(question.getTitle()) ? "" : question.getTitle());
                if (Tools.isEmpty(question.getOne_answer())) {
                    // With no answer, a gray placeholder line is shown instead of the answer text.
                    tvA.setText("up主尚没有任何回复...");
                    tvA.setTextColor(Color.parseColor("#a1a1a1"));
                } else {
                    tvA.setText(question.getOne_answer());
                }
                // The count is appended as is, so a question_number of 3 shows as "问答（3）".
                tvQaCount.setText("问答（" + question.getQuestion_number() + "）");
            } else {
                llWhenHave.setVisibility(View.GONE);
                llNoHave.setVisibility(View.VISIBLE);
            }

            // An is_collection of 1 selects the highlighted collection icon; setCompoundDrawables
            // needs drawables whose bounds are already set, which Tools.getDrawable is relied on
            // to provide.
            if (dataBean.getIs_collection() == 1) {
                tvCollection.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.icon_collection_h_2), null, null, null);
            } else {
                tvCollection.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.icon_collection_2), null, null, null);
            }
            // The counter is overwritten only when a count string is present; Integer.parseInt
            // throws NumberFormatException on a non-numeric string before formatCount runs.
            if (!Tools.isEmpty(dataBean.getCollection_number())) {
                tvCollection.setText(Tools.formatCount(Integer.parseInt(dataBean.getCollection_number())));
            }

            // Follows the same rule as the collection icon, keyed on is_like.
            if (dataBean.getIs_like() == 1) {
                tvLikes.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.likes_h_2), null, null, null);
            } else {
                tvLikes.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.likes_2), null, null, null);
            }
            if (!Tools.isEmpty(dataBean.getLikes_number())) {
                tvLikes.setText(Tools.formatCount(Integer.parseInt(dataBean.getLikes_number())));
            }

            // These listeners are attached only after dataBean is set, so like, collect, more and
            // free-design clicks all find data present.
            tvLikes.setOnClickListener(this);
            tvCollection.setOnClickListener(this);

            tvMore.setOnClickListener(this);
            ivFreeDesign.setOnClickListener(this);
        }

    }

    /**
     * 请求网络数据
     */
    private void requestData() {
        // The reply is delivered through handler_request to requestSuccess or requestFail, tagged
        // with the detail sign checked there.
        NetGetSceneDetail.getInstance().getData(handler_request, getToken(), sceneId);
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return "案列详情";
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
    protected void getImageBtnLeftClick() {

    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected void requestFail(String sign, Bundle mBundle) {
        // For every sign, failure only shows the message stored under key "m"; no view state is
        // changed.
        showToast(mBundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle mBundle) {
        // Replies are told apart by their sign string, and each carries its Serializable result
        // under key "r".
        if ("v2/share-house/details?equipment-type=2".equals(sign)) {
            SceneDetailBean sceneBean = (SceneDetailBean) mBundle.getSerializable("r");
            if (sceneBean != null) {
                initView(sceneBean);
                // initView has already run, and the list comes from the same data object, which
                // is skipped here when it is null.
                if (sceneBean.getData() != null) {
                    mAdapter.setData(sceneBean.getData().getSpace_data_list());
                }
                // After the views and list are filled, the page scrolls back to the top so a
                // refill does not leave it mid-page.
                svRoot.smoothScrollTo(0, 0);
            }
        } else if ("v2/collection/deed?equipment-type=2".equals(sign)) {// 收藏
            DeedStatus deedStatus = (DeedStatus) mBundle.getSerializable("r");
            // The boolean selects which counter is updated: true for collection, false for like.
            notifyDeedStatus(deedStatus, true);
        } else if ("v2/likes/deed?equipment-type=2".equals(sign)) {// 点赞
            DeedStatus deedStatus = (DeedStatus) mBundle.getSerializable("r");
            notifyDeedStatus(deedStatus, false);
        } else if ("v2/follow/deed?equipment-type=2".equals(sign)) {// 点击关注按钮
            DeedStatus deedStatus = (DeedStatus) mBundle.getSerializable("r");
            notifyFollowStatus(deedStatus);
        }
    }

    /**
     * 关注状态
     */
    private void notifyFollowStatus(DeedStatus deedStatus) {
        // A deed_type of "1" shows the followed background and any other value the plain one; the
        // "notifyUserinfo" broadcast goes out in both cases, but not when the data or deed_type is
        // null.
        if (deedStatus.getData() != null && deedStatus.getData().getDeed_type() != null) {
            if (deedStatus.getData().getDeed_type().equals("1")) {
                tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow_h);
            } else {
                tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow);
            }
            sendBroadcast(new Intent("notifyUserinfo"));// 广播更新个人信息
        }
    }

    /**
     * Hold the last formatted counts from a deed reply; they are written only in notifyDeedStatus,
     * and the views are set from them.
     */
    private String collectionCount = null;
    private String likeCount = null;

    private void notifyDeedStatus(DeedStatus deedStatus, boolean isCollect) {
        if (deedStatus.getData() == null || deedStatus.getData().getDeed_type() == null) {
            return;
        }
        // Both branches take the new total from target_count_number; deed_type "1" switches to the
        // highlighted icon, and any other value switches back to the plain icon.
        if (deedStatus.getData().getDeed_type().equals("1")) {// 已收藏或已点赞
            if (isCollect) {
                collectionCount = Tools.formatCount(Integer.parseInt(deedStatus.getData().getTarget_count_number()));
                tvCollection.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.icon_collection_h_2), null, null, null);
                tvCollection.setText(collectionCount);
            } else {
                likeCount = Tools.formatCount(Integer.parseInt(deedStatus.getData().getTarget_count_number()));
                tvLikes.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.likes_h_2), null, null, null);
                tvLikes.setText(likeCount);
            }
        } else {
            if (isCollect) {
                collectionCount = Tools.formatCount(Integer.parseInt(deedStatus.getData().getTarget_count_number()));
                tvCollection.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.icon_collection_2), null, null, null);
                tvCollection.setText(collectionCount);
            } else {
                likeCount = Tools.formatCount(Integer.parseInt(deedStatus.getData().getTarget_count_number()));
                tvLikes.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.likes_2), null, null, null);
                tvLikes.setText(likeCount);
            }
        }

    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_free_design:// 预约设计
                // A logged-out user is sent to the login screen, and break skips opening the
                // booking screen.
                if (!isLogin()) {
                    startAcMove(new Intent(mContext, LoginAc.class));
                    break;
                }
                Intent bespeakIntent = new Intent(mContext, BespeakDesignAc.class);
                bespeakIntent.putExtra("source", "1");
                // The booking screen is keyed by the case's house id, with "source" "1" and
                // "detail_source" "2".
                bespeakIntent.putExtra("target_id", dataBean.getHouse_id());
                bespeakIntent.putExtra("detail_source", "2");
                startAcMove(bespeakIntent);
                break;
            case R.id.iv_icon:// 跳转个人主页
                // The empty statement falls through into the iv_icon_2 case, so both avatars open
                // the same home page.
                ;
            case R.id.iv_icon_2:// 跳转个人主页
                Intent homePage = new Intent(mContext, HomePageAc.class);
                // The author's account id comes from user_info, whose null check in initView
                // decided whether this listener was attached.
                homePage.putExtra("account_id", user_info.getAccount_id());
                startAcMove(homePage);
                break;
            case R.id.tv_likes:// 点赞
                // Like and collection both send target type "2" with the house id, the same type
                // the report screen receives below.
                NetTogetherLike.getInstance().getData(handler_request, getToken(), "2", dataBean.getHouse_id());
                break;
            case R.id.tv_is_follow:// 点击关注
                // The account id is turned into a string by concatenation before it is sent.
                NetTogetherFollow.getInstance().getData(handler_request, getToken(), user_info.getAccount_id() + "");
                break;
            case R.id.tv_collection:// 点击收藏
                NetTogetherCollection.getInstance().getData(handler_request, getToken(), "2", dataBean.getHouse_id());
                break;
            case R.id.tv_more:// 点击更多
                // Tools.goReportShare shows the share board; a custom button arrives with a null
                // SHARE_MEDIA, and a real platform arrives with a non-null one.
                Tools.goReportShare(mContext, new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (share_media == null) {
                            // Among the custom buttons, only the one with keyword "shaile_report"
                            // does anything: it opens ReportAc for this house.
                            if (snsPlatform.mKeyword.equals("shaile_report")) {
                                Intent reportIntent = new Intent(mContext, ReportAc.class);
                                reportIntent.putExtra("target_id", dataBean.getHouse_id());
                                reportIntent.putExtra("target_type", "2");
                                startAcMove(reportIntent);
                            }
                        } else {
                            // For a platform, a fixed web link with title, launcher-icon thumbnail
                            // and description is shared, and the result comes back to this
                            // activity's UMShareListener methods.
                            UMImage umImage = new UMImage(mContext, R.mipmap.ic_launcher);
                            UMWeb web = new UMWeb("http://app.sharing-demo.example/share/default");
                            web.setTitle("示例");//标题
                            web.setThumb(umImage);  //缩略图
                            web.setDescription("看晒家 再装修 共享生活空间");//描述
                            new ShareAction((Activity) mContext).setPlatform(share_media).withMedia(web).setCallback(SceneDetailAc.this).share();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    // 友盟分享时的回调
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The UMeng share SDK is handed the saved state so a share in progress can survive the
        // activity being recreated.
        UMShareAPI.get(mContext).onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the platform apps reach the UMeng SDK only through this forward, so without
        // it the share callbacks below would not fire.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // The SHARE_MEDIA constant is concatenated into the toast, so its enum name appears before
        // the message.
        showToast(share_media + "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        showToast(share_media + "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        showToast(share_media + "分享取消");
    }

    @Override
    public void onBtnClick(View v) {
        // The base handling runs first, and then the Q&A counter and arrow both open
        // QuestionInteractAc.
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.tv_qa_count:
            case R.id.iv_go_question:
                Intent mIntent = new Intent(mContext, QuestionInteractAc.class);
                // The house id is passed under the key "sceneId", the same key this screen reads
                // its own id from.
                mIntent.putExtra("sceneId", dataBean.getHouse_id());
                startAcMove(mIntent);
                break;

            default:
                break;
        }
    }
}
