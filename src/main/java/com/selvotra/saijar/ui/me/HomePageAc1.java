/*
 * Shows a user's profile page: a header with avatar, counts and a follow button sits above a
 * paged, pull-to-refresh list of that user's posts. init builds the list and header, fills the
 * header from a passed CenterInfoBean or requests it over the network, then requests the first
 * page. Network replies arrive in requestSuccess or requestFail keyed by their endpoint string,
 * and from there go to setItems, notifyUserInfoChanged or notifyFollowStatus. The fan count and
 * follow icon are shared by those replies and two broadcast receivers, which read the count back
 * from the header label and change it by one.
 */
package com.selvotra.saijar.ui.me;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.ShaiJiaAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.decoration.RecycleViewDivider;
import com.selvotra.saijar.net.home.NetTogetherFollow;
import com.selvotra.saijar.net.me.NetGetMyInfo;
import com.selvotra.saijar.net.me.NetGetShaiJia;
import com.selvotra.saijar.pojo.CenterInfo;
import com.selvotra.saijar.pojo.CenterInfoBean;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.pojo.DeedStatus;
import com.selvotra.saijar.pojo.UserinfoBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.detail.ShaiJiaDetailAc;
import com.selvotra.saijar.ui.me.setting.EditInfoAc;
import com.selvotra.saijar.util.Tools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心:主页
 */

@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_home_page)
public class HomePageAc1 extends BaseViewAc implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {

    @InjectView(R.id.recyclerView)
    RecyclerView recycleview;
    @InjectView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    /**
     * Profile data last shown in the header; taken from the intent or a v2/my/account reply, and
     * handed to the edit screen from the share board.
     */
    private CenterInfoBean centerInfo = null;
    /**
     * 1-based page index for the post list; reset to 1 by onRefresh, raised by
     * onLoadMoreRequested, and replaced by the result of pageAfterFailure when a list request
     * fails.
     */
    private int pagerNum = 1;
    /**
     * Backing list given to the adapter; setItems appends each non-empty page and clears it first
     * only after a refresh.
     */
    private List<ContextBean.IContext> mData = new ArrayList<>();
    /**
     * Value taken from the last list reply and sent back with the next list request.
     */
    private String lastRequestTime = null;
    private ShaiJiaAdapter delSwipeMenuAdapter = null;
    /**
     * Profile owner's id as a string; set from the intent and overwritten from the user info
     * reply, then used for list requests, the follow, fans and gallery screens, and the own-page
     * check for the share board.
     */
    private String account_id = null;
    /**
     * List request type sent to NetGetShaiJia; stays "1" unless init, with no profile data passed,
     * finds account_id differs from the signed-in user and sets "3".
     */
    private String requestType = "1";
    /**
     * Header holder; null until initListener calls initHeaderView, so any code touching header
     * views must run after that.
     */
    private ViewHolder holder = null;

    /**
     * Order matters: initListener creates holder, and both the else branch below and
     * notifyUserInfoChanged write to holder views. With no centerInfo extra, account_id must be a
     * numeric string, since it is parsed with Integer.parseInt for the user info request and
     * compared with mUserID.
     */
    @InjectInit
    private void init() {
        ll_header_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        view_target.setBackgroundColor(Color.parseColor("#10000000"));
        initListener();
        //请求数据
        Intent mExtraIntent = getIntent();
        centerInfo = (CenterInfoBean) mExtraIntent.getSerializableExtra("centerInfo");
        account_id = mExtraIntent.getStringExtra("account_id");
        // Passed profile data fills the header at once and also sets account_id; otherwise the
        // header waits for the v2/my/account reply.
        if (centerInfo != null) {
            notifyUserInfoChanged(centerInfo);
        } else {
            NetGetMyInfo.getInstance().getData(handler_request, getToken(), Integer.parseInt(account_id));
            if (!account_id.equals(mUserID)) {
                tv_title.setText("TA的主页");
                holder.tvHomePageType.setText("TA的晒家");
                requestType = "3";
            }
        }
        //刷新dialog
        showPD();
        requestData();
        //接收广播
        registerReceiver(notifyUserinfo, new IntentFilter("notifyHomePageUserinfo"));
        registerReceiver(imgDetailFollowStatusChange, new IntentFilter("imgDetailFollowStatusChange"));
    }

