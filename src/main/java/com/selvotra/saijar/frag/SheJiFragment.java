/*
 * Shows a paged list of records from the "v2/order/my-order" request in a RecyclerView, with
 * pull-to-refresh and load-more. onCreateView builds the views, sends the first request and wires
 * the listeners. Responses come back through requestSuccess and requestFail, and setItems either
 * replaces or appends to mData, the one list the adapter is bound to. pagerNum, the inherited
 * isRefreshed flag and lastRequestTime are shared by the refresh and load-more paths, so each
 * request goes out with whatever page number is current at that moment.
 */
package com.selvotra.saijar.frag;

import android.content.Intent;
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
import com.selvotra.saijar.adapter.BeskSheJiAdapter;
import com.selvotra.saijar.base.BaseFm;
import com.selvotra.saijar.decoration.RecycleViewDivider;
import com.selvotra.saijar.net.me.NetGetBespeakSheJi;
import com.selvotra.saijar.pojo.BespSheJiBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.detail.SceneImgDetailAc;
import com.selvotra.saijar.ui.scene.SceneDetailAc;
import com.selvotra.saijar.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class SheJiFragment extends BaseFm implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recycleview;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BeskSheJiAdapter mAdapter = null;
    private int pagerNum = 1;
    /**
     * Backing list handed to the adapter. setItems changes it in place and passes the same
     * instance back through setNewData.
     */
    private List<BespSheJiBean.DataBean.SheJi> mData = new ArrayList<>();
    /**
     * Taken from each response that has data and sent with every later request. It stays null
     * until the first such response arrives.
     */
    private String lastRequestTime = null;

    private int actionIndex = -1;

    /**
     * Packs the page index and title into the arguments bundle under "PAGE" and "TITLE".
     */
    public static SheJiFragment newInstance(int page, String title) {
        Bundle args = new Bundle();
        args.putInt("PAGE", page);
        args.putString("TITLE", title);
        SheJiFragment pageFragment = new SheJiFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_refresh_layout, container, false);
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView(View mView) {
        recycleview = (RecyclerView) mView.findViewById(R.id.recyclerview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_layout);
        // Sends the first request with pagerNum 1 and a null lastRequestTime.
        requestData();
    }


    @Override
    protected void requestFail(String what, Bundle bundle) {
        // Shows the message carried in the result bundle under "m".
        showToast(bundle.getString("m"));
        // A failed load-more returns no rows, so the page index goes back to the last loaded page.
        if (!isRefreshed && pagerNum > 1) {
            pagerNum--;
        }
    }

    @Override
    protected void requestSuccess(String what, Bundle bundle) {
        // Only the response tagged with this method string is parsed; responses with other tags
        // are ignored.
        if ("v2/order/my-order?equipment-type=2".equals(what)) {
            BespSheJiBean base = (BespSheJiBean) bundle.getSerializable("r");
            setItems(base);
        }
    }

    public void setItems(BespSheJiBean bean) {
        // A missing body or data section leaves both the list and lastRequestTime untouched.
        if (bean == null || (bean != null && bean.getData() == null)) {
            return;
        }
        lastRequestTime = bean.getData().getLast_request_time() + "";
        List<BespSheJiBean.DataBean.SheJi> newItems = bean.getData().getData_list();

        // A refresh replaces the whole list, even with a null page, so an empty result clears the
        // old rows and lets the empty view show. A load-more only appends a non-empty page.
        // Example: with 20 rows shown, a refresh that returns 5 leaves 5 rows; a load-more that
        // returns 0 leaves 20.
        if (isRefreshed) {
            mData.clear();
            // Cleared here so that the next response, which comes from a load-more, is appended
            // rather than replacing the list.
            isRefreshed = false;
            if (newItems != null) {
                mData.addAll(newItems);
            }
            mAdapter.setNewData(mData);
        } else {
            if (!Tools.isEmptyList(newItems)) {
                mData.addAll(newItems);
                mAdapter.setNewData(mData);
            }
        }

    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        recycleview.setHasFixedSize(true);
        recycleview.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_list_bg));

        recycleview.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter = new BeskSheJiAdapter(mData);
        recycleview.setAdapter(mAdapter);
        // Binds the load-more callback to this RecyclerView, so reaching the end of the list calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, recycleview);
        mAdapter.setLoadMoreView(new LoadMoreView());
        // The adapter shows this view whenever mData is empty.
        mAdapter.setEmptyView(initEmptyView("暂无数据"));

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BespSheJiBean.DataBean.SheJi sheji = (BespSheJiBean.DataBean.SheJi) adapter.getData().get(position);
                // detail_source picks the detail screen. "2" opens the scene page with target_id
                // as sceneId, and "4" opens the gallery page with target_id as gallery_id. Any
                // other value does nothing.
                if (sheji.getDetail_source().equals("2")) {//风景
                    Intent sceneIntent = new Intent(mContext, SceneDetailAc.class);
                    sceneIntent.putExtra("sceneId", sheji.getTarget_id());
                    startAcMove(sceneIntent);
                } else if (sheji.getDetail_source().equals("4")) {//图集
                    Intent sceneIntent = new Intent(mContext, SceneImgDetailAc.class);
                    sceneIntent.putExtra("comment_type", "1");
                    sceneIntent.putExtra("gallery_id", sheji.getTarget_id());
                    startAcMove(sceneIntent);
                }
            }
        });

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Load-more stays off during the refresh delay, so the two paths cannot change pagerNum at
        // the same time.
        mAdapter.setEnableLoadMore(false);
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                // Resetting to page 1 and setting isRefreshed makes setItems replace the list
                // instead of appending to it.
                pagerNum = 1;
                isRefreshed = true;
                requestData();
                // The spinner stops as soon as the request is sent, not when its response arrives.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            }
        };
        handler.postDelayed(r, 2000);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                // Refresh is blocked while this check runs and is re-enabled in every branch.
                mSwipeRefreshLayout.setEnabled(false);
                // Assumes pages of 20 rows, so fewer rows than pagerNum * 20 means the last page
                // was short and loading ends. Example: at pagerNum 2, 35 rows gives 35 < 40, so
                // loadMoreEnd is called; 40 rows requests page 3.
                if (mAdapter.getData().size() < pagerNum * 20) {
                    mAdapter.loadMoreEnd();
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    if (mAdapter.isLoading()) {
                        // The footer is reset before the next page is requested, without waiting
                        // for the response.
                        mAdapter.loadMoreComplete();
                        mSwipeRefreshLayout.setEnabled(true);
                        // The page number is advanced before requestData reads it.
                        pagerNum++;
                        requestData();
                    } else {
                        mSwipeRefreshLayout.setEnabled(true);
                    }
                }
            }
        };
        handler.postDelayed(r, 2000);
    }

    private void requestData() {
        // Reads the fields as they stand, so callers must set pagerNum and isRefreshed before
        // calling this.
        NetGetBespeakSheJi.getInstance().getData(handler_request, getToken(), pagerNum, lastRequestTime);
    }

}
