/*
 * Shows the user's share-house entries in a paged list with pull-to-refresh and load-more, and
 * keeps only entries that have no room id. init wires the refresh layout, the adapter over mData
 * and an empty view with a publish button, then requests page 1. requestSuccess filters each
 * response, replaces or extends mData, and adds every received row to mReceivedCount.
 * onLoadMoreRequested compares that count with pagerNum to decide whether another page exists.
 * onRefresh resets pagerNum and sets isRefreshed, so the next response replaces the list.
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
import com.selvotra.saijar.adapter.ShareHouseAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.decoration.RecycleViewDivider;
import com.selvotra.saijar.net.me.NetGetShaiJia;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.publish.CreateHomeStyleAc;
import com.selvotra.saijar.util.Tools;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(value = R.layout.ac_my_share_house_list, parent = R.id.fl_content)
public class MyShareHouseAc extends BaseViewAc implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {


    @InjectView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ShareHouseAdapter shareHouseAdapter;

    /**
     * Page to request next: it starts at 1, a refresh resets it to 1, and each further page raises
     * it by one.
     */
    private int pagerNum = 1;
    private String lastRequestTime = null;
    /**
     * One list shared with the adapter, so clearing or appending here changes what the list shows.
     */
    private List<ContextBean.IContext> mData = new ArrayList<>();
    /**
     * Entries received from the server since the last refresh, before any are filtered out.
     */
    private int mReceivedCount = 0;


    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.my_share_house);
    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected int getImageBtnLeft() {
        return 0;
    }

    @Override
    protected void getImageBtnLeftClick() {

    }

    @InjectInit
    private void init() {
        // Registered here and removed in onDestroy, so keep the two calls paired.
        addAc(this);

        layoutRefresh.setColorSchemeResources(R.color.colorAccent);
        layoutRefresh.setOnRefreshListener(this);
        shareHouseAdapter = new ShareHouseAdapter(mData);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_list_bg));
        recyclerView.setAdapter(shareHouseAdapter);
        shareHouseAdapter.setOnLoadMoreListener(this, recyclerView);
        shareHouseAdapter.setLoadMoreView(new LoadMoreView());
        shareHouseAdapter.setEmptyView(initEmptyView());
        shareHouseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContextBean.IContext iContext = (ContextBean.IContext) adapter.getData().get(position);
                // A tapped row opens PublishHouseAc with its house id. showImg is added only when
                // the adapter holds more than one row, so a single entry opens without it.
                Intent mIntent = new Intent(mContext, PublishHouseAc.class);
                mIntent.putExtra("house_id", iContext.getHouse_id());
                if (adapter.getData().size() > 1)
                    mIntent.putExtra("showImg", true);
                startAcMove(mIntent);
            }
        });
        // isRefreshed is not set here, so the first response is appended to the still-empty mData.
        requestData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeAc(this);
    }

    @Override
    protected void getButtonClick() {

    }

    class ViewHolder {
        @Bind(R.id.tv_empty_tip)
        TextView tvEmptyTip;
        @Bind(R.id.iv_publish_share_house)
        ImageView ivPublishShareHouse;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private View initEmptyView() {
        View emptyView = mInflater.inflate(R.layout.empty_share_house, null);
        ViewHolder emptyHolder = new ViewHolder(emptyView);
        emptyHolder.tvEmptyTip.setText("暂无晒家信息");
        // The publish image is shown here and routed to onClick, which opens CreateHomeStyleAc.
        emptyHolder.ivPublishShareHouse.setVisibility(View.VISIBLE);
        emptyHolder.ivPublishShareHouse.setOnClickListener(this);
        return emptyView;
    }

    private void requestData() {
        // Requests page pagerNum and passes lastRequestTime as it stands.
        NetGetShaiJia.getInstance().getData(handler_request, getToken(),
                "1", null, pagerNum, lastRequestTime, false, false, null, null);
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        // Shows the message under "m". The list stays, and a failed refresh or page is undone, so
        // the same page is asked for again.
        showToast(bundle.getString("m"));
        pagerNum = pageAfterFailure(pagerNum);
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        // Only the response whose sign equals this house-list path is handled. A missing "r" entry
        // or null data changes neither mData nor mReceivedCount.
        if ("v2/share-house/house-list?equipment-type=2".equals(sign)) {
            ContextBean base = (ContextBean) bundle
                    .getSerializable("r");
            if (base != null && base.getData() != null) {
                List<ContextBean.IContext> mContiner = new ArrayList<>();
                for (ContextBean.IContext iContext : base.getData().getData_list()) {
                    if (Tools.isEmpty(iContext.getRoom_id())) {///room_id为空才表示是晒家，反之说明是看家，不予显示
                        mContiner.add(iContext);
                    }
                }
                // On a refresh, both the list and the received count start over, so both describe
                // the same pages.
                if (isRefreshed) {
                    isRefreshed = false;
                    mData.clear();
                    mReceivedCount = 0;
                }
                mData.addAll(mContiner);
                // Counts every row of the response, kept or not. If 20 rows arrive and 5 have a
                // room id, mData gains 15 but the count rises by 20, so the page check still sees
                // a full page.
                mReceivedCount += base.getData().getData_list().size();
                shareHouseAdapter.setNewData(mData);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Only the empty view's publish image is given this listener.
        switch (v.getId()) {
            case R.id.iv_publish_share_house:
                startAcMove(new Intent(mContext, CreateHomeStyleAc.class));
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Load-more stays off during the two-second wait, so a page load cannot start alongside
        // the refresh.
        shareHouseAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerNum = 1;
                isRefreshed = true;
                requestData();
                // The spinner stops as soon as the request is sent, not when its response arrives.
                layoutRefresh.setRefreshing(false);
                shareHouseAdapter.setEnableLoadMore(true);

            }
        }, 2000);
    }


    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Refresh is disabled while this check runs and is enabled again in every branch.
                layoutRefresh.setEnabled(false);
                // The check counts rows received, at 20 per page. After page 2, 35 rows (35 < 40)
                // ends loading, while 40 rows asks for page 3.
                if (mReceivedCount < pagerNum * 20) {
                    shareHouseAdapter.loadMoreEnd();
                    layoutRefresh.setEnabled(true);
                } else {
                    // A new page is requested only if the adapter is still loading; otherwise
                    // refresh is enabled again and pagerNum stays as it is.
                    if (shareHouseAdapter.isLoading()) {
                        shareHouseAdapter.loadMoreComplete();
                        layoutRefresh.setEnabled(true);
                        pagerNum++;
                        requestData();
                    } else {
                        layoutRefresh.setEnabled(true);
                    }
                }
            }
        }, 2000);
    }
}
