/*
 * Lists BesKanJiaBean entries in a RecyclerView inside a SwipeRefreshLayout, fetching pages from
 * NetGetBespeakKanJia with the user's token, the page number and the last cursor. initView sends
 * the first request, and initListener builds the adapter, the swipe handling, the load-more hook
 * and the item click. Pull-to-refresh and the itemChangeBroad broadcast both reset pagerNum to 1
 * and set isRefreshed, which tells setItems to replace mData instead of appending to it. Load-more
 * waits two seconds, then uses the item count to decide whether another page of 20 can exist
 * before it requests one. The receiver is registered in onCreateView and unregistered in
 * onDestroyView, so the two calls stay paired for each view.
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
import com.selvotra.saijar.adapter.BeskKanJiaAdapter;
import com.selvotra.saijar.base.BaseFm;
import com.selvotra.saijar.decoration.RecycleViewDivider;
import com.selvotra.saijar.net.me.NetGetBespeakKanJia;
import com.selvotra.saijar.pojo.BesKanJiaBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.home.HomeFolderDetailAc;
import com.selvotra.saijar.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class KanJiaFragment extends BaseFm implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recycleview;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BeskKanJiaAdapter mAdapter = null;
    private int pagerNum = 1;
    private List<BesKanJiaBean.DataBean.KanJia> mData = new ArrayList<>();
    /**
     * String form of the last response's cursor, sent back with the next request.
     */
    private String lastRequestTime = null;
    private int actionIndex = -1;

    public static KanJiaFragment newInstance(int page, String title) {
        Bundle args = new Bundle();
        args.putInt("PAGE", page);
        args.putString("TITLE", title);
        KanJiaFragment pageFragment = new KanJiaFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.base_refresh_layout, container, false);
        initView(rootView);
        initListener();
        mContext.registerReceiver(itemChangeBroad, new IntentFilter("itemChangeBroad"));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContext.unregisterReceiver(itemChangeBroad);
    }

    BroadcastReceiver itemChangeBroad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the action itemChangeBroad reloads page 1, and the response then
            // replaces the list.
            pagerNum = 1;
            isRefreshed = true;
            requestData();
        }
    };


    private void initView(View root) {
        recycleview = (RecyclerView) root.findViewById(R.id.recyclerview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_layout);
        // setItems uses mAdapter, which initListener creates right after this call in
        // onCreateView.
        requestData();

    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        showToast(bundle.getString("m"));
        pagerNum = pageAfterFailure(pagerNum);
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        if ("v2/order/my-order?equipment-type=2".equals(sign)) {
            BesKanJiaBean base = (BesKanJiaBean) bundle.getSerializable("r");
            setItems(base);
        }
    }

    public void setItems(BesKanJiaBean bean) {
        // A null bean, or a bean with null data, leaves both the list and the cursor untouched.
        if (bean != null && bean.getData() != null) {
            lastRequestTime = bean.getData().getLast_request_time() + "";
            List<BesKanJiaBean.DataBean.KanJia> newItems = bean.getData().getData_list();
            // After a refresh the old rows are dropped even when the new page is empty, so a
            // refresh that returns nothing clears the list.
            if (isRefreshed) {
                mData.clear();
                isRefreshed = false;
                if (newItems != null) {
                    mData.addAll(newItems);
                }
                mAdapter.setNewData(mData);
            } else if (!Tools.isEmptyList(newItems)) {
                mData.addAll(newItems);
                mAdapter.setNewData(mData);
            }
        }
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        recycleview.setHasFixedSize(true);
        recycleview.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_list_bg));
        recycleview.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is built over mData, and setItems keeps passing that same list to
        // setNewData.
        mAdapter = new BeskKanJiaAdapter(mData);
        recycleview.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(this, recycleview);
        mAdapter.setLoadMoreView(new LoadMoreView());
        mAdapter.setEmptyView(initEmptyView("暂无数据"));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the clicked row's target id and its user's account id to
                // HomeFolderDetailAc.
                BesKanJiaBean.DataBean.KanJia kanjia = (BesKanJiaBean.DataBean.KanJia) adapter.getData().get(position);
                Intent intent = new Intent(mContext, HomeFolderDetailAc.class);
                intent.putExtra("folder_id", kanjia.getTarget_id());
                intent.putExtra("account_id", kanjia.getUser_info().getAccount_id());
                startAcMove(intent);

            }
        });


    }

    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // After 2000 ms, page 1 is requested with isRefreshed set. The spinner is stopped at that
        // same moment, before the response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerNum = 1;
                isRefreshed = true;
                requestData();
                mSwipeRefreshLayout.setRefreshing(false);

                mAdapter.setEnableLoadMore(true);//下拉刷新完成后开启上拉加载
            }
        }, 2000);
    }


    @Override
    public void onLoadMoreRequested() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Swipe refresh is turned off during this check and turned back on in every branch
                // below.
                mSwipeRefreshLayout.setEnabled(false);

                // Pages hold up to 20 rows. Example: with pagerNum 2, 35 rows < 2 * 20 means the
                // last page came back short, so load-more ends and no request is sent.
                if (mAdapter.getData().size() < pagerNum * 20) {
                    //数据全部加载完毕
                    mAdapter.loadMoreEnd();

                    mSwipeRefreshLayout.setEnabled(true);

                } else {
                    // The next page is requested only while the adapter is still in its loading
                    // state. pagerNum rises before requestData, so the request asks for the new
                    // page.
                    if (mAdapter.isLoading()) {
                        //成功获取更多数据
                        mAdapter.loadMoreComplete();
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
        NetGetBespeakKanJia.getInstance().getData(handler_request, getToken(), pagerNum, lastRequestTime);
    }
}
