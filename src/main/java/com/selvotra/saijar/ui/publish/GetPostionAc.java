/*
 * Lets the user pick a place near a map location from a list of nearby POI results and returns it
 * to the caller. init sets up the result list, the POI search listener and the map; when the
 * application's location client has a last known fix, the map centres on it, draws a marker and
 * runs a nearby search with a fixed keyword. Finishing a map move that shifts the centre more than
 * 100, as measured by Utils.getDistance, runs the search again around the new centre, and results
 * fill the list. A tapped row, or a result from the separate search screen, is returned as
 * address, name, city and coordinates, while a picked city recentres the map and searches again.
 */
package com.selvotra.saijar.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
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
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.POIResultAd;
import com.selvotra.saijar.base.BaseAc;
import com.selvotra.saijar.listener.EditChangeWatcher;
import com.selvotra.saijar.util.Utils;
import com.zaaach.citypicker.CityPickerActivity;

import java.util.ArrayList;

@InjectLayer(R.layout.ac_get_position)
public class GetPostionAc extends BaseAc implements OnGetPoiSearchResultListener, AdapterView.OnItemClickListener {
    @InjectView(R.id.tv_city_name)
    TextView tvCityName;
    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.et_city_area)
    TextView etCityArea;
    @InjectView(R.id.v_split_line)
    View vSplitLine;
    @InjectView(R.id.tv_searching)
    TextView tvSearching;
    @InjectView(R.id.lv_poi_result)
    ListView lvPoiResult;
    @InjectView(R.id.bmapView)
    MapView bmapView;
    @InjectView(R.id.iv_center_dot)
    ImageView ivCenterDot;
    @InjectView(R.id.rl_map)
    RelativeLayout rlMap;
    @InjectView(R.id.rl_parent)
    RelativeLayout rlParent;
    @InjectView(R.id.rl_poi)
    RelativeLayout rlPoi;

    private BaiduMap mBaiduMap = null;
    /**
     * Map centre after the last completed move.
     */
    private LatLng centerDotLL = null;
    private Marker marker = null;
    private SuggestionSearch mSuggestionSearch = null;
    private PoiSearch mPoiSearch = null;
    private POIResultAd poiAdapter = null;
    /**
     * Marker icon, kept so onDestroy can recycle it.
     */
    private BitmapDescriptor bdC = null;
    /**
     * Point that searches are made around: the last known fix, a picked city's coordinates, or the
     * map centre after a move; it is also passed to the search screen.
     */
    private LatLng nowLocation = null;
    private ArrayList<String> suggest = null;
    private BDLocation mLocation = null;
    /**
     * Request codes that tell the city picker's and search screen's results apart in
     * onActivityResult.
     */
    private int REQUEST_CODE_PICK_CITY = 10536;
    private int REQUEST_CODE_POI = 10537;
    Intent resultData = null;

    @InjectInit
    private void init() {
        // The adapter and the search listener must exist before startLocationService, because it
        // may call drawMap, which starts a search whose results go to poiAdapter.
        initView();
        initPoiListener();
        startLocationService();
    }

    //初始化数据和监听
    private void initView() {
        poiAdapter = new POIResultAd(this);
        lvPoiResult.setAdapter(poiAdapter);
        lvPoiResult.setOnItemClickListener(this);
    }

    //设置查询POI监听
    private void initPoiListener() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {

    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {

    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.ibtn_left:
                // The back button returns RESULT_OK with an empty intent, so the caller gets no
                // location extras.
                resultData = new Intent();
                setResult(Activity.RESULT_OK, resultData);
                finish();
                break;
            case R.id.tv_city_name:
                Intent mIntent = new Intent(mContext, CityPickerActivity.class);
                // The city picker gets the city name shown, and the search screen also gets the
                // current search point.
                mIntent.putExtra("city", tvCityName.getText().toString());
                startAcMove(mIntent, REQUEST_CODE_PICK_CITY);
                break;
            case R.id.et_city_area:
                Intent poiIntent = new Intent(mContext, SearchePOIAc.class);
                poiIntent.putExtra("city", tvCityName.getText().toString());
                poiIntent.putExtra("latlnt", nowLocation);
                startAcMove(poiIntent, REQUEST_CODE_POI);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked city always updates the label, but only coordinates returned with it recentre
        // the map at zoom 14 and search again.
        if (requestCode == REQUEST_CODE_PICK_CITY && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String city = data.getStringExtra("picked_city");
                tvCityName.setText(city);
                nowLocation = data.getParcelableExtra("LatLng");
                if (nowLocation != null) {
                    MapStatus mMapStatus = new MapStatus.Builder().target(nowLocation).zoom(14).build();
                    moveMap(mMapStatus);
                    getPOI("小区", nowLocation);
                }
            }
        } else if (requestCode == REQUEST_CODE_POI && resultCode == Activity.RESULT_OK) {
            // Forwards the search screen's extras under the same keys onItemClick uses, with
            // poi_result renamed to result, so the caller reads both paths the same way.
            Intent resultData = new Intent();
            resultData.putExtra("cell_name", data.getStringExtra("cell_name"));
            resultData.putExtra("city", data.getStringExtra("city"));
            resultData.putExtra("result", data.getStringExtra("poi_result"));
            resultData.putExtra("resultLatlng", (Parcelable) data.getParcelableExtra("resultLatlng"));
            setResult(Activity.RESULT_OK, resultData);
            finish();
        }

    }

    private void startLocationService() {
        // The map has no zoom buttons and no rotate or tilt gestures.
        bmapView.showZoomControls(false);
        mBaiduMap = bmapView.getMap();
        UiSettings mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setOverlookingGesturesEnabled(false);
        mBaiduMap.setMyLocationEnabled(true);
        // The centre dot stays hidden until a location is known.
        ivCenterDot.setVisibility(View.INVISIBLE);
        // Without a last known fix, nowLocation stays null, so no search runs and map moves are
        // ignored until a city with coordinates is picked.
        if (mApplication.getLocationClient().getLastKnownLocation() != null) {
            mLocation = mApplication.getLocationClient().getLastKnownLocation();
            nowLocation = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
            ivCenterDot.setVisibility(View.VISIBLE);
            setCurrentPositionName(mLocation.getCity());
            drawMap();
        }

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChange(MapStatus arg0) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus arg0) {
                // Each completed move compares the centre with the previous search point, e.g. a
                // shift of 150 searches again and a shift of 40 does not.
                centerDotLL = arg0.target;
                if (nowLocation != null && centerDotLL != null) {
                    double dist = Utils.getDistance(nowLocation.latitude,
                            nowLocation.longitude, centerDotLL.latitude,
                            centerDotLL.longitude);
                    // The search point follows the centre even when no search runs, so the next
                    // move is measured from here.
                    nowLocation = centerDotLL;
                    if (dist > 100) {
                        getPOI("小区", nowLocation);
                    }
                }
            }

            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {

            }
        });
        etCityArea.addTextChangedListener(new EditChangeWatcher(new EditChangeWatcher.TextChangeListener() {
            @Override
            public void change(String s) {

            }
        }));
    }

    //在地图上画图
    private void drawMap() {
        ivCenterDot.setVisibility(View.VISIBLE);
        // Draws a growing marker at the search point, zooms to 18, searches, and shows the
        // searching label until results arrive.
        bdC = BitmapDescriptorFactory
                .fromResource(R.mipmap.map_dot);
        MarkerOptions ooD = new MarkerOptions()
                .position(nowLocation).icon(bdC).zIndex(0).period(10)
                .animateType(MarkerOptions.MarkerAnimateType.grow);
        mBaiduMap.addOverlay(ooD);
        MapStatus mMapStatus = new MapStatus.Builder().target(nowLocation).zoom(18).build();
        moveMap(mMapStatus);
        getPOI("小区", nowLocation);
        isSearching(true);
    }

    private void moveMap(MapStatus mMapStatus) {
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
    }

    private void getPOI(String keyWord, LatLng latLng) {
        // Returns up to 30 results within a radius of 10000 from the point, nearest first.
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption().keyword(keyWord)
                .sortType(PoiSortType.distance_from_near_to_far).location(latLng).pageCapacity(30).radius(10000);
        mPoiSearch.searchNearby(nearbySearchOption);
    }

    private void setCurrentPositionName(String name) {
        tvCityName.setText(name);
    }


    @Override
    protected void onPause() {
        // Forwards the activity's pause and resume to the map view, as its lifecycle requires.
        bmapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        bmapView.onResume();
        super.onResume();
    }

    private void isSearching(boolean isSearching) {
        if (isSearching) {
            tvSearching.setVisibility(View.VISIBLE);
            lvPoiResult.setVisibility(View.INVISIBLE);
        } else {
            tvSearching.setVisibility(View.INVISIBLE);
            lvPoiResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the POI search, the marker bitmap and the map view before the activity itself
        // is torn down.
        if (mPoiSearch != null)
            mPoiSearch.destroy();
        if (bdC != null)
            bdC.recycle();
        bmapView.onDestroy();
        super.onDestroy();
    }


    @Override
    public void onGetPoiResult(PoiResult result) {
        // Only a non-empty result without errors hides the searching label and replaces the list;
        // any other result leaves the screen unchanged.
        if (result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND
                && result.error == SearchResult.ERRORNO.NO_ERROR && result.getAllPoi() != null
                && result.getAllPoi().size() > 0) {
            isSearching(false);
            poiAdapter.setData(result.getAllPoi());
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The PoiInfo comes from the row view's tag and is saved to search history; a row without
        // one does nothing.
        PoiInfo info = (PoiInfo) view.getTag();
        if (info == null)
            return;
        // Saves the tapped place to the POI search history before returning it.
        mConfigUtil.setPOIHistorySearch(info);
        resultData = new Intent();
        resultData.putExtra("result", info.address);
        resultData.putExtra("cell_name", info.name);
        resultData.putExtra("city", info.city);
        resultData.putExtra("resultLatlng", info.location);
        setResult(Activity.RESULT_OK, resultData);
        finish();
    }

}
