/*
 * Shows listings with real-shot viewings as clustered markers on a map around a stored or chosen
 * location, with a sliding panel that lists the listings under whatever marker or cluster is
 * tapped. Startup wires the listeners and the map, then requests listings for the current center
 * and zoom; a successful reply fills mAdapterData and rebuilds the cluster markers. Tapping a
 * cluster or a single marker replaces mAdapterData with just those listings and opens the panel to
 * its anchor. A "mapStartChange" broadcast shows the search-area button when the map starts moving
 * and re-requests at the new center when it finishes, and a location picked in GetPostionAc moves
 * the map and requests again. The receiver registered during setup is unregistered in onDestroy.
 */
package com.selvotra.saijar.ui.home.real;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.RealLookExtraAdapter;
import com.selvotra.saijar.base.BaseAc;
import com.selvotra.saijar.net.home.NetGetRealHouse;
import com.selvotra.saijar.pojo.ContextBean;
import com.selvotra.saijar.pojo.ContextBean.IContext;
import com.selvotra.saijar.ui.house.PublicHouseDetail;
import com.selvotra.saijar.ui.publish.GetPostionAc;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.widget.SlidingUpPanelLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 实拍看房搜索地图
 */
@InjectLayer (R.layout.ac_real_search)
public class RealSearchAc extends BaseAc implements BaiduMap.OnMapLoadedCallback {
    @InjectView (R.id.bmapView)	MapView bmapView;
    @InjectView (R.id.tv_search) EditText editSearch;
    @InjectView (R.id.extraListView) ListView extraListView;
    @InjectView(R.id.iv_title) ImageButton iv_title;
    @InjectView(R.id.tv_search_area) TextView tv_search_area;
    @InjectView(R.id.tv_house_count) TextView tv_house_count;
    @InjectView(R.id.tv_back) TextView tvBack;
    @InjectView(R.id.sliding_layout) SlidingUpPanelLayout slidingLayout;

    private String city = null;
    // Request code for GetPostionAc, matched again in onActivityResult.
    private final int EDITPOSITION=3;
    private BaiduMap mBaiduMap;
    // Marker for the starting location, added once in initMap and separate from the cluster
    // markers.
    private Overlay currentOverlay = null;

    private BitmapDescriptor bdC = BitmapDescriptorFactory.fromResource(R.mipmap.map_dot);
    private LatLng currentLatlng = null;

    private MapStatus ms;
    private RealLookExtraAdapter realLookSwipeMenuAdapter;
    private MarkerOptions currentOptions = null;

    private ClusterManager<Item> mClusterManager;

    // Not read anywhere in this class; every request here sends no page number.
    private int pagerNum = 1;
    // Listings currently shown in the panel: the whole reply after a request, or only the tapped
    // cluster's items.
    private List<IContext> mAdapterData = new ArrayList<>();
    @InjectInit
    private void init(){
        // Listeners go first because they create the adapter and register the receiver; initMap's
        // click handlers use that adapter.
        initListener();
        initMap();
        slidingLayout.setCoveredFadeColor(Color.parseColor("#00000000"));
        hideSoftInputMethod(editSearch);
        // Shows the progress dialog before the first request; requestData relies on initMap having
        // set mBaiduMap and currentLatlng.
        showPD();
        requestData();
    }

    // Not read or written by any method here.
    private boolean isDrag = false;

