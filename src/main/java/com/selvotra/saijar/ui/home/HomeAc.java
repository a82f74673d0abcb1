/*
 * Runs the home feed screen: one RecyclerView and one EssenceAdapter show three tabs, each with
 * its own item list and page counter. Above the items sits one header row holding the banner,
 * three shortcut images and an in-list tab row. Each request goes through a singleton net class
 * with handler_request, and replies come back to requestSuccess or requestFail, which branch on
 * the sign string. A scroll listener adds a sticky copy of the tab row and the toolbar to the
 * container once the in-list row reaches the toolbar line, and removes them when it scrolls back.
 * Taps store the item and its position in shared fields, so later replies, activity results and
 * the change broadcast update that row.
 */
package com.selvotra.saijar.ui.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.EssenceAdapter;
import com.selvotra.saijar.base.BaseFm;
import com.selvotra.saijar.carousel.ImageCycleView;
import com.selvotra.saijar.decoration.WrapContentLinearLayoutManager;
import com.selvotra.saijar.net.detail.NetGetSJDetail;
import com.selvotra.saijar.net.home.NetGetBanner;
import com.selvotra.saijar.net.home.NetTogetherCollection;
import com.selvotra.saijar.net.home.NetTogetherLike;
import com.selvotra.saijar.net.me.NetGetKaniJia;
import com.selvotra.saijar.net.me.NetGetShaiJia;
import com.selvotra.saijar.net.publish.NetDelHouse;
import com.selvotra.saijar.pojo.BaseBean;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.pojo.DeedStatus;
import com.selvotra.saijar.pojo.HomeBannerBean;
import com.selvotra.saijar.pojo.ShaiJiaDetailBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.ReportAc;
import com.selvotra.saijar.ui.detail.ShaiJiaDetailAc;
import com.selvotra.saijar.ui.home.real.RealLookAc;
import com.selvotra.saijar.ui.home.they.TheyPulishAc;
import com.selvotra.saijar.ui.house.PublicHouseDetail;
import com.selvotra.saijar.ui.me.HomePageAc;
import com.selvotra.saijar.ui.publish.EditSpaceAc;
import com.selvotra.saijar.util.Tools;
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
 * 精选晒家
 */

