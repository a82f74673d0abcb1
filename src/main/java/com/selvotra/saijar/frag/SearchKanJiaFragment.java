/*
 * Shows one tab of search results in a pull-to-refresh list with paged load-more. A search term
 * arrives through the "searchBroadcast" broadcast, which resets to page 1 and sends a search
 * request with type "2". The response comes back through requestSuccess, which passes the parsed
 * ContextBean to setItems; setItems fills mData, the list behind the adapter. Pull-to-refresh and
 * load-more each wait 2000 ms on a Handler before acting, and both reuse the last term received.
 * The receiver is registered only from onCreateView to onDestroyView, so a broadcast sent while
 * the view is gone is not seen.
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
import com.selvotra.saijar.adapter.EssenceAdapter;
import com.selvotra.saijar.base.BaseFm;
import com.selvotra.saijar.net.home.NetGetHomeSearch;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.home.HomeSearchAc;
import com.selvotra.saijar.ui.house.PublicHouseDetail;
import com.selvotra.saijar.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class SearchKanJiaFragment extends BaseFm implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recycleview;
    /**
     * Built in initView over mData. Refresh, the receiver and setItems all clear and fill that
     * list.
     */
    private EssenceAdapter delSwipeMenuAdapter = null;

    private HomeSearchAc homeSearchAc;


    /**
     * Page number sent with each request, starting at 1. Load-more raises it, refresh and a new
     * search reset it to 1, and requestFail lowers it again.
     */
    private int pagerNum = 1;
    private List<ContextBean.IContext> mData = new ArrayList<>();

    private String lastRequestTime = null;
    private int position = -1;

    /**
     * Last term taken from the broadcast. It stays null until the first broadcast, so a refresh
     * before any search sends a null term.
     */
    private String searcheValue = null;

    public static SearchKanJiaFragment newInstance() {
        Bundle args = new Bundle();
        // Each call builds the instance in a local variable; the static field is not assigned.
        SearchKanJiaFragment pageFragment = new SearchKanJiaFragment();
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
        // Registered on the host activity, which is why onDestroyView unregisters on that same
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
        delSwipeMenuAdapter = new EssenceAdapter(mContext, mData);
        // Shown while the adapter has no rows, for example after a search that returned nothing.
        delSwipeMenuAdapter.setEmptyView(initEmptyView("没有找到相关结果，换个词试试吧"));
        delSwipeMenuAdapter.setLoadMoreView(new LoadMoreView());
        // Scrolling to the end of recycleview calls onLoadMoreRequested.
        delSwipeMenuAdapter.setOnLoadMoreListener(this, recycleview);
        recycleview.setAdapter(delSwipeMenuAdapter);
        delSwipeMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, so the tapped item's room id is what the
                // detail screen receives.
                ContextBean.IContext iContext = (ContextBean.IContext) adapter.getData().get(position);
                Intent mIntent = new Intent(mContext, PublicHouseDetail.class);
                mIntent.putExtra("roomId", iContext.getRoom_id());
                startAcMove(mIntent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more stays off during the 2000 ms wait, so it cannot raise pagerNum while the list
        // is about to be reset.
        delSwipeMenuAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerNum = 1;
                mData.clear();
                delSwipeMenuAdapter.notifyDataSetChanged();
                requestData(searcheValue);

                // The spinner stops as soon as the request is sent, not when its response arrives.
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
                // Swipe refresh is turned off for the check and turned back on in every branch
                // below.
                mSwipeRefreshLayout.setEnabled(false);
                // A last page shorter than 20 means there is nothing more, so the footer shows
                // the end. For example, 12 results on page 1 end the list.
                if (delSwipeMenuAdapter.getData().size() < pagerNum * 20) {
                    delSwipeMenuAdapter.loadMoreEnd();
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    // The next page is requested only while the adapter is still in its loading
                    // state. For example, 40 items at page 2 pass the size check, so page 3 is
                    // asked for.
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
        // The sign names the request that answered; responses with any other sign are ignored.
        if ("v2/search/search-result?equipment-type=2".equals(sign)) {
            ContextBean base = (ContextBean) bundle.getSerializable("r");
            setItems(base);
        }
    }

    public void setItems(ContextBean bean) {
        // The loading footer is cleared first, even when bean is null.
        delSwipeMenuAdapter.loadMoreComplete();
        if (bean != null) {
            lastRequestTime = bean.getLast_request_time();
            List<ContextBean.IContext> list = new ArrayList<>();
            for (ContextBean.IContext iContext : bean.getData().getSearch_list()) {
                // Each row is tagged with item type 2 before EssenceAdapter receives it.
                iContext.setItemType(2);
                list.add(iContext);
            }
            // An empty result leaves the shown list as it was. A non-empty first page replaces
            // it, and later pages are appended.
            if (!Tools.isEmptyList(list)) {
                if (pagerNum == 1) {
                    mData.clear();
                }
                mData.addAll(list);
                // The whole of mData is handed back to the adapter for every page, not only the
                // new rows.
                delSwipeMenuAdapter.setNewData(mData);
            }
        }
    }


    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getStringExtra gives null when the broadcast carries no "searchStr" string.
            searcheValue = intent.getStringExtra("searchStr");
            pagerNum = 1;
            mData.clear();
            // The previous term's rows disappear at once, and the empty view shows until the new
            // response arrives.
            delSwipeMenuAdapter.setNewData(mData);
            requestData(searcheValue);
        }
    };

    private void requestData(String searcheValue) {
        // Sends the token, the term and the current page. The last argument is "2" here and "1" in
        // SearchShaiJiaFragment.
        NetGetHomeSearch.getInstance().getData(handler_request, getToken(), searcheValue, pagerNum, "2");
    }

}
