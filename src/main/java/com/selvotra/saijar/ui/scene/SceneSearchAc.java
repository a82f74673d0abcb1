/*
 * Scene search screen: it shows the stored query history and a set of hot keywords, and lists
 * search results in a paged RecyclerView. Typing text hides the history panel and shows the result
 * list, and clearing the text does the reverse. Every search goes through goSearch, which saves
 * the query, hides the keyboard and sends the request with pagerNum and lastRequestTime. Answers
 * come back to requestSuccess, matched by endpoint sign. Fresh-search entry points reset pagerNum
 * to 1 and set isRefreshed before calling goSearch, so setData replaces mData; load-more
 * increments pagerNum, so setData appends instead.
 */
package com.selvotra.saijar.ui.scene;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.selvotra.saijar.adapter.SceneAdapter;
import com.selvotra.saijar.adapter.ShowPhotoTagAdapter;
import com.selvotra.saijar.base.BaseAc;
import com.selvotra.saijar.listener.EditChangeWatcher;
import com.selvotra.saijar.net.home.NetGetHotKey;
import com.selvotra.saijar.net.scene.NetGetSearchScene;
import com.selvotra.saijar.pojo.DeedStatus;
import com.selvotra.saijar.pojo.HotKeyBean;
import com.selvotra.saijar.pojo.ImageListBean;
import com.selvotra.saijar.pojo.SceneBean;
import com.selvotra.saijar.pojo.TagListBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.ui.real.RealImgDetailAc;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.widget.ExtraListView;
import com.selvotra.saijar.widget.FlowLayout;
import com.selvotra.saijar.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(R.layout.ac_real_img_search)
public class SceneSearchAc extends BaseAc implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @InjectView(R.id.tv_search)
    TextView tvSearch;
    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.iv_clear_hist_poi)
    ImageView ivClearHistPoi;
    @InjectView(R.id.tv_his_search)
    TextView tvHisSearch;
    @InjectView(R.id.extraListView)
    ExtraListView extraListView;
    @InjectView(R.id.rl_his_search)
    RelativeLayout rlHisSearch;
    @InjectView(R.id.tv_all_search)
    TextView tvAllSearch;

    @InjectView(R.id.flow_layout)
    FlowLayout flowLayout;
    @InjectView(R.id.v_split_line)
    View vSplitLine;
    @InjectView(R.id.rl_flow_layout)
    RelativeLayout rlFlowLayout;
    @InjectView(R.id.rl_search_root)
    RelativeLayout rlSearchRoot;
    @InjectView(R.id.view_target)
    View viewTarget;
    @InjectView(R.id.rl_search)
    RelativeLayout rl_search;
    @InjectView(R.id.view_line)
    View viewLine;
    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.rl_parent)
    LinearLayout rlParent;
    @InjectView(R.id.rl_lable)
    LinearLayout rlLable;

    /**
     * Adapter for the history strings; it is created in init before the first setSceneSearchData
     * call, which depends on it.
     */
    private HisRetrievalAd hisRetrievalAd = null;

    private String search_value = null;
    private String sort_type = "0";
    private int pageNum = 1;
    private String last_requst_time = null;
    private SceneAdapter mAdapter;
    /**
     * The one list shared with SceneAdapter. setData changes it in place and hands the same
     * instance back to the adapter.
     */
    private List<SceneBean.DataBean.DataListBean> mData = new ArrayList<>();
    private ShowPhotoTagAdapter tagAdapter;
    /**
     * Page number sent with every search. Fresh searches set it to 1, load-more increments it, and
     * a failed search request passes it through pageAfterFailure.
     */
    private int pagerNum = 1;
    /**
     * Copied from each search response and sent back unchanged with the next search request.
     */
    private String lastRequestTime = null;
    private ImageListBean galleryList;
    private SceneSearchAc.ViewHolder holder;
    private int action_position = -1;

    /**
     * Sets up listeners and loads the first data. initRecycler creates mAdapter and tagAdapter,
     * which the later refresh, load-more and response callbacks use.
     */
    @InjectInit
    private void init() {
        etSearch.setHint("搜索你感兴趣的内容");
        hisRetrievalAd = new HisRetrievalAd(this);
        extraListView.setAdapter(hisRetrievalAd);
        setSceneSearchData();
        hisRetrievalAd.setAdapterDelClickListener(new HisRetrievalAd.AdapterDelClickListener() {
            @Override
            public void onDelClick(int position) {
                // Removes the entry at that position from stored history, then reloads so the list
                // and the panel's visibility match storage.
                mConfigUtil.removeSceneSearch(position);
                setSceneSearchData();
            }
        });
        extraListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The row's tag is cast to String, so each row must carry its query text as its
                // tag. Setting the text fires the text watcher, which switches to the result view
                // before the search is sent.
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
                // Clearing the field also reloads history, so queries saved by goSearch appear the
                // next time the panel shows.
                if (!Tools.isEmpty(s)) {
                    rl_search.setVisibility(View.GONE);
                    swipeLayout.setVisibility(View.VISIBLE);
                } else {
                    rl_search.setVisibility(View.VISIBLE);
                    swipeLayout.setVisibility(View.GONE);
                    setSceneSearchData();
                }
            }
        }));

        // Hot keywords come back through requestSuccess under the search/home sign.
        NetGetHotKey.getInstance().getData(handler_request);
        initRecycler();
    }

    private void setSceneSearchData() {
        List<String> realSearch = mConfigUtil.getSceneSearch();
        hisRetrievalAd.setData(realSearch);
        // Hides the history block when there is nothing to show, and shows it again once entries
        // exist.
        if (realSearch == null || realSearch.size() <= 0) {
            rlSearchRoot.setVisibility(View.GONE);
        } else {
            rlSearchRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        if ("v2/share-house/search-example?equipment-type=2".equals(sign)) {
            pagerNum = pageAfterFailure(pagerNum);
        }
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        if ("v2/search/home?equipment-type=2".equals(sign)) {
            HotKeyBean keyBean = (HotKeyBean) bundle.getSerializable("r");
            // A missing data object or missing keyword list hides the hot keyword panel. Otherwise
            // the keywords are appended to flowLayout without removing any children already there.
            if (keyBean.getData() == null || keyBean.getData().getSystem_list() == null) {
                rlFlowLayout.setVisibility(View.GONE);
            } else {
                rlFlowLayout.setVisibility(View.VISIBLE);
                addChildTo(keyBean.getData().getSystem_list());
            }
        } else if ("v2/share-house/search-example?equipment-type=2".equals(sign)) {
            SceneBean sceneBean = (SceneBean) bundle.getSerializable("r");
            setData(sceneBean);
        }else if ("v2/collection/deed?equipment-type=2".equals(sign)) {
            DeedStatus deed = (DeedStatus) bundle.getSerializable("r");
            // A deed type of "1" sets the collection flag to 1; any other type, or missing data,
            // sets it to 0. The matching row is then redrawn.
            if(deed.getData() != null && deed.getData().getDeed_type().equals("1")){
                galleryList.setIs_collection(1);
            }else{
                galleryList.setIs_collection(0);
            }
            mAdapter.notifyItemChanged(action_position + 1);
        }


    }


    /**
     * Adds one tappable TextView per keyword and adds nothing for a null or empty list. Each view
     * keeps its keyword bean as its tag, so the shared click handler can read back which keyword
     * was tapped.
     */
    private void addChildTo(List<HotKeyBean.DataBean.SystemListBean> keys) {
        if (!Tools.isEmptyList(keys)) {
            for (int i = 0; i < keys.size(); i++) {
                // The view is inflated against flowLayout with attach set to false, so it gets
                // that parent's layout params, and is added explicitly on the next lines.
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

    /**
     * The super call runs first, before this screen's own ids are handled. Clearing history
     * empties storage and, through setSceneSearchData, hides the history block.
     */
    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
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
                mConfigUtil.clearSceneSearch();
                setSceneSearchData();
                break;
        }
    }

    /**
     * Inflates the tag and sort header and binds it through ViewHolder. It uses tagAdapter, which
     * is created in initRecycler, so it must run after that.
     */
    private View initHeader() {
        View headerView = mInflater.inflate(R.layout.header_photo_tags_descript, null);
        holder = new SceneSearchAc.ViewHolder(headerView);
        holder.hlTags.setAdapter(tagAdapter);
        holder.cbIsVisit.setVisibility(View.GONE);
        //rgGroupSelect
        holder.rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //最热
                if (checkedId == R.id.rb_hot) {
                    sort_type = "1";
                } else {
                    //最新
                    sort_type = "0";
                }
                pagerNum = 1;
                isRefreshed = true;
                goSearch();

            }
        });

        holder.hlTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a tag opens RealImgDetailAc, passing the tag's id under "tag_id".
                TagListBean photoTag = (TagListBean) parent.getItemAtPosition(position);
                Intent ptd = new Intent(mContext, RealImgDetailAc.class);
                ptd.putExtra("tag_id", photoTag.getTag_id());
                startAcMove(ptd);
            }
        });

        return headerView;
    }


    /**
     * 发送请求
     */
    private void goSearch() {
        String searchStr = etSearch.getText().toString();
        if (!Tools.isEmpty(searchStr)) {
            mConfigUtil.setSceneSearch(searchStr);
        }
        hideSoftInputMethod(etSearch);
        NetGetSearchScene.getInstance().getData(handler_request, searchStr, pagerNum, lastRequestTime
                , null, null, null, null, null, null);
    }

    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Refresh data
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
                if (mAdapter.getData().size() < 20) {
                    mAdapter.loadMoreEnd();
                    swipeLayout.setEnabled(true);
                } else {
                    if (mAdapter.isLoading()) {
                        // Load more data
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
     * When the response has no data object, only the list is made visible and nothing else
     * changes.
     */
    private void setData(SceneBean sceneBean) {
        swipeLayout.setVisibility(View.VISIBLE);

        SceneBean.DataBean dataBean = sceneBean.getData();
        if (dataBean != null) {
            List<SceneBean.DataBean.DataListBean> newItems = dataBean.getData_list();
            lastRequestTime = "" + dataBean.getLast_request_time();
            // In refresh mode the old results are dropped even if the new page is empty, so an
            // empty answer leaves the adapter with an empty list. isRefreshed is cleared so that
            // later pages append.
            if (isRefreshed) {
                mData.clear();
                isRefreshed = false;
                if (!Tools.isEmptyList(newItems)) {
                    mData.addAll(newItems);
                }
                mAdapter.setNewData(mData, true);
            } else {
                // In append mode an empty page tells the adapter there is nothing more to load.
                if (!Tools.isEmptyList(newItems)) {
                    mData.addAll(newItems);
                    mAdapter.setNewData(mData);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }
    }

    /**
     * 初始化recycler
     */
    private void initRecycler() {
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SceneAdapter(mData);

        tagAdapter = new ShowPhotoTagAdapter(mActivity);

        mAdapter.setEmptyView(initEmptyView("暂无数据"));
        mAdapter.setLoadMoreView(new LoadMoreView());
        mAdapter.setOnLoadMoreListener(this, recyclerview);
        recyclerview.setAdapter(mAdapter);
    }

    /**
     * Holds the header's views; the constructor fills them through the generated
     * SceneSearchAc$ViewHolder$$ViewBinder.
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
}
