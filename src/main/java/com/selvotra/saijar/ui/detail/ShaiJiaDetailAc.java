/*
 * Shows one shared-home post and keeps it in sync with the server and with other screens. init
 * reads the house id from the launching intent and requests the detail; every reply then comes
 * back through requestSuccess or requestFail, keyed by a request sign string. The detail reply
 * fills the page in initData and then requests the first page of comments, which initCommentData
 * shows. Like, collect, follow, delete and comment actions only send requests; views change when
 * the matching reply arrives. Four broadcast receivers, registered in init and unregistered in
 * onDestroy, let other screens trigger reloads or status changes, while detailBean, houseId,
 * isCollection and articleUserId hold the state later handlers read.
 */
package com.selvotra.saijar.ui.detail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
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
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.ImgHotCommentAdapter;
import com.selvotra.saijar.adapter.ShaiJiaDetailSpaceAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.dialog.ActionSheetDialog;
import com.selvotra.saijar.frag.CollectionKanJiaFragment;
import com.selvotra.saijar.frag.CollectionShaiJiaFragment;
import com.selvotra.saijar.net.detail.NetGetComment;
import com.selvotra.saijar.net.detail.NetGetSJDetail;
import com.selvotra.saijar.net.home.NetPublishComment;
import com.selvotra.saijar.net.home.NetTogetherCollection;
import com.selvotra.saijar.net.home.NetTogetherFollow;
import com.selvotra.saijar.net.home.NetTogetherLike;
import com.selvotra.saijar.net.publish.NetDelHouse;
import com.selvotra.saijar.pojo.BaseBean;
import com.selvotra.saijar.pojo.CommentBean;
import com.selvotra.saijar.pojo.CommentContainerBean;
import com.selvotra.saijar.pojo.DeedStatus;
import com.selvotra.saijar.pojo.ShaiJiaDetailBean;
import com.selvotra.saijar.pojo.SpaceDataListBean;
import com.selvotra.saijar.pojo.SpaceImagesListBean;
import com.selvotra.saijar.ui.ReportAc;
import com.selvotra.saijar.ui.home.HomeAc;
import com.selvotra.saijar.ui.house.PublicHouseDetail;
import com.selvotra.saijar.ui.login.LoginAc;
import com.selvotra.saijar.ui.me.HomePageAc;
import com.selvotra.saijar.ui.publish.EditSpaceAc;
import com.selvotra.saijar.util.CommentUtil;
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

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 晒家
 */
@InjectLayer(value = R.layout.ac_shaijia_detail, parent = R.id.fl_content)
public class ShaiJiaDetailAc extends BaseViewAc implements OnGetGeoCoderResultListener, View.OnClickListener, UMShareListener {

    @InjectView(R.id.tv_nick_name)
    TextView tvNickName;
    /**
     * Second nickname view; initData writes the same nickname text into both this and tvNickName.
     */
    @InjectView(R.id.tv_nick_name_2)
    TextView tvNickName2;
    @InjectView(R.id.tv_describe)
    TextView tvDescribe;
    @InjectView(R.id.tv_user_style)
    TextView tvUserStyle;
    @InjectView(R.id.tv_position_hint)
    TextView tvPositionHint;
    @InjectView(R.id.iv_icon)
    ImageView ivIcon;
    /**
     * Second avatar view; it shows the same image as ivIcon and opens the same home page when
     * tapped.
     */
    @InjectView(R.id.iv_icon_2)
    ImageView ivIcon2;
    /**
     * Gets the default man or woman drawable as its background, chosen by whether the sex value
     * reads "1".
     */
    @InjectView(R.id.iv_sex)
    ImageView ivSex;
    @InjectView(R.id.iv_cover)
    ImageView ivCover;
    @InjectView(R.id.tv_house_count)
    TextView tvHouseCount;
    @InjectView(R.id.tv_house_area)
    TextView tvHouseArea;
    @InjectView(R.id.tv_house_money)
    TextView tvHouseMoney;
    @InjectView(R.id.tv_house_style)
    TextView tvHouseStyle;
    /**
     * Its background switches between the followed and not-followed icons; it is set in initData,
     * in the follow reply and by changeFollowBroad.
     */
    @InjectView(R.id.tv_is_follow)
    TextView tvIsFollow;
    @InjectView(R.id.tv_edit_text)
    TextView tvEditText;
    /**
     * Shows the formatted collection count, with an icon that marks whether the post is collected.
     */
    @InjectView(R.id.tv_collection)
    TextView tvCollection;
    /**
     * Shows the formatted like count, with an icon that marks whether the current user liked the
     * post.
     */
    @InjectView(R.id.tv_likes)
    TextView tvLikes;
    @InjectView(R.id.tv_comment)
    TextView tvComment;
    /**
     * Opens the report and share board; init also passes it as the anchor view for the comment
     * reply editor.
     */
    @InjectView(R.id.tv_more)
    ImageView tvMore;
    @InjectView(R.id.tv_share)
    ImageView tvShare;
    /**
     * Made visible and clickable only when the post has is_prototype_room equal to 1; a tap opens
     * the room detail.
     */
    @InjectView(R.id.rl_content)
    RelativeLayout rlContent;
    /**
     * Header of the comment section; initCommentData writes the server's comment total into it.
     */
    @InjectView(R.id.tv_comment_near_count)
    TextView tvCommentNearCount;
    @InjectView(R.id.tv_all_comment)
    TextView tvAllComment;
    @InjectView(R.id.expand_text_view)
    ExpandableTextView expandTextView;
    @InjectView(R.id.expandable_text)
    TextView expandableText;
    @InjectView(R.id.expand_collapse)
    ImageButton expandCollapse;

