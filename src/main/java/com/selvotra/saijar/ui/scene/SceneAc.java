/*
 * Shows a paged, pull-to-refresh list of scene entries under a banner header, filtered by tags
 * chosen on another screen. onCreateView binds the views and builds the adapter, then sends the
 * first list request and a banner request. Both answers come back through requestSuccess or
 * requestFail, which tell them apart by the request sign string. Paging, refresh and filter
 * changes share pagerNum, lastRequestTime, the filter fields and the inherited isRefreshed flag:
 * setData replaces the list when isRefreshed is set and appends otherwise. Refresh and load-more
 * wait two seconds before acting and check swipeLayout for null, because onDestroyView unbinds the
 * views.
 */
package com.selvotra.saijar.ui.scene;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.SceneAdapter;
import com.selvotra.saijar.base.BaseFm;
import com.selvotra.saijar.net.home.NetGetBanner;
import com.selvotra.saijar.net.scene.NetGetSearchScene;
import com.selvotra.saijar.pojo.HomeBannerBean;
import com.selvotra.saijar.pojo.ImageTagsListBean;
import com.selvotra.saijar.pojo.SceneBean;
import com.selvotra.saijar.pojo.SceneBean.DataBean;
import com.selvotra.saijar.pojo.SceneBean.DataBean.DataListBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.me.HomePageAc;
import com.selvotra.saijar.ui.publish.HotSpaceStyleAc;
import com.selvotra.saijar.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class SceneAc extends BaseFm implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.view_target)
    View viewTarget;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_scene_conditions)
    ImageView ivSceneConditions;
    @Bind(R.id.iv_scene_search)
    ImageView ivSceneSearch;
    @Bind(R.id.ll_header_root)
    RelativeLayout llHeaderRoot;
    @Bind(R.id.ll_false_title) LinearLayout llFalseTitle;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Page sent with each list request: it starts at 1, is reset to 1 on refresh or a filter
     * change, and grows by one per load-more.
     */
    private int pagerNum = 1;
    private SceneAdapter mAdapter = null;
    /**
     * Backing list given to the adapter; setData changes this same list and passes it back through
     * setNewData.
     */
    private List<DataListBean> mData = new ArrayList<>();
    /**
     * Marker the server returns with each page, sent back with the next request; it is null until
     * the first answer arrives.
     */
    private String lastRequestTime = null;
    /**
     * Row last touched by a child click; action_position holds the matching adapter position, or
     * -1 before any click.
     */
    private DataListBean item = null;
    private int action_position = -1;
    /**
     * Tags from the last filter result, passed along when the filter screen is opened again.
     */
    private List<ImageTagsListBean> hotTags;
    /**
     * Filter values sent with every list request; null means no filter of that kind.
     */
    private  String search_value,house_layout_id, house_style_id, use_area_id, decoration_cost_id, city_name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ac_scene, container, false);
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    /**
     * initRecycler must run first because it creates mAdapter, which setData uses, and the header
     * holder whose cover image the banner answer fills.
     */
    private void init() {
        initRecycler();
        requestData();
        initCover();
    }

    private void initCover() {
        // The answer arrives in requestSuccess under the banner sign, and only its first image is
        // shown in the header.
        NetGetBanner.getInstance().getData(handler_request,"2");
    }

    private void initRecycler() {
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SceneAdapter(mData);
        // The empty view shows a no-data message; setHeaderAndEmpty(true) below keeps the banner
        // header visible above it when the list is empty.
        mAdapter.setEmptyView(initEmptyView("暂无数据"));
        mAdapter.setLoadMoreView(new LoadMoreView());
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the user scrolls
        // near the end.
        mAdapter.setOnLoadMoreListener(this, recyclerview);
        mAdapter.addHeaderView(initHeader());
        mAdapter.setHeaderAndEmpty(true);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens the detail screen for that row's house id; only action_position
                // is recorded, because this local variable leaves the item field unchanged.
                DataListBean item = ((SceneBean.DataBean.DataListBean) adapter.getData().get(position));
                action_position = position;
                Intent homePage = new Intent(mContext, SceneDetailAc.class);
                homePage.putExtra("sceneId", item.getHouse_id());
                startAcMove(homePage);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                item = ((SceneBean.DataBean.DataListBean) adapter.getData().get(position));
                action_position = position;
                // Only the avatar icon opens a screen; clicks on other child views just record the
                // row and its position.
                if (view.getId() == R.id.iv_icon) {
                    Intent homePage = new Intent(mContext, HomePageAc.class);
                    homePage.putExtra("account_id", item.getUser_info().getAccount_id());
                    startAcMove(homePage);
                }
            }
        });

    }

    private View initHeader() {
        // Sets holder as a side effect, and the banner answer later writes into
        // holder.ivHeaderCover, so this must run before that answer arrives.
        View headerView = mInflater.inflate(R.layout.header_scene, null);
        holder = new ViewHolder(headerView);
        holder.ivHeaderCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAcMove(new Intent(mContext,BespeakServiceAc.class));
            }
        });
        return  headerView;
    }
    @Override
    protected void requestFail(String sign, Bundle b) {
        // Only list-request failures touch the page counter; a failed banner request just shows
        // the message read from the "m" bundle key.
        if ("v2/share-house/search-example?equipment-type=2".equals(sign)) {
            pagerNum = pageAfterFailure(pagerNum);
        }
        showToast(b.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle b) {
        // The sign is the request path and routes each answer: list pages go to setData, and
        // banner answers fill the header cover.
        if ("v2/share-house/search-example?equipment-type=2".equals(sign)) {
            SceneBean sceneBean = (SceneBean) b.getSerializable("r");
            setData(sceneBean);
        } else if ("v2/banner/home?equipment-type=2".equals(sign)) {
            HomeBannerBean sceneBean = (HomeBannerBean) b.getSerializable("r");
            HomeBannerBean.HomeBannerList data = sceneBean.getData();
            if (data != null) {
                List<HomeBannerBean.HomeBanner> data_list = data.getData_list();
                // A missing or empty banner list leaves the header image as it was.
                if (data_list != null && data_list.size() > 0) {
                    ImageLoader.getInstance().displayImage(data_list.get(0).getImage_url(), holder.ivHeaderCover, Tools.getDefaultImageOption());

                }
            }
        }

    }

    private void setData(SceneBean sceneBean) {
        DataBean imgDataBean = sceneBean.getData();
        // An answer without a data section changes nothing, and isRefreshed stays set until a
        // later answer carries data.
        if (imgDataBean != null) {
            List<DataListBean> newItems = imgDataBean.getData_list();
            lastRequestTime = imgDataBean.getLast_request_time();
            // Example: a refresh that brings 20 rows clears the list and leaves 20; a load-more
            // bringing 20 rows onto 20 gives 40; a load-more bringing none marks the end.
            if (isRefreshed) {
                mData.clear();
                if (!Tools.isEmptyList(newItems)) {
                    mData.addAll(newItems);
                }
                // This runs even when the answer is empty, so a refresh or filter with no results
                // shows the empty view.
                mAdapter.setNewData(mData);
                isRefreshed = false;
            } else {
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
        // Sends the current page, the paging marker and the filters, with the last argument always
        // null here; the list changes only later, in requestSuccess.
        NetGetSearchScene.getInstance().getData(handler_request, search_value, pagerNum, lastRequestTime,
                house_layout_id, house_style_id,
                use_area_id, decoration_cost_id,
                city_name,null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent initScene) {
        super.onActivityResult(requestCode, resultCode, initScene);
        // Request code 1 matches the filter screen opened from the conditions icon; a cancelled
        // result or a null intent keeps the current filters.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if(initScene!=null){
                    hotTags = initScene.getParcelableArrayListExtra("hotTags");
                    // Each tag type sets one filter, and type 5 supplies a city name rather than
                    // an id. The list replaces the earlier selection, so types absent from it go back to null.
                    if (hotTags != null && hotTags.size() > 0) {
                        house_layout_id = house_style_id = use_area_id = decoration_cost_id = city_name = null;
                        for (ImageTagsListBean hotTag : hotTags) {
                            if (hotTag.getType().equals("1")) {
                                house_layout_id = hotTag.getTag_id();
                            } else if (hotTag.getType().equals("2")) {
                                house_style_id = hotTag.getTag_id();
                            } else if (hotTag.getType().equals("3")) {
                                use_area_id = hotTag.getTag_id();
                            } else if (hotTag.getType().equals("4")) {
                                decoration_cost_id = hotTag.getTag_id();
                            } else if (hotTag.getType().equals("5")) {
                                city_name = hotTag.getTag_name();
                            }
                        }
                        // Setting isRefreshed and returning to page 1 makes setData replace the
                        // list instead of appending to it.
                        isRefreshed = true;
                        pagerNum = 1;
                        requestData();
                    }else{
                        // An empty or absent tag list clears every filter and reloads the first
                        // page.
                        isRefreshed = true;
                        pagerNum = 1;
                        house_layout_id = null;
                        house_style_id = null;
                        use_area_id = null;
                        decoration_cost_id = null;
                        city_name = null;
                        requestData();
                    }
                }
            }
        }
    }

    @OnClick({R.id.iv_scene_conditions, R.id.iv_scene_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
//            筛选
            case R.id.iv_scene_conditions:
                Intent initScene = new Intent(mContext, HotSpaceStyleAc.class);
                // Starting with request code 1 routes the filter screen's result back to
                // onActivityResult.
                initScene.putParcelableArrayListExtra("hotTag", (ArrayList)hotTags);
                startAcMove(initScene,1);
                break;
//            搜索
            case R.id.iv_scene_search:
                startAcMove(new Intent(mContext, SceneSearchAc.class));
                break;
        }
    }
    @Override
    public void onRefresh() {
        // Load-more is switched off during the refresh so a page append cannot land in the middle
        // of the reload; the delayed task switches it back on.
        mAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // swipeLayout is null once onDestroyView has unbound the views, so a task that
                // fires after that does nothing.
                if (swipeLayout == null) {
                    return;
                }
                pagerNum = 1;
                isRefreshed = true;
                requestData();
                // The spinner stops as soon as the request is sent, not when its answer arrives.
                swipeLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            }
        }, 2000L);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeLayout == null) {
                    return;
                }
                // Pull-to-refresh is disabled while the load-more decision is made, and every
                // branch below re-enables it.
                swipeLayout.setEnabled(false);
                // With fewer than 20 rows loaded, the list is marked finished and no request is
                // sent. For example, 12 rows end loading, while 20 rows with the adapter still
                // loading move pagerNum from 1 to 2 and request that page.
                if (mAdapter.getData().size() < 20) {
                    mAdapter.loadMoreEnd();
                    swipeLayout.setEnabled(true);
                } else if (mAdapter.isLoading()) {
                    mAdapter.loadMoreComplete();
                    swipeLayout.setEnabled(true);
                    pagerNum++;
                    requestData();
                } else {
                    swipeLayout.setEnabled(true);
                }
            }
        }, 2000L);

    }
    /**
     * Set by initHeader; requestSuccess uses it to show the banner image, so it is null until the
     * header is built.
     */
    SceneAc.ViewHolder holder = null;
    class ViewHolder {@Bind(R.id.iv_header_cover)
        ImageView ivHeaderCover;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }@Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which the delayed refresh and load-more tasks check before doing
        // anything.
        ButterKnife.unbind(this);
    }
}
