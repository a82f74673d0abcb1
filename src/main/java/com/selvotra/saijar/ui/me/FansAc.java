/*
 * Shows a paged list of the accounts that follow a given account, with pull-to-refresh and
 * scroll-to-load-more. init wires up the list, registers the status receiver and sends the first
 * request. Every reply or failure comes back through requestSuccess or requestFail, keyed by its
 * request route. There, setItems merges pages into mData, which the adapter shares. Tapping a
 * row's follow button sends a follow toggle, and its reply is written into that row. A
 * "homePageFollowStatusChange" broadcast rewrites the last tapped row. Refresh and load-more both
 * wait two seconds before acting, and refreshPending keeps a load-more from running while a
 * refresh is still waiting for its reply.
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

//粉丝
@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_follow)
public class FansAc extends BaseViewAc implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Page counter for the list request, starting at 1. Load-more raises it and refresh resets it.
     * Pages are taken to hold 20 rows, which the end check in onLoadMoreRequested relies on.
     */
    private int pagerNum = 1;
    /**
     * Stored from each list reply and sent back with the next request. It is null on the first
     * request.
     */
    private String lastRequestTime = null;
    /**
     * The list given to the adapter in init and again on each setItems call. setItems grows or
     * clears it.
     */
    private List<FollowBean.Follow> mData = new ArrayList<>();
    private FollowIFansAdapter mAdapter = null;
    /**
     * Row whose follow button was tapped. notifyDeedStatus writes the toggle result into it.
     */
    private FollowBean.Follow follow = null;
    /**
     * Read from the launching intent and passed unchanged to every list request. It may be null.
     */
    private String author_account_id = null;
    String tip = null;
    /**
     * Adapter position of the last tapped row. It is set together with action_follow on any child
     * click.
     */
    private int action_position;
    private FollowBean.Follow action_follow = null;
    /**
     * True from a pull to refresh until its list reply or failure arrives; load-more waits meanwhile.
     */
    private boolean refreshPending = false;

    /**
     * Updates only the last tapped row, and nothing before a row was tapped. A missing "status" extra counts as not followed.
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
        // Registered here and released in onDestroy, so the two calls must stay paired.
        registerReceiver(followStatusChange, new IntentFilter("homePageFollowStatusChange"));
        ll_header_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        view_target.setBackgroundColor(Color.parseColor("#10000000"));
        author_account_id = getIntent().getStringExtra("author_account_id");
        mAdapter = new FollowIFansAdapter(mContext, R.layout.item_follow_fans, mData);
        recyclerview.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_list_bg_3));
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.setAdapter(mAdapter);
        // Attaching load-more to this RecyclerView makes the adapter call onLoadMoreRequested when
        // the footer scrolls into view.
        mAdapter.setOnLoadMoreListener(this, recyclerview);
        mAdapter.setLoadMoreView(new LoadMoreView());

        // Another account's id picks the third-person empty text. A null id or the user's own id
        // picks the second-person one.
        if (author_account_id != null && !author_account_id.equals(mUserID)) {
            tip = "还没有人关注TA";
        } else {
            tip = "还没有人关注你";
        }

        mAdapter.setEmptyView(initEmptyView(tip));

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.colorAccent);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both fields are set before the switch, so a tap on any child makes that row the
                // target of later status broadcasts.
                action_position = position;
                action_follow = (FollowBean.Follow) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_is_follow:
                        follow = (FollowBean.Follow) adapter.getData().get(position);
                        // The tapped view's tag must hold a String, which is sent as the follow
                        // request argument. The reply returns under the deed route.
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

        // First page load, with pagerNum at 1 and lastRequestTime still null.
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(followStatusChange);
    }

    @Override
    public void onRefresh() {
        // Set before the delay, so a load-more that fires within the two seconds sees it and backs
        // off.
        refreshPending = true;
        mAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerNum = 1;
                // Tells setItems to drop the old rows when the page-1 reply lands.
                isRefreshed = true;
                requestData();
                // The spinner stops once the request is sent, not when the reply arrives;
                // refreshPending covers the gap until then.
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
                // A refresh is still waiting on its reply, so this load-more closes without
                // touching pagerNum.
                if (refreshPending) {
                    mAdapter.loadMoreComplete();
                    return;
                }
                swipeLayout.setEnabled(false);
                // Fewer rows than full pages means the last reply was short, so loading ends. For
                // example, pagerNum 2 with 35 rows (under 40) ends, while 40 rows goes on to
                // request page 3.
                if (mAdapter.getData().size() < pagerNum * 20) {
                    mAdapter.loadMoreEnd();
                    swipeLayout.setEnabled(true);
                } else {
                    // The next page is requested only while the adapter still shows its loading
                    // footer; otherwise only the swipe is re-enabled.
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

    private void requestData() {
        // The "1" argument picks this list kind; FollowAc makes the same call with "0".
        NetGetFollow.getInstance().getData(handler_request, getToken(), pagerNum, lastRequestTime, "1", author_account_id);
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.fans);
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
        if ("v2/follow/relation?equipment-type=2".equals(sign)) {
            // Cleared on failure as well as success, so a failed refresh does not block load-more
            // afterwards. A failed follow toggle leaves paging state alone.
            refreshPending = false;
            pagerNum = pageAfterFailure(pagerNum);
        }
        // The message comes from the bundle's "m" entry, whichever route failed.
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        if ("v2/follow/relation?equipment-type=2".equals(sign)) {
            // The reply body is the serializable under "r"; setItems ignores a null body.
            FollowBean base = (FollowBean) bundle.getSerializable("r");
            refreshPending = false;
            setItems(base);
        } else if ("v2/follow/deed?equipment-type=2".equals(sign)) {
            DeedStatus deedStatus = (DeedStatus) bundle.getSerializable("r");
            // After the row is updated, two broadcasts ask other screens to reload user info.
            notifyDeedStatus(deedStatus);
            sendBroadcast(new Intent("notifyUserinfo"));
            sendBroadcast(new Intent("notifyHomePageUserinfo"));
        }
    }

    private void notifyDeedStatus(DeedStatus deedStatus) {
        // Deed type "1" marks the row as followed and any other value as not followed. Both
        // getData() and the type must be non-null.
        if (deedStatus.getData().getDeed_type().equals("1")) {
            follow.setIs_follow(1);
        } else {
            follow.setIs_follow(0);
        }
        // Redraws every row, since only the object was changed and its position is not used here.
        mAdapter.notifyDataSetChanged();
    }

    public void setItems(FollowBean bean) {
        if (bean != null) {
            // The request time is stored even when the page is empty.
            lastRequestTime = bean.getData().getLast_request_time();
            List<FollowBean.Follow> newItems = bean.getData().getData_list();
            // An empty or missing page changes nothing and leaves isRefreshed set, so the next
            // non-empty reply still clears the old rows first.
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
