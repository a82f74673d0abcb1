/*
 * Shows the current token's house-visit bookings in a paged list with pull-to-refresh. init wires
 * up the swipe layout and adapter, then fetches page one. requestSuccess appends each returned
 * page to mData, clearing it first when a refresh has set isRefreshed. onRefresh resets to page
 * one and onLoadMoreRequested advances pagerNum, each after a two-second delay. Tapping a row
 * opens the house detail screen with that row's room id.
 */
package com.selvotra.saijar.ui.house;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.VisitHouseAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.decoration.RecycleViewDivider;
import com.selvotra.saijar.net.house.NetGetVisit;
import com.selvotra.saijar.pojo.VisitBean;
import com.selvotra.saijar.refresh.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预约
 */
@InjectLayer(
        parent = R.id.fl_content,
        value = R.layout.ac_my_share_house_list
)
public class MyVisitHouseAc extends BaseViewAc implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;

    private VisitHouseAdapter publicHouseAdapter;
    /**
     * One-based page index sent with each request; the load-more check assumes 20 rows per page.
     */
    private int pagerNum = 1;
    private String lastRequestTime = null;
    /**
     * Backing list shared with the adapter: it is passed to the constructor and again to
     * setNewData, so requestSuccess edits the rows the adapter shows.
     */
    private List<VisitBean.DataBean> mData = new ArrayList<>();

    @InjectInit
    private void init() {
        addAc(this);

        layoutRefresh.setColorSchemeResources(R.color.colorAccent);
        layoutRefresh.setOnRefreshListener(this);

        publicHouseAdapter = new VisitHouseAdapter(mData);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_list_bg));
        recyclerView.setAdapter(publicHouseAdapter);
        publicHouseAdapter.setOnLoadMoreListener(this, recyclerView);
        publicHouseAdapter.setLoadMoreView(new LoadMoreView());
        publicHouseAdapter.setEmptyView(initEmptyView());

        // The first page is requested before the click listener is set; the response arrives
        // through requestSuccess or requestFail.
        requestData();

        publicHouseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the adapter's data, which is mData, so position indexes
                // across all pages loaded so far.
                VisitBean.DataBean item = (VisitBean.DataBean) adapter.getData().get(position);
                Intent mIntent=new Intent(mContext,PublicHouseDetail.class);
                mIntent.putExtra("roomId",item.getRoom_id());
                startAcMove(mIntent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeAc(this);
    }

    private View initEmptyView() {
        View emptyView = mInflater.inflate(R.layout.empty_share_house, null);
        ViewHolder emptyHolder = new ViewHolder(emptyView);
        emptyHolder.tvEmptyTip.setText("您还没有预约的看家哦");
        return emptyView;
    }

    private void requestData() {
        // Passes the handler, the token and the current pagerNum; the last two arguments are left
        // null.
        NetGetVisit.getInstance().getData(handler_request, getToken(), pagerNum, null,null);
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        showToast(bundle.getString("m"));
        // Lets the base class's pageAfterFailure recompute pagerNum, since a load-more may already
        // have advanced it before this request failed.
        pagerNum = pageAfterFailure(pagerNum);
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        // Only the order-list response is handled; a null body or null data leaves the list
        // untouched and isRefreshed unchanged.
        if ("v2/bespeak/order-list?equipment-type=2".equals(sign)) {
            VisitBean base=(VisitBean)bundle.getSerializable("r");
            if (base!=null && base.getData()!=null) {
                // A refresh replaces the rows instead of appending. Clearing here, once the new
                // page has arrived, keeps the old rows visible until then.
                if (isRefreshed) {
                    mData.clear();
                    isRefreshed = false;
                }
                mData.addAll(base.getData());
                publicHouseAdapter.setNewData(mData);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is paused while the delayed refresh is pending, so the two cannot change
        // pagerNum at the same time.
        publicHouseAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerNum = 1;
                isRefreshed = true;
                requestData();
                // The spinner is hidden right after the request is issued, not when requestSuccess
                // runs.
                layoutRefresh.setRefreshing(false);
                publicHouseAdapter.setEnableLoadMore(true);
            }
        }, 2000);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutRefresh.setEnabled(false);
                // A short last page means there is no more data. With pagerNum 2, 35 rows is below
                // 40 and ends loading, while 40 rows goes on to request page 3.
                if (publicHouseAdapter.getData().size() < pagerNum * 20) {
                    publicHouseAdapter.loadMoreEnd();
                    layoutRefresh.setEnabled(true);
                } else {
                    // The page is only advanced while the adapter is still in its loading state;
                    // otherwise refreshing is just re-enabled.
                    if (publicHouseAdapter.isLoading()) {
                        publicHouseAdapter.loadMoreComplete();
                        layoutRefresh.setEnabled(true);
                        // pagerNum is increased before requestData so that the request asks for
                        // the following page.
                        pagerNum++;
                        requestData();
                    } else {
                        layoutRefresh.setEnabled(true);
                    }
                }
            }
        }, 2000);
    }
    @Override
    protected String getAppTitle() {
        return getString(R.string.my_visit_house);
    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected int getImageBtnLeft() {
        return 0;
    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected void getImageBtnLeftClick() {

    }

    /**
     * Holds the empty view's tip text and image; the fields are package-visible so the generated
     * binder can assign them.
     */
    class ViewHolder {
        @Bind(R.id.tv_empty_tip)
        TextView tvEmptyTip;
        @Bind(R.id.iv_publish_share_house)
        ImageView ivPublishShareHouse;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