    private void initListener() {
        registerReceiver(mapStartChange, new IntentFilter("mapStartChange"));
        realLookSwipeMenuAdapter = new RealLookExtraAdapter(this);
        extraListView.setAdapter(realLookSwipeMenuAdapter);
        // While the panel is expanded, touches on the title button turn sliding on and are passed
        // to the panel's intercept logic, so dragging the button moves the panel; returning false
        // still lets the click through to onBtnClick.
        iv_title.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(slidingLayout.isExpanded()){
                    slidingLayout.setSlidingEnabled(true);
                    slidingLayout.onInterceptTouchEvent(event);
                }
                return false;
            }
        });
        // Anchor at 0.4 of the panel's range; expandAnchor calls open it to this height.
        slidingLayout.setAnchorPoint(0.4f);
        slidingLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Offsets are compared exactly: fully collapsed (0) locks the panel so map
                // gestures aren't taken, while fully open (1) or exactly at the anchor (0.4)
                // unlocks it. Offsets in between leave the setting as it was.
                if (slideOffset == 0) {
                    slidingLayout.setSlidingEnabled(false);
                } else if (slideOffset == 1) {
                    slidingLayout.setSlidingEnabled(true);
                } else if (slideOffset == 0.4f) {
                    slidingLayout.setSlidingEnabled(true);
                }

            }

            @Override
            public void onPanelCollapsed(View panel) {
            }

            @Override
            public void onPanelExpanded(View panel) {
            }

            @Override
            public void onPanelAnchored(View panel) {
            }
        });
    }

    private void initMap() {
        // Location and city come from stored config as strings; parseDouble throws if either
        // coordinate isn't a number.
        currentLatlng = new LatLng(Double.parseDouble(mConfigUtil.getLatitude()),Double.parseDouble(mConfigUtil.getLongitude()));
        city=mConfigUtil.getCity();
        ms = new MapStatus.Builder().target(currentLatlng).zoom(14).build();
        // Starting-location marker with the map_dot icon, grow animation and z-index 0.
        currentOptions = new MarkerOptions().position(currentLatlng).icon(bdC).zIndex(0).period(10).animateType(MarkerOptions.MarkerAnimateType.grow);
        bmapView.showZoomControls(false);
        mBaiduMap=bmapView.getMap();
        mBaiduMap.setOnMapLoadedCallback(this);
        UiSettings mUiSettings=mBaiduMap.getUiSettings();
        mUiSettings.setRotateGesturesEnabled(false);//禁止地图旋转手势
        mUiSettings.setOverlookingGesturesEnabled(false);//禁用地图俯视手势
        mBaiduMap.setMyLocationEnabled(true);// 设置为true显示定位图标，false不显示定位图标
        moveMap(ms);
        currentOverlay = mBaiduMap.addOverlay(currentOptions);
        // Zoom is clamped to 11–19 after the first move, so the starting zoom of 14 lies inside
        // the range.
        mBaiduMap.setMaxAndMinZoomLevel(11f,19f);
        // Initialize the manager with the context and the map.
        mClusterManager = new ClusterManager<Item>(this, mBaiduMap);
        // Point the map's listeners at the listeners implemented by the cluster
        // manager.
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        // The cluster manager gets both status changes and marker taps; it regroups items as the
        // zoom changes and passes taps on to the two listeners below.
        mBaiduMap.setOnMarkerClickListener(mClusterManager);
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<Item>() {

            @Override
            public boolean onClusterClick(Cluster<Item> cluster) {
                // For example, a cluster of 3 listings leaves exactly those 3 in the panel and
                // sets the count text to "3 户看房资源".
                Collection<Item> items = cluster.getItems();
                mAdapterData.clear();
                for (Item item : items) {
                    mAdapterData.add(item.iContext);
                }
                realLookSwipeMenuAdapter.notifyDataSetChanged();
                tv_house_count.setText(mAdapterData.size() + " 户看房资源");
                slidingLayout.expandAnchor();
                // Returning false lets the map go on with its own handling of the tap.
                return false;
            }
        });
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<Item>() {
            @Override
            public boolean onClusterItemClick(Item item) {
                mAdapterData.clear();
                mAdapterData.add(item.iContext);
                realLookSwipeMenuAdapter.notifyDataSetChanged();
                tv_house_count.setText(1+ " 户看房资源");
                slidingLayout.expandAnchor();
                return false;
            }
        });
        // Registering a second load callback replaces the activity registered above, so when
        // loading finishes only the search-area button is hidden.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                tv_search_area.setVisibility(View.GONE);
            }
        });
        extraListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is cast to IContext, and its room id is handed to the detail
                // screen.
                IContext iContext = (IContext) parent.getItemAtPosition(position);
                Intent mIntent = new Intent(mContext, PublicHouseDetail.class);
                mIntent.putExtra("roomId", iContext.getRoom_id());
                startAcMove(mIntent);
            }
        });
    }

    /**
     * 改变地图状态
     *
     * @param mMapStatus 地图状态对象
     */
    private void moveMap(MapStatus mMapStatus) {
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
    }

    // Each call replaces every clustered item with the given list and regroups at once; an empty
    // list leaves the map with no cluster markers.
    public void addMarkers(List<IContext> markers) {
        List<Item> items = new ArrayList<>();
        for (IContext marker : markers) {
            items.add(new Item(marker));
        }
        mClusterManager.clearItems();
        mClusterManager.addItems(items);
        mClusterManager.cluster();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; other results and a null intent leave the map unchanged.
        if(requestCode==EDITPOSITION){
            if(resultCode== -1&&data!=null){
                city = data.getStringExtra("city");
                // City is updated even when no position comes back, but the map only moves and
                // reloads when a LatLng is present.
                LatLng newLatLng = data.getParcelableExtra("resultLatlng");
                if (newLatLng != null) {
                    currentLatlng = newLatLng;
                    // Keeps the user's current zoom and only re-centers on the chosen point.
                    ms = new MapStatus.Builder().target(currentLatlng).zoom(mBaiduMap.getMapStatus().zoom).build();
                    moveMap(ms);
                    mAdapterData.clear();
                    showPD();
                    requestData();
                }
            }
        }
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()){
            case R.id.tv_search:
                Intent getPosition=new Intent(mContext, GetPostionAc.class);
                startAcMove(getPosition, EDITPOSITION);
                break;
            case R.id.iv_title:
                // With listings loaded, the title button toggles the panel between its anchor and
                // collapsed.
                if(mAdapterData.size()>0){
                    if (!slidingLayout.isExpanded()) {
                        slidingLayout.expandAnchor();
                    } else {
                        slidingLayout.collapsePane();
                    }
                    break;
                }
                // 无数据时继续执行下方的区域搜索
            case R.id.tv_search_area:
                tv_search_area.setVisibility(View.GONE);
                requestData();
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        // Shows the message the failed reply carries under "m".
        showToast(bundle.getString("m"));
    }

    ContextBean contextBean;

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        // Only replies with this exact sign are handled; others are ignored.
        if ("v2/map/prototype-room?equipment-type=2".equals(sign)) {
            contextBean = (ContextBean) bundle.getSerializable("r");
            List<IContext> newData = contextBean.getData().getData_list();
            if (!Tools.isEmptyList(newData)) {
                // A non-empty reply unlocks the panel, copies the listings into mAdapterData, and
                // rebuilds the markers from the same list.
                slidingLayout.setSlidingEnabled(true);
                mAdapterData.clear();
                mAdapterData.addAll(newData);
                realLookSwipeMenuAdapter.setData(mAdapterData);
                tv_house_count.setText(mAdapterData.size() + " 户看房资源");
                addMarkers(newData);
            } else {
                // An empty or missing list clears both the panel and the markers and locks the
                // panel, so a stale result from a previous area never stays visible.
                mAdapterData.clear();
                tv_house_count.setText("暂无户看房资源");
                mClusterManager.clearItems();
                mClusterManager.cluster();
                slidingLayout.setSlidingEnabled(false);
                realLookSwipeMenuAdapter.notifyDataSetChanged();
            }
        }
    }

    private void requestData() {
        // Sends the current zoom, then longitude, then latitude, all as strings; currentLatlng is
        // updated by the picker result and by the "Finish" broadcast.
        NetGetRealHouse.getInstance().getData(handler_request, mBaiduMap.getMapStatus().zoom + "", currentLatlng.longitude + "", currentLatlng.latitude + "", null, null, null, null);
    }

    @Override
    public void onMapLoaded() {
        // The status built here sets only the zoom, so animating to it brings the zoom back to 14.
        ms = new MapStatus.Builder().zoom(14).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    /**
     * 簇
     */
    public class Item implements ClusterItem {
        private final LatLng mPosition;
        public final IContext iContext;

        public Item(IContext iContext) {
            // Coordinates are parsed from the listing's strings; a non-numeric value throws while
            // addMarkers is building its list.
            mPosition = new LatLng(Double.parseDouble(iContext.getLatitude()), Double.parseDouble(iContext.getLongitude()));
            this.iContext = iContext;
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            // Creates a new descriptor from the real_map_dot resource each time it is called.
            return BitmapDescriptorFactory.fromResource(R.mipmap.real_map_dot);
        }
    }
    BroadcastReceiver mapStartChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects an "action" extra; if it is missing, the equals call throws a
            // NullPointerException.
            String action = intent.getStringExtra("action");
            MapStatus mapStatus = intent.getParcelableExtra("mapStatus");
            if (action.equals("Finish")) {
                // "Finish" reloads listings around the map's new center at the zoom it has then.
                currentLatlng = mapStatus.target;
                requestData();
            } else if (action.equals("Start")) {
                // "Start" shows the search-area button and closes the panel while the map moves.
                tv_search_area.setVisibility(View.VISIBLE);
                slidingLayout.collapsePane();
            }
        }
    };
    public void onResume() {
        // The map view follows the activity lifecycle, and the analytics session is resumed and
        // paused alongside it.
        bmapView.onResume();
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        bmapView.onPause();
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onDestroy() {
        bmapView.onDestroy();
        super.onDestroy();
        // The marker icon is released only after the map view is destroyed; unregistering here
        // pairs with the registration in initListener.
        bdC.recycle();
        unregisterReceiver(mapStartChange);
    }
}
