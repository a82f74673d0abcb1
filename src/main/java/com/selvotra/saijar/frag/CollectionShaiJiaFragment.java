/*
 * Shows a paged, swipe-to-refresh list of collected share-house entries and opens the detail
 * screen for a tapped entry. initView sends the first request and initListener builds the list and
 * adapter over mData. Responses come back through requestSuccess into setItems, which either
 * replaces or extends mData depending on the inherited isRefreshed flag. Pull-to-refresh, the
 * registered broadcast and load-more all change pagerNum and call requestData. lastRequestTime is
 * carried from each response into the next request.
 */
package com.selvotra.saijar.frag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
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

public class CollectionShaiJiaFragment extends BaseFm implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private ShaiJiaAdapter delSwipeMenuAdapter = null;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SwipeMenuRecyclerView recycleview;
    /**
     * 1-based page number sent with every request. Refresh and the broadcast reset it to 1,
     * load-more increments it, and load-more compares it with 20 items per page to decide whether
     * more pages exist.
     */
    private int pagerNum = 1;
    /**
     * This is the one list behind the adapter. setItems changes it in place and passes it back
     * through setNewData.
     */
    private List<ContextBean.IContext> mData = new ArrayList<>();

    private Snackbar snackbar = null;
    /**
     * Starts as null, is taken from each parsed response, and is sent with the next request.
     */
    private String lastRequestTime = null;
    static int pageType = -1;

    /**
     * Puts page and title in the arguments under "PAGE" and "TITLE", and also overwrites the
     * shared static pageType.
     */
    public static CollectionShaiJiaFragment newInstance(int page, String title) {
        Bundle args = new Bundle();
        pageType = page;
        args.putInt("PAGE", page);
        args.putString("TITLE", title);
        CollectionShaiJiaFragment pageFragment = new CollectionShaiJiaFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.simple_swipe_recycl_list, container, false);
        initView(rootView);
        initListener();
        // The receiver's action is this class's fully qualified name, so a sender must use exactly
        // that string. onDestroyView unregisters it, and the two calls must stay paired because
        // the view can be created more than once.
        mContext.registerReceiver(collectionFragBroad, new IntentFilter(getClass().getName()));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContext.unregisterReceiver(collectionFragBroad);
    }

    private void initView(View root) {
        recycleview = (SwipeMenuRecyclerView) root.findViewById(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_layout);
        // The progress indicator and the first request both start here, before initListener builds
        // the adapter that setItems writes to.
        showPD();
        requestData();
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        showToast(bundle.getString("m"));
        // Load-more increments pagerNum before it sends the request, so after a failure the
        // counter is replaced with whatever pageAfterFailure returns for it.
        pagerNum = pageAfterFailure(pagerNum);
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        // Responses with any other sign are ignored.
        if ("v2/share-house/house-list?equipment-type=2".equals(sign)) {
            ContextBean base = (ContextBean) bundle.getSerializable("r");
            setItems(base);
        }
    }

    public void setItems(ContextBean bean) {
        if (bean != null) {
            lastRequestTime = bean.getLast_request_time();
            List<ContextBean.IContext> newItems = bean.getData().getData_list();
            // On a refresh the list is cleared even when the new page is null or empty, so an
            // empty refresh result leaves the list empty and the empty view shows. The flag is
            // cleared, so later responses append.
            if (isRefreshed) {
                mData.clear();
                isRefreshed = false;
                if (newItems != null) {
                    mData.addAll(newItems);
                }
                delSwipeMenuAdapter.setNewData(mData);
            } else {
                // On load-more, a null or empty page leaves mData unchanged. The item count then
                // stays below pagerNum * 20, so the next load-more ends paging.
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
        recycleview.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager
                .VERTICAL, R.drawable.divider_list_bg));

        recycleview.setLayoutManager(layoutManager);

        // The adapter is built over mData itself, and setNewData is later given that same list.
        delSwipeMenuAdapter = new ShaiJiaAdapter(mData);
        recycleview.setAdapter(delSwipeMenuAdapter);
        delSwipeMenuAdapter.setOnLoadMoreListener(this, recycleview);
        delSwipeMenuAdapter.setLoadMoreView(new LoadMoreView());
        delSwipeMenuAdapter.setEmptyView(initEmptyView("暂无数据"));
        delSwipeMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, and the item's house id is sent to the
                // detail screen as the "houseId" extra.
                ContextBean.IContext iContext = (ContextBean.IContext) adapter.getData().get(position);
                Intent homePage = new Intent(mContext, ShaiJiaDetailAc.class);
                homePage.putExtra("houseId", iContext.getHouse_id());
                startAcMove(homePage);
            }
        });
    }

    @Override
    public void onRefresh() {
        delSwipeMenuAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候
        // 还可以上拉加载
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerNum = 1;
                isRefreshed = true;
                requestData();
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
                // Pull-to-refresh is turned off while this check runs, and every branch below
                // turns it back on.
                mSwipeRefreshLayout.setEnabled(false);
                // Example: with pagerNum 2 and 35 items loaded, 35 < 40, so paging ends. With 40
                // items loaded, the next branch asks for page 3.
                if (delSwipeMenuAdapter.getData().size() < pagerNum * 20) {
                    delSwipeMenuAdapter.loadMoreEnd();
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    // The page advances and a request is sent only while the adapter still reports
                    // that it is loading. Otherwise the refresh gesture is simply re-enabled.
                    if (delSwipeMenuAdapter.isLoading()) {
                        delSwipeMenuAdapter.loadMoreComplete();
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

    private void requestData() {
        // Type "2" and the current token, page and lastRequestTime go into the shared
        // NetGetShaiJia request. The result comes back through handler_request.
        NetGetShaiJia.getInstance().getData(handler_request, getToken(), "2", null, pagerNum, lastRequestTime, false,
                false, null, null);
    }

    BroadcastReceiver collectionFragBroad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast reloads the first page with the refresh flag set, so the result
            // replaces the whole list.
            pagerNum = 1;
            isRefreshed = true;
            requestData();
        }
    };
}
