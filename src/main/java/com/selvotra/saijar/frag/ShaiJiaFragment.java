/*
 * Lists items from the NetGetShaiJia request in a pull-to-refresh list with paged load-more, and a
 * tapped row opens ShaiJiaDetailAc. The first page is requested as soon as the view is built.
 * After that, refresh, load-more and the "itemChangeBroad" broadcast all call requestData with the
 * current pagerNum and lastRequestTime. Responses reach setItems through requestSuccess, where the
 * inherited isRefreshed flag, set by refresh and by the broadcast, decides whether mData is
 * replaced or appended.
 */
package com.selvotra.saijar.frag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.ShaiJiaAdapter;
import com.selvotra.saijar.base.BaseFm;
import com.selvotra.saijar.decoration.RecycleViewDivider;
import com.selvotra.saijar.net.me.NetGetShaiJia;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.detail.ShaiJiaDetailAc;
import com.selvotra.saijar.util.Tools;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ShaiJiaFragment extends BaseFm implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SwipeMenuRecyclerView recycleview;
    private ShaiJiaAdapter delSwipeMenuAdapter = null;

    private int pagerNum = 1;
    private List<ContextBean.IContext> mData = new ArrayList<>();

    private String lastRequestTime = null;
    /**
     * Index of the last tapped row, updated on each click.
     */
    private int actionIndex = -1;

    /**
     * Stores the page and title in the arguments under "PAGE" and "TITLE".
     */
    public static ShaiJiaFragment newInstance(int page, String title) {
        Bundle args = new Bundle();
        args.putInt("PAGE", page);
        args.putString("TITLE", title);
        ShaiJiaFragment pageFragment = new ShaiJiaFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.simple_swipe_recycl_list, container, false);
        initView(rootView);
        initListener();
        // The receiver is registered on mContext, and onDestroyView unregisters it on that same
        // context.
        mContext.registerReceiver(itemChangeBroad, new IntentFilter("itemChangeBroad"));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContext.unregisterReceiver(itemChangeBroad);
    }

    private void initView(View root) {
        recycleview = root.findViewById(R.id.recycleview);
        mSwipeRefreshLayout = root.findViewById(R.id.swipe_layout);
        // The first request goes out before initListener builds the adapter, with pagerNum 1 and a
        // null lastRequestTime.
        showPD();
        requestData();
    }

    private void requestData() {
        // lastRequestTime from the previous response is sent back with each request. Refresh does
        // not reset it.
        NetGetShaiJia.getInstance().getData(handler_request, getToken(), "1", null, pagerNum, lastRequestTime, false, false, null, null);
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        showToast(bundle.getString("m"));
        // A failed load-more leaves the page counter where it was before that request.
        if (pagerNum > 1) {
            pagerNum--;
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        if ("v2/share-house/house-list?equipment-type=2".equals(sign)) {
            ContextBean base = (ContextBean) bundle.getSerializable("r");
            setItems(base);
        }
    }

    public void setItems(ContextBean bean) {
        if (bean != null) {
            lastRequestTime = bean.getLast_request_time();
            List<ContextBean.IContext> newItems = bean.getData().getData_list();
            // On refresh the list is replaced even when the new rows are null or empty, so a
            // refresh that returns nothing clears the screen and shows the empty view.
            if (isRefreshed) {
                mData.clear();
                isRefreshed = false;
                if (newItems != null) {
                    mData.addAll(newItems);
                }
                delSwipeMenuAdapter.setNewData(mData);
            } else {
                // Without a refresh, only a non-empty page is appended; an empty page leaves the
                // list unchanged.
                if (!Tools.isEmptyList(newItems)) {
                    mData.addAll(newItems);
                    delSwipeMenuAdapter.setNewData(mData);
                }
            }
        }
    }

    private void initListener() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        recycleview.setHasFixedSize(true);
        recycleview.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_list_bg));
        recycleview.setLayoutManager(layoutManager);
        delSwipeMenuAdapter = new ShaiJiaAdapter(mData);
        recycleview.setAdapter(delSwipeMenuAdapter);
        // Reaching the end of recycleview calls onLoadMoreRequested.
        delSwipeMenuAdapter.setOnLoadMoreListener(this, recycleview);
        delSwipeMenuAdapter.setLoadMoreView(new LoadMoreView());
        delSwipeMenuAdapter.setEmptyView(initEmptyView("暂无数据"));
        delSwipeMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records which row was opened.
                actionIndex = position;
                ContextBean.IContext iContext = (ContextBean.IContext) adapter.getData().get(position);
                Intent homePage = new Intent(mContext, ShaiJiaDetailAc.class);
                homePage.putExtra("houseId", iContext.getHouse_id());
                startAcMove(homePage);
            }
        });
    }

    @Override
    public void onRefresh() {
        delSwipeMenuAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerNum = 1;
                // isRefreshed is set before the request so that setItems replaces the list instead
                // of appending to it.
                isRefreshed = true;
                requestData();
                // The spinner stops once the request is sent, not when the response arrives.
                mSwipeRefreshLayout.setRefreshing(false);
                delSwipeMenuAdapter.setEnableLoadMore(true);
            }
        }, 2000);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setEnabled(false);
                // A short last page ends loading. For example, 19 items at page 1 end it, while 20
                // go on to request page 2.
                if (delSwipeMenuAdapter.getData().size() < pagerNum * 20) {
                    delSwipeMenuAdapter.loadMoreEnd();
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    if (delSwipeMenuAdapter.isLoading()) {
                        delSwipeMenuAdapter.loadMoreComplete();
                        mSwipeRefreshLayout.setEnabled(true);
                        pagerNum++;
                        requestData();
                    }
                    // Swipe refresh is turned back on whether or not a page was requested.
                    mSwipeRefreshLayout.setEnabled(true);
                }
            }
        }, 2000);
    }

    BroadcastReceiver itemChangeBroad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A changed item reloads from page 1 and replaces mData, like refresh but without the
            // 2000 ms wait and without pausing load-more.
            pagerNum = 1;
            isRefreshed = true;
            requestData();
        }
    };
}
