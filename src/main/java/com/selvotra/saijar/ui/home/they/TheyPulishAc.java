/*
 * Shows a paginated, filterable list of shared house posts and handles the actions a user can take
 * on each row. init asks for the filter options first, and only when they arrive does
 * requestSuccess build the drop-down menu and request page one. Later list replies are appended to
 * mAdapterData, which is also the adapter's list, or replace it after a refresh. Collect, like,
 * share and delete actions remember the tapped row in temIContext and SHAI_JIA_ACTION_POSITION.
 * Their server replies, activity results and the change broadcast then update or remove that same
 * row.
 */
package com.selvotra.saijar.ui.home.they;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.DropMenuAdapter;
import com.selvotra.saijar.adapter.EssenceAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.decoration.RecycleViewDivider;
import com.selvotra.saijar.net.NetGetOptions;
import com.selvotra.saijar.net.detail.NetGetSJDetail;
import com.selvotra.saijar.net.home.NetTogetherCollection;
import com.selvotra.saijar.net.home.NetTogetherLike;
import com.selvotra.saijar.net.me.NetGetShaiJia;
import com.selvotra.saijar.net.publish.NetDelHouse;
import com.selvotra.saijar.pojo.BaseBean;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.pojo.ContextBean.IContext;
import com.selvotra.saijar.pojo.DeedStatus;
import com.selvotra.saijar.pojo.OptionsBean;
import com.selvotra.saijar.pojo.ShaiJiaDetailBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.ReportAc;
import com.selvotra.saijar.ui.detail.ShaiJiaDetailAc;
import com.selvotra.saijar.ui.home.real.RealSearchAc;
import com.selvotra.saijar.ui.me.HomePageAc;
import com.selvotra.saijar.ui.publish.EditSpaceAc;
import com.selvotra.saijar.util.FilterUrl;
import com.selvotra.saijar.util.Tools;
import com.umeng.analytics.MobclickAgent;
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

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The layout is injected into the base class's fl_content container, and the activity itself
 * receives filter, pull-to-refresh, load-more and share callbacks.
 */
@InjectLayer(value = R.layout.ac_show_home, parent = R.id.fl_content)
public class TheyPulishAc extends BaseViewAc implements OnFilterDoneListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, UMShareListener {
    /**
     * Holds only the most recent list reply; each new page overwrites it.
     */
    private ContextBean base;//本地数据源