    /**
     * Lists the post's spaces; initData hands the space list to mAdapter.
     */
    @InjectView(R.id.space_extra_list)
    ExtraListView spaceExtraList;
    /**
     * Lists the latest comments through imgDetailAdapter; tapping a row opens the reply and report
     * sheet.
     */
    @InjectView(R.id.extra_detail_comment_near)
    ExtraListView extraDetailCommentNear;
    /**
     * The map view's lifecycle is driven from onPause, onResume, onSaveInstanceState and onDestroy
     * of this activity.
     */
    @InjectView(R.id.mapView)
    TextureMapView mapView;
    /**
     * Scrolled once after the detail loads, either to the top or to the comment section.
     */
    @InjectView(R.id.scroll_root)
    ScrollView scrollRoot;
    @InjectView(R.id.ll_foot_menu)
    RelativeLayout llFootMenu;
    /**
     * Hidden when the comment list comes back empty; its top is the scroll target when the
     * goCommentPosition extra is true.
     */
    @InjectView(R.id.ll_detail_comment)
    LinearLayout llDetailComment;
    @InjectView(R.id.ll_edit_text)
    LinearLayout llEditText;
    @InjectView(R.id.ll_say_top)
    LinearLayout llSayTop;
    @InjectView(R.id.ll_all_comment)
    LinearLayout llAllComment;


    /**
     * description :详情页adapter 也是ListView
     */
    private ShaiJiaDetailSpaceAdapter mAdapter = null;
    /**
     * description :地图标记图片
     */
    private BitmapDescriptor bdC = null;
    /**
     * description :数据请求返回实体
     */
    private ShaiJiaDetailBean detailBean = null;
    /**
     * description :评论adapter
     */
    private ImgHotCommentAdapter imgDetailAdapter = null;
    /**
     * description :评论list
     */
    private List<CommentBean.DataBean.Comment> mData = new ArrayList<>();
    /**
     * description :详情用户信息
     */
    private ShaiJiaDetailBean.ShaiJiaDetail.UserInfoBean user_info = null;
    /**
     * description :收藏数
     */
    private String collectionCount = null;
    /**
     * description :点赞数
     */
    private String likeCount = null;
    /**
     * description :评论数据
     */
    private List<CommentBean.DataBean.Comment> comments = new ArrayList<CommentBean.DataBean.Comment>();
    /**
     * description :是否跳转到评论位置
     */
    private boolean isGoComment = false;
    /**
     * Used for both avatar views: caches on disk and in memory, decodes as RGB_565, scales exactly
     * and draws through a rounded displayer with a corner radius of 360.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360))
            .cacheInMemory(true)
            .build();

    /**
     * description :点击图片存储的图片bean
     */
    private SpaceImagesListBean item = null;

    /**
     * description :详情的houseId
     */
    private String houseId = null;

    /**
     * description :通知评论个数变更的广播
     */
    BroadcastReceiver commentCountReceiver = new BroadcastReceiver() {
        // Reloads comments with the same arguments as the first load in requestSuccess; the reply
        // goes through initCommentData, which replaces the list and updates the counters.
        @Override
        public void onReceive(Context context, Intent intent) {
            NetGetComment.getInstance().getData(handler_request, getToken(), "2", "0", 0, null, "0", houseId);
        }
    };
    /**
     * description :刷新详情接口广播
     */
    BroadcastReceiver resetSJDetail = new BroadcastReceiver() {
        // Requests the whole detail again; the reply runs initData once more and then reloads the
        // comments as well.
        @Override
        public void onReceive(Context context, Intent intent) {
            NetGetSJDetail.getInstance().getData(handler_request, getToken(), houseId);
        }
    };