public class HomeAc extends BaseFm implements UMShareListener, ImageCycleView.ImageCycleViewListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Bound by HomeAc$$ViewBinder in onCreateView and set to null in onDestroyView, like
     * mViewContainer and layoutRefresh.
     */
    @Bind(R.id.recyclerView)
    RecyclerView mHomeList;
    /**
     * Single adapter for all three tabs; a tab switch swaps its backing list through setNewData
     * instead of creating a new adapter.
     */
    private EssenceAdapter essenceAdapter = null;
    /**
     * Window y of mTabLayout at the first scroll callback; -1 means no scroll has happened yet.
     */
    private int mInitPositionY = -1;
    private int mHomeListPositionY;
    /**
     * Per-tab adapter position of the top row. initData sets it to the header count, leaving the
     * sticky state resets it, and a switch from the sticky tab row captures it.
     */
    private int essencePosition = 0, essenceLookPosition = 0, essenceNearPosition = 0;
    /**
     * Next page to request for tabs 0, 1 and 2; each starts at 1, returns to 1 on refresh or tab
     * switch, and grows by one per load-more.
     */
    private int pagerNum = 1, pagerNum1 = 1, pagerNum2 = 1;
    /**
     * Backing lists: setItems fills essenceData for tab 0, essenceNearData for tab 1 and
     * essenceLookData for tab 2.
     */
    private List<ContextBean.IContext> essenceData = new ArrayList<>();
    private List<ContextBean.IContext> essenceLookData = new ArrayList<>();
    private List<ContextBean.IContext> essenceNearData = new ArrayList<>();
    /**
     * Last request time from the latest list reply of any tab; sent with every list request and
     * null until the first reply.
     */
    private String lastRequestTime = null;
    /**
     * Selected tab, 0 to 2. Both tab rows' listeners write it; requests, paging, setItems and item
     * clicks read it.
     */
    private int tabIndex = 0;
    private Toolbar toolBar;
    private TabLayout mTabLayout;
    @Bind(R.id.container)
    RelativeLayout mViewContainer;
    /**
     * Standalone copy of mTabLayout that sits in mViewContainer under the toolbar while the
     * in-list row is scrolled up.
     */
    private TabLayout mStickyTabLayout;
    /**
     * Status bar height plus the 76dp toolbar height, set in initData and compared with the
     * in-list tab row's window y.
     */
    private int mStickyPositionY;
    private View header;
    private ImageCycleView banner;
    /**
     * Stays -1 unless initData finds the system status_bar_height dimension.
     */
    private int statusBarHeight = -1;
    @Bind(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    /**
     * Per-tab pixel offset of the top row: 131dp after initData, 76dp after leaving the sticky
     * state, or the row's y captured on a sticky tab switch.
     */
    private int essenceOffsetY, essenceLookOffsetY, essenceNearOffsetY;
    /**
     * Item last acted on by a comment, collection, like or share tap. The collection, like, edit
     * and delete replies act on it, so a reply applies to whichever item was tapped most recently.
     */
    private ContextBean.IContext temIContext;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ac_home, container, false);
        // Binding must come before init, because initHomeList uses layoutRefresh and mHomeList
        // straight away.
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    /**
     * Order matters. initHomeList creates the adapter, which gets the banner header before
     * initTabLayout adds mTabLayout. initToolBar sizes the toolbar that initTabLayout inflates.
     * initData reads the header count only after both headers are added.
     */
    private void init() {
        // Registered here and unregistered in onDestroyView; the receiver refreshes the counts of
        // the row at SHAI_JIA_ACTION_POSITION.
        mContext.registerReceiver(itemChangeReceiver, new IntentFilter("share_house_chane"));
        initHomeList();
        initHomeListHeader();
        initTabLayout();
        initToolBar();
        initData();
        requestData(tabIndex);
        requestBanner();
    }


    private void initData() {
        // Looks up the status bar height as a system dimen; if the id comes back 0,
        // statusBarHeight stays -1.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        }

        // Example: with a 72 px status bar at density 3, 76dp is 228 px and the threshold is 300
        // px.
        mStickyPositionY = statusBarHeight + Tools.dip2px(mContext, 76);
        essenceOffsetY = Tools.dip2px(mContext, 131);
        essenceLookOffsetY = Tools.dip2px(mContext, 131);
        essenceNearOffsetY = Tools.dip2px(mContext, 131);
        // The header count is 1 once any header view exists, because all header views share one
        // adapter row.
        essenceLookPosition = essenceAdapter.getHeaderLayoutCount();
        essenceNearPosition = essenceAdapter.getHeaderLayoutCount();
        essencePosition = essenceAdapter.getHeaderLayoutCount();
    }

    /**
     * Inflates the empty-state layout, sets its tip through ViewHolder and returns the root, which
     * is not attached to a parent.
     */
    private View initEmptyView() {
        View emptyView = mInflater.inflate(R.layout.empty_share_house, null);
        ViewHolder emptyHolder = new ViewHolder(emptyView);
        emptyHolder.tvEmptyTip.setText("暂无数据");
        return emptyView;
    }

    private void initHomeList() {
        // A pull-to-refresh goes to onRefresh and the adapter's end-of-list trigger goes to
        // onLoadMoreRequested, both on this fragment.
        layoutRefresh.setColorSchemeResources(R.color.colorAccent);
        layoutRefresh.setOnRefreshListener(this);
        essenceAdapter = new EssenceAdapter(mContext, essenceData);
        essenceAdapter.setLoadMoreView(new LoadMoreView());
        essenceAdapter.setOnLoadMoreListener(this, mHomeList);
        // Dispatches on the child view's id; position is a data index into adapter.getData().
        // Every branch but the avatar one stores the tapped item in temIContext before any
        // request, so the reply can update it.
        essenceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_my_icon) {
                    Intent homePage = new Intent(mContext, HomePageAc.class);
                    // The avatar's tag holds the item itself, whose account id opens that user's
                    // page.
                    homePage.putExtra("account_id", ((ContextBean.IContext)view.getTag()).getAccount_id());
                    mContext.startActivity(homePage);
                } else if (view.getId() == R.id.tv_comment) {
                    // The stored position lets onActivityResult and the change broadcast find this
                    // row when the detail screen reports back.
                    SHAI_JIA_ACTION_POSITION = position;
                    temIContext = (ContextBean.IContext) adapter.getData().get(position);
                    Intent homePage = new Intent(mContext, ShaiJiaDetailAc.class);
                    // A positive Integer tag makes the detail screen jump to the comments; zero or
                    // less opens it normally.
                    homePage.putExtra("goCommentPosition", ((Integer) view.getTag()) > 0 ? true : false);
                    homePage.putExtra("houseId", temIContext.getHouse_id());
                    startActivityForResult(homePage, SHAI_JIA_ACTION_RESULT);
                } else if (view.getId() == R.id.tv_collection) {
                    temIContext = (ContextBean.IContext) adapter.getData().get(position);
                    // The collection and like views carry the house id as a String tag, and both
                    // replies reach notifyDeedStatus through requestSuccess.
                    NetTogetherCollection.getInstance().getData(handler_request, getToken(), "2", (String) view.getTag());
                } else if (view.getId() == R.id.tv_likes) {
                    temIContext = (ContextBean.IContext) adapter.getData().get(position);
                    NetTogetherLike.getInstance().getData(handler_request, getToken(), "2", (String) view.getTag());
                } else if (view.getId() == R.id.tv_share) {
                    temIContext = (ContextBean.IContext) adapter.getData().get(position);
                    SHAI_JIA_ACTION_POSITION = position;
                    // Besides social platforms, the board shows extra entries. The trailing
                    // arguments pass whether the current user owns the item, whether it is already
                    // collected, and two false flags.
                    Tools.goReportShare(mContext, new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // A null platform means one of the custom board entries was tapped,
                            // and its mKeyword picks the action.
                            if (share_media == null) {
                                // The report entry opens ReportAc with the house id and type "2".
                                // Collect repeats the collection request. Edit fetches the full
                                // detail, which requestSuccess hands to EditSpaceAc as a draft.
                                // Delete asks for confirmation first.
                                if (snsPlatform.mKeyword.equals("shaile_report")) {
                                    //"举报"
                                    Intent reportIntent = new Intent(mContext, ReportAc.class);
                                    reportIntent.putExtra("target_id", temIContext.getHouse_id());
                                    reportIntent.putExtra("target_type", "2");
                                    startAcMove(reportIntent);
                                } else if (snsPlatform.mKeyword.equals("shaile_collection")) {
                                    //"收藏"
                                    NetTogetherCollection.getInstance().getData(handler_request, getToken(), "2", temIContext.getHouse_id());
                                } else if (snsPlatform.mKeyword.equals("shaile_edit")) {
                                    //"编辑"
                                    NetGetSJDetail.getInstance().getData(handler_request, getToken(), temIContext.getHouse_id());
                                } else if (snsPlatform.mKeyword.equals("shaile_delete")) {
                                    //"删除"
                                    showMaterialDialog("提示", "真的要删除这篇文章吗?", "确认", "取消", new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // Runs only after the confirm button. A code "0" reply
                                            // makes requestSuccess remove the row at
                                            // SHAI_JIA_ACTION_POSITION, which the share tap set.
                                            NetDelHouse.getInstance().getData(handler_request, getToken(), temIContext.getHouse_id());
                                        }
                                    });
                                }
                            } else {
                                // Any social platform gets a fixed web link, title and description
                                // with the launcher icon as thumbnail. mContext must be an
                                // Activity for the ShareAction cast.
                                UMImage umImage = new UMImage(mContext, R.mipmap.ic_launcher);
                                UMWeb web = new UMWeb("http://app.share.example/share/default");
                                web.setTitle("晒乐");
                                web.setThumb(umImage);
                                web.setDescription("看晒家 再装修 共享生活空间");
                                new ShareAction((Activity) mContext).setPlatform(share_media).withMedia(web).share();
                            }
                        }
                    }, mUserID.equals(temIContext.getAccount_id()), temIContext.getIs_collection() == 1 ? true : false, false, false);
                }
            }
        });
        // Tabs 0 and 1 record the position and open the house detail for a result. Tab 2 items
        // open by room id without a result, so no position is stored for them.
        essenceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContextBean.IContext iContext = (ContextBean.IContext) adapter.getData().get(position);
                if (tabIndex != 2) {
                    SHAI_JIA_ACTION_POSITION = position;
                    Intent homePage = new Intent(mContext, ShaiJiaDetailAc.class);
                    homePage.putExtra("houseId", iContext.getHouse_id());
                    startActivityForResult(homePage, SHAI_JIA_ACTION_RESULT);
                } else {
                    Intent mIntent = new Intent(mContext, PublicHouseDetail.class);
                    mIntent.putExtra("roomId", iContext.getRoom_id());
                    startAcMove(mIntent);
                }
            }
        });
        mHomeList.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mHomeList.setAdapter(essenceAdapter);
        // On each scroll, compares the in-list tab row's window y with mStickyPositionY to show or
        // hide the sticky bar.
        mHomeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int[] location = new int[2];
                mTabLayout.getLocationInWindow(location);
                int count = mViewContainer.getChildCount();

                // 列表中的TabLayout滚动到顶部时显示悬浮的TabLayout和Toolbar,否则移除
                if (location[1] + statusBarHeight <= mStickyPositionY) {
                    // statusBarHeight is on both sides, so the test reduces to location[1] <=
                    // 76dp; at density 3, a y of 228 px or less shows the bar. A child count of 1
                    // means only the container's own child is present, so the two views are added
                    // once.
                    if (count == 1) {
                        try {
                            // addView throws when the child already has a parent; the exception is
                            // swallowed, so a repeated add changes nothing.
                            mViewContainer.addView(mStickyTabLayout);
                            mViewContainer.addView(toolBar);
                        } catch (Exception e) {

                        }
                        // Pull-to-refresh stays off while the sticky bar shows and is turned back
                        // on when the bar is removed.
                        layoutRefresh.setEnabled(false);
                    }
                } else {
                    // Leaving the sticky state resets the current tab's stored position to the
                    // header count and its offset to 76dp.
                    if (count > 1) {
                        try {
                            mViewContainer.removeView(mStickyTabLayout);
                            mViewContainer.removeView(toolBar);
                        } catch (Exception e) {

                        }
                        switch (tabIndex) {
                            case 0:
                                essenceOffsetY = Tools.dip2px(mContext, 76);
                                essencePosition = essenceAdapter.getHeaderLayoutCount();
                                break;
                            case 1:
                                essenceLookOffsetY = Tools.dip2px(mContext, 76);
                                essenceLookPosition = essenceAdapter.getHeaderLayoutCount();
                                break;
                            case 2:
                                essenceNearOffsetY = Tools.dip2px(mContext, 76);
                                essenceNearPosition = essenceAdapter.getHeaderLayoutCount();
                                break;
                        }

                        layoutRefresh.setEnabled(true);
                    }
                }
                // mInitPositionY keeps the first y seen, while mHomeListPositionY follows the
                // latest.
                if (mInitPositionY == -1) {
                    mInitPositionY = location[1];
                }
                mHomeListPositionY = location[1];
            }
        });
    }

    /**
     * Sends the list request for the given tab with that tab's page counter and the shared
     * lastRequestTime. Tabs 1 and 2 also send the stored longitude and latitude, and tab 2 uses
     * NetGetKaniJia without a token. setItems files the reply under tabIndex as it is when the
     * reply arrives.
     */
    private void requestData(int tabIndex) {
        switch (tabIndex) {
            case 0:
                NetGetShaiJia.getInstance().getData(handler_request, getToken(), "4", null, pagerNum, lastRequestTime, false, false, null, null);
                break;
            case 1:
                NetGetShaiJia.getInstance().getData(handler_request, getToken(), "5", null, pagerNum1, lastRequestTime, false, false, mConfigUtil.getLongitude(), mConfigUtil.getLatitude());
                break;
            case 2:
                NetGetKaniJia.getInstance().getData(handler_request, null, "4", null, pagerNum2, lastRequestTime, false, false, mConfigUtil.getLongitude(), mConfigUtil.getLatitude(), null, null, null, null);
                break;
        }
    }

    /**
     * Request code for the detail screen opened from comment taps and item clicks on tabs 0 and 1.
     */
    private int SHAI_JIA_ACTION_RESULT = 1;
    /**
     * Data index of the row last opened or shared. It is -1 until then, and the change receiver
     * does nothing while it is -1.
     */
    private int SHAI_JIA_ACTION_POSITION = -1;

    /**
     * Forwards every result to the share SDK first. When the detail screen returns RESULT_OK, it
     * then removes the row at SHAI_JIA_ACTION_POSITION.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHAI_JIA_ACTION_RESULT && resultCode == Activity.RESULT_OK) {
                essenceAdapter.getData().remove(SHAI_JIA_ACTION_POSITION);
                // Adding 1 turns the data index into the adapter position past the single header
                // row.
                essenceAdapter.notifyItemRemoved(SHAI_JIA_ACTION_POSITION + 1);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        initToken();
    }

    /**
     * Asks for the home banner; the reply reaches initBanner through requestSuccess.
     */
    private void requestBanner() {
        NetGetBanner.getInstance().getData(handler_request, "1");
    }


    /**
     * Leaves the banner as is when the bean, its data or its list is null; the list must be an
     * ArrayList at runtime for the cast.
     */
    private void initBanner(HomeBannerBean base) {
        if (base != null && base.getData() != null) {
            if (base.getData().getData_list() != null)
                banner.setImageResources((ArrayList<HomeBannerBean.HomeBanner>) base.getData().getData_list());
        }
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        // A failed collection request whose message is "SUCCESS" shows no toast; every other
        // failure shows the message stored under key "m".
        if (!"v2/collection/deed?equipment-type=2".equals(sign)) {
            showToast(bundle.getString("m"));
        } else {
            if (!bundle.getString("m").equals("SUCCESS")) {
                showToast(bundle.getString("m"));
            }
        }
        // The house-list and room-list signs share this branch, so a failure for any tab lands
        // here.
        if ("v2/share-house/house-list?equipment-type=2".equals(sign) || "v2/example-room/room-list?equipment-type=2".equals(sign)) {
            // Only the shown tab's page is given back.
            if (tabIndex == 0) {
                pagerNum = pageAfterFailure(pagerNum);
            } else if (tabIndex == 1) {
                pagerNum1 = pageAfterFailure(pagerNum1);
            } else {
                pagerNum2 = pageAfterFailure(pagerNum2);
            }
        }
    }

    /**
     * Routes each reply by its sign; every payload is the Serializable stored under key "r".
     */
    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        if ("v2/banner/home?equipment-type=2".equals(sign)) {
            HomeBannerBean base = (HomeBannerBean) bundle.getSerializable("r");
            initBanner(base);
        } else if ("v2/share-house/house-list?equipment-type=2".equals(sign) || "v2/example-room/room-list?equipment-type=2".equals(sign)) {
            // The house-list and room-list replies both go to setItems, which files them under the
            // current tab.
            ContextBean base = (ContextBean) bundle.getSerializable("r");
            setItems(base);
        } else if ("v2/collection/deed?equipment-type=2".equals(sign)) {
            // Collection and like replies share notifyDeedStatus; the boolean tells it which flag
            // and counter to write.
            DeedStatus deedStatus = (DeedStatus) bundle.getSerializable("r");
            notifyDeedStatus(deedStatus, true);
        } else if ("v2/likes/deed?equipment-type=2".equals(sign)) {
            DeedStatus deedStatus = (DeedStatus) bundle.getSerializable("r");
            notifyDeedStatus(deedStatus, false);
        } else if ("v2/share-house/details?equipment-type=2".equals(sign)) {
            // This detail reply is requested by the share board's edit entry, and it opens the
            // editor with the detail as the draft.
            sjDetail = (ShaiJiaDetailBean) bundle.getSerializable("r");
            Intent reportIntent = new Intent(mContext, EditSpaceAc.class);
            reportIntent.putExtra("draft", sjDetail);
            startAcMove(reportIntent);
        } else if ("v2/house/delete-house?equipment-type=2".equals(sign)) {
            BaseBean delBase = (BaseBean) bundle.getSerializable("r");
            // Only a code "0" reply removes the row; any other code leaves the list unchanged.
            if (delBase.getCode().equals("0")) {
                essenceAdapter.getData().remove(SHAI_JIA_ACTION_POSITION);
                essenceAdapter.notifyItemRemoved(SHAI_JIA_ACTION_POSITION + 1);
            }
        }
    }

    /**
     * A deed type of "1" sets the collection or like flag to 1, and any other type clears it to 0.
     * Either way, the count comes from target_count_number. It writes into temIContext, the same
     * object held in the adapter's list, and then redraws every row.
     */
    private void notifyDeedStatus(DeedStatus deedStatus, boolean isCollect) {
        if (deedStatus.getData().getDeed_type().equals("1")) {
            if (isCollect) {
                temIContext.setIs_collection(1);
                temIContext.setCollection_number(deedStatus.getData().getTarget_count_number());
            } else {
                temIContext.setIs_like(1);
                temIContext.setLikes_number(deedStatus.getData().getTarget_count_number());
            }
        } else {
            if (isCollect) {
                temIContext.setIs_collection(0);
                temIContext.setCollection_number(deedStatus.getData().getTarget_count_number());
            } else {
                temIContext.setIs_like(0);
                temIContext.setLikes_number(deedStatus.getData().getTarget_count_number());
            }
        }
        essenceAdapter.notifyDataSetChanged();
    }

    /**
     * Ends the loading state, keeps the reply's last request time, and tags each new item with the
     * current tab as its item type. After a refresh or tab switch the tab's list is replaced;
     * otherwise the new items are appended. A page under 20 items, including an empty or null
     * reply, ends load-more: 20 items leave it open, 19 close it.
     */
    public void setItems(ContextBean bean) {
        essenceAdapter.loadMoreComplete();
        if (bean != null) {
            lastRequestTime = bean.getLast_request_time();
        }
        List<ContextBean.IContext> newData = new ArrayList<>();
        if (bean != null && bean.getData() != null) {
            for (ContextBean.IContext iContext : bean.getData().getData_list()) {
                iContext.setItemType(tabIndex);
                newData.add(iContext);
            }
        }
        if (isRefreshed) {
            switch (tabIndex) {
                case 0:
                    essenceData.clear();
                    essenceData.addAll(newData);
                    // The adapter then holds the tab's own list, so getData() in the click
                    // handlers reads that list.
                    essenceAdapter.setNewData(essenceData);
                    break;
                case 1:
                    essenceNearData.clear();
                    essenceNearData.addAll(newData);
                    essenceAdapter.setNewData(essenceNearData);
                    break;
                case 2:
                    essenceLookData.clear();
                    essenceLookData.addAll(newData);
                    essenceAdapter.setNewData(essenceLookData);
                    break;
            }
            // Cleared so that the next reply, usually a load-more page, is appended.
            isRefreshed = false;
        } else {
            switch (tabIndex) {
                case 0:
                    essenceData.addAll(newData);
                    essenceAdapter.setNewData(essenceData);
                    break;
                case 1:
                    essenceNearData.addAll(newData);
                    essenceAdapter.setNewData(essenceNearData);
                    break;
                case 2:
                    essenceLookData.addAll(newData);
                    essenceAdapter.setNewData(essenceLookData);
                    break;
            }
        }
        // 20 is the page size that onLoadMoreRequested also checks; a change must be made in both
        // places.
        if (newData.size() < 20) {
            essenceAdapter.loadMoreEnd();
        }
    }

    /**
     * Called by the banner to load each image URL through the shared ImageLoader with the default
     * options.
     */
    @Override
    public void displayImage(String imageURL, ImageView imageView) {
        ImageLoader.getInstance().displayImage(imageURL, imageView, Tools.getDefaultImageOption());

    }

    /**
     * An empty target type does nothing. Type 1 opens a house detail by target id, type 2 a room
     * detail, and other numbers are ignored.
     */
    @Override
    public void onImageClick(HomeBannerBean.HomeBanner pojo) {
        String target_type = pojo.getTarget_type();
        if (!Tools.isEmpty(target_type)) {
            switch (Integer.parseInt(target_type)) {
                case 1:
                    Intent bannerIntent = new Intent(mContext, ShaiJiaDetailAc.class);
                    bannerIntent.putExtra("houseId", pojo.getTarget_id());
                    startAcMove(bannerIntent);
                    break;
                case 2:
                    Intent bannerIntent2 = new Intent(mContext, PublicHouseDetail.class);
                    bannerIntent2.putExtra("roomId", pojo.getTarget_id());
                    startAcMove(bannerIntent2);
                    break;
            }
        }
    }

    /**
     * Copies flags and counts from the ShaiJiaDetailBean in the "detail" extra into the row at
     * SHAI_JIA_ACTION_POSITION, then redraws that one adapter row at index plus one. Without the
     * extra, or before any row was opened, it does nothing.
     */
    BroadcastReceiver itemChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SHAI_JIA_ACTION_POSITION != -1) {
                ContextBean.IContext iContext;
                iContext = essenceAdapter.getData().get(SHAI_JIA_ACTION_POSITION);
                ShaiJiaDetailBean detail = (ShaiJiaDetailBean) intent.getSerializableExtra("detail");
                if (detail != null) {
                    ShaiJiaDetailBean.ShaiJiaDetail detailData = detail.getData();
                    iContext.setIs_collection(detailData.getIs_collection());
                    iContext.setIs_like(detailData.getIs_like());
                    iContext.setCollection_number(detailData.getCollection_number());
                    iContext.setLikes_number(detailData.getLikes_number());
                    iContext.setComment_number(detailData.getComment_number());
                    essenceAdapter.notifyItemChanged(SHAI_JIA_ACTION_POSITION + 1);
                }
            }
        }
    };

    /**
     * unbind nulls the bound views, which the delayed refresh and load-more tasks test before
     * running. The receiver is unregistered to match the registration in init.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        mContext.unregisterReceiver(itemChangeReceiver);
    }

    /**
     * Holds the two views of the empty-state layout, bound by HomeAc$ViewHolder$$ViewBinder when
     * constructed.
     */
    static
    class ViewHolder {
        @Bind(R.id.tv_empty_tip)
        TextView tvEmptyTip;
        @Bind(R.id.iv_publish_share_house)
        ImageView ivPublishShareHouse;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Turns load-more off during the pull. After two seconds it resets the current tab's page to
     * 1, marks isRefreshed so setItems replaces the list, requests page 1 and hides the spinner.
     * The spinner stops when the request is sent, not when the reply arrives.
     */
    @Override
    public void onRefresh() {
        essenceAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // layoutRefresh is null after onDestroyView unbinds, so a task that fires after
                // the view is gone returns early.
                if (layoutRefresh == null) {
                    return;
                }
                switch (tabIndex) {
                    case 0:
                        pagerNum = 1;
                        break;
                    case 1:
                        pagerNum1 = 1;
                        break;
                    case 2:
                        pagerNum2 = 1;
                        break;
                }
                isRefreshed = true;
                requestData(tabIndex);
                layoutRefresh.setRefreshing(false);
                essenceAdapter.setEnableLoadMore(true);
            }
        }, 2 * 1000L);
    }

    /**
     * After a two-second delay, paging ends at once if the list is short. Otherwise, if the
     * adapter is still loading, the current tab's page grows by one and the next page is
     * requested. Swipe refresh is off while this runs and is turned back on in every branch.
     */
    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (layoutRefresh == null) {
                    return;
                }
                layoutRefresh.setEnabled(false);
                // This check counts the whole shown list, so once a tab holds 20 or more items,
                // only setItems decides when paging ends.
                if (essenceAdapter.getData().size() < 20) {
                    essenceAdapter.loadMoreEnd();
                    layoutRefresh.setEnabled(true);
                } else {
                    if (essenceAdapter.isLoading()) {
                        essenceAdapter.loadMoreComplete();
                        switch (tabIndex) {
                            case 0:
                                pagerNum++;
                                break;
                            case 1:
                                pagerNum1++;
                                break;
                            case 2:
                                pagerNum2++;
                                break;
                        }
                        layoutRefresh.setEnabled(true);
                        requestData(tabIndex);
                    } else {
                        layoutRefresh.setEnabled(true);
                    }
                }

            }
        }, 2 * 1000L);
    }

    /**
     * Builds the first header: the banner plus shortcut images that open TheyPulishAc, RealLookAc
     * and HomeSearchAc. It must run before initTabLayout, which adds mTabLayout after it in the
     * same header row.
     */
    private void initHomeListHeader() {
        header = LayoutInflater.from(mContext).inflate(R.layout.ac_home_header, null);
        banner = (ImageCycleView) header.findViewById(R.id.banner);
        ImageView img_shaijia = (ImageView) header.findViewById(R.id.img_shaijia);
        img_shaijia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, TheyPulishAc.class));
            }
        });
        ImageView img_kanfang = (ImageView) header.findViewById(R.id.img_kanfang);
        img_kanfang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, RealLookAc.class));
            }
        });
        ImageView iv_search_btn = (ImageView) header.findViewById(R.id.iv_search_btn);
        iv_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, HomeSearchAc.class));
            }
        });
        banner.setImageCycleViewListener(this);
        essenceAdapter.addHeaderView(header);
    }

    /**
     * Gives the toolbar inflated in initTabLayout a 76dp height, the same 76dp used in
     * mStickyPositionY, so it must run after initTabLayout.
     */
    private void initToolBar() {
        RelativeLayout.LayoutParams toolBarParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Tools.dip2px(mContext, 76));
        toolBar.setLayoutParams(toolBarParam);
    }

    /**
     * Builds two matching three-tab rows: mTabLayout as a list header, and mStickyTabLayout for
     * under the toolbar. Each listener selects the same tab in the other row only if it is not
     * selected yet. That mirrored selection fires the other listener once, which then stops, so
     * only the row the user tapped requests data.
     */
    private void initTabLayout() {
        mTabLayout = new TabLayout(mContext);
        mTabLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.dip2px(mContext, 55)));
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setSelectedTabIndicatorColor(mContext.getResources().getColor(R.color.colorAccent));
        mTabLayout.setSelectedTabIndicatorHeight(Tools.dip2px(mContext, 3));
        mTabLayout.setTabTextColors(mContext.getResources().getColor(R.color.ca1a1a1), mContext.getResources().getColor(R.color.cf6b402));
        mTabLayout.setBackgroundColor(Color.WHITE);

        TabLayout.Tab tab = mTabLayout.newTab().setText("精选晒家");
        // Tab 0 is selected before any listener exists, so no request fires here; init requests
        // tab 0 itself.
        mTabLayout.addTab(tab, true);
        tab = mTabLayout.newTab().setText("附近晒家");
        mTabLayout.addTab(tab);

        tab = mTabLayout.newTab().setText("精选看家");
        mTabLayout.addTab(tab);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                tabIndex = position;
                resetRequest();
                // mStickyTabLayout is assigned later in this method, before any tap can arrive.
                if (!mStickyTabLayout.getTabAt(position).isSelected()) {
                    mStickyTabLayout.getTabAt(position).select();
                    requestData(position);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mStickyTabLayout = new TabLayout(mContext);
        mStickyTabLayout.setId(R.id.fixedTabIndicator);
        toolBar = (Toolbar) LayoutInflater.from(mContext).inflate(R.layout.ac_home_toolbar, null);
        TextView iv_nono_right = (TextView) toolBar.findViewById(R.id.iv_nono_right);
        iv_nono_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, HomeSearchAc.class));
            }
        });
        RelativeLayout.LayoutParams mTabLayoutBarParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Tools.dip2px(mContext, 55));
        // Places the sticky row under the toolbar by the toolbar's id from its layout.
        mTabLayoutBarParam.addRule(RelativeLayout.BELOW, toolBar.getId());

        mStickyTabLayout.setLayoutParams(mTabLayoutBarParam);
        mStickyTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mStickyTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mStickyTabLayout.setSelectedTabIndicatorColor(mContext.getResources().getColor(R.color.colorAccent));
        mStickyTabLayout.setSelectedTabIndicatorHeight(Tools.dip2px(mContext, 3));
        mStickyTabLayout.setTabTextColors(mContext.getResources().getColor(R.color.ca1a1a1), mContext.getResources().getColor(R.color.cf6b402));
        mStickyTabLayout.setBackgroundColor(Color.WHITE);

        tab = mStickyTabLayout.newTab().setText("精选晒家");
        mStickyTabLayout.addTab(tab, true);
        tab = mStickyTabLayout.newTab().setText("附近晒家");
        mStickyTabLayout.addTab(tab);

        tab = mStickyTabLayout.newTab().setText("精选看家");
        mStickyTabLayout.addTab(tab);
        mStickyTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                tabIndex = position;
                resetRequest();
                if (!mTabLayout.getTabAt(position).isSelected()) {
                    mTabLayout.getTabAt(position).select();
                    // Scrolls adapter position 1, the first item after the header row, to 131dp
                    // from the top. That is the 76dp toolbar plus the 55dp tab row, just below the
                    // sticky bar.
                    mHomeList.stopScroll();
                    essenceAdapter.setEnableLoadMore(false);
                    LinearLayoutManager manager = (LinearLayoutManager) mHomeList.getLayoutManager();
                    switch (tabIndex) {
                        case 0:
                            manager.scrollToPositionWithOffset(1, Tools.dip2px(mContext, 131));
                            break;
                        case 1:
                            manager.scrollToPositionWithOffset(1, Tools.dip2px(mContext, 131));
                            break;
                        case 2:
                            manager.scrollToPositionWithOffset(1, Tools.dip2px(mContext, 131));
                            break;
                    }

                    // The first visible position is shifted by the header count before its view
                    // and y are stored for the selected tab.
                    int firstPosition = (manager.findFirstVisibleItemPosition()) + essenceAdapter.getHeaderLayoutCount();

                    View firstVisibleView = manager.findViewByPosition(firstPosition);
                    switch (tabIndex) {
                        case 0:
                            essencePosition = firstPosition;
                            if (firstVisibleView != null) {
                                essenceOffsetY = (int) firstVisibleView.getY();
                            }
                            break;
                        case 1:
                            essenceNearPosition = firstPosition;
                            if (firstVisibleView != null) {
                                essenceNearOffsetY = (int) firstVisibleView.getY();
                            }
                            break;
                        case 2:
                            essenceLookPosition = firstPosition;
                            if (firstVisibleView != null) {
                                essenceLookOffsetY = (int) firstVisibleView.getY();
                            }
                            break;
                    }

                    // One request per switch, because the mirrored listener skips its own request.
                    requestData(position);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        essenceAdapter.addHeaderView(mTabLayout);
    }

    /**
     * 在切换TabLayout的时候标记为刷新,并重置当前tabIndex对应的pageNum为初始值1
     */
    private void resetRequest() {
        // setItems reads isRefreshed and clears it when the next list reply arrives, so that reply
        // replaces the tab's list.
        isRefreshed = true;
        switch (tabIndex) {
            case 0:
                pagerNum = 1;
                break;
            case 1:
                pagerNum1 = 1;
                break;
            case 2:
                pagerNum2 = 1;
                break;
        }
    }

    /**
     * Detail of the item chosen for editing, kept from the reply and passed to EditSpaceAc.
     */
    private ShaiJiaDetailBean sjDetail;

    /**
     * Lets the share SDK save its state alongside the fragment's.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(mContext).onSaveInstanceState(outState);
    }


    /**
     * The share outcome callbacks are empty, so nothing happens when a share starts, ends, fails
     * or is cancelled.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {

    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }

}
