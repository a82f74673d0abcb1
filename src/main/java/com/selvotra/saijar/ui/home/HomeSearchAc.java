/*
 * Runs the home search screen: it shows the saved search history and server-supplied hot keywords,
 * and a results pager whose tabs come from HomeSearcheFragPagerAdapter. Editing the query text
 * switches between the history/hot-keyword panel (rl_search) and the results panel
 * (ll_search_result). Every way of searching (tapping a history row, tapping a hot keyword,
 * pressing the search button) sets the text field first and then posts message 0 to mHandler. That
 * message runs goSearch, which saves a non-empty query to mConfigUtil and broadcasts it as the
 * "searchStr" extra of a "searchBroadcast" intent. History changes are always followed by
 * setHomePageData, so the list and its container stay in step with what mConfigUtil stores.
 */
package com.selvotra.saijar.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.HisRetrievalAd;
import com.selvotra.saijar.adapter.HomeSearcheFragPagerAdapter;
import com.selvotra.saijar.base.BaseFmAc;
import com.selvotra.saijar.listener.EditChangeWatcher;
import com.selvotra.saijar.net.home.NetGetHotKey;
import com.selvotra.saijar.pojo.HotKeyBean;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.widget.ExtraListView;
import com.selvotra.saijar.widget.FlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@InjectLayer(R.layout.ac_home_search)
public class HomeSearchAc extends BaseFmAc {

    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.tv_search)
    TextView tvSearch;
    @InjectView(R.id.iv_clear_hist_poi)
    ImageView ivClearHistPoi;
    @InjectView(R.id.tv_his_search)
    TextView tvHisSearch;
    @InjectView(R.id.v_split_line)
    View vSplitLine;
    @InjectView(R.id.tv_all_search)
    TextView tvAllSearch;
    @InjectView(R.id.rl_his_search)
    RelativeLayout rlHisSearch;
    @InjectView(R.id.rl_lable)
    LinearLayout rlLable;
    @InjectView(R.id.flow_layout)
    FlowLayout mflowLayout;
    @InjectView(R.id.rl_flow_layout)
    RelativeLayout rlFlowLayout;
    @InjectView(R.id.rl_parent)
    LinearLayout rlParent;
    @InjectView(R.id.extraListView)
    ExtraListView extraListView;
    @InjectView(R.id.rl_search_root)
    RelativeLayout rlSearchRoot;
    @InjectView(R.id.rl_search)
    RelativeLayout rl_search;
    @InjectView(R.id.lv_search)
    ListView lvSearch;
    @InjectView(R.id.ll_search_result)
    LinearLayout ll_search_result;
    @InjectView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @InjectView(R.id.vp_pager)
    ViewPager vpPager;

    /**
     * Adapter for the history list; it is created in init before setHomePageData first runs, which
     * relies on it being non-null.
     */
    private HisRetrievalAd hisRetrievalAd = null;

    @InjectInit
    private void init() {
        tvSearch.setVisibility(View.VISIBLE);
        etSearch.setHint("请输入标题、文章描述");
        hisRetrievalAd = new HisRetrievalAd(this);
        extraListView.setAdapter(hisRetrievalAd);
        // A delete removes the entry at that list position from stored history, then re-reads
        // storage so the rows and the visibility of rlSearchRoot match it.
        hisRetrievalAd.setAdapterDelClickListener(new HisRetrievalAd.AdapterDelClickListener() {
            @Override
            public void onDelClick(int position) {
                mConfigUtil.removeHomePageSearch(position);
                setHomePageData();
            }
        });

        extraListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each history row carries its query text as its view tag, which is cast to String
                // here and copied into the search field.
                String viewTag = (String) view.getTag();
                etSearch.setText(viewTag);
                // The search is posted through mHandler rather than called directly, so goSearch
                // runs on a later pass of the main looper, after setText and its text listeners
                // have finished.
                mHandler.sendEmptyMessage(0);
            }
        });

        //设置历史登记 拿到保存在sp中的字符串
        setHomePageData();
        initFrag();
        etSearch.addTextChangedListener(new EditChangeWatcher(new EditChangeWatcher.TextChangeListener() {
            @Override
            public void change(String chars) {
                // Non-empty text shows the results pager. Clearing the field brings the history
                // panel back and reloads history, which may have grown from the last search.
                if (!Tools.isEmpty(chars)) {
                    rl_search.setVisibility(View.GONE);
                    ll_search_result.setVisibility(View.VISIBLE);
                } else {
                    rl_search.setVisibility(View.VISIBLE);
                    ll_search_result.setVisibility(View.GONE);
                    setHomePageData();
                }
            }
        }));

        // Hot keywords arrive later through handler_request, in requestSuccess or requestFail.
        NetGetHotKey.getInstance().getData(handler_request);
    }

    /**
     * A null or empty history hides the whole history block, including its header and clear
     * button.
     */
    private void setHomePageData() {
        List<String> homePageSearch = mConfigUtil.getHomePageSearch();
        hisRetrievalAd.setData(homePageSearch);
        if (homePageSearch != null && homePageSearch.size() > 0) {
            rlSearchRoot.setVisibility(View.VISIBLE);
        } else {
            rlSearchRoot.setVisibility(View.GONE);
        }
    }

    private void initFrag() {
        HomeSearcheFragPagerAdapter pagerAdapter = new HomeSearcheFragPagerAdapter(getSupportFragmentManager(), this);
        vpPager.setAdapter(pagerAdapter);
        viewpagertab.setViewPager(vpPager);
    }

    /**
     * Every message runs goSearch whatever its what value; all callers send 0.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            goSearch();
        }
    };

    /**
     * One intent is reused, so each search overwrites the previous "searchStr" extra before
     * sending.
     */
    Intent searchBroadcast = new Intent("searchBroadcast");

    private void goSearch() {
        String searchStr = etSearch.getText().toString();
        // An empty query is still broadcast but is not added to history.
        if (!Tools.isEmpty(searchStr)) {
            mConfigUtil.setHomePageSearch(searchStr);
        }
        searchBroadcast.putExtra("searchStr", searchStr);
        sendBroadcast(searchBroadcast);
        hideSoftInputMethod(etSearch);
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        // Only the hot-keyword response is handled; other signs are ignored.
        if ("v2/search/home?equipment-type=2".equals(sign)) {
            HotKeyBean keyBean = (HotKeyBean) bundle.getSerializable("r");
            if (keyBean.getData() == null || keyBean.getData().getSystem_list() == null) {
                rlFlowLayout.setVisibility(View.GONE);
            } else {
                rlFlowLayout.setVisibility(View.VISIBLE);
                addChildTo(keyBean.getData().getSystem_list());
            }
        }
    }

    /**
     * Each keyword becomes a TextView chip inflated with attachToRoot false and then added
     * explicitly. The bean is stored as the tag so the click handler can read its search_value
     * back.
     */
    private void addChildTo(List<HotKeyBean.DataBean.SystemListBean> keys) {
        if (!Tools.isEmptyList(keys)) {
            for (int i = 0; i < keys.size(); i++) {
                TextView tv = (TextView) mInflater.inflate(R.layout.flow_layout_text, mflowLayout, false);
                tv.setText(keys.get(i).getSearch_value());
                tv.setTag(keys.get(i));
                mflowLayout.addView(tv);

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HotKeyBean.DataBean.SystemListBean hotTag = (HotKeyBean.DataBean.SystemListBean) v.getTag();
                        etSearch.setText(hotTag.getSearch_value());
                        mHandler.sendEmptyMessage(0);
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.tv_search:
                mHandler.sendEmptyMessage(0);
                break;
            case R.id.ibtn_left:
                onBackPressed();
                break;
            // Wipes all stored history, then hides the history block because the reloaded list is
            // now empty.
            case R.id.iv_clear_hist_poi:
                mConfigUtil.clearHomePageSearch();
                setHomePageData();
                break;
        }
    }
}
