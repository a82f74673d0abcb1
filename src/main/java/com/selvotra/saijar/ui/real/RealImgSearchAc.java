/*
 * Runs the real-photo search screen: a query box above a search-history list and a flow of hot
 * keywords, which is swapped for a paged two-column photo grid once text is entered. Every trigger
 * (history row, hot keyword, search button, sort change, pull-to-refresh) resets pagerNum to 1,
 * sets isRefreshed and calls goSearch, while load-more increments pagerNum instead. goSearch
 * records the query in history and sends NetRealSearch with the sort, page and lastRequestTime.
 * The reply arrives in requestSuccess, where setData either replaces or appends to mData, the list
 * shared with the adapter. Collection taps remember the item and its position so that the deed
 * reply can redraw that cell.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.selvotra.saijar.adapter.HisRetrievalAd;
import com.selvotra.saijar.adapter.PhotoShowAdapter;
import com.selvotra.saijar.adapter.ShowPhotoTagAdapter;
import com.selvotra.saijar.base.BaseAc;
import com.selvotra.saijar.listener.EditChangeWatcher;
import com.selvotra.saijar.net.home.NetGetHotKey;
import com.selvotra.saijar.net.home.NetTogetherCollection;
import com.selvotra.saijar.net.real.NetRealSearch;
import com.selvotra.saijar.pojo.DeedStatus;
import com.selvotra.saijar.pojo.HotKeyBean;
import com.selvotra.saijar.pojo.ImageListBean;
import com.selvotra.saijar.pojo.RealSearchBean;
import com.selvotra.saijar.pojo.TagListBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.detail.ImgDetailAc;
import com.selvotra.saijar.ui.me.HomePageAc;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.widget.ExtraListView;
import com.selvotra.saijar.widget.FlowLayout;
import com.selvotra.saijar.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(R.layout.ac_real_img_search)
public class RealImgSearchAc extends BaseAc implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @InjectView(R.id.rl_search_root)
    RelativeLayout rlSearchRoot;

    @InjectView(R.id.extraListView)
    ExtraListView extraListView;

    @InjectView(R.id.iv_clear_hist_poi)
    ImageView ivClearHistPoi;

    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    private PhotoShowAdapter mAdapter;

    @InjectView(R.id.tv_his_search)
    TextView tvHisSearch;

    @InjectView(R.id.rl_lable)
    LinearLayout rlLable;

    @InjectView(R.id.tv_all_search)
    TextView tvAllSearch;
    @InjectView(R.id.v_split_line)
    View vSplitLine;
    @InjectView(R.id.flow_layout)
    FlowLayout flowLayout;
    @InjectView(R.id.view_line)
    View viewLine;

    @InjectView(R.id.rl_flow_layout)
    RelativeLayout rlFlowLayout;

    @InjectView(R.id.view_target)
    View viewTarget;

    @InjectView(R.id.et_search)
    EditText etSearch;

    @InjectView(R.id.rl_his_search)
    RelativeLayout rlHisSearch;

    @InjectView(R.id.rl_parent)
    LinearLayout rlParent;

    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;

    @InjectView(R.id.tv_search)
    TextView tvSearch;

    @InjectView(R.id.rl_search)
    RelativeLayout rl_search;


    private HisRetrievalAd hisRetrievalAd = null;

    private ViewHolder holder;


    private ShowPhotoTagAdapter tagAdapter;

    /**
     * Holds the grid header views, bound by ButterKnife in the constructor from the inflated
     * header layout; one instance is created in initHeader and kept in holder.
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
        etSearch.setHint("搜索你喜欢的标签或品牌");
        hisRetrievalAd = new HisRetrievalAd(this);
        extraListView.setAdapter(hisRetrievalAd);
        setRealSearchData();
        // Deleting a history row removes that index from the stored list and rereads it, which
        // also hides the history block when the last entry goes.
        hisRetrievalAd.setAdapterDelClickListener(new HisRetrievalAd.AdapterDelClickListener() {
            @Override
            public void onDelClick(int position) {
                mConfigUtil.removeRealSearch(position);
                setRealSearchData();
            }
        });

        extraListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
                // Each history row carries its query string as its view tag. Setting it into
                // etSearch also fires the text watcher, which switches to the results view before
                // the search runs.
                String viewTag = (String) v.getTag();
                etSearch.setText(viewTag);
                pagerNum = 1;
                isRefreshed = true;
                goSearch();
            }
        });

        etSearch.addTextChangedListener(new EditChangeWatcher(new EditChangeWatcher.TextChangeListener() {
            @Override
            public void change(String s) {
                // Non-empty text shows the results container and hides the history panel. Clearing
                // the box goes back to history and reloads it, so entries added by earlier
                // searches appear.
                if (!Tools.isEmpty(s)) {
                    rl_search.setVisibility(View.GONE);
                    swipeLayout.setVisibility(View.VISIBLE);
                } else {
                    rl_search.setVisibility(View.VISIBLE);
                    swipeLayout.setVisibility(View.GONE);
                    setRealSearchData();
                }
            }
        }));

        // Hot keywords are requested once here; the reply is handled in requestSuccess and turned
        // into flow-layout chips by addChildTo.
        NetGetHotKey.getInstance().getData(handler_request);
        initRecycler();
    }


    /**
     * Hides the history block when no query is stored and shows it again once one is.
     */
    private void setRealSearchData() {
        List<String> realSearch = mConfigUtil.getRealSearch();
        hisRetrievalAd.setData(realSearch);
        if (realSearch == null || realSearch.size() <= 0) {
            rlSearchRoot.setVisibility(View.GONE);
        } else {
            rlSearchRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void requestFail(String cmdName, Bundle bundle) {
        // Only a failed search reassigns pagerNum, via pageAfterFailure; every failure shows the
        // message stored under "m".
        if ("v2/tags/search-keyword?equipment-type=2".equals(cmdName)) {
            pagerNum = pageAfterFailure(pagerNum);
        }
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String cmdName, Bundle bundle) {
        if ("v2/search/home?equipment-type=2".equals(cmdName)) {
            HotKeyBean keyBean = (HotKeyBean) bundle.getSerializable("r");
            // A null data or system list hides the whole hot-keyword block. An empty list keeps
            // the block visible but adds no chips, since addChildTo skips lists that
            // Tools.isEmptyList rejects.
            if (keyBean.getData() != null && keyBean.getData().getSystem_list() != null) {
                rlFlowLayout.setVisibility(View.VISIBLE);
                addChildTo(keyBean.getData().getSystem_list());
            } else {
                rlFlowLayout.setVisibility(View.GONE);
            }
        } else if ("v2/tags/search-keyword?equipment-type=2".equals(cmdName)) {
            RealSearchBean realSearch = (RealSearchBean) bundle.getSerializable("r");
            setData(realSearch);
        } else if ("v2/collection/deed?equipment-type=2".equals(cmdName)) {
            DeedStatus deed = (DeedStatus) bundle.getSerializable("r");
            // Deed type "1" marks the remembered item as collected, anything else as not.
            // galleryList and action_position were set by the last item click; for example, a tap
            // on data position 3 is redrawn below at adapter position 4.
            if (deed.getData() != null && deed.getData().getDeed_type().equals("1")) {
                galleryList.setIs_collection(1);
            } else {
                galleryList.setIs_collection(0);
            }
            // +1 skips the header view
            mAdapter.notifyItemChanged(action_position + 1);
        }
    }


    /**
     * Appends one chip per hot keyword to flowLayout. Each chip is tagged with its bean so the
     * click handler can read the keyword back and run a first-page search with it.
     */
    private void addChildTo(List<HotKeyBean.DataBean.SystemListBean> keys) {
        if (!Tools.isEmptyList(keys)) {
            for (int i = 0; i < keys.size(); i++) {
                // Inflated with flowLayout as parent but attachToRoot false, so the layout params
                // come from flowLayout while addView does the attaching.
                TextView tv = (TextView) mInflater.inflate(R.layout.flow_layout_text, flowLayout, false);
                tv.setText(keys.get(i).getSearch_value());
                tv.setTag(keys.get(i));
                flowLayout.addView(tv);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HotKeyBean.DataBean.SystemListBean hotTag = (HotKeyBean.DataBean.SystemListBean) v.getTag();
                        etSearch.setText(hotTag.getSearch_value());
                        pagerNum = 1;
                        isRefreshed = true;
                        goSearch();
                    }
                });

            }
        }
    }


    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        // The search button starts a fresh first-page search; the clear icon wipes all stored
        // history and hides the history block.
        switch (v.getId()) {
            case R.id.tv_search:
                pagerNum = 1;
                isRefreshed = true;
                goSearch();
                break;
            case R.id.ibtn_left:
                onBackPressed();
                break;
            case R.id.iv_clear_hist_poi:
                mConfigUtil.clearRealSearch();
                setRealSearchData();
                break;
            default:
                break;
        }
    }


    private String search_value = null;
    private String sort_type = "0";
    private int pageNum = 1;


    private String last_requst_time = null;

    /**
     * Builds the grid header. The tag strip uses tagAdapter, so tagAdapter must exist before this
     * runs; the visit checkbox is hidden.
     */
    private View initHeader() {
        View headerView = mInflater.inflate(R.layout.header_photo_tags_descript, null);
        holder = new ViewHolder(headerView);
        holder.hlTags.setAdapter(tagAdapter);
        holder.cbIsVisit.setVisibility(View.GONE);
        holder.rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The hot radio button selects sort_type "1" and any other choice selects "0";
                // either change restarts the search from page 1 with the new sort.
                if (checkedId == R.id.rb_hot) {
                    sort_type = "1";
                } else {
                    sort_type = "0";
                }
                pagerNum = 1;
                isRefreshed = true;
                goSearch();
            }
        });

        holder.hlTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Opens the tag detail screen for the tapped tag, passing its tag_id.
                TagListBean photoTag = (TagListBean) parent.getItemAtPosition(position);
                Intent ptd = new Intent(mContext, RealImgDetailAc.class);
                ptd.putExtra("tag_id", photoTag.getTag_id());
                startAcMove(ptd);
            }
        });
        return headerView;
    }


    /**
     * An empty query is still sent but is not saved to history. The keyboard is hidden before the
     * request, and lastRequestTime is the value from the previous reply, or null before the first
     * one.
     */
    private void goSearch() {
        String searchStr = etSearch.getText().toString();
        if (!Tools.isEmpty(searchStr)) {
            mConfigUtil.setRealSearch(searchStr);

        }
        hideSoftInputMethod(etSearch);
        NetRealSearch.getInstance().getData(handler_request, searchStr, sort_type, pagerNum, lastRequestTime);
    }


    @Override
    public void onRefresh() {
        // Load-more is disabled for the 2 second delay so it cannot fire during the pull. The
        // reload then restarts at page 1 and stops the spinner without waiting for the reply.
        mAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerNum = 1;
                isRefreshed = true;
                goSearch();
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
                // Fewer than 20 items ends paging. With 20 or more, a load still in progress is
                // completed and the next page is requested, e.g. pagerNum 1 becomes 2.
                // Pull-to-refresh is disabled during this check and re-enabled on every branch.
                if (mAdapter.getData().size() < 20) {
                    mAdapter.loadMoreEnd();
                    swipeLayout.setEnabled(true);
                } else {
                    if (mAdapter.isLoading()) {
                        mAdapter.loadMoreComplete();
                        swipeLayout.setEnabled(true);
                        pagerNum++;
                        goSearch();
                    } else {
                        swipeLayout.setEnabled(true);
                    }

                }
            }
        }, 2000);
    }


    /**
     * Applies a search reply. A refresh replaces mData with the new items, even an empty list, and
     * reloads the adapter; a later page appends non-empty items or, if none came, marks paging
     * finished.
     */
    private void setData(RealSearchBean photoTagBean) {
        swipeLayout.setVisibility(View.VISIBLE);
        RealSearchBean.RealSearch imgDataBean = photoTagBean.getData();
        if (imgDataBean != null) {
            List<ImageListBean> newItems = imgDataBean.getData_list();
            // Stored on every reply and sent with the next search.
            lastRequestTime = imgDataBean.getLast_request_time() + "";
            if (isRefreshed) {
                mData.clear();
                isRefreshed = false;
                if (newItems != null) {
                    mData.addAll(newItems);
                }
                mAdapter.setNewData(mData, true);
            } else {
                if (!Tools.isEmptyList(newItems)) {
                    mData.addAll(newItems);
                    mAdapter.setNewData(mData);
                } else {
                    mAdapter.loadMoreEnd();
                }
                // The header's tag strip and description are hidden only on appended pages; a
                // refresh leaves their visibility as it was.
                holder.hlTags.setVisibility(View.GONE);
                holder.tvTagDescript.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The item last tapped in the grid, read when the collection reply arrives.
     */
    private ImageListBean galleryList;

    private void initRecycler() {
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);
        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new PhotoShowAdapter(mData);
        // tagAdapter is created before initHeader below, which hands it to the header's tag strip.
        tagAdapter = new ShowPhotoTagAdapter(mActivity);
        mAdapter.setEmptyView(initEmptyView("暂无数据"));
        mAdapter.setLoadMoreView(new LoadMoreView());
        mAdapter.setOnLoadMoreListener(this, recyclerview);
        mAdapter.addHeaderView(initHeader());
        // Keeps the header shown while the empty view is displayed.
        mAdapter.setHeaderAndEmpty(true);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions here index the adapter data without the header. The avatar opens the
                // poster's home page, and the collection button sends a collection request whose
                // reply is handled in requestSuccess.
                galleryList = (ImageListBean) adapter.getData().get(position);
                action_position = position;
                if (view.getId() == R.id.iv_icon) {
                    Intent homePage = new Intent(mContext, HomePageAc.class);
                    homePage.putExtra("account_id", galleryList.getUser_info().getAccount_id());
                    startAcMove(homePage);
                } else if (view.getId() == R.id.tv_is_collection) {
                    NetTogetherCollection.getInstance().getData(handler_request, getToken(), "1", galleryList.getGallery_id());

                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens image detail for the tapped gallery with comment_type "1".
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
     * Shared with mAdapter, which was built on this list, so setData changes it in place.
     */
    private List<ImageListBean> mData = new ArrayList<>();
    private int pagerNum = 1;
    private String lastRequestTime = null;

    /**
     * Stays -1 until an item is tapped.
     */
    private int action_position = -1;


}
