/*
 * Shows the detail page of one shared house, loaded by the "roomId" extra. init sends the detail
 * request. requestSuccess sends that reply to initView, which fills the photos, owner info,
 * attributes, price, map, visit times and rules, and stores the data bean that the booking and
 * edit actions need later. The page tracks two states: whether the viewer owns the house, found by
 * comparing account ids, and whether it is collected, set from the detail and updated by the
 * collection reply. The owner flag decides whether the footer booking menu appears. Both flags are
 * passed to the report/share board opened from the header. Map and share SDK lifecycle calls are
 * forwarded from the activity callbacks.
 */
package com.selvotra.saijar.ui.house;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.VisitTimeAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.home.NetTogetherCollection;
import com.selvotra.saijar.net.house.NetGetPublicHouse;
import com.selvotra.saijar.pojo.DeedStatus;
import com.selvotra.saijar.pojo.PublicBean;
import com.selvotra.saijar.pojo.PublicHouseDetailVisitTimeBean;
import com.selvotra.saijar.ui.ReportAc;
import com.selvotra.saijar.ui.login.LoginAc;
import com.selvotra.saijar.ui.me.HomePageAc;
import com.selvotra.saijar.ui.photo.PhotoAc;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.widget.ExtraListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_public_house_detail)
public class PublicHouseDetail extends BaseViewAc implements OnGetGeoCoderResultListener, View.OnClickListener, UMShareListener {
    @InjectView(R.id.tv_describe)
    TextView tvDescribe;//描述
    @InjectView(R.id.scroll_root)
    ScrollView scrollRoot;
    @InjectView(R.id.iv_cover_1)
    ImageView ivCover1;
    @InjectView(R.id.iv_cover_2)
    ImageView ivCover2;
    @InjectView(R.id.iv_cover_3)
    ImageView ivCover3;
    @InjectView(R.id.iv_icon)
    ImageView ivIcon;
    @InjectView(R.id.is_master)
    View is_master;
    @InjectView(R.id.tv_nick_name)
    TextView tvNickName;
    @InjectView(R.id.tv_user_style)
    TextView tvUserStyle;
    @InjectView(R.id.tv_public_style)
    TextView tvPublicStyle;
    @InjectView(R.id.tv_public_price)
    TextView tvPublicPrice;
    @InjectView(R.id.expandable_text)
    TextView expandableText;
    @InjectView(R.id.expand_text_view)
    ExpandableTextView expandTextView;
    @InjectView(R.id.iv_sex)
    ImageView ivSex;
    @InjectView(R.id.mapView)
    TextureMapView mapView;
    @InjectView(R.id.tv_position_hint)
    TextView tvPositionHint;
    @InjectView(R.id.extra_visit_time)
    ExtraListView extraVisitTime;
    @InjectView(R.id.ll_public_house_descript)
    LinearLayout llPublicHouseDescript;
    @InjectView(R.id.ll_foot_menu)
    LinearLayout llFootMenu;
    @InjectView(R.id.ll_visit_rule)
    LinearLayout ll_visit_rule;
    @InjectView(R.id.iv_phone_appointment)
    ImageView ivPhoneAppointment;
    @InjectView(R.id.iv_online_appointment)
    ImageView ivOnlineAppointment;
    @InjectView(R.id.expand_text_view_rule)
    ExpandableTextView expandTextViewRule;
    @InjectView(R.id.expand_collapse)
    ImageButton expandCollapse;
    /**
     * One buffer is reused for the owner line, the attribute line, each day's time slots and the
     * rules; each section assigns a fresh StringBuffer before appending so text never leaks
     * between sections.
     */
    private StringBuffer buffer;
    private BaiduMap bmapView;
    /**
     * Marker icon built in initMap from a mipmap resource and reused for the single location
     * marker.
     */
    private BitmapDescriptor bdC = null;
    /**
     * Created only when both coordinates are present; destroyed and nulled either after a
     * successful result or in onDestroy, and the null check there prevents a second destroy.
     */
    private GeoCoder mSearch = null;
    /**
     * Kept as a field because the avatar click listener reads the account id when it is clicked,
     * not when it is set up.
     */
    private PublicBean.DataBean.UserInfoBean user_info = null;
    private String roomId;  //当前公房ID
    private String serverPhoneNum = null; //电话号码
    /**
     * Compared with mUserID both to show the booking footer and to tell the share board whether
     * the viewer owns this house.
     */
    private String articleUserId = null; //该公房主人的id
    /**
     * Starts from the detail's is_collection (1 means true) and is overwritten by each collection
     * reply; the share board reads it each time it opens.
     */
    private boolean isCollection = false;
    /**
     * Avatar display options: disk and memory caching, RGB_565 at 2 bytes per pixel instead of 4,
     * and a corner radius of 360 pixels, which rounds any avatar up to 720 pixels wide into a
     * circle.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(360))
            .cacheInMemory(true)
            .build();
    /**
     * Image URLs handed to PhotoAc; index i here always pairs with caption i in descs because
     * initPhoto appends to both together.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    private ArrayList<String> descs = new ArrayList<>();
    /**
     * Null until the detail reply arrives; online booking waits for it and the edit action reads
     * its house id.
     */
    private PublicBean.DataBean data = null;

