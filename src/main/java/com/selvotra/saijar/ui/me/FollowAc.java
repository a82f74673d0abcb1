/*
 * Shows a paged list of the accounts that a given account follows, with pull-to-refresh and
 * scroll-to-load-more. init sets up the list, registers the status receiver and sends the first
 * request. Replies arrive in requestSuccess and failures in requestFail, keyed by route. The list
 * route feeds setItems and re-enables load-more, while the deed route writes a follow toggle into
 * the tapped row. A refresh turns load-more off, and only the next list reply or failure turns it
 * back on. A "homePageFollowStatusChange" broadcast rewrites the last tapped row.
 */
package com.selvotra.saijar.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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
import com.selvotra.saijar.adapter.FollowIFansAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.decoration.RecycleViewDivider;
import com.selvotra.saijar.net.home.NetTogetherFollow;
import com.selvotra.saijar.net.me.NetGetFollow;
import com.selvotra.saijar.pojo.DeedStatus;
import com.selvotra.saijar.pojo.FollowBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.util.Tools;

import java.util.ArrayList;
import java.util.List;

//关注
@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_follow)
public class FollowAc extends BaseViewAc implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Page counter starting at 1. Load-more raises it, refresh resets it, and the end check
     * assumes 20 rows per page.
     */
    private int pagerNum = 1;
    /**
     * Echoed from each list reply into the next request; null until the first reply arrives.
     */
    private String lastRequestTime = null;
    /**
     * Backing list shared with the adapter. setItems appends to it or clears it.
     */
    private List<FollowBean.Follow> mData = new ArrayList<>();
    private FollowIFansAdapter mAdapter = null;
    /**
     * Target row for the follow toggle reply handled in notifyDeedStatus.
     */
    private FollowBean.Follow follow = null;
    private String tip = null;
    /**
     * Taken from the launching intent and sent with every list request. It may be null.
     */
    private String author_account_id = null;

    /**
     * Position of the last tapped row, kept in step with action_follow.
     */
    private int action_position;
    private FollowBean.Follow action_follow = null;

    /**
     * Changes only the most recently tapped row, and nothing before a row was tapped. A missing "status" extra is read as not followed.
     */
    BroadcastReceiver followStatusChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (action_follow == null) {
                return;
            }
            boolean status = intent.getBooleanExtra("status", false);
            action_follow.setIs_follow(status ? 1 : 0);
            mAdapter.notifyItemChanged(action_position);
        }
    };

    @InjectInit
    private void init() {
        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(followStatusChange, new IntentFilter("homePageFollowStatusChange"));
        ll_header_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        view_target.setBackgroundColor(Color.parseColor("#10000000"));
        author_account_id = getIntent().getStringExtra("author_account_id");
        mAdapter = new FollowIFansAdapter(mContext, R.layout.item_follow_fans, mData);
        recyclerview.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_list_bg_3));
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, recyclerview);
        mAdapter.setLoadMoreView(new LoadMoreView());

        // A foreign account id gives the third-person empty text. A null id or the user's own id
        // gives the second-person one.
        if (author_account_id != null && !author_account_id.equals(mUserID)) {
            tip = "TA还没有关注任何人";
        } else {
            tip = "你还没有关注任何人";
        }
        mAdapter.setEmptyView(initEmptyView(tip));

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.colorAccent);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Set before checking which child was tapped, so any child tap retargets later
                // status broadcasts to this row.
                action_position = position;
                action_follow = (FollowBean.Follow) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_is_follow:
                        follow = (FollowBean.Follow) adapter.getData().get(position);
                        // The button's tag must be a String, used as the follow request argument.
                        // The reply returns on the deed route.
                        NetTogetherFollow.getInstance().getData(handler_request, getToken(), (String) view.getTag());
                        break;
                    case R.id.iv_my_icon:
                        Intent homePage = new Intent(mContext, HomePageAc.class);
                        homePage.putExtra("account_id", action_follow.getAccount_id());
                        startAcMove(homePage);

                        break;
                    default:
                        break;
                }
            }
        });

        // Loads page 1 with no request time yet.
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(followStatusChange);
    }

    @Override
    public void onRefresh() {
        // Load-more stays off after the refresh request is sent. It is switched back on only when
        // the list reply or failure arrives.
        mAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerNum = 1;
                // Makes setItems clear the old rows before adding the page-1 reply.
                isRefreshed = true;
                requestData();
                // Stops the spinner as soon as the request goes out, before the reply.
                swipeLayout.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setEnabled(false);
                // Fewer rows than full pages means the last page came back short. For example,
                // pagerNum 3 with 52 rows (under 60) ends loading, while 60 rows moves on to page
                // 4.
                if (mAdapter.getData().size() < pagerNum * 20) {
                    mAdapter.loadMoreEnd();
                    swipeLayout.setEnabled(true);
                } else {
                    // Swiping is re-enabled before the loading check, so it comes back on
                    // whichever way that check goes.
                    swipeLayout.setEnabled(true);
                    // A new page is requested only while the loading footer is still active.
                    if (mAdapter.isLoading()) {
                        mAdapter.loadMoreComplete();
                        pagerNum++;
                        requestData();
                    }
                }
            }
        }, 2000);
    }

    private void requestData() {
        // The "0" argument picks this list kind; FansAc makes the same call with "1".
        NetGetFollow.getInstance().getData(handler_request, getToken(), pagerNum, lastRequestTime, "0", author_account_id);
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.follow);
    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected void getImageBtnClick() {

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
    protected void requestFail(String sign, Bundle bundle) {
        // The message from the bundle's "m" entry is shown for any failed route.
        showToast(bundle.getString("m"));
        if ("v2/follow/relation?equipment-type=2".equals(sign)) {
            // Undoes the load-more switch-off from onRefresh, so a failed refresh does not leave
            // loading disabled.
            mAdapter.setEnableLoadMore(true);
            pagerNum = pageAfterFailure(pagerNum);
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        if ("v2/follow/relation?equipment-type=2".equals(sign)) { //这是获取关注列表的返回数据
            FollowBean base = (FollowBean) bundle.getSerializable("r");
            setItems(base);
            // Re-enables load-more after every list reply, including the one ending a refresh.
            mAdapter.setEnableLoadMore(true);
        } else if ("v2/follow/deed?equipment-type=2".equals(sign)) { //这是 执行关注/取消关注返回的数据
            DeedStatus deedStatus = (DeedStatus) bundle.getSerializable("r");
            notifyDeedStatus(deedStatus);
            sendBroadcast(new Intent("notifyUserinfo"));
            sendBroadcast(new Intent("notifyHomePageUserinfo"));
        }
    }

    private void notifyDeedStatus(DeedStatus deedStatus) {
        // A deed type of "1" sets the row to followed and anything else to not followed. The
        // reply's data and type must be present.
        if (deedStatus.getData().getDeed_type().equals("1")) {
            follow.setIs_follow(1);
        } else {
            follow.setIs_follow(0);
        }
        // Redraws the whole list, because the changed row's position is not used here.
        mAdapter.notifyDataSetChanged();
    }

    public void setItems(FollowBean bean) {
        if (bean != null) {
            // Stored before the empty check, so an empty page still updates the request time.
            lastRequestTime = bean.getData().getLast_request_time();
            List<FollowBean.Follow> newItems = bean.getData().getData_list();
            // A null or empty page leaves the rows as they are, and any pending isRefreshed flag
            // stays set for the next reply.
            if (!Tools.isEmptyList(newItems)) {

                if (isRefreshed) {
                    mData.clear();
                    isRefreshed = false;
                }
                mData.addAll(newItems);
                mAdapter.setNewData(mData);
            }
        }
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }
}