    /**
     * description :通知详情图片更改的广播
     */
    BroadcastReceiver imgChangeBroad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "action" extra picks the case. For "del", the image last tapped in onClick gets
            // gallery id "0", which the image tap check treats as missing, so later taps show a
            // toast instead of opening ImgDetailAc.
            String action = intent.getStringExtra("action");
            if (action.equals("del")) {
                if (item != null) {
                    item.setGallery_id("0");
                }
            } else if (action.equals("edit")) {
            }
        }
    };

    /**
     * description :文章作者ID
     */
    private String articleUserId = null;
    /**
     * description :是否被收藏
     */
    private boolean isCollection = false;

    /***
     * description :通知订阅更改的广播
     */
    BroadcastReceiver changeFollowBroad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Mirrors a follow change made on another screen; the "status" extra defaults to
            // false, so a missing extra shows the not-followed icon.
            boolean followStatu = intent.getBooleanExtra("status", false);
            if (followStatu) {
                tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow_h);
            } else {
                tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow);
            }
        }
    };

    /**
     * Runs after the layout is injected. It reads houseId and the goCommentPosition flag,
     * registers the four receivers, wires both list adapters, and requests the detail only when a
     * houseId came in; with none, no request is sent and the page stays unfilled.
     */
    @InjectInit
    private void init() {
        houseId = getIntent().getStringExtra("houseId");
        isGoComment = getIntent().getBooleanExtra("goCommentPosition", false);
        // Each receiver registered here is unregistered in onDestroy.
        registerReceiver(commentCountReceiver, new IntentFilter("change_comment_count"));
        registerReceiver(changeFollowBroad, new IntentFilter("homePageFollowStatusChange"));
        registerReceiver(imgChangeBroad, new IntentFilter("imgChangeBroad"));
        registerReceiver(resetSJDetail, new IntentFilter("resetSJDetail"));
        // The activity is passed in as a click listener; the iv_space_img case in onClick reads a
        // SpaceImagesListBean from the tapped view's tag.
        mAdapter = new ShaiJiaDetailSpaceAdapter(this, this);
        spaceExtraList.setAdapter(mAdapter);
        // Likes a single comment. The tapped view's tag must hold the Comment, and a private
        // Handler applies the reply to that comment alone, so the post's own like counter is not
        // touched.
        imgDetailAdapter = new ImgHotCommentAdapter(ShaiJiaDetailAc.this, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final CommentBean.DataBean.Comment tag = (CommentBean.DataBean.Comment) v.getTag();
                NetTogetherLike.getInstance().getData(new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Only the like reply sign is acted on. Deed type "1" means the comment is
                        // now liked and any other value means unliked; the server's count replaces
                        // the local one before the list redraws.
                        if ("v2/likes/deed?equipment-type=2".equals(msg.obj.toString())) {
                            DeedStatus deedStatus = (DeedStatus) msg.getData()
                                    .getSerializable("r");
                            if (deedStatus.getData().getDeed_type().equals("1")) {
                                tag.setIs_like(1);
                            } else {
                                tag.setIs_like(0);
                            }
                            tag.setLikes_number(deedStatus.getData().getTarget_count_number());
                            imgDetailAdapter.notifyDataSetChanged();
                        }
                    }

                }, getToken(), "4", tag.getComment_id());
            }
        });
        extraDetailCommentNear.setAdapter(imgDetailAdapter);
        extraDetailCommentNear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final CommentBean.DataBean.Comment mComment = (CommentBean.DataBean.Comment) parent.getItemAtPosition(position);
                // The flag passed tells whether the comment's account id equals mUserID. The first
                // listener handles replying and the second handles reporting.
                Tools.showCommentDialog(mContext, mComment.getAccount_id().equals(mUserID), new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The editor is prefilled with a reply prefix and the commenter's
                        // nickname; the text it returns is posted as a child of the tapped comment
                        // through publishComment.
                        CommentUtil.liveCommentEdit(mActivity, tvMore, new CommentUtil.liveCommentResult() {
                            @Override
                            public void onResult(boolean confirmed, String comment) {
                                publishComment(mComment.getComment_id(), comment);
                            }
                        }, "回复 @" + mComment.getUser_info().getNickname());

                    }
                }, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent reportIntent = new Intent(mContext, ReportAc.class);
                        reportIntent.putExtra("target_id", mComment.getComment_id());
                        // Target type "4" marks the report as aimed at a comment, while the post
                        // report in onClick uses "2".
                        reportIntent.putExtra("target_type", "4");
                        startAcMove(reportIntent);
                    }
                });
            }
        });
        // With no houseId the detail is never requested, so initData and the comment load never
        // run.
        if (houseId != null) {
            NetGetSJDetail.getInstance().getData(handler_request, getToken(), houseId);
        }

    }

    /**
     * description :发表评论
     */
    private void publishComment(final String pCommentId, final String cotent) {
        // Comment type "2" and houseId tie the comment to this post, and pCommentId names the
        // parent comment. The reply arrives under the comment/save sign, where requestSuccess puts
        // the new comment at the head of the list.
        NetPublishComment.getInstance().getData(handler_request, getToken(), "2", houseId, cotent, pCommentId);
    }

    /**
     * description :点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both avatars open the author's home page using the account id from detailBean; their
            // listeners are set only in initData, after detailBean has been loaded.
            case R.id.iv_icon://用户头像
            case R.id.iv_icon_2://用户头像
                Intent homePage = new Intent(mContext, HomePageAc.class);
                homePage.putExtra("account_id", detailBean.getData().getAccount_id());
                mContext.startActivity(homePage);
                break;
            case R.id.rl_content://跳转房型详情
                Intent mIntent = new Intent(mContext, PublicHouseDetail.class);
                // When the detail has no prototype room info, the tap does nothing instead of
                // opening an empty room page.
                if (detailBean != null && detailBean.getData() != null && detailBean.getData().getPrototype_room_info() != null) {
                    mIntent.putExtra("roomId", detailBean.getData().getPrototype_room_info().getRoom_id());
                    startAcMove(mIntent);
                }
                break;
            case R.id.tv_likes://赞
                // Sends a like toggle for the post with target type "2"; the counter and icon
                // change only in notifyDeedStatus, from the server's reply.
                NetTogetherLike.getInstance().getData(handler_request, getToken(), "2", houseId);
                break;
            case R.id.tv_is_follow://关注
                // user_info comes from initData, which attaches this listener only when user_info
                // was non-null.
                NetTogetherFollow.getInstance().getData(handler_request, getToken(), user_info.getAccount_id());
                break;
            case R.id.iv_space_img://空间图片
                // item is kept in a field so imgChangeBroad can mark it deleted later. The image
                // detail opens only for a non-empty gallery id other than "0" that also has a
                // space image; anything else shows a toast.
                item = (SpaceImagesListBean) v.getTag();
                if (!Tools.isEmpty(item.getGallery_id()) && !item.getGallery_id().equals("0") && item.getSpace_image() != null) {
                    Intent imgDetail = new Intent(mContext, ImgDetailAc.class);
                    imgDetail.putExtra("gallery_id", item.getGallery_id());
                    imgDetail.putExtra("comment_type", "1");
                    startAcMove(imgDetail);
                } else {
                    showToast("照片不存在或已经被删除");
                }

                break;
            case R.id.tv_collection://收藏
                // The collect toggle works like the like toggle: the reply goes through
                // notifyDeedStatus with isCollect set to true.
                NetTogetherCollection.getInstance().getData(handler_request, getToken(), "2", houseId);
                break;
            case R.id.tv_more://更多
                // The board gets two flags: whether the current user wrote the post and whether it
                // is collected. A null share_media means a custom item was chosen and is told
                // apart by its keyword, while a real platform starts a web share.
                Tools.goReportShare(mContext, new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (share_media == null) {
                            if (snsPlatform.mKeyword.equals("shaile_report")) {
                                //跳到举报页面
                                Intent reportIntent = new Intent(mContext, ReportAc.class);
                                reportIntent.putExtra("target_id", houseId);
                                reportIntent.putExtra("target_type", "2");
                                startAcMove(reportIntent);

                            } else if (snsPlatform.mKeyword.equals("shaile_collection")) {
                                NetTogetherCollection.getInstance().getData(handler_request, getToken(), "2", houseId);
                            } else if (snsPlatform.mKeyword.equals("shaile_edit")) {
                                Intent reportIntent = new Intent(mContext, EditSpaceAc.class);
                                // The whole detailBean is passed to the edit screen as its draft.
                                reportIntent.putExtra("draft", detailBean);
                                startAcMove(reportIntent);
                            } else if (snsPlatform.mKeyword.equals("shaile_delete")) {
                                // The delete request is sent only from the dialog's confirm
                                // callback; its reply is handled under the delete-house sign.
                                showMaterialDialog("提示", "真的要删除这篇文章吗?", "确认", "取消", new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        NetDelHouse.getInstance().getData(handler_request, getToken(), houseId);
                                    }
                                });
                            }
                        } else {
                            // Builds the web share from fixed content with the launcher icon as
                            // thumbnail; this activity receives the start, result, error and
                            // cancel callbacks.
                            UMImage umImage = new UMImage(mContext, R.mipmap.ic_launcher);
                            UMWeb web = new UMWeb("http://share-app.example/share/default");
                            web.setTitle("晒乐");
                            web.setThumb(umImage);  //缩略图
                            web.setDescription("看晒家 再装修 共享生活空间");//描述
                            new ShareAction((Activity) mContext).setPlatform(share_media)//传入平台
                                    .withMedia(web)
                                    .setCallback(ShaiJiaDetailAc.this)
                                    .share();
                        }
                    }
                }, mUserID.equals(articleUserId), isCollection, false, false);
                break;
            case R.id.ll_all_comment://评论
                Intent allCommentIntent = new Intent(mContext, MoreCommentAc.class);
                allCommentIntent.putExtra("house_id", houseId);
                allCommentIntent.putExtra("comment_type", "2");
                // Opens the comment list with isShow false, while the tv_comment case opens the
                // same screen with isShow true.
                allCommentIntent.putExtra("isShow", false);
                startAcMove(allCommentIntent);
                break;
            case R.id.tv_comment:
                // Writing a comment needs a login: a logged-out user is sent to LoginAc, and the
                // comment screen does not open.
                if (!isLogin()) {
                    startAcMove(new Intent(mContext, LoginAc.class));
                    return;
                }
                Intent commentIntent = new Intent(mContext, MoreCommentAc.class);
                commentIntent.putExtra("house_id", houseId);
                commentIntent.putExtra("comment_type", "2");
                commentIntent.putExtra("isShow", true);
                startAcMove(commentIntent);
                break;
            default:
        }
    }


    /**
     * description :百度地图
     */
    private BaiduMap bmapView;
    /**
     * 反Geo搜索
     */
    private GeoCoder mSearch = null;

    @Override
    protected void onPause() {
        // The map view's lifecycle calls are paired with the activity's: pause here, resume in
        // onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Sets up a static map with zoom controls hidden and all gestures off. The marker and camera
     * are placed only when both coordinates are non-empty. They are parsed with
     * Double.parseDouble, so a non-numeric value throws NumberFormatException; for example, "31.2"
     * and "121.5" put the marker at that point and centre the camera on it at zoom 18.
     */
    private void initMap(String lat, String lon) {
        bmapView = mapView.getMap();
        mapView.showZoomControls(false);
        UiSettings mUiSettings = bmapView.getUiSettings();
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setOverlookingGesturesEnabled(false);
        mUiSettings.setZoomGesturesEnabled(false);
        mUiSettings.setAllGesturesEnabled(false);
        // 开启定位图层
        bmapView.setMyLocationEnabled(true);
        // 描述绘制点信息
        bdC = BitmapDescriptorFactory.fromResource(R.mipmap.real_map_dot);

        if (!Tools.isEmpty(lat) && !Tools.isEmpty(lon)) {
            // 初始化搜索模块，注册事件监听
            if (mSearch != null) {
                mSearch.destroy();
            }
            mSearch = GeoCoder.newInstance();
            mSearch.setOnGetGeoCodeResultListener(this);
            LatLng nowLocation = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
            // The marker uses the real_map_dot resource kept in bdC and a grow animation when it
            // appears.
            MarkerOptions ooD = new MarkerOptions().position(nowLocation).icon(bdC)
                    .zIndex(0).period(10).animateType(MarkerOptions.MarkerAnimateType.grow);
            bmapView.addOverlay(ooD);
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(nowLocation)
                    .zoom(18)
                    .build();
            bmapView.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
        }
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        // The "m" message is shown as a toast unless the sign is the collection one and "m" is
        // "SUCCESS". For example, a like failure with "m" equal to "x" shows "x", while a
        // collection reply carrying "SUCCESS" shows nothing.
        if (!"v2/collection/deed?equipment-type=2".equals(sign) || !bundle.getString("m").equals("SUCCESS")) {
            showToast(bundle.getString("m"));
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        // Dispatches on the request sign. The detail reply fills the page when the bean is
        // non-null, and the first comment request is sent either way, so comments are fetched only
        // after a detail reply.
        if ("v2/share-house/details?equipment-type=2".equals(sign)) {
            detailBean = (ShaiJiaDetailBean) bundle.getSerializable("r");
            if (detailBean != null) {
                initData(detailBean);
            }
            //第一次加载的评论
            NetGetComment.getInstance().getData(handler_request, getToken(), "2", "0", 0, null, "0", houseId);
        } else if ("v2/comment/get-list?equipment-type=2".equals(sign)) {
            CommentBean commentBean = (CommentBean) bundle.getSerializable("r");
            // The reply is passed on even if it is null; initCommentData checks each level and
            // hides the section when there is nothing to show.
            initCommentData(commentBean);
        } else if ("v2/collection/deed?equipment-type=2".equals(sign)) {
            DeedStatus deedStatus = (DeedStatus) bundle.getSerializable("r");
            // The boolean selects collection handling; the like branch below passes false, so the
            // same method updates the like views instead.
            notifyDeedStatus(deedStatus, true);
        } else if ("v2/likes/deed?equipment-type=2".equals(sign)) {//点赞状态修改
            DeedStatus deedStatus = (DeedStatus) bundle.getSerializable("r");
            notifyDeedStatus(deedStatus, false);
        } else if ("v2/follow/deed?equipment-type=2".equals(sign)) {//关注状态修改
            DeedStatus deedStatus = (DeedStatus) bundle.getSerializable("r");
            // Deed type "1" means the author is now followed; any other value means unfollowed.
            boolean isFollow = deedStatus.getData().getDeed_type().equals("1");
            if (isFollow) {
                tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow_h);
            } else {
                tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow);
            }
            //关注和取消关注改变时发送个人中心重新请求数据
            sendBroadcast(new Intent("notifyUserinfo"));
            //发送关注状态改变广播
            Intent homePageFollow = new Intent("imgDetailFollowStatusChange");
            homePageFollow.putExtra("status", isFollow);
            sendBroadcast(homePageFollow);
        } else if ("v2/house/delete-house?equipment-type=2".equals(sign)) {
            BaseBean delBase = (BaseBean) bundle.getSerializable("r");
            // Only code "0" counts as deleted: a RESULT_OK result is set, the activity finishes,
            // and itemChangeBroad is broadcast.
            if (delBase.getCode().equals("0")) {
                Intent delIntent = new Intent(mContext, HomeAc.class);
                setResult(RESULT_OK, delIntent);
                finish();
                sendBroadcast(new Intent("itemChangeBroad"));
            }
        } else if ("v2/comment/save?equipment-type=2".equals(sign)) {
            CommentContainerBean mComment = (CommentContainerBean) bundle.getSerializable("r");
            // The saved comment goes to index 0 of comments, the list last passed to
            // imgDetailAdapter.setData, and the adapter is told to redraw; the comment counters
            // are left unchanged here.
            comments.add(0, mComment.getData());
            imgDetailAdapter.notifyDataSetChanged();
        }

    }

    /**
     * description :改变详情信息
     */
    private void notifyDeedStatus(DeedStatus deedStatus, boolean isCollect) {
        // Deed type "1" means the action is now on and any other value means off; isCollect
        // chooses the collection views or the like views. Each branch parses the server count as
        // an int, writes formatCount of it into the text, swaps the icon, and stores the count and
        // flag in detailBean, so changeBroad sends the updated bean. For example, a like reply
        // with deed "1" and count "12" shows formatCount(12) and sets is_like to 1.
        if (deedStatus.getData().getDeed_type().equals("1")) {
            if (isCollect) {
                collectionCount = Tools.formatCount(Integer.parseInt(deedStatus.getData().getTarget_count_number()));
                tvCollection.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.icon_collection_h_2), null, null, null);
                tvCollection.setText(collectionCount);
                detailBean.getData().setCollection_number(deedStatus.getData().getTarget_count_number());
                detailBean.getData().setIs_collection(1);
                // isCollection is later passed to the report and share board as its collected
                // flag.
                isCollection = true;
            } else {
                likeCount = Tools.formatCount(Integer.parseInt(deedStatus.getData().getTarget_count_number()));
                tvLikes.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.likes_h_2), null, null, null);
                tvLikes.setText(likeCount);
                detailBean.getData().setLikes_number(deedStatus.getData().getTarget_count_number());
                detailBean.getData().setIs_like(1);
            }
        } else {
            if (isCollect) {
                collectionCount = Tools.formatCount(Integer.parseInt(deedStatus.getData().getTarget_count_number()));
                tvCollection.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.icon_collection_2), null, null, null);
                tvCollection.setText(collectionCount);
                detailBean.getData().setCollection_number(deedStatus.getData().getTarget_count_number());
                detailBean.getData().setIs_collection(0);
                isCollection = false;
            } else {
                likeCount = Tools.formatCount(Integer.parseInt(deedStatus.getData().getTarget_count_number()));
                tvLikes.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.likes_2), null, null, null);
                tvLikes.setText(likeCount);
                detailBean.getData().setLikes_number(deedStatus.getData().getTarget_count_number());
                detailBean.getData().setIs_like(0);
            }
        }
        // detailBean is updated before this call, so the broadcast carries the new counts.
        changeBroad();
    }

    private void changeBroad() {
        // Broadcasts the current detailBean under share_house_chane, then sends broadcasts whose
        // actions are the class names of the two collection fragments.
        Intent forResult = new Intent("share_house_chane");
        forResult.putExtra("detail", detailBean);
        sendBroadcast(forResult);
        sendBroadcast(new Intent(CollectionKanJiaFragment.class.getName()));
        sendBroadcast(new Intent(CollectionShaiJiaFragment.class.getName()));
        sendBroadcast(new Intent(CollectionShaiJiaFragment.class.getName()));
    }

    /**
     * description :加载评论数据
     */
    private void initCommentData(CommentBean commentBean) {
        // The section is shown only for a non-empty list. On an empty or missing list it is
        // hidden, and the old comments list and counters stay as they were.
        if (commentBean != null && commentBean.getData() != null &&
                commentBean.getData().getData_list() != null && commentBean.getData().getData_list().size() > 0) {
            llDetailComment.setVisibility(View.VISIBLE);
            tvCommentNearCount.setText("最新评论 (" + commentBean.getData().getTarget_comment_number() + ")");
            // The total from the reply also replaces the footer counter and detailBean's comment
            // number, then changeBroad sends it on; here the total is shown unformatted, while
            // initData passes it through formatCount.
            if (detailBean.getData() != null) {
                tvComment.setText(commentBean.getData().getTarget_comment_number());
                detailBean.getData().setComment_number(commentBean.getData().getTarget_comment_number());
                changeBroad();
            }
            // Clearing and refilling keeps the same list object, which the comment/save branch
            // later inserts into.
            comments.clear();
            comments.addAll(commentBean.getData().getData_list());
            imgDetailAdapter.setData(comments);
        } else {
            llDetailComment.setVisibility(View.GONE);


        }
    }


    /**
     * description :数据显示
     */
    private void initData(ShaiJiaDetailBean sjDetail) {
        // Fills every part of the page from the detail data and does nothing when that data is
        // null. It can run more than once, through resetSJDetail, so initMap and the adapters get
        // fresh data on each reload.
        ShaiJiaDetailBean.ShaiJiaDetail sjDetailData = sjDetail.getData();
        if (sjDetailData != null) {
            if (sjDetailData.getIs_prototype_room() == 1) {
                rlContent.setVisibility(View.VISIBLE);
                rlContent.setOnClickListener(this);
            }
            // The author id and collected flag are kept for the report and share board in onClick.
            articleUserId = sjDetailData.getAccount_id();
            isCollection = sjDetailData.getIs_collection() == 1;
            initMap(sjDetailData.getLatitude(), sjDetailData.getLongitude());
            List<SpaceDataListBean> space_data_list = sjDetailData.getSpace_data_list();
            if (space_data_list != null) {
                mAdapter.setData(space_data_list);
            }
            if (sjDetailData.getHouse_image() != null && !Tools.isEmpty(sjDetailData.getHouse_image().getImage_url())) {
                ImageLoader.getInstance().displayImage(sjDetailData.getHouse_image().getImage_url(), ivCover, Tools.getDefaultImageOption());
            }
            tvDescribe.setText(Tools.isEmpty(sjDetailData.getTitle()) ? "" : sjDetailData.getTitle());
            tvPositionHint.setText(Tools.isEmpty(sjDetailData.getAddress()) ? "暂无位置信息" : sjDetailData.getAddress());
            user_info = sjDetailData.getUser_info();
            if (user_info != null) {
                tvNickName.setText(Tools.isEmpty(user_info.getNickname()) ? "" : user_info.getNickname());
                tvNickName2.setText(Tools.isEmpty(user_info.getNickname()) ? "" : user_info.getNickname());
                // Joins the birth years, constellation and city with a separator and skips empty
                // parts. With the years empty, constellation "A" and city "B", the text becomes "
                // · A · B", starting with the separator.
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
                String imgIcon;
                // With no portrait or no portrait URL, a bundled drawable is
                // chosen by sex.
                if (user_info.getHead_portrait() == null || Tools.isEmpty(user_info.getHead_portrait().getPortrait_url())) {
                    // getSex() is turned into a string before the check, so "1" picks the man
                    // drawable and any other value, including null, picks the woman drawable.
                    if ("1".equals(user_info.getSex() + "")) {
                        imgIcon = "drawable://" + R.mipmap.default_man_icon;
                    } else {
                        imgIcon = "drawable://" + R.mipmap.default_woman_icon;
                    }
                } else {
                    imgIcon = user_info.getHead_portrait().getPortrait_url();
                }
                // The sex indicator uses the same two drawables as the default avatars, with the
                // same "1" test.
                int defaultIcon;
                if ("1".equals(user_info.getSex() + "")) {
                    defaultIcon = R.mipmap.default_man_icon;
                } else {
                    defaultIcon = R.mipmap.default_woman_icon;
                }
                ivSex.setBackgroundResource(defaultIcon);
                ImageLoader.getInstance().displayImage(imgIcon, ivIcon, options);
                ImageLoader.getInstance().displayImage(imgIcon, ivIcon2, options);
                ivIcon.setOnClickListener(this);
                ivIcon2.setOnClickListener(this);
                // A follow value of 1 shows the followed icon; any other value shows the
                // not-followed icon.
                if (user_info.getIs_follow() == 1) {
                    tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow_h);
                } else {
                    tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow);
                }
                tvIsFollow.setOnClickListener(this);

            }
            tvHouseCount.setText(Tools.isEmpty(sjDetailData.getHouse_layout()) ? "" : sjDetailData.getHouse_layout());
            tvHouseArea.setText(Tools.isEmpty(sjDetailData.getUse_area()) ? "" : sjDetailData.getUse_area());
            tvHouseMoney.setText(Tools.isEmpty(sjDetailData.getDecoration_cost()) ? "" : sjDetailData.getDecoration_cost());
            tvHouseStyle.setText(Tools.isEmpty(sjDetailData.getHouse_style()) ? "" : sjDetailData.getHouse_style());
            // The editor's words and the brief introduction sections are hidden when empty; this
            // method never shows them again.
            if (!Tools.isEmpty(sjDetailData.getEditor_words())) {
                tvEditText.setText(sjDetailData.getEditor_words());
            } else {
                llEditText.setVisibility(View.GONE);
            }
            if (!Tools.isEmpty(sjDetailData.getBrief_introduction())) {
                expandTextView.setText(sjDetailData.getBrief_introduction());
            } else {
                llSayTop.setVisibility(View.GONE);
            }
            if (sjDetailData.getIs_collection() == 1) {
                tvCollection.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.icon_collection_h_2), null, null, null);
            } else {
                tvCollection.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.icon_collection_2), null, null, null);
            }
            // Collection, like and comment numbers are parsed with Integer.parseInt before
            // formatting, so a non-numeric value throws; an empty value leaves the view text
            // unchanged.
            if (!Tools.isEmpty(sjDetailData.getCollection_number())) {
                tvCollection.setText(Tools.formatCount(Integer.parseInt(sjDetailData.getCollection_number())));
            }
            if (sjDetailData.getIs_like() == 1) {
                tvLikes.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.likes_h_2), null, null, null);
            } else {
                tvLikes.setCompoundDrawables(Tools.getDrawable(this, R.mipmap.likes_2), null, null, null);
            }
            if (!Tools.isEmpty(sjDetailData.getLikes_number())) {
                tvLikes.setText(Tools.formatCount(Integer.parseInt(sjDetailData.getLikes_number())));
            }
            if (!Tools.isEmpty(sjDetailData.getComment_number())) {
                tvComment.setText(Tools.formatCount(Integer.parseInt(sjDetailData.getComment_number())));
            }
            // The footer click listeners are attached only here, after the detail has loaded.
            tvLikes.setOnClickListener(this);
            tvCollection.setOnClickListener(this);
            llAllComment.setOnClickListener(this);
            tvMore.setOnClickListener(this);
            tvComment.setOnClickListener(this);
            Handler mHandler = new Handler();
            // Posting the scroll delays it until after the current pass, when the views just
            // filled have been laid out. With goCommentPosition it scrolls to the comment
            // section's top, otherwise to the page top.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isGoComment) {
                        scrollRoot.smoothScrollTo(0, 0);
                    } else {
                        scrollRoot.smoothScrollTo(0, llDetailComment.getTop());
                    }
                }
            });
        }


    }

    @Override
    protected int getAcIndex() {
        // These base-class hooks give the screen a title from a string resource; the other hooks
        // return 0 or null, and their click handlers are empty.
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.shaijia_detail);
    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected int getImageBtnLeft() {
        return 0;
    }

    @Override
    protected void getImageBtnLeftClick() {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null result or any error code other than NO_ERROR returns at once.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            // 失败
            return;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets the map view and the share library save their state along with the activity's.
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
        UMShareAPI.get(mContext).onSaveInstanceState(outState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share library so it can finish a share that left the app.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Each share callback shows a toast that starts with the platform name.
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
    protected void onDestroy() {
        // The map is destroyed and the GeoCoder is released and cleared before the base class
        // runs; afterwards each receiver registered in init is unregistered.
        mapView.onDestroy();
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        super.onDestroy();
        unregisterReceiver(commentCountReceiver);
        unregisterReceiver(changeFollowBroad);
        unregisterReceiver(resetSJDetail);
        unregisterReceiver(imgChangeBroad);
    }
}
