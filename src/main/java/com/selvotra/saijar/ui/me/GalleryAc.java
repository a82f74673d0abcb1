/*
 * Shows an account's image collections in a two-column staggered grid, with pull-to-refresh,
 * scroll-to-load-more and a line giving the shared image count. init decides whose gallery to
 * show. Only when an account id is known does it register the change receiver and load page 1.
 * Replies come back through requestSuccess, which sets the count text and passes the rows to
 * setItems. An "imgItemChangeBroad" broadcast reloads from page 1, and tapping a tile opens its
 * detail screen. The analytics calls in onResume and onPause bracket each visit.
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
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.GalleryAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.me.NetGetGallery;
import com.selvotra.saijar.pojo.Gallery;
import com.selvotra.saijar.pojo.GalleryBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.detail.ImgDetailAc;
import com.selvotra.saijar.util.Tools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_my_gallery)
public class GalleryAc extends BaseViewAc implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.recycleview)
    RecyclerView recycleview;
    @InjectView(R.id.tv_share_size)
    TextView tvShareSize;

    /**
     * Last tapped tile and its position, set on each tile tap before the detail screen opens.
     */
    private Gallery action_gallery;
    private int action_position;

    private GalleryAdapter mAdapter = null;
    /**
     * Page counter starting at 1, with 20 rows per page as the load-more check and requestFail
     * both assume.
     */
    private Integer pagerNum = 1;
    private List<Gallery> mData = new ArrayList<>();
    /**
     * Read from the launching intent. init replaces it with mUserID when the user's own gallery is
     * shown.
     */
    private String author_account_id = null;
    // init may return before the receiver is registered
    private boolean receiverRegistered = false;

    BroadcastReceiver imgItemChangeBroad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any change broadcast starts over at page 1 and marks the next reply to replace the
            // grid.
            pagerNum = 1;
            isRefreshed = true;
            requestData();
        }
    };

    @InjectInit
    private void init() {
        ll_header_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        view_target.setBackgroundColor(Color.parseColor("#10000000"));
        author_account_id = getIntent().getStringExtra("author_account_id");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        recycleview.setLayoutManager(layoutManager);

        mAdapter = new GalleryAdapter(mData);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                action_position = position;
                action_gallery = (Gallery) adapter.getData().get(position);
                Intent imgDetail = new Intent(mContext, ImgDetailAc.class);
                imgDetail.putExtra("comment_type", "1");//1 图片合辑
                imgDetail.putExtra("gallery_id", action_gallery.getGallery_id());
                startAcMove(imgDetail);
            }
        });
        mAdapter.setEmptyView(initEmptyView("暂无数据"));
        mAdapter.setLoadMoreView(new LoadMoreView());
        mAdapter.setOnLoadMoreListener(this, recycleview);
        recycleview.setAdapter(mAdapter);

        // An id for a different account shows the third-person title. Otherwise the user's own
        // gallery is shown, loaded with mUserID.
        if (!Tools.isEmpty(author_account_id) && !author_account_id.equals(mUserID)) {
            tv_title.setText(getString(R.string.ta_gallery));
        } else {
            tv_title.setText(getString(R.string.my_gallery));
            author_account_id = mUserID;
            if (Tools.isEmpty(author_account_id)) {
                // With no user id there is nothing to load, so neither the receiver nor the
                // request is set up.
                return;
            }
        }
        // Registered only after an account id is settled; receiverRegistered lets onDestroy skip
        // the unregister when this point was never reached.
        registerReceiver(imgItemChangeBroad, new IntentFilter("imgItemChangeBroad"));
        receiverRegistered = true;
        requestData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            unregisterReceiver(imgItemChangeBroad);
            receiverRegistered = false;
        }
    }

    private void requestData() {
        // Unlike the follow lists, this request carries no request time, only the page and the
        // account.
        NetGetGallery.getInstance().getData(handler_request, getToken(), pagerNum, author_account_id);
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        // init sets tv_title itself, choosing between the own-gallery and third-person titles.
        return getString(R.string.my_gallery);
    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected void getButtonClick() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the Umeng analytics library can time each visit to
        // this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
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
        // Keep the rows already shown and point pagerNum back at the last loaded page.
        isRefreshed = false;
        // Runs for a failure on any route and rounds the row count up to whole pages of 20. For
        // example, 45 rows gives (45+19)/20 = 3, 40 rows gives 2, and an empty grid gives 0,
        // raised to 1.
        pagerNum = Math.max(1, (mData.size() + 19) / 20);
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        if ("v2/gallery/images-list?equipment-type=2".equals(sign)) {
            GalleryBean data = (GalleryBean) bundle.getSerializable("r");
            // A null body is skipped; otherwise data.getData() must be non-null.
            if (data != null) {
                setShareTextSize(data.getData().getGallery_image_number());
                setItems(data.getData().getData_list());
            }
        }
    }

    private void setShareTextSize(String textSize) {
        // The count string is shown exactly as received.
        tvShareSize.setText("已分享" + textSize + "张图片");
    }

    public void setItems(List<Gallery> newItems) {
        // A refresh reply replaces the grid even when the page is empty, so the grid can end up
        // blank.
        if (isRefreshed) {
            mData.clear();
            isRefreshed = false;

            mData.addAll(newItems);
            mAdapter.setNewData(mData);
        } else {
            if (!Tools.isEmptyList(newItems)) {
                mData.addAll(newItems);
                mAdapter.setNewData(mData);
            } else {
                // An empty follow-up page ends load-more, so the footer shows its end state.
                mAdapter.loadMoreEnd();
            }
        }

    }

    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerNum = 1;
                isRefreshed = true;
                requestData();
                // Stops the spinner once the page-1 request is sent, even though the reply may
                // come later.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            }
        }, 2000);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setEnabled(false);
                // Fewer tiles than full pages means the last page was short. For example, pagerNum
                // 2 with 31 tiles (under 40) ends loading, while 40 tiles requests page 3.
                if (mAdapter.getData().size() < pagerNum * 20) {
                    mAdapter.loadMoreEnd();
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    // A new page is requested only while the loading footer is still active;
                    // otherwise only the swipe is re-enabled.
                    if (mAdapter.isLoading()) {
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
}
