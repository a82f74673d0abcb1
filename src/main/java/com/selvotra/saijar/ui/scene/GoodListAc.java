/*
 * Shows a paged list of goods for the target_id passed in the intent, with price totals in a
 * footer, and opens BespeakDesignAc for a tapped row or for the footer menu. init reads target_id,
 * builds the list and adapter, then sends the first request. NetGetGoodList answers through
 * handler_request into requestSuccess or requestFail, which tell requests apart by their sign
 * string. pagerNum and last_request_time are shared by the request, the response handling and the
 * refresh and load-more callbacks: refresh sets pagerNum to 1, load-more raises it, and a failure
 * steps it back.
 */
package com.selvotra.saijar.ui.scene;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.GoodListAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.decoration.RecycleViewDivider;
import com.selvotra.saijar.net.good.NetGetGoodList;
import com.selvotra.saijar.pojo.GoodList;
import com.selvotra.saijar.refresh.LoadMoreView;

import java.util.List;

/**
 * Description : 商品清单
 */
@InjectLayer(value = R.layout.ac_good_list, parent = R.id.fl_content)
public class GoodListAc extends BaseViewAc implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @InjectView(R.id.tv_price_count)
    TextView tvPriceCount;
    @InjectView(R.id.tv_price_count_suoga)
    TextView tvPriceCountSuoga;
    @InjectView(R.id.ll_foot_menu)
    LinearLayout llFootMenu;

    /**
     * Comes from the "target_id" intent extra and is null when that extra is absent; it is sent
     * with every list request and with the footer's booking intent.
     */
    private String target_id = null;
    /**
     * Null for the first request; after each response it holds the response's last_request_time as
     * a string and goes out with the next request, including one started by refresh.
     */
    private String last_request_time = null;
    /**
     * One-based page sent to the server; requestSuccess uses it to choose between replacing and
     * appending rows.
     */
    private int pagerNum = 1;

    private GoodListAdapter mAdapter = null;

    @InjectInit
    private void init() {
        whiteBar();
        // Read before requestData, because the request sends target_id.
        target_id = getIntent().getStringExtra("target_id");
        // initRecycler creates mAdapter, which requestSuccess writes into, so it runs before the
        // first request is sent.
        initRecycler();
        requestData();
    }

    private void initRecycler() {
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_list_bg));
        mAdapter = new GoodListAdapter(R.layout.item_good_list);
        mAdapter.setEmptyView(initEmptyView("暂无数据"));
        mAdapter.setLoadMoreView(new LoadMoreView());
        // Scrolling near the end of recyclerview makes the adapter call onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, recyclerview);
        recyclerview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's rows are the GoodListBean lists given to setNewData or addData, so
                // the cast matches what requestSuccess stores.
                GoodList.DataBean.GoodListBean bean = (GoodList.DataBean.GoodListBean) adapter.getData().get(position);
                Intent bespeakIntent = new Intent(mContext, BespeakDesignAc.class);
                bespeakIntent.putExtra("source", "1");
                // A row passes its own good_id as target_id, while the footer click passes the
                // screen's target_id; both send source "1" and detail_source "2".
                bespeakIntent.putExtra("target_id", bean.getGood_id());
                bespeakIntent.putExtra("detail_source", "2");
                mContext.startActivity(bespeakIntent);

            }
        });

    }

    /**
     * 获取列表数据
     */
    private void requestData() {
        // The token, target_id, current page and last_request_time go in this order; the reply
        // arrives through handler_request.
        NetGetGoodList.getInstance().getData(handler_request, getToken(), target_id, pagerNum, last_request_time);
    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected String getAppTitle() {
        return "商品清单";
    }

    @Override
    protected int getImageBtnLeft() {
        return 0;
    }

    @Override
    protected void getImageBtnLeftClick() {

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
    protected void getButtonClick() {

    }

    @Override
    protected void requestFail(String sign, Bundle bd) {
        // The message shown is the "m" string from the failure bundle.
        showToast(bd.getString("m"));
        // A failed page is undone, so the next load-more asks for the same page again.
        if (pagerNum > 1) {
            pagerNum--;
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle bd) {
        // Only the goods-list sign is handled; any other sign is ignored.
        if ("v2/share-house/goods-list?equipment-type=2".equals(sign)) {
            GoodList good = (GoodList) bd.getSerializable("r");
            if (good != null) {
                GoodList.DataBean data = good.getData();
                if (data != null) {
                    List<GoodList.DataBean.GoodListBean> good_list = data.getGood_list();
                    // Stored even when good_list is null, so the next request carries the newest
                    // time.
                    last_request_time = "" + data.getLast_request_time();
                    if (good_list != null) {
                        // Page 1 replaces the adapter's rows with this response; later pages are
                        // appended. When good_list is null, the rows already shown stay as they are.
                        if (pagerNum == 1) {
                            mAdapter.setNewData(good_list);
                        } else {
                            mAdapter.addData(good_list);
                        }
                    }

                    // The footer shows direct_sum and market_sum, each prefixed with "¥ "; these
                    // are rewritten on every response, page 1 or later.
                    tvPriceCount.setText("¥ " + data.getDirect_sum());
                    tvPriceCountSuoga.setText("¥ " + data.getMarket_sum());
                    // setFlags replaces every paint flag with just strike-through and anti-alias,
                    // so the market sum is drawn struck out.
                    tvPriceCountSuoga.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
                    tvPriceCountSuoga.getPaint().setAntiAlias(true);//抗锯齿
                }
            }
        }
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            // The footer menu is the only view this switch handles; other ids fall through to the
            // base class call above.
            case R.id.ll_foot_menu:
                Intent bespeakIntent = new Intent(mContext, BespeakDesignAc.class);
                bespeakIntent.putExtra("source", "1");
                bespeakIntent.putExtra("target_id", target_id);
                bespeakIntent.putExtra("detail_source", "2");
                mContext.startActivity(bespeakIntent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is off during the refresh delay, so it can't raise pagerNum while refresh is
        // about to reset it.
        mAdapter.setEnableLoadMore(false);
        // After 2000 ms the first page is requested, and the spinner stops as soon as the request
        // is sent, not when its response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerNum = 1;
                isRefreshed = true;
                requestData();
                swipeLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            }
        }, 2000);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Pull-to-refresh stays disabled while the load-more decision is made; every
                // branch below turns it back on.
                swipeLayout.setEnabled(false);
                // Fewer than 20 rows a loaded page means there is no further page. For example, 15
                // rows on page 1 ends loading without a request.
                if (mAdapter.getData().size() < pagerNum * 20) {
                    mAdapter.loadMoreEnd();
                    swipeLayout.setEnabled(true);
                } else {
                    // The page advances only while the adapter reports it is loading. With 20 rows
                    // on page 1, pagerNum becomes 2 and page 2 is requested.
                    if (mAdapter.isLoading()) {
                        mAdapter.loadMoreComplete();
                        swipeLayout.setEnabled(true);
                        pagerNum++;
                        requestData();
                    } else {
                        swipeLayout.setEnabled(true);
                    }
                }
            }
        }, 2000);
    }
}
