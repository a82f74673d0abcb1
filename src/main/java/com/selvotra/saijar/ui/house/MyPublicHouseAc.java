/*
 * Shows the user's published entries in a paged list with pull-to-refresh and load-more. init
 * wires the refresh layout, the adapter over the shared mData list and an empty view, then
 * requests page 1. requestSuccess replaces mData after a refresh or appends to it after a page
 * load, and requestFail leaves the list as it is. onRefresh and onLoadMoreRequested each wait two
 * seconds, then change pagerNum and request again. They share pagerNum and isRefreshed with the
 * response handlers.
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
import com.selvotra.saijar.adapter.PublicHouseAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.decoration.RecycleViewDivider;
import com.selvotra.saijar.net.me.NetGetKaniJia;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.refresh.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(value = R.layout.ac_my_share_house_list, parent = R.id.fl_content)
public class MyPublicHouseAc extends BaseViewAc implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @InjectView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;

    private PublicHouseAdapter publicHouseAdapter;

    /**
     * Page to request next: it starts at 1, a refresh resets it to 1, and each further page raises
     * it by one.
     */
    private int pagerNum = 1;
    private String lastRequestTime = null;
    /**
     * One list shared with the adapter. It is passed in at construction and again on each
     * setNewData, so clearing or appending here changes what the list shows.
     */
    private List<ContextBean.IContext> mData = new ArrayList<>();


    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.my_public_house);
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

    @InjectInit
    private void init() {
        // Registered here and removed in onDestroy, so keep the two calls paired.
        addAc(this);

        layoutRefresh.setColorSchemeResources(R.color.colorAccent);
        layoutRefresh.setOnRefreshListener(this);
        publicHouseAdapter = new PublicHouseAdapter(mData);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_list_bg));
        recyclerView.setAdapter(publicHouseAdapter);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end, and
        // LoadMoreView supplies the footer shown in the meantime.
        publicHouseAdapter.setOnLoadMoreListener(this, recyclerView);
        publicHouseAdapter.setLoadMoreView(new LoadMoreView());
        // The adapter shows this view while mData is empty, for example before the first response
        // or when the user has no entries.
        publicHouseAdapter.setEmptyView(initEmptyView());
        publicHouseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContextBean.IContext iContext = (ContextBean.IContext) adapter.getData().get(position);
                Intent mIntent = new Intent(mContext, PublishHouseAc.class);
                mIntent.putExtra("house_id", iContext.getHouse_id());
                if (adapter.getData().size() > 1)
                    mIntent.putExtra("showImg", true);
                startAcMove(mIntent);
            }
        });
        // Asks for page 1 at once. isRefreshed is not set here, so the first response is appended
        // to the still-empty mData.
        requestData();
        publicHouseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContextBean.IContext iContext = (ContextBean.IContext) adapter.getData().get(position);
                // A tapped row opens PublicHouseDetail with that row's room id under "roomId". The
                // position indexes the adapter's data, which is mData.
                Intent mIntent = new Intent(mContext, PublicHouseDetail.class);
                mIntent.putExtra("roomId", iContext.getRoom_id());
                startAcMove(mIntent);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeAc(this);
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

    /**
     * Inflated without a parent and bound through ViewHolder only to set the tip text. The publish
     * image in this layout is left as the layout defines it.
     */
    private View initEmptyView() {
        View emptyView = mInflater.inflate(R.layout.empty_share_house, null);
        ViewHolder emptyHolder = new ViewHolder(emptyView);
        emptyHolder.tvEmptyTip.setText("您还没有发布过看家哦");
        return emptyView;
    }

    private void requestData() {
        // Requests page pagerNum with the stored longitude and latitude, and passes
        // lastRequestTime as it stands.
        NetGetKaniJia.getInstance().getData(handler_request, getToken(),
                "1", null, pagerNum, lastRequestTime, false, false, mConfigUtil.getLongitude(), mConfigUtil.getLatitude(), null, null, null, null);
    }

    @Override
    protected void getImageBtnLeftClick() {

    }


    @Override
    protected void getButtonClick() {

    }

    @Override
    protected void getImageBtnClick() {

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
        // Only the response whose sign equals this room-list path is handled. A missing "r" entry
        // or null data leaves mData unchanged.
        if ("v2/example-room/room-list?equipment-type=2".equals(sign)) {
            ContextBean base = (ContextBean) bundle
                    .getSerializable("r");
            if (base != null && base.getData() != null) {
                // onRefresh sets this flag so that this response replaces the list. It is then
                // cleared, so later pages append.
                if (isRefreshed) {
                    isRefreshed = false;
                    mData.clear();
                    mData.addAll(base.getData().getData_list());
                    publicHouseAdapter.setNewData(mData);
                } else {
                    mData.addAll(base.getData().getData_list());
                    publicHouseAdapter.setNewData(mData);
                }
            }

        }
    }

    @Override
    public void onRefresh() {
        // Load-more stays off during the two-second wait, so a page load cannot start alongside
        // the refresh.
        publicHouseAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerNum = 1;
                isRefreshed = true;
                requestData();
                // The spinner stops as soon as the request is sent, not when its response arrives.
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
                // Refresh is disabled while this check runs and is enabled again in every branch.
                layoutRefresh.setEnabled(false);
                // fewer items than the pages requested so far means the last page was not full
                if (publicHouseAdapter.getData().size() < pagerNum * 20) {
                    publicHouseAdapter.loadMoreEnd();
                    layoutRefresh.setEnabled(true);
                } else {
                    // Example: 20 rows after page 1 is not below 20. If the adapter is still
                    // loading, its footer is reset and page 2 is requested; otherwise nothing is
                    // fetched.
                    if (publicHouseAdapter.isLoading()) {
                        publicHouseAdapter.loadMoreComplete();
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
