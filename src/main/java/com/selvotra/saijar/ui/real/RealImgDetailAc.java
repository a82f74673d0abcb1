/*
 * Shows a two-column staggered photo feed for the tag passed in the "tag_id" extra, under a header
 * with the tag's description, related tags and a hot/time sort switch. Refresh, load-more and sort
 * changes all adjust the shared pagerNum, sort_type and isRefreshed, then call requestData. The
 * reply comes back through requestSuccess, keyed by request path, and setData uses isRefreshed to
 * decide whether to replace the list or append to it. Taps on a photo record it in galleryList and
 * action_position, so the later collection reply can update that item in place.
 */
package com.selvotra.saijar.ui.real;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.PhotoShowAdapter;
import com.selvotra.saijar.adapter.ShowPhotoTagAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.home.NetTogetherCollection;
import com.selvotra.saijar.net.photo.NetGetRealImg;
import com.selvotra.saijar.pojo.DeedStatus;
import com.selvotra.saijar.pojo.ImageListBean;
import com.selvotra.saijar.pojo.RealImg;
import com.selvotra.saijar.pojo.RealImgBean;
import com.selvotra.saijar.pojo.TagDetailBean;
import com.selvotra.saijar.pojo.TagListBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.detail.ImgDetailAc;
import com.selvotra.saijar.ui.me.HomePageAc;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(value = R.layout.ac_show_photo, parent = R.id.fl_content)
public class RealImgDetailAc extends BaseViewAc implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return null;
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
    protected String getButton() {
        return null;
    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected void getImageBtnClick() {

    }

    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @InjectView(R.id.ll_false_title)
    LinearLayout llFalseTitle;

    /**
     * First page is 1. Refresh and sort changes reset it to 1, and a load-more that goes ahead
     * increments it before requesting.
     */
    private int pagerNum = 1;
    /**
     * Null until the first reply carrying a data list arrives. Each such reply replaces it, and it
     * is sent back with the next request.
     */
    private String lastRequestTime = null;
    private ShowPhotoTagAdapter tagAdapter;
    private PhotoShowAdapter mAdapter;
    /**
     * 图片列表数据
     */
    private List<ImageListBean> mData = new ArrayList();
    /**
     * The item last tapped and its index in the adapter's data list, which excludes the header.
     * The index is -1 until the first tap, and the collection reply writes into this item.
     */
    private ImageListBean galleryList;
    private int action_position = -1;
    /**
     * "1" while the hot button is checked, "0" for any other checked id. The first request uses
     * "1".
     */
    private String sort_type = "1";
    private String tag_id;
    private String city_name;
    private String is_open;

    /**
     * tag_id must be read before requestData, which sends it with the first request.
     */
    private void initData() {
        tag_id = getIntent().getStringExtra("tag_id");
        llFalseTitle.setVisibility(View.GONE);

        initRecycler();
        requestData();
    }

    /**
     * The header is added before the adapter is attached. setHeaderAndEmpty(true) keeps the header
     * visible while the empty view is shown.
     */
    private void initRecycler() {
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);

        //瀑布流
        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        mAdapter = new PhotoShowAdapter(mData);
        tagAdapter = new ShowPhotoTagAdapter(mActivity);

        mAdapter.setEmptyView(initEmptyView("暂无数据"));
        mAdapter.setLoadMoreView(new LoadMoreView());
        mAdapter.setOnLoadMoreListener(this, recyclerview);
        mAdapter.addHeaderView(initHeader());
        mAdapter.setHeaderAndEmpty(true);
        recyclerview.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes adapter.getData(), which holds only photos, so it matches an
                // index into mData rather than an adapter row.
                galleryList = (ImageListBean) adapter.getData().get(position);
                action_position = position;
                if (view.getId() == R.id.iv_icon) {
                    //点击头像
                    Intent homePage = new Intent(mContext, HomePageAc.class);
                    homePage.putExtra("account_id", galleryList.getUser_info().getAccount_id());
                    startAcMove(homePage);
                } else if (view.getId() == R.id.tv_is_collection) {
                    //点击收集
                    NetTogetherCollection.getInstance().getData(handler_request, getToken(), "1", galleryList.getGallery_id());
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                galleryList = (ImageListBean) adapter.getData().get(position);
                action_position = position;
                Intent homePage = new Intent(mContext, ImgDetailAc.class);
                homePage.putExtra("gallery_id", galleryList.getGallery_id());
                homePage.putExtra("comment_type", "1");
                startAcMove(homePage);
            }
        });
    }

    /**
     * Keeps the bound holder in a field so that setData can later fill the tag list, the
     * description and the visibility of header views.
     */
    private View initHeader() {
        View header = mInflater.inflate(R.layout.header_photo_tags_descript, null);
        holder = new ViewHolder(header);
        holder.hlTags.setAdapter(tagAdapter);
        holder.cbIsVisit.setVisibility(View.GONE);
        // A sort change restarts at page 1 and sets isRefreshed, so the reply replaces the list
        // instead of appending. For example, while on page 3, checking rb_time sets sort_type "0"
        // and pagerNum 1, and the list is cleared when the reply arrives.
        holder.rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_hot) {
                    sort_type = "1";
                } else {
                    sort_type = "0";
                }
                pagerNum = 1;
                isRefreshed = true;
                requestData();
            }
        });
        // Opens another RealImgDetailAc for the tapped related tag, stacked above this one.
        holder.hlTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TagListBean photoTag = (TagListBean) parent.getItemAtPosition(position);
                Intent ptd = new Intent(mContext, RealImgDetailAc.class);
                ptd.putExtra("tag_id", photoTag.getTag_id());
                startAcMove(ptd);
            }
        });
        return header;
    }

    private ViewHolder holder;

    /**
     * Load-more is disabled at once so reaching the list end cannot start a next-page request
     * during the 2000 ms delay. After the delay the page resets, the request is sent, and the
     * spinner stops and load-more is re-enabled right after sending, not when the reply arrives.
     */
    @Override
    public void onRefresh() {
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
        }, 2000L);
    }

    /**
     * Swipe-refresh is disabled during the delayed check and re-enabled on every branch. With
     * fewer than 20 items in total, for example 12, the list is ended. With 20 or more, and the
     * adapter still loading, the load-more state is completed and the next page is requested, for
     * example page 2 becomes 3.
     */
    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setEnabled(false);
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
        }, 2000L);
    }


    /**
     * Sends every piece of shared paging and filter state in one call. The reply is matched by the
     * "v2/tags/scene-list" path in requestSuccess and requestFail.
     */
    private void requestData() {
        //发现_情景标签组图
        NetGetRealImg.getInstance().getData(handler_request, getToken(), tag_id, city_name, is_open, sort_type, pagerNum, lastRequestTime);
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor and must be present in
     * header_photo_tags_descript.
     */
    static class ViewHolder {
        @Bind(R.id.tv_tag_descript)
        TextView tvTagDescript;
        @Bind(R.id.hl_tags)
        HorizontalListView hlTags;
        @Bind(R.id.rb_hot)
        RadioButton rbHot;
        @Bind(R.id.rb_time)
        RadioButton rbTime;
        @Bind(R.id.cb_is_visit)
        CheckBox cbIsVisit;
        @Bind(R.id.rg_group)
        RadioGroup rgGroup;
        @Bind(R.id.rl_group)
        RelativeLayout rlGroup;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @InjectInit
    private void init() {
        whiteBar();
        initData();
    }

    /**
     * The base handles the click first. Only tv_search is handled here, and it opens
     * RealImgSearchAc.
     */
    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.tv_search:
                startAcMove(new Intent(mContext, RealImgSearchAc.class));
                break;
        }
    }

    /**
     * Only the feed request passes pagerNum through the base's pageAfterFailure. Every failure
     * shows the "m" message.
     */
    @Override
    protected void requestFail(String sign, Bundle bundle) {
        if ("v2/tags/scene-list?equipment-type=2".equals(sign)) {
            pagerNum = pageAfterFailure(pagerNum);
        }
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        if ("v2/tags/scene-list?equipment-type=2".equals(sign)) {
            //发现_情景标签组图
            RealImgBean photoTagBean = (RealImgBean) bundle.getSerializable("r");
            setData(photoTagBean);
        } else if ("v2/collection/deed?equipment-type=2".equals(sign)) {
            DeedStatus deed = (DeedStatus) bundle.getSerializable("r");
            // A deed_type of "1" marks the item collected. Null data or any other type marks it
            // not collected (0).
            if (deed.getData() != null && deed.getData().getDeed_type().equals("1")) {
                galleryList.setIs_collection(1);
            } else {
                galleryList.setIs_collection(0);
            }
            // Adds 1 because the header holds adapter row 0. Tapping the third photo gives
            // action_position 2, so row 3 is redrawn.
            mAdapter.notifyItemChanged(action_position + 1);
        }
    }

    /**
     * A reply with null data or a null data_list changes nothing, not even lastRequestTime.
     */
    private void setData(RealImgBean photoTagBean) {
        RealImgBean.DataBean imgDataBean = photoTagBean.getData();
        if (imgDataBean != null) {
            RealImg data_list = imgDataBean.getData_list();
            if (data_list != null) {
                List<ImageListBean> newItems = data_list.getImage_list();
                lastRequestTime = imgDataBean.getLast_request_time();
                // In this branch only the list is replaced. The tag list, description and title
                // are filled only in the else branch, so a refresh or sort change leaves the
                // header as it was.
                if (isRefreshed) {
                    mData.clear();
                    isRefreshed = false;
                    if (!Tools.isEmptyList(newItems)) {
                        mData.addAll(newItems);
                    }
                    mAdapter.setNewData(mData, true);
                } else {
                    // An empty page while appending ends load-more. A non-empty page is added to
                    // mData and handed back to the adapter.
                    if (!Tools.isEmptyList(newItems)) {
                        mData.addAll(newItems);
                        mAdapter.setNewData(mData);
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                    //tag标签列表
                    List<TagListBean> tag_list = data_list.getTag_list();
                    // An empty tag list hides hlTags. Nothing here makes it visible again.
                    if (!Tools.isEmptyList(tag_list)) {
                        tagAdapter.setData(tag_list);
                    } else {
                        holder.hlTags.setVisibility(View.GONE);
                    }
                    //标签描述
                    TagDetailBean tag_detail = data_list.getTag_detail();
                    // The description is set and then hidden if it is empty, and the page title
                    // takes the tag name. A null detail only hides the description.
                    if (tag_detail != null) {
                        holder.tvTagDescript.setText(tag_detail.getDescribe());
                        if (Tools.isEmpty(tag_detail.getDescribe()))
                            holder.tvTagDescript.setVisibility(View.GONE);
                        tv_title.setText(tag_detail.getTag_name());
                    } else {
                        holder.tvTagDescript.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