    @InjectView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    @InjectView(R.id.iv_map_search)
    ImageView iv_map_search;
    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.recycleview)
    RecyclerView recycleview;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    private OptionsBean optionsBean;
    private EssenceAdapter shareAdapter;
    private ShaiJiaDetailBean sjDetail;
    /**
     * The row that the last collect, like or share tap targeted. notifyDeedStatus writes the
     * server reply into this object, so a reply always lands on whichever row was tapped last.
     */
    private IContext temIContext;  //一个变量引用一个临时对象
    /**
     * The order must match both the lists added in initDropMenu and the cases in onFilterDone: 0
     * layout, 1 style, 2 area, 3 cost.
     */
    private String[] titleList = {"户型", "风格", "面积", "费用"};

    private List<List<OptionsBean.Option>> mData = new ArrayList<>();
    /**
     * Filter ids sent with every list request; they stay 0 until the user picks a value in the
     * drop-down menu.
     */
    private int house_layout_id = 0;
    private int house_style_id = 0;
    private int user_area_id = 0;
    private int decoration_cost_id = 0;
    /**
     * One-based page index. onLoadMoreRequested assumes 20 items per page when it compares the
     * list size with pagerNum * 20.
     */
    private int pagerNum = 1;//每页20条数据
    private String lastRequestTime = null;
    private List<IContext> mAdapterData = new ArrayList<>();
    private Snackbar snackbar = null;
    /**
     * Request codes that let onActivityResult tell the comment launch (1) from the plain row
     * launch (2).
     */
    private int SHAI_JIA_ACTION_RESULT = 1;
    private int SHAI_JIA_ACTION_MAYBE_CHANGE_RESULT = 2;
    /**
     * Index of the row last opened or shared; it stays -1 until a row is tapped.
     */
    private int SHAI_JIA_ACTION_POSITION = -1;

    @Override
    protected void getImageBtnLeftClick() {

    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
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
    protected int getImageBtnLeft() {
        return 0;
    }

    @InjectInit
    private void init() {
        // The map search icon is hidden on this screen.
        iv_map_search.setVisibility(View.GONE);
        //请求数据
        NetGetOptions.getInstance().getData(handler_request, "1");//选项筛选
        initView();
        // Paired with unregisterReceiver in onDestroy. The action string must match the one the
        // sending screen broadcasts.
        registerReceiver(itemChangeReceiver, new IntentFilter("share_house_chane"));
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        recycleview.setHasFixedSize(true);
        recycleview.setLayoutManager(layoutManager);
        recycleview.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_list_bg_3));
        shareAdapter = new EssenceAdapter(mContext, mAdapterData);
        recycleview.setAdapter(shareAdapter);
        // Binding to recycleview lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        shareAdapter.setOnLoadMoreListener(this, recycleview);
        shareAdapter.setLoadMoreView(new LoadMoreView());
        // Shown whenever the adapter's list is empty, for example after a filter returns no posts.
        shareAdapter.setEmptyView(initEmptyView("没有找到相关结果，换个条件试试吧"));

        shareAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Each clickable view carries its own tag. The avatar holds the IContext, collect
                // and like hold the house id as a String, and comment holds an int count.
                if (view.getId() == R.id.iv_my_icon) {
                    Intent homePage = new Intent(mContext, HomePageAc.class);
                    homePage.putExtra("account_id", ((IContext) view.getTag()).getAccount_id());
                    mContext.startActivity(homePage);
                } else if (view.getId() == R.id.tv_collection) {
                    //点击收藏
                    temIContext = (ContextBean.IContext) adapter.getData().get(position);
                    // The tapped row is stored first, so the reply handled in notifyDeedStatus
                    // updates this row's collect flag and count.
                    NetTogetherCollection.getInstance().getData(handler_request, getToken(), "2", (String) view.getTag());
                } else if (view.getId() == R.id.tv_comment) {
                    //点击评论
                    SHAI_JIA_ACTION_POSITION = position;
                    temIContext = (ContextBean.IContext) adapter.getData().get(position);
                    Intent homePage = new Intent(mContext, ShaiJiaDetailAc.class);
                    // The tag is compared with zero. For example, a tag of 3 sends true and a tag
                    // of 0 sends false.
                    homePage.putExtra("goCommentPosition", (int) view.getTag() > 0);
                    homePage.putExtra("houseId", temIContext.getHouse_id());
                    // If the detail screen returns RESULT_OK for this code, onActivityResult
                    // removes the row.
                    startActivityForResult(homePage, SHAI_JIA_ACTION_RESULT);
                } else if (view.getId() == R.id.tv_likes) {
                    //点击点赞
                    temIContext = (ContextBean.IContext) adapter.getData().get(position);
                    // Same pattern as collect; the like reply goes through notifyDeedStatus with
                    // isCollect false.
                    NetTogetherLike.getInstance().getData(handler_request, getToken(), "2", (String) view.getTag());
                } else if (view.getId() == R.id.tv_share) {
                    //点击分享
                    //分享，收藏，编辑
                    temIContext = (IContext) adapter.getData().get(position);
                    SHAI_JIA_ACTION_POSITION = position;
                    // The first flag is true when the current user owns the post, the second when
                    // it is already collected; the last two are always false here.
                    Tools.goReportShare(mContext, new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // A null platform means a custom board entry, identified by its
                            // keyword rather than by a social network.
                            if (share_media == null) {
                                if (snsPlatform.mKeyword.equals("shaile_report")) {
                                    Intent reportIntent = new Intent(mContext, ReportAc.class);
                                    reportIntent.putExtra("target_id", temIContext.getHouse_id());
                                    reportIntent.putExtra("target_type", "2");
                                    startAcMove(reportIntent);
                                } else if (snsPlatform.mKeyword.equals("shaile_collection")) {
                                    NetTogetherCollection.getInstance().getData(handler_request, getToken(), "2", temIContext.getHouse_id());
                                } else if (snsPlatform.mKeyword.equals("shaile_edit")) {
                                    // The detail reply opens EditSpaceAc with it as a draft; see
                                    // the details branch of requestSuccess.
                                    NetGetSJDetail.getInstance().getData(handler_request, getToken(), temIContext.getHouse_id());
                                } else if(snsPlatform.mKeyword.equals("shaile_delete")){
                                    // 删除
                                    showMaterialDialog("提示", "真的要删除这篇文章吗?", "确认", "取消", new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            NetDelHouse.getInstance().getData(handler_request,getToken(),temIContext.getHouse_id());
                                        }
                                    });
                                }
                            } else {
                                // Every platform share sends the same fixed web page with the app
                                // icon as thumbnail, not the chosen post's content.
                                UMImage umImage = new UMImage(mContext, R.mipmap.ic_launcher);
                                UMWeb web = new UMWeb("http://app.share-site.example/share/default");
                                web.setTitle("晒乐");//标题
                                web.setThumb(umImage);  //缩略图
                                web.setDescription("看晒家 再装修 共享生活空间");//描述
                                new ShareAction((Activity) mContext).setPlatform(share_media).withMedia(web).share();
                            }
                        }
                    }, mUserID.equals(temIContext.getAccount_id()), temIContext.getIs_collection() == 1, false, false);
                }
            }
        });
        // A whole-row click opens the detail screen with code 2, whose result only redraws the row
        // instead of removing it.
        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IContext iContext = (IContext) adapter.getData().get(position);
                SHAI_JIA_ACTION_POSITION = position;
                Intent homePage = new Intent(mContext, ShaiJiaDetailAc.class);
                homePage.putExtra("houseId", iContext.getHouse_id());
                startActivityForResult(homePage, SHAI_JIA_ACTION_MAYBE_CHANGE_RESULT);
            }
        });
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.iv_map_search:
                startAcMove(new Intent(mContext, RealSearchAc.class));
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Load-more stays off during the 2 s delay so a page append cannot run at the same time as
        // the refresh.
        shareAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerNum = 1;
                // The flag makes the next list reply clear mAdapterData before appending, so the
                // list is replaced rather than extended.
                isRefreshed = true;
                requestData();
                shareAdapter.setEnableLoadMore(true);
            }
        }, 2000);
    }


    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setEnabled(false);
                // A list shorter than a full set of pages means the last page came back short. For
                // example, 35 items with pagerNum 2 is below 40, so load-more ends; 40 items leads
                // to a request for page 3.
                if (shareAdapter.getData().size() < pagerNum * 20) {
                    shareAdapter.loadMoreEnd();
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    if (shareAdapter.isLoading()) {
                        shareAdapter.loadMoreComplete();
                        mSwipeRefreshLayout.setEnabled(true);
                        pagerNum++;
                        requestData();
                    } else {
                        mSwipeRefreshLayout.setEnabled(true);
                    }
                }
            }
        }, 2000);
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return getResources().getString(R.string.share_home);
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        // Every failure stops the spinner, but only a failed list request hands the page number to
        // pageAfterFailure.
        mSwipeRefreshLayout.setRefreshing(false);
        showToast(bundle.getString("m"));
        if ("v2/share-house/house-list?equipment-type=2".equals(sign)) {
            pagerNum = pageAfterFailure(pagerNum);
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        // The options reply both builds the menu and starts the first list load.
        if ("v2/select/option?equipment-type=2".equals(sign)) {
            optionsBean = (OptionsBean) bundle.getSerializable("r");
            initDropMenu();
            requestData();
        } else if ("v2/share-house/house-list?equipment-type=2".equals(sign)) {
            //获取数据
            base = (ContextBean) bundle.getSerializable("r");
            mSwipeRefreshLayout.setRefreshing(false);
            // An empty reply returns early and leaves the current rows in place; the spinner has
            // already been stopped.
            if (base == null || base.getData() == null) {
                return;
            }
            if (isRefreshed) {
                mAdapterData.clear();
                isRefreshed = false;
            }
            List<ContextBean.IContext> mContiner = new ArrayList<>();
            for (ContextBean.IContext iContext : base.getData().getData_list()) {
                // Item type 1 is set on every post before it reaches the adapter.
                iContext.setItemType(1);
                mContiner.add(iContext);
            }
            mAdapterData.addAll(mContiner);
            // The adapter receives the same list instance this activity keeps mutating, so later
            // remove calls on mAdapterData change what it shows.
            shareAdapter.setNewData(mAdapterData);
        } else if ("v2/collection/deed?equipment-type=2".equals(sign)) {
            DeedStatus deedStatus = (DeedStatus) bundle.getSerializable("r");
            notifyDeedStatus(deedStatus, true);
        } else if ("v2/likes/deed?equipment-type=2".equals(sign)) {
            DeedStatus deedStatus = (DeedStatus) bundle.getSerializable("r");
            notifyDeedStatus(deedStatus, false);
        } else if ("v2/house/delete-house?equipment-type=2".equals(sign)){
            BaseBean delBase = (BaseBean) bundle.getSerializable("r");
            // Code "0" marks success; only then is the row at the stored position removed.
            if(delBase.getCode().equals("0")){
                mAdapterData.remove(SHAI_JIA_ACTION_POSITION);
                shareAdapter.notifyItemRemoved(SHAI_JIA_ACTION_POSITION);
            }
        } else if ("v2/share-house/details?equipment-type=2".equals(sign)) {
            sjDetail = (ShaiJiaDetailBean) bundle.getSerializable("r");
            Intent reportIntent = new Intent(mContext, EditSpaceAc.class);
            reportIntent.putExtra("draft", sjDetail);
            startAcMove(reportIntent);
        }
    }

    private void notifyDeedStatus(DeedStatus deedStatus, boolean isCollect) {
        // Deed type "1" sets the flag to 1, and anything else sets it to 0; the count always comes
        // from the server. For example, a like reply with type "1" and count 12 sets is_like 1 and
        // likes_number 12.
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
        // The whole list is redrawn because temIContext's position is not passed in.
        shareAdapter.notifyDataSetChanged();
    }

    private void requestData() {
        // Each list request carries the token, the page and all four filter ids, so any filter
        // already chosen still applies on refresh and load-more.
        NetGetShaiJia.getInstance().getData(handler_request, getToken(), "6", null, pagerNum, lastRequestTime, false, false, null, null, house_layout_id, house_style_id, user_area_id, decoration_cost_id);
    }

    private void initDropMenu() {
        // If options are missing, the drop-down menu gets no adapter and the list still loads.
        if (optionsBean == null || optionsBean.getData() == null || optionsBean.getData().getData_list() == null)
            return;
        OptionsBean.DataListBean data_list = optionsBean.getData().getData_list();
        // Added in the same order as titleList so the menu tabs and their option lists line up.
        mData.add(data_list.getHouse_layout());
        mData.add(data_list.getHouse_style());
        mData.add(data_list.getUse_area());
        mData.add(data_list.getDecoration_cost());
        dropDownMenu.setMenuAdapter(new DropMenuAdapter(this, titleList, mData, this));
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        // Old rows are cleared here, before the request, so the reply appends to an empty list
        // without needing isRefreshed.
        mAdapterData.clear();
        shareAdapter.notifyDataSetChanged();
        // The indicator title comes from the FilterUrl singleton, which holds the current
        // selection.
        dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
        dropDownMenu.close();
        // urlValue must be a decimal integer, otherwise parseInt throws NumberFormatException.
        int dropMenuValue = Integer.parseInt(urlValue);
        // Changing one filter restarts paging at 1 but keeps the other three ids.
        pagerNum = 1;
        switch (position) {
            case 0:
                house_layout_id = dropMenuValue;
                break;
            case 1:
                house_style_id = dropMenuValue;
                break;
            case 2:
                user_area_id = dropMenuValue;
                break;
            case 3:
                decoration_cost_id = dropMenuValue;
                break;
        }
        mSwipeRefreshLayout.setRefreshing(true);
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics needs onResume and onPause paired to time the page session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the Umeng share SDK receives results from the platform apps it launched.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHAI_JIA_ACTION_RESULT && resultCode == Activity.RESULT_OK) {
            // RESULT_OK from a detail screen opened by its comment button removes that row.
            mAdapterData.remove(SHAI_JIA_ACTION_POSITION);
            shareAdapter.notifyItemRemoved(SHAI_JIA_ACTION_POSITION);
        }
        if (requestCode == SHAI_JIA_ACTION_MAYBE_CHANGE_RESULT && resultCode == Activity.RESULT_OK) {
            Tools.Log("onActivityResult MAYBE_CHANGE");
            // Only redraws the row; any changed counts are applied by the broadcast receiver
            // below.
            shareAdapter.notifyItemChanged(SHAI_JIA_ACTION_POSITION);
        }
    }


    BroadcastReceiver itemChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The row to update is the one last opened or shared, as stored in
            // SHAI_JIA_ACTION_POSITION. The detail extra carries fresh flags and counts, and a
            // broadcast without it changes nothing.
            ContextBean.IContext iContext = (ContextBean.IContext) shareAdapter.getData().get(SHAI_JIA_ACTION_POSITION);
            ShaiJiaDetailBean detail = (ShaiJiaDetailBean) intent.getSerializableExtra("detail");
            if (detail != null) {
                ShaiJiaDetailBean.ShaiJiaDetail detailData = detail.getData();
                iContext.setIs_collection(detailData.getIs_collection());
                iContext.setIs_like(detailData.getIs_like());
                iContext.setCollection_number(detailData.getCollection_number());
                iContext.setLikes_number(detailData.getLikes_number());
                iContext.setComment_number(detailData.getComment_number());
                shareAdapter.notifyItemChanged(SHAI_JIA_ACTION_POSITION);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in init.
        unregisterReceiver(itemChangeReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the share SDK save its state along with the activity.
        UMShareAPI.get(mContext).onSaveInstanceState(outState);
    }
}
