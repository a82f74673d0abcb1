/*
 * Shows a second tab of search results for the same term, in a pull-to-refresh list with paged
 * load-more. The "searchBroadcast" broadcast supplies the term, resets to page 1 and requests
 * results with type "1". requestSuccess passes the parsed ContextBean to setItems, which replaces
 * the list on page 1 and appends on later pages. Refresh and load-more run after a 2000 ms Handler
 * delay and reuse the stored term. A tapped row opens ShaiJiaDetailAc with its house id.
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
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.AllShareHouseAdapter;
import com.selvotra.saijar.base.BaseFm;
import com.selvotra.saijar.net.home.NetGetHomeSearch;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.detail.ShaiJiaDetailAc;
import com.selvotra.saijar.ui.home.HomeSearchAc;
import com.selvotra.saijar.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class SearchShaiJiaFragment extends BaseFm implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recycleview;
    /**
     * Wraps mData. The first page goes through setNewData, while later pages are added with
     * addData.
     */
    private AllShareHouseAdapter delSwipeMenuAdapter = null;

    private HomeSearchAc homeSearchAc;


    /**
     * Current page, 1-based. It is raised by load-more, reset by refresh and by each new term, and
     * stepped back by requestFail.
     */
    private int pagerNum = 1;
    private List<ContextBean.IContext> mData = new ArrayList<>();

    private String lastRequestTime = null;
    private int position = -1;

    /**
     * Term from the latest broadcast. It is null before any broadcast, and refresh then requests
     * with a null term.
     */
    private String searcheValue = null;

    public static SearchShaiJiaFragment newInstance() {
        Bundle args = new Bundle();
        // Each call builds the instance in a local variable; the static field is not assigned.
        SearchShaiJiaFragment pageFragment = new SearchShaiJiaFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.simple_refresh_layout, container, false);
        initView(rootView);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("searchBroadcast");
        // The receiver is registered on the activity, and onDestroyView removes it from the same
        // activity.
        getActivity().registerReceiver(myReceiver, intentFilter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(myReceiver);
        super.onDestroyView();
    }

    private void initView(View root) {
        recycleview = root.findViewById(R.id.recyclerview);
        mSwipeRefreshLayout = root.findViewById(R.id.swipe_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setAutoMeasureEnabled(true);
        recycleview.setHasFixedSize(true);
        recycleview.setLayoutManager(layoutManager);
        delSwipeMenuAdapter = new AllShareHouseAdapter(mData);
        // Shown when the adapter has no rows, such as right after a new term clears the list or
        // when a search finds nothing.
        delSwipeMenuAdapter.setEmptyView(initEmptyView("没有找到相关结果，换个词试试吧"));
        delSwipeMenuAdapter.setLoadMoreView(new LoadMoreView());
        // Reaching the bottom of recycleview triggers onLoadMoreRequested.
        delSwipeMenuAdapter.setOnLoadMoreListener(this, recycleview);
        recycleview.setAdapter(delSwipeMenuAdapter);
        delSwipeMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is an index into the adapter's data, and that item's house id goes
                // to the detail screen.
                ContextBean.IContext iContext = (ContextBean.IContext) adapter.getData().get(position);
                Intent shareDetail = new Intent(mContext, ShaiJiaDetailAc.class);
                shareDetail.putExtra("houseId", iContext.getHouse_id());
                startAcMove(shareDetail);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is blocked while the refresh waits, so pagerNum is not raised just before it
        // is reset.
        delSwipeMenuAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerNum = 1;
                mData.clear();
                delSwipeMenuAdapter.notifyDataSetChanged();
                requestData(searcheValue);

                // The spinner is cleared right after the request is sent, without waiting for the
                // reply.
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
                // Refresh is disabled during the check and re-enabled on each path.
                mSwipeRefreshLayout.setEnabled(false);
                // Fewer than 20 items per loaded page means a short last page, so the list is marked
                // ended. For example, 7 results on page 1 means no further request.
                if (delSwipeMenuAdapter.getData().size() < pagerNum * 20) {
                    delSwipeMenuAdapter.loadMoreEnd();
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    // A new page is requested only while the adapter is still loading. For
                    // example, 20 items at page 1 pass the size check and page 2 is requested.
                    if (delSwipeMenuAdapter.isLoading()) {
                        delSwipeMenuAdapter.loadMoreComplete();
                        mSwipeRefreshLayout.setEnabled(true);
                        pagerNum++;
                        requestData(searcheValue);
                    } else {
                        mSwipeRefreshLayout.setEnabled(true);
                    }
                }
            }
        }, 2000);
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        showToast(bundle.getString("m"));
        // A failed page is undone, so the next load-more asks for the same page again.
        if (pagerNum > 1) {
            pagerNum--;
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        // Only the search response is handled; any other sign is dropped.
        if ("v2/search/search-result?equipment-type=2".equals(sign)) {
            ContextBean base = (ContextBean) bundle.getSerializable("r");
            setItems(base);
        }
    }

    public void setItems(ContextBean bean) {
        // The footer's loading state ends before the bean is checked, so a null bean still stops
        // the spinner.
        delSwipeMenuAdapter.loadMoreComplete();
        if (bean != null) {
            lastRequestTime = bean.getLast_request_time();
            List<ContextBean.IContext> list = new ArrayList<>();
            for (ContextBean.IContext iContext : bean.getData().getSearch_list()) {
                // Every row gets item type 0 before AllShareHouseAdapter shows it.
                iContext.setItemType(0);
                list.add(iContext);
            }
            // Empty results keep the current list. Otherwise the first page replaces the list and
            // later pages are appended.
            if (!Tools.isEmptyList(list)) {
                if (pagerNum == 1) {
                    mData.clear();
                    mData.addAll(list);
                    delSwipeMenuAdapter.setNewData(mData);
                } else {
                    // Later pages are appended to the adapter, while pagerNum already points at
                    // the page that was just loaded.
                    delSwipeMenuAdapter.addData(list);
                }
            }
        }
    }


    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a "searchStr" string yields null here.
            searcheValue = intent.getStringExtra("searchStr");
            pagerNum = 1;
            mData.clear();
            // The old term's rows are removed before the request, so the empty view shows until
            // results arrive.
            delSwipeMenuAdapter.setNewData(mData);
            requestData(searcheValue);
        }
    };

    private void requestData(String searcheValue) {
        // Passes the token, the term and the page. The last argument is "1" here, where
        // SearchKanJiaFragment passes "2".
        NetGetHomeSearch.getInstance().getData(handler_request, getToken(), searcheValue, pagerNum, "1");
    }
}
