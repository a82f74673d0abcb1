/*
 * Lets the user search by keyword for places near a given coordinate and returns the chosen place
 * to the caller. Each change in the search box starts a nearby search whose results arrive later
 * in onGetPoiResult and fill the result list, while an empty box switches back to the history list
 * kept in mConfigUtil. Tapping a history entry repeats its keyword; tapping a result adds it to
 * history, returns its address, location, name and city as RESULT_OK extras and finishes. The
 * PoiSearch made in init is released in onDestroy.
 */
package com.selvotra.saijar.ui.publish;

import android.content.Intent;
import android.os.Bundle;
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
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.HisRetrievalAd;
import com.selvotra.saijar.adapter.POIResultAd;
import com.selvotra.saijar.base.BaseAc;
import com.selvotra.saijar.listener.EditChangeWatcher;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.widget.ExtraListView;
import com.selvotra.saijar.widget.FlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 *  关键搜索
 */
@InjectLayer(R.layout.ac_home_search)
public class SearchePOIAc extends BaseAc
        implements OnGetPoiSearchResultListener, AdapterView.OnItemClickListener {

    @InjectView(R.id.rl_parent)
    LinearLayout rlParent;

    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;

    @InjectView(R.id.rl_search_root)
    RelativeLayout rlSearchRoot;

    @InjectView(R.id.et_search)
    EditText etSearch;

    @InjectView(R.id.tv_all_search)
    TextView tvAllSearch;

    @InjectView(R.id.lv_search)
    ListView lvSearch;

    @InjectView(R.id.rl_his_search)
    RelativeLayout rlHisSearch;

    @InjectView(R.id.rl_lable)
     LinearLayout rlLable;

    @InjectView(R.id.tv_his_search)
    TextView tvHisSearch;

    @InjectView(R.id.iv_clear_hist_poi)
    ImageView ivClearHistPoi;

    @InjectView(R.id.rl_flow_layout)
    RelativeLayout rlFlowLayout;

    @InjectView(R.id.v_split_line)
    View vSplitLine;

    @InjectView(R.id.flow_layout)
    FlowLayout flowLayout;

    @InjectView(R.id.extraListView)
    ExtraListView extraListView;


    /**
     * The search centre, read from the "latlnt" extra; city is read from the "city" extra.
     */
    private LatLng latLng = null;
    private String city= null;

    private PoiSearch mPoiSearch = null;
    private POIResultAd poiAdapter = null;

    /**
     * 历史搜索适配器
     */
    private HisRetrievalAd hisRetrievalAd = null;


    @InjectInit
    private void init() {
        final Intent mIntent = getIntent();
        // All setup, including creating mPoiSearch, happens only with a launch intent; otherwise
        // mPoiSearch stays null, which onDestroy checks.
        if(mIntent != null){
            latLng = (LatLng) mIntent.getParcelableExtra("latlnt");
            city = mIntent.getStringExtra("city");
            rlFlowLayout.setVisibility(View.GONE);
            poiAdapter = new POIResultAd(SearchePOIAc.this);
            lvSearch.setAdapter(poiAdapter);
            lvSearch.setOnItemClickListener(this);

            //历史搜索列表的初始化
            hisRetrievalAd = new HisRetrievalAd(this);
            extraListView.setAdapter(hisRetrievalAd);

            hisRetrievalAd.setAdapterDelClickListener(new HisRetrievalAd.AdapterDelClickListener() {
                @Override
                public void onDelClick(int position) {
                    // The entry is removed by its list position and the list is reloaded from
                    // config, so adapter rows and stored order stay aligned.
                    mConfigUtil.removePoiHistorySearch(position);
                    setHisRetrievaData();
                }
            });

            extraListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    rlHisSearch.setVisibility(View.VISIBLE);
                    lvSearch.setVisibility(View.GONE);
                    // The row tag holds the saved keyword; rows with an empty tag start no search.
                    final String viewTag = (String) view.getTag();
                    if (!Tools.isEmpty(viewTag)) {
                        etSearch.setText(viewTag);
                        getPOI(viewTag,latLng);
                    }
                }
            });
            //设置历史搜索数据
            setHisRetrievaData();
            mPoiSearch = PoiSearch.newInstance();
            mPoiSearch.setOnGetPoiSearchResultListener(this);

            etSearch.addTextChangedListener(new EditChangeWatcher(new EditChangeWatcher.TextChangeListener() {
                @Override
                public void change(String s) {
                    rlHisSearch.setVisibility(View.GONE);
                    lvSearch.setVisibility(View.VISIBLE);
                    // Clearing the box empties the results, shows history again and hides the
                    // keyboard.
                    if (Tools.isEmpty(s)) {
                        poiAdapter.setData(null);
                        rlHisSearch.setVisibility(View.VISIBLE);
                        lvSearch.setVisibility(View.GONE);
                        hideSoftInputMethod(etSearch);
                    } else {
                        // Every non-empty change starts a fresh search; results replace the list
                        // only when they arrive.
                        getPOI(etSearch.getText().toString(),latLng);
                    }
                }
            }));
        }
    }


    /**
     * A null or empty history hides rlSearchRoot; the adapter still receives the list, null
     * included.
     */
    private void setHisRetrievaData() {
        List<String> reval = mConfigUtil.getPOIHistorySearch();

        if (reval == null || reval.size() <= 0) {
            rlSearchRoot.setVisibility(View.GONE);
        }
        hisRetrievalAd.setData(reval);
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.ibtn_left:
                onBackPressed();
                break;

            // Clears all saved places, then reloads so the empty history hides the search root.
            case R.id.iv_clear_hist_poi:
                //点击清空历史记录
                mConfigUtil.clearPoiHistorySearch();
                setHisRetrievaData();
                break;

        }
    }




    /**
     * Nearby search for the keyword around latLng, nearest first, at most 30 results per page
     * within a radius of 10000.
     */
    private void getPOI(String keyWord, LatLng latLng) {
        final PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption().keyword(keyWord)
                .sortType(PoiSortType.distance_from_near_to_far).location(latLng)
                .pageCapacity(30).radius(10000);
        mPoiSearch.searchNearby(nearbySearchOption);
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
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
    public void onGetPoiResult(PoiResult result) {
        // Not-found results, other errors and empty lists all leave the previous results on
        // screen; only a successful non-empty answer replaces them.
        if (result == null ||
                result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            if (result.getAllPoi() != null && result.getAllPoi().size() > 0) {
                poiAdapter.setData(result.getAllPoi());
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }


    @Override
    protected void onDestroy() {
        // The search object is released before the base teardown runs.
        if (mPoiSearch != null)
            mPoiSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each result row carries its PoiInfo as the tag; a row without one is ignored.
        final PoiInfo info = (PoiInfo) view.getTag();
        if (info == null) {
            return;
        }
        // The place is saved to history before returning, so it appears in the list next time.
        mConfigUtil.setPOIHistorySearch(info);
        final Intent data = new Intent();
        // The address goes under "poi_result", with the coordinates under "resultLatlng" and the
        // place name under "cell_name".
        data.putExtra("poi_result", info.address);
        data.putExtra("resultLatlng",info.location);
        data.putExtra("cell_name",info.name);
        data.putExtra("city",info.city);
        setResult(RESULT_OK, data);
        finish();
    }
}
