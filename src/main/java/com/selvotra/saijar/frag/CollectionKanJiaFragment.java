/*
 * Shows a paged list of rooms from the room-list endpoint through a BaseQuickAdapter, with
 * pull-to-refresh, adapter-driven load-more and an empty view; tapping a row opens
 * PublicHouseDetail with the room id. Requests go through NetGetKaniJia with handler_request, and
 * a successful reply is passed to setItems, which tags each item with type 2 and then replaces or
 * appends depending on isRefreshed. Refresh, the broadcast whose action is this class's own name,
 * and load-more all share pagerNum and lastRequestTime. Load-more assumes pages of 20 items to
 * decide when the list has ended.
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
import com.selvotra.saijar.adapter.EssenceAdapter;
import com.selvotra.saijar.base.BaseFm;
import com.selvotra.saijar.decoration.RecycleViewDivider;
import com.selvotra.saijar.net.me.NetGetKaniJia;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.house.PublicHouseDetail;
import com.selvotra.saijar.util.Tools;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CollectionKanJiaFragment extends BaseFm implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeMenuRecyclerView recycleview;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    //适配器
    private EssenceAdapter delSwipeMenuAdapter = null;

    private int pagerNum = 1;
    private List<ContextBean.IContext> mData = new ArrayList<ContextBean.IContext>();

    private String lastRequestTime = null;

    /**
     * Like refresh, this resets pagerNum to 1, so the reload starts again from the first
     * page.
     */
    BroadcastReceiver collectionFragBroad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            pagerNum = 1;
            isRefreshed = true;
            requestData();
        }
    };
    /**
     * Static, so each newInstance call overwrites the value seen by every instance of this class.
     */
    static int pageType = -1;

    @SuppressWarnings("unused")
    public static CollectionKanJiaFragment newInstance(int page, String title) {
        Bundle args = new Bundle();
        pageType = page;
        args.putInt("PAGE", page);
        args.putString("TITLE", title);
        CollectionKanJiaFragment pageFragment = new CollectionKanJiaFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.simple_swipe_recycl_list, container, false);
        initView(rootView);
        initListener();
        // The action is the fully qualified class name, so a sender must use exactly that string
        // to trigger a reload.
        mContext.registerReceiver(collectionFragBroad, new IntentFilter(this.getClass().getName()));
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
        showPD();
        requestData();
    }

    @Override
    protected void requestFail(String sign, Bundle b) {
        showToast(b.getString("m"));
        // Unlike the draft list, every failed request here, whatever its path, replaces pagerNum
        // with pageAfterFailure's result.
        pagerNum = pageAfterFailure(pagerNum);
    }

    @Override
    protected void requestSuccess(String sign, Bundle b) {
        if ("v2/example-room/room-list?equipment-type=2".equals(sign)) {
            ContextBean mll1 = (ContextBean) b.getSerializable("r");
            setItems(mll1);
        }
    }

    public void setItems(ContextBean mll) {
        if (mll == null) {
            return;
        }

        lastRequestTime = mll.getLast_request_time();
        List<ContextBean.IContext> mData1 = mll.getData().getData_list();
        // mAdapterData holds the same objects as mData1, so the type-2 tagging in the loop also
        // applies to the refresh branch that adds mData1 directly.
        List<ContextBean.IContext> mAdapterData = new ArrayList<>();
        if (mData1 != null) {
            for (ContextBean.IContext item : mData1) {
                item.setItemType(2);
                mAdapterData.add(item);
            }
        }
        if (isRefreshed) {
            mData.clear();
            isRefreshed = false;
            if (mData1 != null) {
                mData.addAll(mData1);
            }

            // After a refresh the adapter gets the list even when it is empty, so the empty view
            // can show.
            delSwipeMenuAdapter.setNewData(mData);
        } else {
            if (!Tools.isEmptyList(mAdapterData)) {
                mData.addAll(mAdapterData);
                delSwipeMenuAdapter.setNewData(mData);
            }
        }
    }

    /**
     * 初始化视图
     */
    private void initListener() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        recycleview.setHasFixedSize(true);
        recycleview.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_list_bg));
        recycleview.setLayoutManager(manager);
        // The adapter wraps mData itself, and setItems later passes that same list back through
        // setNewData.
        delSwipeMenuAdapter = new EssenceAdapter(mContext, mData); // 创建Adapter。
        recycleview.setAdapter(delSwipeMenuAdapter);
        delSwipeMenuAdapter.setOnLoadMoreListener(this, recycleview);
        delSwipeMenuAdapter.setLoadMoreView(new LoadMoreView());
        // Shown by the adapter whenever the list has no rows.
        delSwipeMenuAdapter.setEmptyView(initEmptyView("暂无数据"));

        delSwipeMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContextBean.IContext mContext1 = (ContextBean.IContext) adapter.getData().get(position);

                Intent mIntent = new Intent(mContext, PublicHouseDetail.class);
                mIntent.putExtra("roomId", mContext1.getRoom_id());
                startAcMove(mIntent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more stays off during the 2-second delay before the first page is requested again,
        // so the two cannot overlap.
        delSwipeMenuAdapter.setEnableLoadMore(false);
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
                mSwipeRefreshLayout.setEnabled(false);
                // Pages are taken to hold 20 items: with pagerNum 2 and 35 items, 35 < 40 ends
                // load-more; with 40 items, page 3 is requested instead.
                if (delSwipeMenuAdapter.getData().size() < pagerNum * 20) {
                    delSwipeMenuAdapter.loadMoreEnd();
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    // A new page is requested only while the adapter still reports a load in
                    // progress; otherwise just the refresh gesture is turned back on.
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
        // The type argument is fixed at "2", and the location comes from mConfigUtil on every
        // request.
        NetGetKaniJia.getInstance().getData(handler_request, this.getToken(), "2", null, pagerNum, lastRequestTime, false, false,
                mConfigUtil.getLongitude(), mConfigUtil.getLatitude(), null, null, null, null);

    }
}
