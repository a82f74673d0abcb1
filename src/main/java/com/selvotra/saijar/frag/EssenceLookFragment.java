/*
 * Shows a scrolling list of example rooms that is kept in step with a SmoothAppBarLayout. The
 * first request is sent from onCreate, before any view exists. The adapter is built on the first
 * response whose sign matches the room-list endpoint, and setItems appends each page to mData.
 * onViewCreated gives the new RecyclerView a layout manager and attaches the existing adapter
 * again when the view is recreated.
 */
package com.selvotra.saijar.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.EssenceLookSwipeMenuAdapter;
import com.selvotra.saijar.base.BaseFm;
import com.selvotra.saijar.net.me.NetGetKaniJia;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.util.Tools;

import java.util.ArrayList;
import java.util.List;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;
import me.henrytao.smoothappbarlayout.base.ObservableFragment;
import me.henrytao.smoothappbarlayout.base.Utils;

public class EssenceLookFragment extends BaseFm implements ObservableFragment {
    @Bind(R.id.recycleview)
    RecyclerView recycleview;

    private EssenceLookSwipeMenuAdapter delSwipeMenuAdapter = null;
    private int pagerNum = 1;
    private List<ContextBean.IContext> mData = new ArrayList<>();
    private Snackbar snackbar = null;
    private String lastRequestTime = null;
    /**
     * Set to false on each matching successful response.
     */
    boolean loading = false;

    public static Fragment newInstance() {
        EssenceLookFragment fragment = new EssenceLookFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initListener();
        // The request starts before onCreateView, so its response may arrive before or after the
        // list view is bound.
        requestData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_page, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycleview.setLayoutManager(new LinearLayoutManager(mContext));
        if (delSwipeMenuAdapter != null) {
            recycleview.setAdapter(delSwipeMenuAdapter);
        }
    }

    private void requestData() {
        // The progress indicator is shown on every request. The request sends no token, type "4",
        // the current page and lastRequestTime, and the longitude and latitude from mConfigUtil.
        showPD();
        NetGetKaniJia.getInstance().getData(handler_request, null, "4", null, pagerNum, lastRequestTime, false, false, mConfigUtil
                .getLongitude(), mConfigUtil.getLatitude(), null, null, null, null);
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // After a 500 ms delay this resets to page 1 and empties mData before the request goes
            // out, so the next response becomes the whole list.
            recycleview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pagerNum = 1;
                    mData.clear();
                    requestData();
                }
            }, 500);
        }
    };

    private void initListener() {
    }


    @Override
    protected void requestFail(String sign, Bundle bundle) {
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        if ("v2/example-room/room-list?equipment-type=2".equals(sign)) {
            ContextBean base = (ContextBean) bundle.getSerializable("r");
            loading = false;
            // The adapter is created once and wraps mData itself, so later pages only need
            // notifyDataSetChanged.
            if (delSwipeMenuAdapter == null) {
                delSwipeMenuAdapter = new EssenceLookSwipeMenuAdapter(mData);
                recycleview.setAdapter(delSwipeMenuAdapter);
            }

            setItems(base);
        }
    }


    /**
     * An empty or null page leaves mData as it is and shows a two-second no-more-data Snackbar.
     * Otherwise the page is appended. lastRequestTime is updated either way and the adapter is
     * notified.
     */
    public void setItems(ContextBean bean) {
        if (bean != null) {
            lastRequestTime = bean.getLast_request_time();
            List<ContextBean.IContext> newItems = bean.getData().getData_list();
            if (Tools.isEmptyList(newItems)) {
                snackbar = Snackbar.make(recycleview, "暂无更多数据", Snackbar.LENGTH_SHORT);
                snackbar.setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setActionTextColor(getResources().getColor(R.color.colorAccent)).setDuration(2000);
                if (!snackbar.isShown()) {
                    snackbar.show();
                }
            } else {
                mData.addAll(newItems);
            }
            delSwipeMenuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getScrollTarget() {
        return recycleview;
    }

    @Override
    public boolean onOffsetChanged(SmoothAppBarLayout smoothAppBarLayout, View target, int verticalOffset) {
        Tools.Log("bbbbbbbbbbbbbbbbb" + verticalOffset);
        // The app bar offset is synced with recycleview as the scroll target.
        return Utils.syncOffset(smoothAppBarLayout, target, verticalOffset, getScrollTarget());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