    /**
     * Requests page pagerNum of posts of requestType for account_id, passing lastRequestTime; the
     * reply returns through requestSuccess under the house-list sign.
     */
    private void requestData() {
        NetGetShaiJia.getInstance().getData(handler_request, getToken(), requestType,
                account_id, pagerNum, lastRequestTime, false, false, null, null);

    }

    /**
     * Inflates the header without a parent and binds holder to it; initListener hands the returned
     * view to the adapter.
     */
    private View initHeaderView() {
        View inflate = mInflater.inflate(R.layout.home_page_header, null);
        holder = new ViewHolder(inflate);
        return inflate;
    }

    /**
     * super sees every click first; follow, fans and gallery taps then open their screen for
     * account_id under the author_account_id extra.
     */
    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.linear_follow:
                intent = new Intent(mContext, FollowAc.class);
                intent.putExtra("author_account_id", account_id);
                startAcMove(intent);
                break;

            case R.id.linear_fans:
                intent = new Intent(mContext, FansAc.class);
                intent.putExtra("author_account_id", account_id);
                startAcMove(intent);
                break;
            case R.id.ll_pics:
                intent = new Intent(mContext, GalleryAc.class);
                intent.putExtra("author_account_id", account_id);
                startAcMove(intent);
                break;
        }
    }

    /**
     * Wires the list: the adapter shows the header, keeps the empty view visible beneath it when
     * there are no posts, and calls onLoadMoreRequested when the end is reached. Item taps open
     * the detail screen with the tapped post's house id.
     */
    private void initListener() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setAutoMeasureEnabled(true);
        recycleview.setHasFixedSize(true);
        recycleview.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_list_bg));
        recycleview.setLayoutManager(layoutManager);
        delSwipeMenuAdapter = new ShaiJiaAdapter(mData);
        recycleview.setAdapter(delSwipeMenuAdapter);
        delSwipeMenuAdapter.addHeaderView(initHeaderView());
        delSwipeMenuAdapter.setOnLoadMoreListener(this,recycleview);
        delSwipeMenuAdapter.setLoadMoreView(new LoadMoreView());
        delSwipeMenuAdapter.setHeaderAndEmpty(true);
        delSwipeMenuAdapter.setEmptyView(initEmptyView());
        layoutRefresh.setOnRefreshListener(this);
        layoutRefresh.setColorSchemeResources(R.color.colorAccent);
        delSwipeMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContextBean.IContext iContext = (ContextBean.IContext) adapter.getData().get(position);
                Intent detail = new Intent(mContext, ShaiJiaDetailAc.class);
                detail.putExtra("houseId", iContext.getHouse_id());
                startAcMove(detail);
            }
        });
    }

    /**
     * Builds the placeholder shown under the header when the list is empty and sets its tip text;
     * the holder itself is not kept.
     */
    private View initEmptyView() {
        View emptyView = mInflater.inflate(R.layout.empty_share_house_top, null);
        EmptyViewHolder emptyHolder = new EmptyViewHolder(emptyView);
        emptyHolder.tvEmptyTip.setText("暂无晒家信息");
        return emptyView;
    }

    @Override
    public void onRefresh() {
        delSwipeMenuAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // After a 2000 ms delay the list restarts at page 1, and isRefreshed tells setItems to
        // replace instead of append. The spinner stops and load-more is re-enabled right after the
        // request is sent, not when its reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerNum = 1;
                isRefreshed = true;
                requestData();
                layoutRefresh.setRefreshing(false);
                delSwipeMenuAdapter.setEnableLoadMore(true);
            }
        }, 2000);
    }

    @Override
    public void onLoadMoreRequested() {
        // After 2000 ms, decides whether another page exists by comparing the loaded count with
        // pagerNum * 20, i.e. 20 posts per full page. Example: pagerNum 2 with 35 posts gives 35 <
        // 40, so loading ends; with 40 posts while the adapter is loading, the footer completes,
        // pagerNum becomes 3 and page 3 is requested. Pull-to-refresh is disabled meanwhile and
        // re-enabled on every branch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutRefresh.setEnabled(false);
                if (delSwipeMenuAdapter.getData().size() < pagerNum * 20) {
                    delSwipeMenuAdapter.loadMoreEnd();
                    layoutRefresh.setEnabled(true);
                } else {
                    if (delSwipeMenuAdapter.isLoading()) {
                        delSwipeMenuAdapter.loadMoreComplete();
                        layoutRefresh.setEnabled(true);
                        pagerNum++;
                        requestData();
                    } else {
                        layoutRefresh.setEnabled(true);
                    }
                }
            }
        }, 2000);
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        if (!"v2/follow/deed?equipment-type=2".equals(sign) || !bundle.getString("m").equals("SUCCESS")) {
            showToast(bundle.getString("m"));
        }
        if ("v2/share-house/house-list?equipment-type=2".equals(sign)) {
            pagerNum = pageAfterFailure(pagerNum);
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        if ("v2/share-house/house-list?equipment-type=2".equals(sign)) {
            ContextBean base = (ContextBean) bundle.getSerializable("r");
            setItems(base);
        } else if ("v2/my/account?equipment-type=2".equals(sign)) {
            centerInfo = (CenterInfoBean) bundle.getSerializable("r");
            notifyUserInfoChanged(centerInfo);
            // Uses the notifyUserinfo action, not notifyHomePageUserinfo which this screen's own
            // receiver listens on, so it does not set off another fetch here.
            sendBroadcast(new Intent("notifyUserinfo"));
        } else if ("v2/follow/deed?equipment-type=2".equals(sign)) {
            DeedStatus deedStatus = (DeedStatus) bundle.getSerializable("r");
            notifyFollowStatus(deedStatus);
        }
    }

    /**
     * Applies the result of a follow tap: deed_type 1 means followed, any other value unfollowed.
     * The fan label changes by one in place, e.g. 12 becomes 13 or 11, instead of refetching
     * counts. Nothing changes when data or deed_type is null.
     */
    private void notifyFollowStatus(DeedStatus deedStatus) {
        // The fan count is read back from the label text; an empty label counts as 0.
        String fansText = holder.tvFans.getText().toString();
        int taFans = Tools.isEmpty(fansText) ? 0 : Integer.parseInt(fansText);
        if (deedStatus.getData() != null && deedStatus.getData().getDeed_type() != null) {
            Intent homePageFollowStatusChange = new Intent("homePageFollowStatusChange");
            if (deedStatus.getData().getDeed_type().equals("1")) {
                holder.ivArrow.setBackgroundResource(R.mipmap.icon_add_follow_h);
                holder.tvFans.setText(taFans + 1 + "");
                // The status extra is put only on follow, so receivers of an unfollow get no
                // extra.
                homePageFollowStatusChange.putExtra("status", true);
            } else {
                holder.ivArrow.setBackgroundResource(R.mipmap.icon_add_follow);
                holder.tvFans.setText(taFans - 1 + "");
            }
            sendBroadcast(homePageFollowStatusChange);
            sendBroadcast(new Intent("notifyUserinfo"));
        }
    }

    /**
     * Refetches the profile each time notifyHomePageUserinfo is broadcast; account_id must parse
     * as an int by then.
     */
    BroadcastReceiver notifyUserinfo = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetGetMyInfo.getInstance().getData(handler_request, getToken(), Integer.parseInt(account_id));
        }
    };

    /**
     * Mirrors a follow change made on the image detail screen: status true shows the followed icon
     * and raises the fan label by one, while a false or missing status lowers it by one.
     */
    BroadcastReceiver imgDetailFollowStatusChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean status = intent.getBooleanExtra("status", false);
            String fansText = holder.tvFans.getText().toString();
            int taFans = Tools.isEmpty(fansText) ? 0 : Integer.parseInt(fansText);
            if (status) {
                holder.ivArrow.setBackgroundResource(R.mipmap.icon_add_follow_h);
                holder.tvFans.setText(taFans + 1 + "");
            } else {
                holder.ivArrow.setBackgroundResource(R.mipmap.icon_add_follow);
                holder.tvFans.setText(taFans - 1 + "");
            }
        }
    };

    /**
     * Appends a page to mData and gives the list to the adapter. A null bean or empty page changes
     * no items, and isRefreshed then stays set, so the next non-empty page still clears the old
     * items first. lastRequestTime is updated for any non-null bean.
     */
    public void setItems(ContextBean bean) {
        if (bean != null) {
            lastRequestTime = bean.getLast_request_time();
            List<ContextBean.IContext> newItems = bean.getData().getData_list();
            if (!Tools.isEmptyList(newItems)) {
                if (this.isRefreshed) {
                    this.mData.clear();
                    this.isRefreshed = false;
                }
                this.mData.addAll(newItems);
                delSwipeMenuAdapter.setNewData(mData);
            }
        }
    }

    /**
     * Fills every header view from the user info and takes account_id from it; does nothing when
     * data or user_info is null. On one's own page the follow button is hidden; otherwise its icon
     * reflects is_follow and a tap sends a follow request whose reply returns under the follow
     * deed sign.
     */
    private void notifyUserInfoChanged(CenterInfoBean base) {
        CenterInfo centerInfo = base.getData();
        if (centerInfo != null) {
            final UserinfoBean data = centerInfo.getUser_info();
            if (data != null) {
                account_id = data.getAccount_id() + "";
                if ((data.getAccount_id() + "").equals(mUserID)) {
                    holder.ivArrow.setVisibility(View.GONE);
                } else {
                    if (data.getIs_follow() == 1) {
                        holder.ivArrow.setBackgroundResource(R.mipmap.icon_add_follow_h);
                    } else {
                        holder.ivArrow.setBackgroundResource(R.mipmap.icon_add_follow);
                    }
                    holder.ivArrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NetTogetherFollow.getInstance().getData(handler_request, getToken(), data.getAccount_id() + "");
                        }
                    });
                }
                holder.tvNickName.setText(Tools.isEmpty(data.getNickname()) ? "" : data.getNickname());

                String imgIcon = null;
                if (data.getHead_portrait() == null || Tools.isEmpty(data.getHead_portrait().getPortrait_url())) {
                    if ("1".equals(data.getSex() + "")) {
                        imgIcon = "drawable://" + R.mipmap.default_man_icon;
                    } else {
                        imgIcon = "drawable://" + R.mipmap.default_woman_icon;
                    }
                } else {
                    imgIcon = data.getHead_portrait().getPortrait_url();
                }
                // The same default icon is set as the background of ivDefaultIcon whether or not a
                // portrait url exists.
                int defaultIcon = 0;
                if ("1".equals(data.getSex() + "")) {
                    defaultIcon = R.mipmap.default_man_icon;
                } else {
                    defaultIcon = R.mipmap.default_woman_icon;
                }
                // Avatar cached in memory only, decoded as RGB_565 at two bytes per pixel, and
                // drawn with a 360 px corner radius and 4 px margin so it appears round.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheOnDisk(false)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .displayer(new RoundedBitmapDisplayer(360, 4))
                        .cacheInMemory(true)
                        .build();
                ImageLoader.getInstance().displayImage(imgIcon, holder.ivMyIcon, options);
                holder.ivDefaultIcon.setBackgroundResource(defaultIcon);
                // Empty counts show as blank text, which the fan-count readers treat as 0.
                holder.tvFollow.setText(Tools.isEmpty(data.getFollow_count_number().getMe_follow_number()) ? "" : data.getFollow_count_number().getMe_follow_number());
                holder.tvFans.setText(Tools.isEmpty(data.getFollow_count_number().getFollow_me_number()) ? "" : data.getFollow_count_number().getFollow_me_number());
                holder.tvPics.setText(Tools.isEmpty(data.getGallery_image_number()) ? "" : data.getGallery_image_number());
                holder.tvAutograph.setText(Tools.isEmpty(data.getIndividuality_signature()) ?
                        "这个家伙很懒,什么也没有留下"
                        : data.getIndividuality_signature());

                // Joins birth years, constellation and city with " · ", skipping empty parts:
                // 1990, Leo and Paris give 1990 · Leo · Paris, while a missing year leaves a
                // leading separator, · Leo · Paris.
                StringBuffer userStyleBuffer = new StringBuffer();
                if (!Tools.isEmpty(data.getBirthday_years())) {
                    userStyleBuffer.append(data.getBirthday_years());
                }
                if (!Tools.isEmpty(data.getConstellation_name())) {
                    userStyleBuffer.append(" · " + data.getConstellation_name());
                }
                if (!Tools.isEmpty(data.getCity_name())) {
                    userStyleBuffer.append(" · " + data.getCity_name());
                }
                holder.tvUserStyle.setText(userStyleBuffer.toString());
            }
        }
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.home_page);
    }

    @Override
    protected int getImageBtnSrc() {
        return R.mipmap.icon_more;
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
    protected void getButtonClick() {

    }

    /**
     * Opens the share board, passing whether this is the signed-in user's own page. A null
     * platform means a board item with no share platform, and the shaile_edit item opens
     * EditInfoAc with the current profile. Any real platform shares a fixed web page with the app
     * icon, title and description.
     */
    @Override
    protected void getImageBtnClick() {
        Tools.goHomePageShare(mContext, new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (share_media == null) {
                    if (snsPlatform.mKeyword.equals("shaile_edit")) {
                        Intent reportIntent = new Intent(mContext, EditInfoAc.class);
                        reportIntent.putExtra("centerInfo", centerInfo);
                        startAcMove(reportIntent);
                    }
                } else {
                    UMImage umImage = new UMImage(mContext, R.mipmap.ic_launcher);
                    UMWeb web = new UMWeb("http://app.sharehome.example/share/default");
                    web.setTitle("晒乐");
                    web.setThumb(umImage);
                    web.setDescription("看晒家 再装修 共享生活空间");
                    new ShareAction((Activity) mContext).setPlatform(share_media).withMedia(web).share();
                }
            }
        }, account_id.equals(mUserID));
    }

    @Override
    protected void getImageBtnLeftClick() {

    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    /**
     * Pairs with MobclickAgent.onPause below so the analytics session covers the time this screen
     * is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Unregisters the two receivers registered in init; Android throws when unregistering a
     * receiver that was never registered, so the two sides must stay matched.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(notifyUserinfo);
        unregisterReceiver(imgDetailFollowStatusChange);
    }

    /**
     * Header views assigned by the matching ViewBinder when constructed; the fields are
     * package-visible so that binder can write them.
     */
    class ViewHolder {
        @Bind(R.id.iv_my_icon)
        ImageView ivMyIcon;
        @Bind(R.id.iv_default_icon)
        ImageView ivDefaultIcon;
        @Bind(R.id.rl_icon)
        FrameLayout rlIcon;
        @Bind(R.id.tv_nick_name)
        TextView tvNickName;
        @Bind(R.id.tv_user_style)
        TextView tvUserStyle;
        @Bind(R.id.iv_arrow)
        ImageView ivArrow;
        @Bind(R.id.rl_edit_info)
        RelativeLayout rlEditInfo;
        @Bind(R.id.tv_autograph)
        TextView tvAutograph;
        @Bind(R.id.tv_follow)
        TextView tvFollow;
        @Bind(R.id.linear_follow)
        LinearLayout linearFollow;
        @Bind(R.id.tv_fans)
        TextView tvFans;
        @Bind(R.id.linear_fans)
        LinearLayout linearFans;
        @Bind(R.id.tv_pics)
        TextView tvPics;
        @Bind(R.id.ll_pics)
        LinearLayout llPics;
        @Bind(R.id.ll_user_circle_dynamic)
        LinearLayout llUserCircleDynamic;
        @Bind(R.id.tv_home_page_type)
        TextView tvHomePageType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 空数据视图 viewHolder
     */
    class EmptyViewHolder {
        @Bind(R.id.tv_empty_tip)
        TextView tvEmptyTip;
        @Bind(R.id.iv_publish_share_house)
        ImageView ivPublishShareHouse;

        /**
         * Binding happens in the constructor, so tvEmptyTip can be used right after construction,
         * as initEmptyView does.
         */
        EmptyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
