/*
 * Shows a paged list of example rooms that can be narrowed by four drop-down filters: region,
 * layout, style and sort. Startup first fetches the filter options. When they arrive, the menu is
 * built and page 1 of the room list is requested. Room-list responses are appended to
 * mAdapterData, which is the adapter's own backing list. Pull-to-refresh and picking a filter
 * clear that list and go back to page 1. Load-more moves pagerNum forward, and a failed room-list
 * request moves it back. Both refresh and load-more wait two seconds before acting.
 */
package com.selvotra.saijar.ui.home.real;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.DropMenuAdapter;
import com.selvotra.saijar.adapter.RealLookAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.NetGetOptions;
import com.selvotra.saijar.net.me.NetGetKaniJia;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.pojo.OptionsBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.house.PublicHouseDetail;
import com.selvotra.saijar.util.FilterUrl;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_show_home)
public class RealLookAc extends BaseViewAc implements OnFilterDoneListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.recycleview)
    RecyclerView recycleview;
    @InjectView(R.id.iv_map_search)
    ImageView iv_map_search;

    @InjectView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    private RealLookAdapter realLookAdapter;
    private ContextBean base;
    private OptionsBean optionsBean;

    /**
     * This order must match the order mData is filled in initDropMenu and the position cases in
     * onFilterDone.
     */
    private String[] titleList = {"地区", "户型", "风格", "更多"};
    private List<List<OptionsBean.Option>> mData = new ArrayList<>();
    /**
     * Each filter id is sent as 0 until the user picks a value from the matching menu.
     */
    private int house_layout_id = 0;//房屋类型
    private int house_style_id = 0;//房屋风格
    private int province_id = 0;//区域地址
    private int sort_order = 0;//排序类型
    /**
     * One-based page index sent with each room-list request.
     */
    private int pagerNum = 1;
    private String lastRequestTime = null;
    /**
     * The adapter's backing list, shared by reference. It is cleared and appended in place so the
     * adapter sees each change.
     */
    private List<ContextBean.IContext> mAdapterData = new ArrayList<>();

    @Override
    protected int getImageBtnLeft() {
        return 0;
    }

    @Override
    protected void getImageBtnLeftClick() {

    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected String getAppTitle() {
        return getResources().getString(R.string.sj_show_home);
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected void getButtonClick() {
    }

    @InjectInit
    private void init() {
        // Options are fetched first; requestSuccess then builds the menu and issues the first
        // room-list request.
        NetGetOptions.getInstance().getData(handler_request, "2");
        initView();
    }

    private void initView() {
        initListener();
    }

    private void initListener() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        recycleview.setHasFixedSize(true);
        recycleview.setLayoutManager(layoutManager);
        realLookAdapter = new RealLookAdapter(mAdapterData);
        recycleview.setAdapter(realLookAdapter);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        realLookAdapter.setOnLoadMoreListener(this, recycleview);
        realLookAdapter.setLoadMoreView(new LoadMoreView());
        realLookAdapter.setEmptyView(initEmptyView("没有找到相关结果，换个条件试试吧"));
        realLookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContextBean.IContext iContext = (ContextBean.IContext) adapter.getData().get(position);
                Intent mIntent = new Intent(mContext, PublicHouseDetail.class);
                mIntent.putExtra("roomId", iContext.getRoom_id());
                startAcMove(mIntent);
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
        realLookAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // After two seconds the list is emptied and page 1 is re-requested. Load-more is turned
        // back on as soon as the request is sent, not when the response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerNum = 1;
                mAdapterData.clear();
                realLookAdapter.notifyDataSetChanged();
                requestData();
                realLookAdapter.setEnableLoadMore(true);//数据加载完毕,可以上拉加载
            }
        }, 2000);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Pull-to-refresh is disabled while the load-more decision runs, so both cannot
                // reset and advance the page at once. Every branch re-enables it.
                mSwipeRefreshLayout.setEnabled(false);
                // Assumes 20 rooms per page. For example, with pagerNum 1 and 20 items loaded, 20
                // < 20 is false and page 2 is requested. With 15 items, 15 < 20, so no further
                // pages are requested. With pagerNum 2 and 33 items, 33 < 40 also ends loading.
                if (realLookAdapter.getData().size() < pagerNum * 20) {//list全部加载完毕
                    realLookAdapter.loadMoreEnd();
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    // The page only advances while the adapter still reports a load in progress;
                    // otherwise nothing is requested.
                    if (realLookAdapter.isLoading()) {
                        realLookAdapter.loadMoreComplete();  //加载完数据设置为不加载状态，将加载进度收起来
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
    protected void requestFail(String sign, Bundle bundle) {
        mSwipeRefreshLayout.setRefreshing(false);
        showToast(bundle.getString("m"));
        // A failed page is undone, so the next load-more asks for the same page again.
        if ("v2/example-room/room-list?equipment-type=2".equals(sign) && pagerNum > 1) {
            pagerNum--;
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        // The options response triggers the menu build and then page 1. The room list is requested
        // even if the options are null and no menu is built.
        if ("v2/select/option?equipment-type=2".equals(sign)) {
            optionsBean = (OptionsBean) bundle.getSerializable("r");
            initDropMenu();
            requestData();
        } else if ("v2/example-room/room-list?equipment-type=2".equals(sign)) {
            base = (ContextBean) bundle.getSerializable("r");
            mSwipeRefreshLayout.setRefreshing(false);
            if (base != null && base.getData() != null) {
                // New rows are appended, so page 2 follows page 1. Page-1 paths clear the list
                // before requesting.
                mAdapterData.addAll(base.getData().getData_list());
                realLookAdapter.setNewData(mAdapterData);
            }
        }
    }

    private void requestData() {
        // Filter ids and sort order are sent as decimal strings, with the location read from
        // mConfigUtil.
        NetGetKaniJia.getInstance().getData(handler_request, null, "5", null, pagerNum, lastRequestTime, false, false, mConfigUtil.getLongitude(), mConfigUtil.getLatitude(), house_layout_id + "", house_style_id + "", province_id + "", sort_order + "");
    }

    private void initDropMenu() {
        // Every nested level must be present; otherwise no drop-down menu is set.
        if (optionsBean != null && optionsBean.getData() != null && optionsBean.getData().getData_list() != null) {
            OptionsBean.DataListBean data_list = optionsBean.getData().getData_list();
            mData.add(data_list.getDistrict());
            mData.add(data_list.getHouse_layout());
            mData.add(data_list.getHouse_style());
            mData.add(data_list.getSort_order());
            //init dropdownview
            dropDownMenu.setMenuAdapter(new DropMenuAdapter(this, titleList, mData, this));
        }
    }

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        mAdapterData.clear();
        realLookAdapter.notifyDataSetChanged();
        dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);//这里要还原之前选择的分类，然后关闭dropMenu的菜单
        dropDownMenu.close();
        pagerNum = 1;
        // urlValue must be integer text; Integer.parseInt throws NumberFormatException otherwise.
        // For example, "12" at position 1 sets house_layout_id to 12.
        int dropMenuValue = Integer.parseInt(urlValue);
        // A position outside 0–3 changes no filter but still reloads page 1.
        switch (position) {
            case 0://地区
                province_id = dropMenuValue;
                break;
            case 1://户型
                house_layout_id = dropMenuValue;
                break;
            case 2://风格
                house_style_id = dropMenuValue;
                break;
            case 3://更多
                sort_order = dropMenuValue;
                break;
        }
        // The spinner stays on until requestSuccess or requestFail turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        requestData();//数据刷新了，区域改变了，意味着下面的项目都改变
    }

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

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
