/*
 * Shows one image post: its author, the picture with its price and brand labels, a description,
 * tags, hot comments and a paged list of comments, all under a pull-to-refresh list. init sends
 * one image-detail request. Its reply builds the list header and asks for hot comments, and the
 * hot-comment reply then starts the first page of ordinary comments. Every reply arrives in
 * requestSuccess or requestFail and is told apart by its request sign. Likes, follows, edits and
 * deletes update the screen and send broadcasts. Two receivers keep the header in step with
 * changes made on other screens.
 */
package com.selvotra.saijar.ui.detail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quarano.PictureTagLayout;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.ImgDetailAdapter;
import com.selvotra.saijar.adapter.ImgHotCommentAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.decoration.RecycleViewDivider;
import com.selvotra.saijar.dialog.ActionSheetDialog;
import com.selvotra.saijar.net.detail.NetDelOneImg;
import com.selvotra.saijar.net.detail.NetGetComment;
import com.selvotra.saijar.net.detail.NetSeeOneImg;
import com.selvotra.saijar.net.home.NetPublishComment;
import com.selvotra.saijar.net.home.NetTogetherCollection;
import com.selvotra.saijar.net.home.NetTogetherFollow;
import com.selvotra.saijar.net.home.NetTogetherLike;
import com.selvotra.saijar.pojo.BaseBean;
import com.selvotra.saijar.pojo.CommentBean;
import com.selvotra.saijar.pojo.CommentContainerBean;
import com.selvotra.saijar.pojo.DeedStatus;
import com.selvotra.saijar.pojo.Gallery;
import com.selvotra.saijar.pojo.GalleryImage;
import com.selvotra.saijar.pojo.ImageTagsListBean;
import com.selvotra.saijar.pojo.LabelsBean;
import com.selvotra.saijar.pojo.SeeOneImgBean;
import com.selvotra.saijar.pojo.SpaceImageBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.ReportAc;
import com.selvotra.saijar.ui.home.HomeFolderAc;
import com.selvotra.saijar.ui.me.HomePageAc;
import com.selvotra.saijar.ui.scene.BespeakDesignAc;
import com.selvotra.saijar.util.CommentUtil;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.widget.ExtraListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The comment list lives in imgDetailAdapter, and the image details sit in a single header view
 * added to that adapter, so list positions are one more than comment indexes.
 */