    /**
     * Runs after view injection; registers the activity with addAc and only requests the detail
     * when roomId is non-empty, otherwise the layout stays as inflated.
     */
    @InjectInit
    private void init() {
        addAc(this);
        roomId = getIntent().getStringExtra("roomId");
        if (!Tools.isEmpty(roomId))
            NetGetPublicHouse.getInstance().getData(handler_request, getToken(), roomId);
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before super.onDestroy, and the geocoder is released if still
        // alive, so native map resources go before the activity.
        mapView.onDestroy();
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        super.onDestroy();
        removeAc(this);
    }

    @Override
    protected void onPause() {
        // TextureMapView needs the host's pause and resume forwarded to stop and restart its
        // rendering.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        // Failure replies carry their message under key "m", shown as a toast whichever request
        // failed.
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        // The sign is the request path and tells the two replies apart: the house detail here, the
        // collection toggle below. Both carry their bean under "r".
        if ("v2/example-room/details?equipment-type=2".equals(sign)) {
            PublicBean base = (PublicBean) bundle.getSerializable("r");
            if (base == null) {
                return;
            }
            if (base.getData() != null) {
                //初始化界面
                initView(base);
            }

        } else if ("v2/collection/deed?equipment-type=2".equals(sign)) {
            // Collection toggle reply: a deed_type of "1" marks the house collected, any other
            // value uncollected; a missing data bean leaves the flag unchanged.
            DeedStatus deedStatus = (DeedStatus) bundle.getSerializable("r");
            DeedStatus.DataBean dataBean = deedStatus.getData();
            if (dataBean != null) {
                if (dataBean.getDeed_type().equals("1")) {
                    isCollection = true;
                } else {
                    isCollection = false;
                }
            }
        }
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        // Tapping the header image opens the gallery with the parallel URL and caption lists.
        switch (v.getId()) {
            case R.id.rl_header_img:
                Intent mIntent = new Intent(mContext, PhotoAc.class);
                mIntent.putStringArrayListExtra("imgs", imgs);
                mIntent.putStringArrayListExtra("descs", descs);
                startAcMove(mIntent);
                break;
            case R.id.iv_phone_appointment://电话预约
                // Calling needs a logged-in user; otherwise the login page opens and the user must
                // tap again after signing in.
                if (isLogin()) {
                    Tools.callPhone(serverPhoneNum, this);
                } else {
                    startAcMove(new Intent(mContext, LoginAc.class));
                }
                break;
            case R.id.iv_online_appointment: //在线预约
                //开始跳转
                if (data != null) {
                    if (isLogin()) {
                        Intent ruleIntent = new Intent(mContext, PublicVisitRuleAc.class);
                        ruleIntent.putExtra("data", data);
                        startAcMove(ruleIntent);
                    } else {
                        startAcMove(new Intent(mContext, LoginAc.class));
                    }
                }
                break;
        }
    }

    /**
     * Builds the gallery lists: the cover first with a fixed caption, then every space image with
     * its own description. A cover plus two spaces gives three entries, cover at index 0.
     */
    private void initPhoto(PublicBean.DataBean data) {
        PublicBean.DataBean.HouseImageBean house_image = data.getHouse_image();
        if (house_image != null) {
            imgs.add(house_image.getImage_url());
            descs.add("封面图");
        }
        List<PublicBean.DataBean.SpaceImageListBean> space_image_list = data.getSpace_image_list();
        if (space_image_list != null)
            for (PublicBean.DataBean.SpaceImageListBean spaceImageListBean : space_image_list) {
                PublicBean.DataBean.SpaceImageListBean.SpaceImageBean space_image = spaceImageListBean.getSpace_image();
                imgs.add(space_image.getImage_url());
                descs.add(spaceImageListBean.getImage_describe());
            }

    }

