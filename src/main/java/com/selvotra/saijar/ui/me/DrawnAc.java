/*
 * Shows an image feed in a two-column staggered grid, filtered by folder-tag tabs and by a hot or
 * time choice in a radio header. init first asks for the tag list. When it arrives, adding the
 * pre-selected 全部 tab fires onTabSelected, which sends the first page request. Tab changes, radio
 * changes, pull-to-refresh and load-more all end in requestData with the shared tag_id, source,
 * pagerNum and lastRequestTime, and setData replaces or appends according to isRefreshed. Tapping
 * the collect control sends a toggle whose response updates that item's is_collection in place.
 */
package com.selvotra.saijar.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.PhotoShowAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.home.NetGetDrawn;
import com.selvotra.saijar.net.home.NetGetFolderTag;
import com.selvotra.saijar.net.home.NetTogetherCollection;
import com.selvotra.saijar.pojo.DeedStatus;
import com.selvotra.saijar.pojo.FolderImgBean;
import com.selvotra.saijar.pojo.FolderTag;
import com.selvotra.saijar.pojo.ImageListBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.detail.ImgDetailAc;
import com.selvotra.saijar.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 灵感集
 */
@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_drawn)
public class DrawnAc extends BaseViewAc implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @InjectView(R.id.tl_folder_tag)
    TabLayout mTabLayout;

    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    private int pagerNum = 1;
    private PhotoShowAdapter mAdapter = null;
    private List<ImageListBean> mData = new ArrayList<>();

    /**
     * Null means all tags; otherwise it holds the id of the selected tab's tag.
     */
    private String tag_id = null;
    private String lastRequestTime = null;

    private ImageListBean galleryList = null;
    private String account_id = null;
    /**
     * Set together with collection_type by the header radio group: hot gives 1 and 1, the other
     * choice 5 and 6. source goes to the feed request and collection_type to the collect toggle.
     */
    private String source = "1";
    /**
     * Data index of the last item whose child view was clicked; used to redraw that row when the
     * toggle response comes back.
     */
    private int action_position = -1;
    private String collection_type = "1";

    private ViewHolder holder = null;
    /**
     * Null until the tag response arrives; tab n maps to entry n - 1 because tab 0 is 全部.
     */
    List<FolderTag.DataBean> tagData = null;
    /**
     * Stored from is_open on each feed response.
     */
    private int switchCode = -1;

    @InjectInit
    private void init() {
        account_id = getIntent().getStringExtra("account_id");
        whiteBar();
        requestFolderTag();

        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setSelectedTabIndicatorColor(mContext.getResources().getColor(R.color.colorAccent));//设置tab选中的颜色
        mTabLayout.setSelectedTabIndicatorHeight(Tools.dip2px(mContext, 3));//设置选中的高
        //设置tab的文字颜色 和 选中后的颜色
        mTabLayout.setTabTextColors(mContext.getResources().getColor(R.color.c383838), mContext.getResources().getColor(R.color.cf6b402));

        initRecycler();

        // This listener must be registered before the tag response arrives, since that response's
        // pre-selected tab is what loads the first page.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions are offset by the leading 全部 tab, e.g. tab 2 uses tagData.get(1).
                if (tab.getPosition() == 0) {
                    tag_id = null;
                } else {
                    tag_id = tagData.get(tab.getPosition() - 1).getTag_id();
                }
                // Any tab change restarts at page 1 and replaces the list.
                isRefreshed = true;
                pagerNum = 1;
                requestData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initRecycler() {
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);

        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new PhotoShowAdapter(mData);
        mAdapter.setEmptyView(initEmptyView("暂无数据"));
        mAdapter.setLoadMoreView(new LoadMoreView());
        // The header carries the radio group; setHeaderAndEmpty keeps it visible alongside the
        // empty view, so the order can still be switched on an empty feed.
        mAdapter.addHeaderView(initHeader());
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setOnLoadMoreListener(this, recyclerview);
        recyclerview.setAdapter(mAdapter);

        /**
         * item的监听事件
         */
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the image detail with comment_type 1 for the tapped item; this path does
                // not update action_position.
                galleryList = (ImageListBean) adapter.getData().get(position);
                Intent homePage = new Intent(mContext, ImgDetailAc.class);
                homePage.putExtra("gallery_id", galleryList.getGallery_id());
                homePage.putExtra("comment_type", "1");
                startAcMove(homePage);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                galleryList = (ImageListBean) adapter.getData().get(position);
                action_position = position;
                if (view.getId() == R.id.iv_icon) {
                    Intent homePage = new Intent(mContext, HomePageAc.class);
                    homePage.putExtra("account_id", galleryList.getUser_info().getAccount_id());
                    startAcMove(homePage);
                } else if (view.getId() == R.id.tv_is_collection) {//收藏
                    // The toggle sends the current collection_type with the gallery id, and its
                    // result returns under the deed sign.
                    NetTogetherCollection.getInstance().getData(handler_request, getToken()
                            , collection_type, galleryList.getGallery_id());
                }
            }
        });
    }

    private View initHeader() {
        View headerView = mInflater.inflate(R.layout.header_drawn, null);
        holder = new ViewHolder(headerView);
        holder.rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_hot counts as the time order; a change resets to
                // page 1 and replaces the list.
                if (checkedId == R.id.rb_hot) {
                    source = "1";
                    collection_type = "1";
                } else {
                    source = "5";
                    collection_type = "6";
                }
                pagerNum = 1;
                isRefreshed = true;
                requestData();
            }
        });

        return headerView;
    }

    private void requestFolderTag() {
        NetGetFolderTag.getInstance().getData(handler_request);
    }

    private void requestData() {
        NetGetDrawn.getInstance().getData(handler_request, getToken()
                , tag_id, account_id, pagerNum, lastRequestTime, source);
    }


    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return "灵感集";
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
        showToast(bundle.getString("m"));
        // Only a failed feed request adjusts pagerNum; failed tag or collect requests just show
        // the message.
        if ("v2/tags/collection-list?equipment-type=2".equals(sign)) {
            pagerNum = pageAfterFailure(pagerNum);
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        if ("v2/tags/space-list?equipment-type=2".equals(sign)) {
            FolderTag realHomeBean = (FolderTag) bundle.getSerializable("r");
            tagData = realHomeBean.getData();
            TabLayout.Tab tag = mTabLayout.newTab().setText("全部");
            // Passing true selects the tab, which triggers onTabSelected and the first feed
            // request with tag_id null.
            mTabLayout.addTab(tag, true);
            for (int i = 0; i < tagData.size(); i++) {
                tag = mTabLayout.newTab().setText(tagData.get(i).getTag_name());
                mTabLayout.addTab(tag);
            }
        } else if ("v2/tags/collection-list?equipment-type=2".equals(sign)) {
            FolderImgBean folderImgBean = (FolderImgBean) bundle.getSerializable("r");
            setData(folderImgBean);
        } else if ("v2/collection/deed?equipment-type=2".equals(sign)) {
            DeedStatus deed = (DeedStatus) bundle.getSerializable("r");
            // Deed type 1 marks the item collected, while a missing data part or any other type
            // marks it not collected. The item is the one set by the last child click.
            if (deed.getData() != null && deed.getData().getDeed_type().equals("1")) {
                galleryList.setIs_collection(1);
            } else {
                galleryList.setIs_collection(0);
            }
            // The single header takes adapter position 0, so data index 3 is redrawn at position
            // 4.
            mAdapter.notifyItemChanged(action_position + 1);//为了刷新局部
        }
    }

    private void setData(FolderImgBean photoTagBean) {
        FolderImgBean.DataBean imgDataBean = photoTagBean.getData();
        if (imgDataBean != null) {
            List<ImageListBean> newItems = imgDataBean.getData_list();
            // Concatenating with an empty string stores the value as text for the next request.
            lastRequestTime = imgDataBean.getLast_request_time() + "";
            switchCode = imgDataBean.getIs_open();
            // Refresh, tab and radio changes replace the list even with an empty page; load-more
            // appends, or ends paging when the page is empty.
            if (isRefreshed) {
                mData.clear();
                mData.addAll(newItems);
                mAdapter.setNewData(mData, true);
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

    @Override
    public void onRefresh() {
        // After 2000 ms page 1 is requested with isRefreshed set, and the spinner stops when the
        // request is sent rather than when it returns.
        mAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerNum = 1;
                isRefreshed = true;
                requestData();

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
                swipeLayout.setEnabled(false);
                // With fewer than 20 items loaded, paging ends at once. Otherwise, if the adapter
                // is still loading, pagerNum goes up by one (e.g. 2 to 3) and the next page is
                // requested.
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

    /**
     * Holds the header's radio controls; ButterKnife fills the fields through the generated binder
     * during construction, so rgGroup is usable right after new ViewHolder returns.
     */
    static class ViewHolder {
        @Bind(R.id.rb_hot)
        RadioButton rbHot;
        @Bind(R.id.rb_time)
        RadioButton rbTime;
        @Bind(R.id.rg_group)
        RadioGroup rgGroup;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
