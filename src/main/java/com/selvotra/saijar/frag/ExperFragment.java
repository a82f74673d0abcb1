/*
 * Shows a list of ContextBean items in a swipe-menu RecyclerView, fetching pages from
 * NetGetShaiJia with the device's longitude and latitude and appending each page to mData.
 * onCreateView prepares the list through initListener, and while no adapter exists yet it shows a
 * progress dialog and requests page 1. Scrolling down to the last item raises pagerNum and
 * requests the next page. The loading flag blocks a second request until requestSuccess or
 * requestFail clears it. The adapter is created on the first matching success and built over
 * mData, so later pages only need notifyDataSetChanged.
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

public class ExperFragment extends BaseFm {

    /**
     * Packs page and title into the arguments Bundle; onCreate reads them back under the same
     * ARG_PAGE and ARG_TITLE keys.
     */
    public static ExperFragment newInstance(int page, String title) {
        Bundle args = new Bundle();
        args.putInt("ARG_PAGE", page);
        args.putString("ARG_TITLE", title);
        ExperFragment pageFragment = new ExperFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    private int mPage;

    private String mTitle;

    private ShaiJiaSwipeMenuAdapter delSwipeMenuAdapter = null;

    SwipeMenuRecyclerView recycleview = null;
    /**
     * One-based page number sent with each request. The refresh runnable resets it to 1, the
     * scroll listener raises it, and requestFail lowers it again.
     */
    private int pagerNum = 1;
    private List<ContextBean.IContext> mData = new ArrayList<>();
    private Snackbar snackbar = null;
    /**
     * Cursor from the last response, sent back with every request; it stays null until the first
     * success.
     */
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
        // The adapter outlives the view. When the view is recreated after data was loaded,
        // initListener has already reattached the adapter, so no new request is made.
        if (delSwipeMenuAdapter == null) {
            showPD();
            requestData();
        }
        return rootView;
    }

    private void requestData() {
        NetGetShaiJia.getInstance().
                getData(handler_request, null, "5", null, pagerNum, lastRequestTime, false, false, mConfigUtil.getLongitude(), mConfigUtil.getLatitude());
    }

    /**
     * initListener replaces this with a manager built for the current view. The scroll listener
     * reads this field, so it must be the manager that is set on recycleview.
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
    /**
     * True from the moment a next-page request is sent until requestSuccess or requestFail sets it
     * back, so a burst of scroll events asks for the page only once.
     */
    boolean loading = false;
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls count. Example: with 5 children visible and the first at
            // position 15, 5 + 15 = 20 reaches a total of 20 items, so page pagerNum + 1 is
            // requested.
            if (dy > 0) {
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                if (!loading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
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
            // The first success creates the adapter over mData and attaches it; later successes
            // only add rows through setItems.
            if (delSwipeMenuAdapter == null) {
                delSwipeMenuAdapter = new ShaiJiaSwipeMenuAdapter(mData);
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
            // An empty or null page shows a short Snackbar instead of changing mData; its OK
            // action has an empty click handler.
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
            // Runs for empty and non-empty pages alike, and relies on requestSuccess having
            // created the adapter first.
            delSwipeMenuAdapter.notifyDataSetChanged();
        }
    }
}