    private void initView(PublicBean publicBean) {
        // Stored before anything else so the click handlers can see it even while the views are
        // still being filled.
        data = publicBean.getData();
        //加载各种信息
        if (data != null) {
            serverPhoneNum = data.getReservation_phone_call();
            articleUserId = data.getAccount_id();
            isCollection = data.getIs_collection() == 1;
            // Only a viewer who is not the owner gets the booking footer; the owner instead has
            // the is_master view hidden.
            if (!articleUserId.equals(mUserID)) {
                llFootMenu.setVisibility(View.VISIBLE);
            } else {
                is_master.setVisibility(View.GONE);
            }
            //初始化
            initPhoto(data);
            initMap(data.getLatitude(), data.getLongitude());

            //加载第一张图
            PublicBean.DataBean.HouseImageBean house_image = data.getHouse_image();
            // The three header slots show the cover, then space images 0 and 1; a slot with no
            // image keeps its layout default.
            if (house_image != null && !Tools.isEmpty(house_image.getImage_url()))
                ImageLoader.getInstance().displayImage(house_image.getImage_url(), ivCover1, Tools.getDefaultImageOption());

            //加载图2
            List<PublicBean.DataBean.SpaceImageListBean> space_image_list = data.getSpace_image_list();
            if (space_image_list != null && space_image_list.size() > 0)
                ImageLoader.getInstance().displayImage(space_image_list.get(0).getSpace_image().getImage_url(), ivCover2, Tools.getDefaultImageOption());

            if (space_image_list != null && space_image_list.size() > 1)
                ImageLoader.getInstance().displayImage(space_image_list.get(1).getSpace_image().getImage_url(), ivCover3, Tools.getDefaultImageOption());

            tvDescribe.setText(Tools.isEmpty(data.getTitle()) ? "" : data.getTitle());

            //主人信息
            user_info = data.getUser_info();
            if (user_info != null) {
                tvNickName.setText(Tools.isEmpty(user_info.getNickname()) ? "" : user_info.getNickname());

                // Joins birthday years, constellation and city with " · ". With all three the text
                // reads "A · B · C"; with the birthday empty it reads " · B · C" because the
                // separator is added before each later part regardless.
                buffer = new StringBuffer();
                if (!Tools.isEmpty(user_info.getBirthday_years())) {
                    buffer.append(user_info.getBirthday_years());
                }
                if (!Tools.isEmpty(user_info.getConstellation_name())) {
                    buffer.append(" · " + user_info.getConstellation_name());
                }
                if (!Tools.isEmpty(user_info.getCity_name())) {
                    buffer.append(" · " + user_info.getCity_name());
                }
                tvUserStyle.setText(buffer);

                String imgIcon;
                if (user_info.getHead_portrait() == null || Tools.isEmpty(user_info.getHead_portrait().getPortrait_url())) {
                    if ("1".equals("" + user_info.getSex())) {
                        imgIcon = "drawable://" + R.mipmap.default_man_icon;
                    } else {
                        imgIcon = "drawable://" + R.mipmap.default_woman_icon;
                    }
                } else {
                    imgIcon = user_info.getHead_portrait().getPortrait_url();
                }
                int i = "1".equals("" + user_info.getSex()) ? R.mipmap.default_man_icon : R.mipmap.default_woman_icon;

                //性别
                ivSex.setBackgroundResource(i);
                ImageLoader.getInstance().displayImage(imgIcon, ivIcon, options);
                // Tapping the avatar opens the owner's home page by account id.
                ivIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(mContext, HomePageAc.class);
                        mIntent.putExtra("account_id", user_info.getAccount_id());
                        startAcMove(mIntent);
                    }
                });
            }

            //属性
            buffer = new StringBuffer();

            // Same " · " joining as the owner line, over layout, usable area and style.
            if (!Tools.isEmpty(data.getHouse_layout())) {
                buffer.append(data.getHouse_layout());
            }
            if (!Tools.isEmpty(data.getUse_area())) {
                buffer.append(" · " + data.getUse_area());
            }
            if (!Tools.isEmpty(data.getHouse_style())) {
                buffer.append(" · " + data.getHouse_style());
            }
            tvPublicStyle.setText(Tools.isEmpty(buffer.toString()) ? "" : buffer.toString());

            //价格
            tvPublicPrice.setText(Tools.isEmpty(data.getVisit_price()) ? "¥ 0.00" : "¥ " + data.getVisit_price());

            expandTextView.setText(Tools.isEmpty(data.getDescribe_text()) ? "" : data.getDescribe_text());

            tvPositionHint.setText(Tools.isEmpty(data.getAddress()) ? "暂无位置信息" : data.getAddress());

            //可见时间
            VisitTimeAdapter visitTimeAdapter = new VisitTimeAdapter(this);
            extraVisitTime.setAdapter(visitTimeAdapter);

            // Groups the time slots by weekday label. A HashMap decides the order of days in the
            // list, not the week number.
            Map<String, List<PublicBean.DataBean.RoomTimeListBean>> coverMap = new HashMap<>(); //转化Map
            List<PublicHouseDetailVisitTimeBean> adapterData = new ArrayList<>();
            //转化
            for (PublicBean.DataBean.RoomTimeListBean roomTimeListBean : data.getRoom_time_list()) {
                // covertWeek gives the label; a week outside 1 to 7 gives null, which HashMap
                // accepts as a key, so all such slots share one group.
                String weekStr = covertWeek(roomTimeListBean.getWeek());
                if (!coverMap.containsKey(weekStr)) {
                    List<PublicBean.DataBean.RoomTimeListBean> timeListBeen = new ArrayList<>();
                    timeListBeen.add(roomTimeListBean);
                    coverMap.put(weekStr, timeListBeen);
                } else {
                    coverMap.get(weekStr).add(roomTimeListBean);
                }
            }

            for (Iterator<Map.Entry<String, List<PublicBean.DataBean.RoomTimeListBean>>> iterator = coverMap.entrySet().iterator(); iterator.hasNext(); ) {

                Map.Entry<String, List<PublicBean.DataBean.RoomTimeListBean>> next = iterator.next();

                String key = next.getKey();
                List<PublicBean.DataBean.RoomTimeListBean> value = next.getValue();

                //时间显示控件
                PublicHouseDetailVisitTimeBean phdvt = new PublicHouseDetailVisitTimeBean();
                phdvt.setWeek(key);

                buffer = new StringBuffer();
                // Each slot is "start-end" followed by two newlines on every third slot and two
                // carriage returns otherwise. Five slots break only after the third, and the last
                // slot keeps its separator.
                for (int i = 0; i < value.size(); i++) {
                    if ((i + 1) % 3 == 0) {
                        buffer.append(value.get(i).getStart_time() + "-" + value.get(i).getEnd_time() + "\n\n");
                    } else {
                        buffer.append(value.get(i).getStart_time() + "-" + value.get(i).getEnd_time() + "\r\r");
                    }

                }
                phdvt.setVisit_time(buffer.toString());
                adapterData.add(phdvt);
            }

            visitTimeAdapter.setData(adapterData);

            //可见规则
            List<PublicBean.DataBean.RoomRulesListBean> room_rules_list = data.getRoom_rules_list();

            buffer = new StringBuffer();

            // Only rules whose show_status is "0" are shown, each followed by a blank line except
            // the last, which gets one only when custom text follows. Example: visible A and B,
            // hidden last C, no custom text gives "A\n\nB\n\n".
            for (int i = 0; i < room_rules_list.size(); i++) {
                // 最后一条规则：有自定义规则时才加换行
                if (i == room_rules_list.size() - 1) {
                    if (!Tools.isEmpty(data.getCustom_rules_content())) {
                        if (room_rules_list.get(i).getShow_status().equals("0")) {
                            buffer.append(room_rules_list.get(i).getRule_result_content() + "\n\n");
                        }
                        break;
                    } else {
                        if (room_rules_list.get(i).getShow_status().equals("0")) {
                            buffer.append(room_rules_list.get(i).getRule_result_content());
                        }
                    }
                } else {
                    if (room_rules_list.get(i).getShow_status().equals("0")) {
                        buffer.append(room_rules_list.get(i).getRule_result_content() + "\n\n");
                    }
                }
            }

            // Custom rule text is appended whenever present. With no visible standard rule and no
            // custom text, the whole rule section is hidden.
            if (!Tools.isEmpty(data.getCustom_rules_content())) {
                buffer.append(data.getCustom_rules_content());
            }
            expandTextViewRule.setText(buffer.toString());
            if (Tools.isEmpty(buffer.toString())) {
                ll_visit_rule.setVisibility(View.GONE);
            }

            // Returns the page to its top once all content has been set.
            scrollRoot.smoothScrollTo(0, 0);
        }
    }

    /**
     * Maps week numbers 1 to 7 to the Monday to Sunday labels. A non-numeric string throws
     * NumberFormatException from parseInt.
     */
    private String covertWeek(String week) {
        String s = null;
        switch (Integer.parseInt(week)) {
            case 1:
                s = "每周一";
                break;
            case 2:
                s = "每周二";
                break;
            case 3:
                s = "每周三";
                break;
            case 4:
                s = "每周四";
                break;
            case 5:
                s = "每周五";
                break;
            case 6:
                s = "每周六";
                break;
            case 7:
                s = "每周日";
                break;
        }
        return s;
    }

    private void initMap(String lat, String lon) {
        // Zoom controls and every gesture are switched off, so the map is a fixed preview;
        // setAllGesturesEnabled(false) already covers the three single switches above it.
        bmapView = mapView.getMap();
        mapView.showZoomControls(false);
        UiSettings mUiSettings = bmapView.getUiSettings();
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setOverlookingGesturesEnabled(false);
        mUiSettings.setZoomGesturesEnabled(false);
        mUiSettings.setAllGesturesEnabled(false);

        bmapView.setMyLocationEnabled(true);
        bdC = BitmapDescriptorFactory
                .fromResource(R.mipmap.real_map_dot);
        // Both coordinates must be non-empty. The map is then centred at zoom 18 with one growing
        // marker; otherwise it stays at its default view. Non-numeric coordinates throw from
        // parseDouble.
        if (!Tools.isEmpty(lat) && !Tools.isEmpty(lon)) {
            // 初始化搜索模块，注册事件监听
            mSearch = GeoCoder.newInstance();
            mSearch.setOnGetGeoCodeResultListener(this);
            LatLng nowLocation = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
            MarkerOptions ooD = new MarkerOptions().position(nowLocation)
                    .icon(bdC).zIndex(0).period(10)
                    .animateType(MarkerOptions.MarkerAnimateType.grow);
            bmapView.addOverlay(ooD);

            MapStatus mMapStatus = new MapStatus.Builder().target(nowLocation)
                    .zoom(18).build();
            bmapView.setMapStatus(MapStatusUpdateFactory
                    .newMapStatus(mMapStatus));
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On failure the label keeps the server address or the placeholder text. The geocoder is
        // destroyed after a successful result or when the page is destroyed.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
        } else {
            tvPositionHint.setText(result.getAddress());
            mSearch.destroy();
            mSearch = null;
        }
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.public_detail);
    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected void getButtonClick() {

    }

    /**
     * Opens the board with the owner flag, the collection flag and a third true option. Entries
     * with no platform are identified by keyword: report sends room id with target type "3",
     * collect toggles with type "3", edit opens the publish page with the house id.
     */
    @Override
    protected void getImageBtnClick() {
        //更多点击
        //判断是不是自己的公房
        Tools.goReportShare(mContext, new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (share_media == null) { //举报或者收藏或者编辑
                    if (snsPlatform.mKeyword.equals("shaile_report")) {
                        //举报
                        Intent reportIntent = new Intent(mContext, ReportAc.class);
                        reportIntent.putExtra("target_id", roomId);
                        reportIntent.putExtra("target_type", "3");
                        startAcMove(reportIntent);
                    } else if (snsPlatform.mKeyword.equals("shaile_collection")) {
                        //收藏
                        NetTogetherCollection.getInstance().getData(handler_request, getToken(), "3", roomId);
                    } else if (snsPlatform.mKeyword.equals("shaile_edit")) {
                        //编辑
                        Intent reportIntent = new Intent(mContext, PublishHouseAc.class);
                        // Reads data, so edit only works once the detail has loaded.
                        reportIntent.putExtra("house_id", data.getHouse_id());
                        startAcMove(reportIntent);
                    }
                } else {
                    //分享
                    UMImage umImage = new UMImage(mContext, R.mipmap.ic_launcher);//资源文件
                    UMWeb web = new UMWeb("http://app.example/share/default");
                    web.setTitle("家居分享");//标题
                    web.setThumb(umImage);  //缩略图
                    web.setDescription("看晒家 再装修 共享生活空间");//描述
                    // mContext must be this activity for the cast; results come back through the
                    // UMShareListener methods below.
                    new ShareAction((Activity) mContext).setPlatform(share_media)
                            .setCallback(PublicHouseDetail.this)
                            .withMedia(web)
                            .share();
                }
            }
        }, mUserID.equals(articleUserId), isCollection, true);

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
        return R.mipmap.icon_more;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both the map view and the share SDK need the saved state so they can restore after the
        // activity is recreated.
        mapView.onSaveInstanceState(outState);
        UMShareAPI.get(mContext).onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK can finish when control returns from the other app's share
        // screen.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Each share outcome toasts the platform name with a success, failure or cancel message;
        // onStart shows nothing.
        showToast(share_media + "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        showToast(share_media + "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        showToast(share_media + "分享取消");
    }
}
