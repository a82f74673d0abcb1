/*
 * Shows a scrolling list that is kept in step with a SmoothAppBarLayout through
 * ObservableFragment. onCreateView binds the views and sends the "4" request until an adapter
 * exists. requestSuccess builds EssenceSwipeMenuAdapter over mData on the first matching response,
 * and setItems appends each page. No code in this class changes pagerNum, so every request asks
 * for page 1 with the latest lastRequestTime. When the view is recreated, onViewCreated attaches
 * the existing adapter again.
 */
package com.selvotra.saijar.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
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

public class EssenceFragment extends BaseFm implements ObservableFragment {
    @Bind(R.id.header)
    FrameLayout header;
    @Bind(R.id.recycleview)
    RecyclerView recycleview;
    @Bind(R.id.refresh)
    TwinklingRefreshLayout refresh;
    private EssenceSwipeMenuAdapter essenceSwipeMenuAdapter = null;
    private SmoothAppBarLayout appbarLayout;

    private int pagerNum = 1;
    private List<ContextBean.IContext> mData = new ArrayList<>();

    private Snackbar snackbar = null;
    private String lastRequestTime = null;

    /**
     * The app bar layout is stored on the instance only, not in the arguments bundle.
     */
    public static Fragment newInstance(SmoothAppBarLayout appbarLayout) {
        EssenceFragment fragment = new EssenceFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        fragment.appbarLayout = appbarLayout;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new layout manager is set on every view creation. The adapter is attached here only if
        // an earlier response already created it.
        recycleview.setLayoutManager(new LinearLayoutManager(mContext));
        if (essenceSwipeMenuAdapter != null) {
            recycleview.setAdapter(essenceSwipeMenuAdapter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_page, container, false);
        ButterKnife.bind(this, rootView);
        // The request goes out while the view is being created, until the first page has arrived.
        // The adapter is made later, on the first successful response.
        if (essenceSwipeMenuAdapter == null) {
            requestData();
        }
        return rootView;
    }

    private void requestData() {
        NetGetShaiJia.getInstance().getData(handler_request, getToken(), "4", null, pagerNum, lastRequestTime, false, false, null,
                null);
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        if ("v2/share-house/house-list?equipment-type=2".equals(sign)) {
            ContextBean base = (ContextBean) bundle.getSerializable("r");
            // The adapter is created once, on the first matching response, and wraps mData
            // directly, so later pages only need notifyDataSetChanged.
            if (essenceSwipeMenuAdapter == null) {
                essenceSwipeMenuAdapter = new EssenceSwipeMenuAdapter(mData);
                recycleview.setAdapter(essenceSwipeMenuAdapter);
            }
            setItems(base);
        }
    }

    /**
     * Appends a non-empty page to mData. An empty or null list shows a two-second no-more-data
     * Snackbar whose OK action does nothing. In both cases the adapter is notified and
     * lastRequestTime is updated.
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
                // The check is made on the Snackbar just created, not on one shown earlier.
                if (!snackbar.isShown()) {
                    snackbar.show();
                }
            } else {
                mData.addAll(newItems);
            }
            essenceSwipeMenuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getScrollTarget() {
        return recycleview;
    }

    @Override
    public boolean onOffsetChanged(SmoothAppBarLayout smoothAppBarLayout, View target, int verticalOffset) {
        Tools.Log("aaaaaaaaaaa" + verticalOffset);
        // Scroll offsets are synced with the app bar through the library's Utils.syncOffset, using
        // recycleview as the scroll target.
        return Utils.syncOffset(smoothAppBarLayout, target, verticalOffset, getScrollTarget());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields. The adapter and mData stay with the fragment for
        // the next view.
        ButterKnife.unbind(this);
    }
}
