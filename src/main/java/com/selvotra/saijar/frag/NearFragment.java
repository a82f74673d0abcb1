/*
 * Shows a NetGetShaiJia list with location in a RecyclerView that ButterKnife binds, and exposes
 * that list to SmoothAppBarLayout as its scroll target. onCreate sends the request before any view
 * exists, so requestSuccess relies on recycleview being bound by the time it handles the response.
 * The first matching success builds an EssenceSwipeMenuAdapter over mData, and setItems appends
 * each page and notifies the adapter. onViewCreated gives each new view a layout manager and
 * reattaches an adapter that already exists. Nothing here raises pagerNum, so only page 1 is
 * requested.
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
import com.selvotra.saijar.adapter.EssenceSwipeMenuAdapter;
import com.selvotra.saijar.base.BaseFm;
import com.selvotra.saijar.net.me.NetGetShaiJia;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.util.Tools;

import java.util.ArrayList;
import java.util.List;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;
import me.henrytao.smoothappbarlayout.base.ObservableFragment;
import me.henrytao.smoothappbarlayout.base.Utils;

public class NearFragment extends BaseFm implements ObservableFragment {

    /**
     * The arguments are an empty Bundle.
     */
    public static Fragment newInstance() {
        NearFragment fragment = new NearFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set by ButterKnife.bind in onCreateView and cleared by ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.recycleview)
    RecyclerView recycleview;
    private EssenceSwipeMenuAdapter delSwipeMenuAdapter = null;

    private int pagerNum = 1;
    private List<ContextBean.IContext> mData = new ArrayList<>();
    private Snackbar snackbar = null;
    private String lastRequestTime = null;
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
        requestData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_page, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view gets its own layout manager. The adapter is kept across views and is
        // reattached if a response has already built it.
        recycleview.setLayoutManager(new LinearLayoutManager(mContext));
        if (delSwipeMenuAdapter != null) {
            recycleview.setAdapter(delSwipeMenuAdapter);
        }
    }

    private void requestData() {
        NetGetShaiJia.getInstance().getData(handler_request, null, "5", null, pagerNum, lastRequestTime, false, false, mConfigUtil.getLongitude(), mConfigUtil.getLatitude());
    }

    private void initListener() {
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        showToast(bundle.getString("m"));
    }

    boolean loading = false;

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        if ("v2/share-house/house-list?equipment-type=2".equals(sign)) {
            ContextBean base = (ContextBean) bundle.getSerializable("r");
            loading = false;
            // This runs on the first success only; later successes reuse this adapter over the
            // same mData.
            if (delSwipeMenuAdapter == null) {
                delSwipeMenuAdapter = new EssenceSwipeMenuAdapter(mData);
                recycleview.setAdapter(delSwipeMenuAdapter);
            }
            setItems(base);
        }
    }

    public void setItems(ContextBean bean) {
        if (bean != null) {
            lastRequestTime = bean.getLast_request_time();
            List<ContextBean.IContext> newItems = bean.getData().getData_list();
            // An empty page shows the Snackbar and leaves mData as it is.
            if (Tools.isEmptyList(newItems)) {
                snackbar = Snackbar.make(recycleview, "暂无更多数据", Snackbar.LENGTH_SHORT);
                snackbar.setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setActionTextColor(getResources().getColor(R.color.colorAccent))
                        .setDuration(2000);
                if (!snackbar.isShown()) {
                    snackbar.show();
                }
            } else {
                mData.addAll(newItems);

            }
            // Needs the adapter that requestSuccess created just before this call.
            delSwipeMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * SmoothAppBarLayout syncs its offset against this list.
     */
    @Override
    public View getScrollTarget() {
        return recycleview;
    }

    @Override
    public boolean onOffsetChanged(SmoothAppBarLayout smoothAppBarLayout, View target, int verticalOffset) {
        Tools.Log("ccccccccccccccc" + verticalOffset);
        // Hands the offset sync to the library's Utils, with this fragment's list as the scroll
        // target. The log call only records the offset.
        return Utils.syncOffset(smoothAppBarLayout, target, verticalOffset, getScrollTarget());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
