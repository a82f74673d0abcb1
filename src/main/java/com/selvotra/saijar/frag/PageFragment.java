/*
 * Lists the signed-in user's ContextBean items from NetGetShaiJia in a swipe-menu RecyclerView,
 * one page at a time, sending the token and type "1" with no coordinates. onCreateView sets up the
 * list through initListener and requests page 1 only while no adapter exists. Scrolling to the
 * bottom requests the next page under the loading flag, and a failure steps pagerNum back. On
 * success the adapter is created once over mData and attached whenever the current view holds a
 * different adapter, so a recreated view shows the rows already loaded.
 */
package com.selvotra.saijar.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.ShaiJiaSwipeMenuAdapter;
import com.selvotra.saijar.base.BaseFm;
import com.selvotra.saijar.decoration.RecycleViewDivider;
import com.selvotra.saijar.net.me.NetGetShaiJia;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.util.Tools;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PageFragment extends BaseFm {

    /**
     * Packs page and title into the arguments Bundle; onCreate reads them back under the same
     * keys.
     */
    public static PageFragment newInstance(int page, String title) {
        Bundle args = new Bundle();
        args.putInt("ARG_PAGE", page);
        args.putString("ARG_TITLE", title);
        PageFragment pageFragment = new PageFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    private int mPage;

    private String mTitle;

    private ShaiJiaSwipeMenuAdapter delSwipeMenuAdapter = null;
    SwipeMenuRecyclerView recycleview = null;

    private int pagerNum = 1;
    private List<ContextBean.IContext> mData = new ArrayList<>();
    private Snackbar snackbar = null;
    private String lastRequestTime = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPage = getArguments().getInt("ARG_PAGE");
        mTitle = getArguments().getString("ARG_TITLE");


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_page, container, false);
        recycleview = (SwipeMenuRecyclerView) rootView.findViewById(R.id.recycleview);
        initListener();
        // Skipped once an adapter exists, since initListener has already reattached it with the
        // loaded rows.
        if (delSwipeMenuAdapter == null) {
            showPD();
            requestData();
        }
        return rootView;
    }

    private void requestData() {
        // Sends the user's token, type "1" and null coordinates in place of the location values.
        NetGetShaiJia.getInstance().getData(handler_request, getToken(), "1", null, pagerNum, lastRequestTime, false, false, null, null);
    }
    /**
     * Built anew in initListener for each view. initListener and the scroll listener share this
     * instance, and the scroll check reads from it.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    private void initListener() {
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recycleview.setHasFixedSize(true);
        recycleview.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_list_bg));
        recycleview.setLayoutManager(layoutManager);
        if (delSwipeMenuAdapter != null) {
            recycleview.setAdapter(delSwipeMenuAdapter);
        }
        // The same listener object is added to each new view's RecyclerView.
        recycleview.addOnScrollListener(mOnScrollListener);
    }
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

    boolean loading = false;
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // loading is checked first, so no position math runs while a page is in flight.
            // Example: 4 visible children starting at position 16 give 20, which reaches 20 total
            // items and requests the next page.
            if (dy > 0 && !loading) {
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    loading = true;
                    pagerNum++;
                    requestData();
                }
            }
        }

    };

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        loading = false;
        showToast(bundle.getString("m"));
        // A failed page is undone, so the next scroll asks for the same page again.
        if (pagerNum > 1) {
            pagerNum--;
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        if ("v2/share-house/house-list?equipment-type=2".equals(sign)) {
            ContextBean base = (ContextBean) bundle.getSerializable("r");
            loading = false;
            // The adapter is kept across views. Comparing it with getAdapter attaches it to a
            // recreated view without setting it again on every page.
            if (delSwipeMenuAdapter == null) {
                delSwipeMenuAdapter = new ShaiJiaSwipeMenuAdapter(mData);
            }
            if (recycleview.getAdapter() != delSwipeMenuAdapter) {
                recycleview.setAdapter(delSwipeMenuAdapter);
            }
            setItems(base);
        }
    }

    public void setItems(ContextBean bean) {
        if (bean != null) {
            // The cursor is stored even when the page is empty.
            lastRequestTime = bean.getLast_request_time();
            List<ContextBean.IContext> newItems = bean.getData().getData_list();
            // An empty or null page shows a short Snackbar instead of changing mData.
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
            // Runs for every non-null bean and relies on the adapter created in requestSuccess.
            delSwipeMenuAdapter.notifyDataSetChanged();
        }
    }
}