@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_img_detail)
public class ImgDetailAc extends BaseViewAc implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @InjectView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;

    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;

    @InjectView(R.id.tv_popup_live_comment_edit)
    TextView popupLiveCommentEdit;
    @InjectView(R.id.popup_live_comment_send)
    TextView popupLiveCommentSend;

    /**
     * Read from the launching intent only to choose between gallery_id and image_id; init then
     * forces it to "1", so every comment request and the HotCommentAc intent use type "1".
     */
    private String comment_type = null;
    private String image_id = null;
    private String gallery_id = null;

    private ImgDetailAdapter imgDetailAdapter = null;
    private ImgHotCommentAdapter imgHotCommentAdapter = null;
    /**
     * Shared with imgDetailAdapter, which is created with this list and handed it again by
     * setNewData, so clearing or appending here changes what the adapter shows.
     */
    private List<CommentBean.DataBean.Comment> mData = new ArrayList<>();
    private int pageNum = 1;//评论的页数

    /**
     * Filled from each comment page reply and sent with the next page request; onRefresh resets it
     * to null together with pageNum.
     */
    private String lastRequstTime = null;//评论的最后的请求时间

    private String articleUserId = null;//作者的用户ID

    /**
     * Avatar options: the 360 passed to RoundedBitmapDisplayer is the corner radius, so square
     * avatars come out round. Images are cached in memory and on disk as RGB_565.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360)).cacheInMemory(true)
            .build();


    @InjectInit
    private void init() {
        // The two receivers registered here are unregistered in onDestroy; the broadcast actions
        // must match the strings used by the sending screens.
        whiteBar();
        registerReceiver(imgChangeBroad, new IntentFilter("imgChangeBroad"));
        registerReceiver(changeFollowBroad, new IntentFilter("homePageFollowStatusChange"));
        comment_type = getIntent().getStringExtra("comment_type");
        // A "1" launch supplies gallery_id, and a "2" launch supplies image_id. Any other value,
        // or a null extra, leaves both ids null, and a null extra throws on equals.
        if (comment_type.equals("1")) {
            gallery_id = getIntent().getStringExtra("gallery_id");
        } else if (comment_type.equals("2")) {
            image_id = getIntent().getStringExtra("image_id");
        }
        //特意设置成1
        comment_type = "1";

        layoutRefresh.setColorSchemeResources(R.color.colorAccent);
        layoutRefresh.setOnRefreshListener(this);
        imgDetailAdapter = new ImgDetailAdapter(mData);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_list_bg_3));
        recyclerView.setAdapter(imgDetailAdapter);

        imgDetailAdapter.setLoadMoreView(new LoadMoreView());
        imgDetailAdapter.setOnLoadMoreListener(this, recyclerView);

        imgDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Like taps inside a list row carry their comment as the view tag; the adapter
                // position is passed on so doLike can refresh that row.
                if (view.getId() == R.id.tv_likes) {
                    CommentBean.DataBean.Comment tag = (CommentBean.DataBean.Comment) view.getTag();
                    doLike(tag, position);
                } else if (view.getId() == R.id.iv_icon) {
                    Intent homePage = new Intent(mContext, HomePageAc.class);
                    homePage.putExtra("account_id", ((CommentBean.DataBean.Comment) view.getTag()).getAccount_id());
                    mContext.startActivity(homePage);
                }
            }
        });
        popupLiveCommentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentUtil.liveCommentEdit(mActivity, popupLiveCommentEdit, new CommentUtil.liveCommentResult() {
                    @Override
                    public void onResult(boolean confirmed, String comment) {
                        publishComment(null, comment);
                    }
                }, "评论");
            }
        });
        imgDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final CommentBean.DataBean.Comment mComment = (CommentBean.DataBean.Comment) adapter.getData().get(position);
                // The boolean tells the dialog whether the viewer wrote this comment. The first
                // callback opens the editor to reply, passing this comment's id as parent, and the
                // second opens the report screen with target type "4".
                Tools.showCommentDialog(mContext, mComment.getAccount_id().equals(mUserID), new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        CommentUtil.liveCommentEdit(mActivity, popupLiveCommentEdit, new CommentUtil.liveCommentResult() {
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
                        reportIntent.putExtra("target_type", "4");
                        startAcMove(reportIntent);
                    }
                });
            }
        });

        // Only one of gallery_id and image_id is non-null at this point; the reply is handled by
        // the see-one-image branch of requestSuccess.
        NetSeeOneImg.getInstance().getData(handler_request, getToken(), gallery_id, image_id);
    }

    /**
     * A null pCommentId posts a top-level comment; the reply goes to the comment/save branch of
     * requestSuccess.
     */
    private void publishComment(String pCommentId, String cotent) {
        NetPublishComment.getInstance().getData(handler_request, getToken(), "1", gallery_id, cotent, pCommentId);
    }


    //点赞
    private void doLike(final CommentBean.DataBean.Comment tag, final int position) {
        // Uses its own Handler instead of handler_request, so like replies never reach
        // requestSuccess and the tapped comment object can be updated directly.
        NetTogetherLike.getInstance().getData(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if ("v2/likes/deed?equipment-type=2".equals(msg.obj.toString())) {
                    DeedStatus deedStatus = (DeedStatus) msg.getData().getSerializable("r");
                    if (deedStatus != null && deedStatus.getData() != null) {
                        // Deed type "1" means the comment is now liked; any other value means the
                        // like was removed. The count comes from the server rather than being
                        // incremented locally.
                        if (deedStatus.getData().getDeed_type().equals("1")) {
                            tag.setIs_like(1);
                        } else {
                            tag.setIs_like(0);
                        }
                        tag.setLikes_number(deedStatus.getData().getTarget_count_number());
                        imgHotCommentAdapter.notifyDataSetChanged();
                        // Position -1 comes from the tv_likes case in onClick, which has no list
                        // position. Otherwise the header takes row 0, so comment index 3 is
                        // adapter row 4.
                        if (position != -1) {
                            imgDetailAdapter.notifyItemChanged(position + 1);//加一个header
                        }
                    }
                }
            }
        }, getToken(), "4", tag.getComment_id());
    }


    @Override
    protected void requestFail(String sign, Bundle bundle) {
        // Follow failures are ignored without a message; every other failed request shows the
        // server message stored under "m".
        if ("v2/follow/deed?equipment-type=2".equals(sign)) {

        } else {
            showToast(bundle.getString("m"));
        }
    }

    /**
     * True until the first comment list reply arrives. It marks that reply as the hot-comment
     * list, and every later list reply is treated as a page of ordinary comments, including those
     * after onRefresh.
     */
    private boolean isHeader = true;

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        if ("v2/comment/get-list?equipment-type=2".equals(sign)) {
            CommentBean commentBean = (CommentBean) bundle.getSerializable("r");
            // The flag flips before the checks, so a null hot adapter or null data still marks the
            // hot list as handled, and then no first page is requested.
            if (isHeader) {
                isHeader = !isHeader;
                if (imgHotCommentAdapter != null && commentBean.getData() != null) {
                    if (commentBean.getData().getData_list() != null && commentBean.getData().getData_list().size() > 0) {
                        imgHotCommentAdapter.setData(commentBean.getData().getData_list());
                    } else {
                        holder.llHotComment.setVisibility(View.GONE);
                    }
                    // The ordinary comment list is requested only after the hot list has been
                    // handled, which keeps the two replies apart through the isHeader flag.
                    requestData();
                }
            } else {
                if (commentBean.getData() != null) {
                    // Appending each reply's last_request_time lets the next page request continue
                    // from where this one stopped.
                    lastRequstTime = commentBean.getData().getLast_request_time() + "";
                    mData.addAll(commentBean.getData().getData_list());
                    imgDetailAdapter.setNewData(mData);
                    // Hides the newest-comments heading when no comments exist; publishing a
                    // comment shows it again.
                    if (mData.size() <= 0) {
                        holder.tvNewComment.setVisibility(View.GONE);
                    }
                }
            }

        } else if ("v2/gallery/see-one-image?equipment-type=2".equals(sign)) {
            SeeOneImgBean seeOneImgBean = (SeeOneImgBean) bundle.getSerializable("r");
            if (seeOneImgBean != null) {
                seeOneImgBeanData = seeOneImgBean.getData();
                if (seeOneImgBeanData != null) {
                    user_info = seeOneImgBean.getData().getUser_info();
                    articleUserId = user_info.getAccount_id();
                    item = seeOneImgBeanData.getImage();
                    gallery_id = item.getGallery_id();
                    // The header is built before any comment request, so holder and
                    // imgHotCommentAdapter exist when the comment replies arrive.
                    imgDetailAdapter.addHeaderView(initHeader());
                }
                // The first comment request asks for page 0 with "1" as the sixth argument, while
                // requestData sends "0" there; its reply takes the isHeader branch.
                NetGetComment.getInstance().getData(handler_request, getToken(), comment_type, "0", 0, null, "1", gallery_id);

            }

        } else if ("v2/follow/deed?equipment-type=2".equals(sign)) {
            DeedStatus deedStatus = (DeedStatus) bundle.getSerializable("r");
            if (deedStatus.getData() != null && deedStatus.getData().getDeed_type() != null) {
                Intent homePageFollowStatusChange = new Intent("homePageFollowStatusChange");
                Intent imgDetailFollowStatusChange = new Intent("imgDetailFollowStatusChange");
                // Only a follow result adds the "status" extra, and receivers that read it with a
                // default of false treat its absence as unfollowed. This activity is registered
                // for the same action, so changeFollowBroad also receives it.
                if (deedStatus.getData().getDeed_type().equals("1")) {
                    holder.tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow_h);
                    homePageFollowStatusChange.putExtra("status", true);
                } else {
                    holder.tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow);
                }
                sendBroadcast(homePageFollowStatusChange);
                sendBroadcast(imgDetailFollowStatusChange);
                sendBroadcast(new Intent("notifyUserinfo"));
            }
        } else if ("v2/comment/save?equipment-type=2".equals(sign)) {//发布评论
            CommentContainerBean mComment = (CommentContainerBean) bundle.getSerializable("r");
            // Index 0 of the data list sits just below the header, so the new comment appears at
            // the top of the list.
            imgDetailAdapter.addData(0, mComment.getData());
            holder.tvNewComment.setVisibility(View.VISIBLE);
        } else if ("v2/gallery/delete-image?equipment-type=2".equals(sign)) {
            BaseBean delBase = (BaseBean) bundle.getSerializable("r");
            // Code "0" is success. The "del" action is also delivered to this activity's own
            // imgChangeBroad, which acts only on "edit" and so ignores it.
            if (delBase.getCode().equals("0")) {
                Intent imgChangeBroad = new Intent("imgChangeBroad");
                imgChangeBroad.putExtra("action", "del");
                sendBroadcast(imgChangeBroad);
                // The screen is closed before the remaining broadcasts are sent.
                onBackPressed();
                sendBroadcast(new Intent("imgItemChangeBroad"));
                sendBroadcast(new Intent("notifyHomePageUserinfo"));
                sendBroadcast(new Intent("notifyUserinfo"));
            }
        }
    }

    private SeeOneImgBean.DataBean.UserInfoBean user_info;
    private SeeOneImgBean.DataBean.ImageBean item;

    /**
     * Kept whole so the edit menu action can pass it to EditImgAc.
     */
    SeeOneImgBean.DataBean seeOneImgBeanData = null;

    /**
     * Null until initHeader runs; requestSuccess branches and both receivers use it without a null
     * check.
     */
    private ViewHolder holder = null;
    /**
     * Null until initHeader runs, which is how the report action detects that details have not
     * loaded yet.
     */
    private SpaceImageBean space_image = null;

    /**
     * Holds the header views; its fields are filled by ButterKnife through
     * ImgDetailAc$ViewHolder$$ViewBinder.
     */
    class ViewHolder {
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_nick_name)
        TextView tvNickName;
        @Bind(R.id.iv_sex)
        ImageView ivSex;
        @Bind(R.id.tv_user_style)
        TextView tvUserStyle;
        @Bind(R.id.tv_how_long)
        TextView tvHowLong;
        @Bind(R.id.tv_is_follow)
        TextView tvIsFollow;
        @Bind(R.id.iv_space_img)
        PictureTagLayout ivSpaceImg;
        @Bind(R.id.tv_space_descript)
        TextView tvSpaceDescript;
        @Bind(R.id.tv_tags)
        TextView tvTags;
        @Bind(R.id.extra_hot_commtent)
        ExtraListView extraHotCommtent;
        @Bind(R.id.ll_all_hot)
        LinearLayout llAllHot;
        @Bind(R.id.ll_hot_comment)
        LinearLayout llHotComment;
        @Bind(R.id.scroll_root)
        LinearLayout scrollRoot;
        @Bind(R.id.tv_new_comment)
        TextView tvNewComment;
        @Bind(R.id.ll_go_home)
        LinearLayout llGoHome;
        @Bind(R.id.tv_form_auth_type)
        TextView tvFormAuthType;
        @Bind(R.id.iv_tong_kuan)
        ImageView ivTongKuan;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds the header from user_info and item, which the see-one-image reply sets just before
     * this call. It also creates imgHotCommentAdapter and wires the header's click handlers to
     * this activity.
     */
    private View initHeader() {
        View header = LayoutInflater.from(mContext).inflate(R.layout.ac_img_detail_header, null);
        holder = new ViewHolder(header);

        space_image = item.getGallery_image();

        if (user_info != null) {
            if (user_info.getAccount_id().equals(mUserID)) {
                holder.tvIsFollow.setVisibility(View.GONE);
                if (item != null) {
                    try {
                        // create_time is in seconds, so appending "000" gives milliseconds:
                        // "1500000000" becomes 1500000000000. A parse failure is swallowed and
                        // leaves the layout's default text.
                        holder.tvHowLong.setText(Tools.timeAgo(new Date(Long.parseLong(item.getCreate_time() + "000"))));
                    } catch (Exception e) {

                    }
                }
            } else {
                holder.tvHowLong.setVisibility(View.GONE);

                // Visitors see a follow toggle instead of the post age, and is_follow 1 selects
                // the followed icon.
                if (user_info.getIs_follow() == 1) {
                    holder.tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow_h);
                } else {
                    holder.tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow);
                }

                holder.tvIsFollow.setOnClickListener(this);
            }

            holder.tvNickName.setText(Tools.isEmpty(user_info.getNickname()) ? "" : user_info.getNickname());

            // Joins the non-empty parts with " · ". When the birthday is empty and the city is
            // "X", the text becomes " · X" with a leading separator.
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

            holder.tvUserStyle.setText(buffer);

            String imgIcon;
            if (user_info.getHead_portrait() == null || Tools.isEmpty(user_info.getHead_portrait().getPortrait_url())) {
                if ("1".equals("" + user_info.getSex())) {
                    imgIcon = "drawable://" + R.mipmap.default_man_icon;
                } else {
                    imgIcon = "drawable://" + R.mipmap.default_woman_icon;
                }
            } else {
                imgIcon = user_info.getHead_portrait().getPortrait_url();
            }

            int sexBackground = "1".equals("" + user_info.getSex()) ? R.mipmap.default_man_icon : R.mipmap.default_woman_icon;
            holder.ivSex.setBackgroundResource(sexBackground);

            ImageLoader.getInstance().displayImage(imgIcon, holder.ivIcon, options);
            holder.ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent homePage = new Intent(mContext, HomePageAc.class);
                    homePage.putExtra("account_id", user_info.getAccount_id());
                    mContext.startActivity(homePage);
                }
            });
        }
        if (item != null) {
            if (space_image != null) {
                int windowWidth = Tools.getWindowWidth(mActivity);
                // Scales the picture to the full window width. For a 1080 window and a 720×960
                // image, scale is 1.5 and the height becomes 1440. Both dimension strings must
                // parse as integers.
                double scale = windowWidth * 1.0 / Integer.parseInt(space_image.getImage_width());
                ViewGroup.LayoutParams layoutParams = holder.ivSpaceImg.getLayoutParams();
                layoutParams.height = (int) (Integer.parseInt(space_image.getImage_height()) * scale);
                layoutParams.width = windowWidth;
                holder.ivSpaceImg.setLayoutParams(layoutParams);

                //给自定义PictureTagLayout放入标点，并设置只浏览模式
                List<LabelsBean> labels = space_image.getLabels();
                // Each label's price, name, id and brand travel as extras on an Intent placed at
                // the label's parsed x and y.
                for (int i = 0; i < labels.size(); i++) {
                    LabelsBean labelsBean = labels.get(i);
                    Intent mIntent = new Intent();
                    mIntent.putExtra("price", labelsBean.getPrice() + "");
                    mIntent.putExtra("tagName", labelsBean.getTag_name());
                    mIntent.putExtra("tagId", labelsBean.getTag_id());
                    mIntent.putExtra("brand", labelsBean.getBrand_name());
                    holder.ivSpaceImg.onlyShow(true);
                    holder.ivSpaceImg.addItem(Float.parseFloat(labelsBean.getPosition_x()), Float.parseFloat(labelsBean.getPosition_y()), mIntent);
                }

                // The bitmap is loaded without a target view and set as the layout's background
                // after Tools.zoomImg. Failures and cancellations do nothing.
                ImageLoader.getInstance().loadImage(space_image.getImage_url(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        holder.ivSpaceImg.setBackground(new BitmapDrawable(Tools.zoomImg((Activity) mContext, loadedImage)));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }


            if (!Tools.isEmpty(item.getImage_describe())) {
                holder.tvSpaceDescript.setVisibility(View.VISIBLE);
                holder.tvSpaceDescript.setText(item.getImage_describe());
            } else {
                holder.tvSpaceDescript.setVisibility(View.GONE);
            }

            StringBuffer tagBuffer = new StringBuffer();

            List<ImageTagsListBean> image_tags_list = item.getTags();

            // Separators go only between names, so ["A","B","C"] gives "A · B · C", and an empty
            // list hides the tags view.
            for (int i = 0; i < image_tags_list.size(); i++) {
                if (i == image_tags_list.size() - 1) {
                    tagBuffer.append(image_tags_list.get(i).getTag_name());
                } else {
                    tagBuffer.append(image_tags_list.get(i).getTag_name() + " · ");
                }

            }
            if (!Tools.isEmpty(tagBuffer.toString())) {
                holder.tvTags.setVisibility(View.VISIBLE);
                holder.tvTags.setText(tagBuffer);
            } else {
                holder.tvTags.setVisibility(View.GONE);
            }


            SeeOneImgBean.DataBean.ImageBean.SpaceTagBean space_tag = item.getSpace_tag();
            if (space_tag != null) {
                // Reads user_info without a null check, unlike the author block above.
                holder.tvFormAuthType.setText("来自 " + user_info.getNickname() + " 的" + space_tag.getTag_name());
            }
        }
        // Created only here, so hot comments and doLike work only after the header exists.
        imgHotCommentAdapter = new ImgHotCommentAdapter(mActivity, this);
        holder.extraHotCommtent.setAdapter(imgHotCommentAdapter);
        holder.llAllHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent hotIntent = new Intent(mContext, HotCommentAc.class);
                // The key is spelled "tagetId"; the receiving screen has to read that same key.
                hotIntent.putExtra("tagetId", item.getGallery_id());
                hotIntent.putExtra("comment_type", comment_type);//评论的类型
                startAcMove(hotIntent);
            }
        });
        holder.ivTongKuan.setOnClickListener(this);
        holder.llGoHome.setOnClickListener(this);
        return header;
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.img_detail);
    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected void getImageBtnClick() {
        // share_media is null for the custom board entries, which are told apart by keyword, and
        // non-null for a real share target. The trailing mUserID.equals(articleUserId) is true
        // only for the author, and false before the details have loaded.
        Tools.goReportShare(mContext, new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (share_media == null) {
                    if (snsPlatform.mKeyword.equals("shaile_report")) {
                        // space_image is null until the header has been built, so a report before
                        // the details load does nothing.
                        if (space_image == null) {
                            return;
                        }
                        Intent reportIntent = new Intent(mContext, ReportAc.class);
                        reportIntent.putExtra("target_id", space_image.getImage_id());
                        reportIntent.putExtra("target_type", "1");
                        startAcMove(reportIntent);
                    } else if (snsPlatform.mKeyword.equals("shaile_collection")) {
                        NetTogetherCollection.getInstance().getData(handler_request, getToken(), "1", gallery_id);
                    } else if (snsPlatform.mKeyword.equals("shaile_edit")) {
                        Intent editImgt = new Intent(mContext, EditImgAc.class);
                        editImgt.putExtra("bean", seeOneImgBeanData);
                        startAcMove(editImgt);
                    } else if (snsPlatform.mKeyword.equals("shaile_delete")) {
                        //删除图片
                        showMaterialDialog("提示", "真的要删除这张图片吗?", "确认", "取消", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Runs only on confirmation; a successful reply closes the screen
                                // in requestSuccess.
                                NetDelOneImg.getInstance().getData(handler_request, getToken(), gallery_id);
                            }
                        });
                    }
                } else {
                    // Every platform gets the same fixed link, title and description with the
                    // launcher icon as thumbnail, whatever image is on screen.
                    UMImage umImage = new UMImage(mContext, R.mipmap.ic_launcher);
                    UMWeb web = new UMWeb("http://app.example/share/default");
                    web.setTitle("晒乐");
                    web.setThumb(umImage);
                    web.setDescription("看晒家 再装修 共享生活空间");
                    new ShareAction((Activity) mContext).setPlatform(share_media).withMedia(web).share();
                }
            }
        }, mUserID.equals(articleUserId), false, false, false);
    }

    @Override
    protected int getImageBtnLeft() {
        return 0;
    }

    @Override
    protected void getImageBtnLeftClick() {

    }

    @Override
    protected int getImageBtnSrc() {
        return R.mipmap.icon_more;
    }

    /**
     * Requests page pageNum, continuing from lastRequstTime; the reply lands in the non-header
     * branch of requestSuccess and is appended to mData.
     */
    private void requestData() {
        NetGetComment.getInstance().getData(handler_request, getToken(), comment_type, "0", pageNum, lastRequstTime, "0", gallery_id);
    }

    /**
     * Mirrors follow changes from any sender of "homePageFollowStatusChange" onto the header's
     * follow icon. A missing "status" extra counts as unfollowed.
     */
    BroadcastReceiver changeFollowBroad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean followStatu = intent.getBooleanExtra("status", false);
            if (followStatu) {
                holder.tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow_h);
            } else {
                holder.tvIsFollow.setBackgroundResource(R.mipmap.icon_add_follow);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in init; unregistering a receiver that was never registered
        // would throw.
        unregisterReceiver(imgChangeBroad);
        unregisterReceiver(changeFollowBroad);
    }

    @Override
    public void onRefresh() {
        imgDetailAdapter.setEnableLoadMore(false);
        // The reset waits two seconds. Load-more stays disabled until then, so a page request
        // cannot append into the list while it is being cleared.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNum = 1;
                lastRequstTime = null;
                mData.clear();
                // Hot comments are not fetched again, because isHeader is already false and the
                // new reply takes the append branch.
                imgDetailAdapter.notifyDataSetChanged();
                requestData();
                layoutRefresh.setRefreshing(false);
                imgDetailAdapter.setEnableLoadMore(true);
            }
        }, 2000);
    }


    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh is disabled while this decides, so a refresh cannot clear mData at the
        // same moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutRefresh.setEnabled(false);
                // Twenty serves as the page size. With 15 comments loaded, the list ends. With 20
                // or more, pageNum goes from 1 to 2 and the next page is requested. Comments
                // published locally count toward this size.
                if (imgDetailAdapter.getData().size() < 20) {
                    imgDetailAdapter.loadMoreEnd();
                    layoutRefresh.setEnabled(true);
                } else {
                    if (imgDetailAdapter.isLoading()) {
                        imgDetailAdapter.loadMoreComplete();
                        layoutRefresh.setEnabled(true);
                        pageNum++;
                        requestData();
                    } else {
                        layoutRefresh.setEnabled(true);
                    }
                }
            }
        }, 2000);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case matches a view whose listener is this activity. The follow toggle's result
            // arrives in the follow branch of requestSuccess.
            case R.id.tv_is_follow:
                //关注
                NetTogetherFollow.getInstance().getData(handler_request, getToken(), user_info.getAccount_id());
                break;
            case R.id.tv_likes:
                doLike((CommentBean.DataBean.Comment) v.getTag(), -1);
                break;
            case R.id.ll_go_home:
                Intent mIntent = new Intent(mContext, HomeFolderAc.class);
                mIntent.putExtra("target_id", user_info.getAccount_id());
                startAcMove(mIntent);
                break;
            // Opens the booking screen for this gallery, with "1" as the source and "4" as the
            // booking source.
            case R.id.iv_tong_kuan:
                Intent bespeakIntent = new Intent(mContext, BespeakDesignAc.class);
                bespeakIntent.putExtra("source", "1");
                bespeakIntent.putExtra("target_id", item.getGallery_id());
                bespeakIntent.putExtra("detail_source", "4");//预约来源
                startAcMove(bespeakIntent);
                break;
        }
    }

    BroadcastReceiver imgChangeBroad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "edit" is handled, and an intent without an "action" extra throws here. The
            // sender supplies the new description and tag list.
            if (intent.getStringExtra("action").equals("edit")) {
                //修改图片描述和标签
                item.setImage_describe(intent.getStringExtra("image_describe"));
                // Read before item's tags are replaced, because item.setTags further down is what
                // applies it.
                ArrayList<ImageTagsListBean> tag = intent.getParcelableArrayListExtra("image_tags");
                if (!Tools.isEmpty(item.getImage_describe())) {
                    holder.tvSpaceDescript.setVisibility(View.VISIBLE);
                    holder.tvSpaceDescript.setText(item.getImage_describe());
                } else {
                    holder.tvSpaceDescript.setVisibility(View.GONE);
                }

                //通知更新对应的数据gallery
                Gallery gallery = new Gallery();
                // Rebuilds a minimal Gallery from the current item so other screens that list this
                // image can update their copy.
                gallery.setImage_describe(item.getImage_describe());
                GalleryImage image = new GalleryImage();
                SpaceImageBean gallery_image = item.getGallery_image();
                image.setImage_url(gallery_image.getImage_url());
                image.setImage_height(gallery_image.getImage_height());
                image.setImage_width(gallery_image.getImage_width());
                gallery.setGallery_image(image);
                gallery.setGallery_id(item.getGallery_id());
                Intent itemImg = new Intent("imgItemChangeBroad");
                itemImg.putExtra("gallery", gallery);
                sendBroadcast(itemImg);

                //更新tag
                item.setTags(tag);
                // Same joining rule as in initHeader: " · " only between names, and the view is
                // hidden when the result is empty.
                StringBuffer tagBuffer = new StringBuffer();

                List<ImageTagsListBean> image_tags_list = item.getTags();

                for (int i = 0; i < image_tags_list.size(); i++) {
                    if (i == image_tags_list.size() - 1) {
                        tagBuffer.append(image_tags_list.get(i).getTag_name());
                    } else {
                        tagBuffer.append(image_tags_list.get(i).getTag_name() + " · ");
                    }

                }
                Tools.Log(tagBuffer.toString());
                if (!Tools.isEmpty(tagBuffer.toString())) {
                    holder.tvTags.setVisibility(View.VISIBLE);
                    holder.tvTags.setText(tagBuffer);
                } else {
                    holder.tvTags.setVisibility(View.GONE);
                }

            }
        }
    };
}
