/*
 * Shows a paged list of scene cases: the signed-in user's collection, or that account's case list
 * when an account_id extra is passed. init picks the mode, builds the list and sends page 1. The
 * response comes back through requestSuccess, which hands it to setData to replace or extend
 * mData. Pull-to-refresh and load-more both reach requestData after a 2000 ms delay. They share
 * pagerNum, lastRequestTime and the isRefreshed flag, which decides whether a response replaces or
 * appends.
 */
package com.selvotra.saijar.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.SceneAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.scene.NetGetCollectionScene;
import com.selvotra.saijar.net.scene.NetGetScene;
import com.selvotra.saijar.pojo.SceneBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.scene.SceneDetailAc;
import com.selvotra.saijar.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
@InjectLayer(parent = R.id.fl_content, value = R.layout.base_refresh_layout)
public class CollectionSceneAc extends BaseViewAc implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * One-based page index sent with each request; reset to 1 on refresh and raised by one per
     * load-more.
     */
    private int pagerNum = 1;
    private SceneAdapter mAdapter = null;
    private List<SceneBean.DataBean.DataListBean> mData = new ArrayList<>();
    /**
     * Taken from the latest response and sent back with the next request; a refresh resets the
     * page number but keeps this value.
     */
    private String lastRequestTime = null;
    private String account_id = null;
    private boolean isOther = false;
    private int action_position = -1;
    private SceneBean.DataBean.DataListBean item = null;

    @InjectInit
    private void init() {
        account_id = getIntent().getStringExtra("account_id");
        // A non-empty account_id switches the screen to that account's cases, which changes both
        // the title and the endpoint requestData uses.
        isOther = !Tools.isEmpty(account_id);
        if (isOther) {
            tv_title.setText("TA的案例");
        }
        whiteBar();
        initRecycler();
        requestData();
    }

    private void initRecycler() {
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SceneAdapter(mData);
        mAdapter.setEmptyView(initEmptyView("暂无数据"));
        mAdapter.setLoadMoreView(new LoadMoreView());
        mAdapter.setOnLoadMoreListener(this, recyclerview);

        recyclerview.setAdapter(mAdapter);

        /**
         * item的监听事件
         */
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Click positions index the adapter's data list, so this is the tapped scene; its
                // house id is passed on as sceneId.
                SceneBean.DataBean.DataListBean dataListBean = (SceneBean.DataBean.DataListBean) adapter.getData().get(position);
                action_position = position;
                Intent homePage = new Intent(mContext, SceneDetailAc.class);
                homePage.putExtra("sceneId", dataListBean.getHouse_id());
                startAcMove(homePage);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                item = (SceneBean.DataBean.DataListBean) adapter.getData().get(position);
                action_position = position;
                // Only the avatar child click is acted on, opening the home page of the scene's
                // author; other child views still record item and action_position.
                if (view.getId() == R.id.iv_icon) {
                    Intent homePage = new Intent(mContext, HomePageAc.class);
                    homePage.putExtra("account_id", item.getUser_info().getAccount_id());
                    startAcMove(homePage);
                }
            }
        });
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return "我的收藏";
    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        // Every failure shows the message stored under key m. Only the two list requests also pass
        // pagerNum through pageAfterFailure, so later paging continues from the number it returns.
        showToast(bundle.getString("m"));
        if ("v2/my/house-collection?equipment-type=2".equals(sign) || "v2/share-house/example-list?equipment-type=2".equals(sign)) {
            pagerNum = pageAfterFailure(pagerNum);
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        // Both list endpoints return a SceneBean under key r and get the same handling.
        if ("v2/my/house-collection?equipment-type=2".equals(sign)) {
            SceneBean sceneBean = (SceneBean) bundle.getSerializable("r");
            setData(sceneBean);
        } else if ("v2/share-house/example-list?equipment-type=2".equals(sign)) {
            SceneBean sceneBean = (SceneBean) bundle.getSerializable("r");
            setData(sceneBean);
        }
    }

    private void setData(SceneBean sceneBean) {
        SceneBean.DataBean imgDataBean = sceneBean.getData();
        // A response without a data part leaves the list, the paging state and lastRequestTime
        // unchanged.
        if (imgDataBean != null) {
            List<SceneBean.DataBean.DataListBean> newItems = imgDataBean.getData_list();
            lastRequestTime = imgDataBean.getLast_request_time();
            // After a refresh the list is replaced even when the new page is empty, which brings
            // up the empty view; clearing the flag makes later pages append.
            if (isRefreshed) {
                mData.clear();
                mData.addAll(newItems);
                mAdapter.setNewData(mData);
                isRefreshed = false;
            } else {
                // An empty page during load-more ends paging instead of appending.
                if (!Tools.isEmptyList(newItems)) {
                    mData.addAll(newItems);
                    mAdapter.setNewData(mData);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }
    }

    private void requestData() {
        // Both endpoints get the same page number and lastRequestTime; only the account-list call
        // also takes account_id.
        if (isOther) {
            NetGetScene.getInstance().getData(handler_request, getToken()
                    , account_id, pagerNum, lastRequestTime);
        } else {
            NetGetCollectionScene.getInstance().getData(handler_request, getToken()
                    , pagerNum, lastRequestTime);
        }
    }

    @Override
    public void onRefresh() {
        // Load-more stays off during the 2000 ms wait, so it can't send a page request while the
        // refresh is pending.
        mAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerNum = 1;
                isRefreshed = true;
                requestData();

                // The spinner stops as soon as the request is sent, not when its response arrives.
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
                // Swipe refresh is disabled while this check runs and is re-enabled in every
                // branch.
                swipeLayout.setEnabled(false);
                // Fewer than 20 loaded items is read as a single short page, so paging ends; e.g.
                // 12 items end it, while 20 items with the adapter still loading move pagerNum
                // from 1 to 2 and fetch the next page.
                if (mAdapter.getData().size() < 20) {
                    mAdapter.loadMoreEnd();
                    swipeLayout.setEnabled(true);
                } else {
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

    @Override
    protected void getImageBtnClick() {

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
    protected void getImageBtnLeftClick() {

    }
}
