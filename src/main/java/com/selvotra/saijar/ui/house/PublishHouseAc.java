/*
 * Activity screen that loads an existing house listing, lets the user edit each field in separate
 * editor screens, and saves it back to the server. init reads house_id from the intent and
 * requests the edit data; requestSuccess tells responses apart by their sign string, filling the
 * views through initView or showing the success dialog after a save. Each row click in onBtnClick
 * starts an editor with a request code, and onActivityResult writes the returned value into the
 * matching hint TextView, the room* string fields or data. The hint TextViews double as form
 * state: a field counts as unset while it still shows its placeholder string, which getButtonClick
 * checks before sending the save request.
 */
package com.selvotra.saijar.ui.house;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.house.NetGetShareHouse;
import com.selvotra.saijar.net.house.NetSavePrototypeRoom;
import com.selvotra.saijar.pojo.BaseBean;
import com.selvotra.saijar.pojo.HouseBean;
import com.selvotra.saijar.pojo.RoomRulesListBean;
import com.selvotra.saijar.pojo.RoomTimeListBean;
import com.selvotra.saijar.ui.EditTextAc;
import com.selvotra.saijar.ui.agr.AgrAc;
import com.selvotra.saijar.ui.publish.GetPostionAc;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.widget.PublishDialog;
import com.suke.widget.SwitchButton;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_publish_house)
public class PublishHouseAc extends BaseViewAc implements UMShareListener{

    /**
     * Bound by the injection library from ac_publish_house; each row's clickable RelativeLayout is
     * routed through onBtnClick, and its ...Hint TextView holds either the current value or that
     * row's placeholder string.
     */
    @InjectView(R.id.iv_cover)
    ImageView ivCover;
    @InjectView(R.id.tv_house_title)
    TextView tvHouseTitle;
    @InjectView(R.id.tv_house_title_hint)
    TextView tvHouseTitleHint;
    @InjectView(R.id.rl_house_title)
    RelativeLayout rlHouseTitle;
    @InjectView(R.id.tv_house_descript)
    TextView tvHouseDescript;
    @InjectView(R.id.tv_house_descript_hint)
    TextView tvHouseDescriptHint;
    @InjectView(R.id.rl_house_descript)
    RelativeLayout rlHouseDescript;
    @InjectView(R.id.tv_house_address)
    TextView tvHouseAddress;
    @InjectView(R.id.tv_house_address_hint)
    TextView tvHouseAddressHint;
    @InjectView(R.id.rl_house_address)
    RelativeLayout rlHouseAddress;
    @InjectView(R.id.tv_house_cell_name)
    TextView tvHouseCellName;
    @InjectView(R.id.tv_house_cell_name_hint)
    TextView tvHouseCellNameHint;
    @InjectView(R.id.rl_house_cell_name)
    RelativeLayout rlHouseCellName;
    @InjectView(R.id.tv_house_num)
    TextView tvHouseNum;
    @InjectView(R.id.tv_house_num_hint)
    TextView tvHouseNumHint;
    @InjectView(R.id.rl_house_num)
    RelativeLayout rlHouseNum;
    @InjectView(R.id.tv_house_visit_price)
    TextView tvHouseVisitPrice;
    @InjectView(R.id.tv_house_visit_price_hint)
    TextView tvHouseVisitPriceHint;
    @InjectView(R.id.rl_house_visit_price)
    RelativeLayout rlHouseVisitPrice;
    @InjectView(R.id.tv_house_visit_time)
    TextView tvHouseVisitTime;
    @InjectView(R.id.tv_house_visit_time_hint)
    TextView tvHouseVisitTimeHint;
    @InjectView(R.id.rl_house_visit_time)
    RelativeLayout rlHouseVisitTime;
    @InjectView(R.id.tv_house_visit_rule)
    TextView tvHouseVisitRule;
    @InjectView(R.id.tv_house_visit_rule_hint)
    TextView tvHouseVisitRuleHint;
    @InjectView(R.id.rl_house_visit_rule)
    RelativeLayout rlHouseVisitRule;
    @InjectView(R.id.tv_house_visit_service)
    TextView tvHouseVisitService;
    @InjectView(R.id.tv_house_visit_service_hint)
    TextView tvHouseVisitServiceHint;
    @InjectView(R.id.rl_house_visit_service)
    RelativeLayout rlHouseVisitService;
    @InjectView(R.id.tv_house_look_service)
    TextView tvHouseLookService;
    @InjectView(R.id.rl_house_look_service)
    RelativeLayout rlHouseLookService;
    /**
     * Must be checked before getButtonClick will send the save request.
     */
    @InjectView(R.id.cb_is_agr)
    CheckBox cbAgr;
    /**
     * Filled from data.getStatus in initView and sent as "1" when checked or "0" when unchecked on
     * save.
     */
    @InjectView(R.id.switch_button)
    SwitchButton switchButton;
    /**
     * Stays hidden unless the showImg extra is true; clicking it calls onBackPressed.
     */
    @InjectView(R.id.iv_switch)
    ImageView ivSwitch;

    /**
     * Read from the intent in init and passed to both the fetch request and the save request; null
     * when the extra is absent.
     */
    private String house_id = null;
    private boolean showImg = false;
    /**
     * Reused for every editor launch in onBtnClick, so it only reflects the latest click.
     */
    private Intent mIntent = null;
    /**
     * Request codes matched in onActivityResult; they must stay distinct from each other and from
     * 1002, which the cover image result uses.
     */
    private int EDIT_HOUSE_TITLE = 1,EDIT_HOUSE_DESCRIPT = 2
            ,EDIT_HOUSE_ADDRESS =3 ,EDIT_HOUSE_CELL_NAME = 4,EDIT_HOUSE_NUM = 5,
            EDIT_HOUSE_VISIT_PRICE = 6, EDIT_HOUSE_VISIT_TIME = 7, EDIT_HOUSE_VISIT_RULE = 8;
    /**
     * Set to the first picked local image path when the 1002 result arrives.
     */
    private String coverPath = null;
    /**
     * Server snapshot of the listing, null until the edit-data response arrives; editor results
     * later change its coordinates, time list and rules, and the visit time and rule editors
     * receive it only when it is non-null.
     */
    private HouseBean.DataBean data = null;
    /**
     * Values sent on save: roomRule and roomVisitTime are JSON arrays produced by Gson,
     * roomVisitPrice is the bare price text without the "¥ " prefix, and roomCustomCotent is the
     * custom rules text from the rule editor.
     */
    private String roomRule = null,roomVisitTime = null,roomCustomCotent = null,roomVisitPrice = null;

    /**
     * Runs once the views are injected; addAc registers this screen so that removeAllAc can later
     * close it, and the fetch result comes back through requestSuccess or requestFail.
     */
    @InjectInit
    private void init(){
        addAc(this);
        house_id = getIntent().getStringExtra("house_id");
        showImg = getIntent().getBooleanExtra("showImg",false);
        if(showImg)ivSwitch.setVisibility(View.VISIBLE);
        NetGetShareHouse.getInstance().getData(handler_request,getToken(),house_id,null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with addAc in init so that a destroyed screen is dropped from the registered
        // list.
        removeAc(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded so the share SDK can keep its state when the activity is recreated during a
        // share.
        UMShareAPI.get(mContext).onSaveInstanceState(outState);
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        // The failure bundle carries its message under the "m" key.
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        // Dispatch compares the full request path including its query string, so any change to the
        // path makes that branch silently skip.
        if("v2/prototype-room/get-edit-data?equipment-type=2".equals(sign)){
            HouseBean houseBean = (HouseBean) bundle.getSerializable("r");
            if(houseBean != null){
                initView(houseBean);
            }
        }else if("v2/prototype-room/save-prototype-room?equipment-type=2".equals(sign)){
            BaseBean baseBean = (BaseBean) bundle.getSerializable("r");
            // Only code "0" counts as success; any other code shows nothing.
            if(baseBean.getCode().equals("0")){
                // The first listener starts sharing with this activity as the UMShareListener, so
                // onResult runs when the share succeeds; the second closes every activity
                // registered through addAc.
                showSuccessMateriaDialog("发布成功", "完成",
                        "分享给朋友", new PublishDialog.DialogListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                                Tools.goShare(mContext,PublishHouseAc.this);
                            }
                        },
                        new PublishDialog.DialogListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                                removeAllAc();
                            }
                        });
            }
        }
    }

    @Override
    public void onBtnClick(View v) {
        // The base handler runs first, before this screen's own ids are matched.
        super.onBtnClick(v);
        switch (v.getId()){
            case R.id.iv_switch:
                this.onBackPressed();
                break;
            case R.id.rl_house_title:
                mIntent = new Intent(mContext,EditTextAc.class);
                mIntent.putExtra("maxTextSize",30);
                mIntent.putExtra("title",getString(R.string.title_edit));
                mIntent.putExtra("hint",getString(R.string.title_hint));
                // The placeholder is not passed as prefilled text; for example, while the row
                // shows title_hint no "text" extra is sent and the editor opens empty showing only
                // its hint.
                if(!tvHouseTitleHint.getText().toString().equals(getString(R.string.title_hint))) {
                    mIntent.putExtra("text", tvHouseTitleHint.getText().toString());
                }
                startAcMove(mIntent, EDIT_HOUSE_TITLE);
                break;
            case R.id.rl_house_descript:
                mIntent = new Intent(mContext,EditTextAc.class);
                mIntent.putExtra("title", getString(R.string.house_decript));
                mIntent.putExtra("hint", getString(R.string.house_descript));
                if(!tvHouseDescriptHint.getText().toString().equals(getString(R.string.house_descript))) {
                    mIntent.putExtra("text", tvHouseDescriptHint.getText().toString());
                }
                startAcMove(mIntent, EDIT_HOUSE_DESCRIPT);
                break;
            case R.id.rl_house_address:
                // The position picker returns the address, the cell name and coordinates together,
                // all handled in the EDIT_HOUSE_ADDRESS branch of onActivityResult.
                Intent getPosition = new Intent(mContext,GetPostionAc.class);
                startAcMove(getPosition,EDIT_HOUSE_ADDRESS);
                break;
            case R.id.rl_house_cell_name:
                mIntent = new Intent(mContext,EditTextAc.class);
                mIntent.putExtra("maxTextSize",30);
                mIntent.putExtra("title",getString(R.string.search_house_cell_name));
                mIntent.putExtra("hint",getString(R.string.search_house_cell_name_hint));
                if(!tvHouseCellNameHint.getText().toString().equals(getString(R.string.search_house_cell_name_hint))) {
                    mIntent.putExtra("text", tvHouseCellNameHint.getText().toString());
                }
                startAcMove(mIntent, EDIT_HOUSE_CELL_NAME);
                break;
            case R.id.rl_house_num:
                mIntent = new Intent(mContext,EditTextAc.class);
                mIntent.putExtra("maxTextSize",30);
                mIntent.putExtra("title",getString(R.string.search_house_num));
                String houseNum = tvHouseNumHint.getText().toString();
                mIntent.putExtra("hint",getString(R.string.search_house_num_hint));
                // Compared against visit_house_num, the placeholder that initView and
                // onActivityResult put in this view, not against the search_house_num_hint passed
                // to the editor.
                if(!houseNum.equals(getString(R.string.visit_house_num))) {
                    mIntent.putExtra("text", houseNum);
                }
                startAcMove(mIntent, EDIT_HOUSE_NUM);
                break;
            case R.id.rl_house_visit_price:
                mIntent = new Intent(mContext,HousePriceAc.class);
                if(data != null){
                    // The visit price is sent without its display prefix, for example "¥ 50"
                    // becomes "50"; before data has loaded the editor opens with no extras at all.
                    mIntent.putExtra("price",data.getReference_price());
                    mIntent.putExtra("visit_price",tvHouseVisitPriceHint.getText().toString().replaceAll("¥ ",""));
                }
                startAcMove(mIntent, EDIT_HOUSE_VISIT_PRICE);
                break;
            case R.id.rl_house_visit_time:
                mIntent = new Intent(mContext,VisitTimeAc.class);
                if(data != null){
                    mIntent.putExtra("data",data);
                }
                startAcMove(mIntent, EDIT_HOUSE_VISIT_TIME);
                break;
            case R.id.rl_house_visit_rule:
                mIntent = new Intent(mContext,HouseRule.class);
                if(data != null){
                    mIntent.putExtra("data",data);
                }
                startAcMove(mIntent, EDIT_HOUSE_VISIT_RULE);
                break;
            case R.id.rl_house_visit_service:
                mIntent = new Intent(mContext,AgrAc.class);
                mIntent.putExtra("agreementType","1");
                // Started without a request code, so no result from the agreement screen is
                // handled.
                startAcMove(mIntent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before any branch so share callbacks are delivered whatever the request code
        // is.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
        // cover image selection result
        if ((requestCode == 1002) && (resultCode == -1) && (data != null)) {
            // Result code -1 equals Activity.RESULT_OK; only the first selected path is used.
            List<String> pathList = data.getStringArrayListExtra("select_result");
            if ((pathList != null) && (pathList.size() > 0)) {
                ImageLoader loader = ImageLoader.getInstance();
                // RGB_565 uses two bytes per pixel instead of four; the local file is cached in
                // memory only, not on disk.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheOnDisk(false)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .cacheInMemory(true)
                        .build();
                coverPath = pathList.get(0);
                loader.displayImage("file://" + (String)pathList.get(0), ivCover, options, null);
            }
        }else if(requestCode == EDIT_HOUSE_TITLE
                && resultCode == Activity.RESULT_OK && data != null){
            String resultTitle = data.getStringExtra("result");
            // An empty result restores the placeholder, so getButtonClick treats the title as
            // unset again.
            if(!Tools.isEmpty(resultTitle)) {
                tvHouseTitleHint.setText(resultTitle);
            }else{
                tvHouseTitleHint.setText(getString(R.string.title_hint));
            }
        }else if(requestCode == EDIT_HOUSE_DESCRIPT
                && resultCode == Activity.RESULT_OK && data != null){
            String resultTitle = data.getStringExtra("result");
            if(!Tools.isEmpty(resultTitle)) {
                tvHouseDescriptHint.setText(resultTitle);
            }else{
                tvHouseDescriptHint.setText(getString(R.string.house_descript));
            }
        }else if(requestCode == EDIT_HOUSE_ADDRESS
                && resultCode == Activity.RESULT_OK && data != null){
            String resultTitle = data.getStringExtra("result");
            if(!Tools.isEmpty(resultTitle)) {
                tvHouseAddressHint.setText(resultTitle);
            }else{
                tvHouseAddressHint.setText(getString(R.string.search_house_address_hint));
            }
            // The cell name is overwritten on every address result; an empty one restores the
            // placeholder even if the user had typed a cell name earlier.
            String cellName = data.getStringExtra("cell_name");
            if(!Tools.isEmpty(cellName)) {
                tvHouseCellNameHint.setText(cellName);
            }else{
                tvHouseCellNameHint.setText(getString(R.string.search_house_cell_name_hint));
            }
            LatLng resultLatLng = data.getParcelableExtra("resultLatlng");
            // Coordinates are kept only once data exists; otherwise they are lost and the save
            // sends null longitude and latitude, and a double such as 31.2 is stored as the string
            // "31.2".
            if(resultLatLng != null && this.data != null){
                this.data.setLatitude(resultLatLng.latitude + "");
                this.data.setLongitude(resultLatLng.longitude + "");
            }
        }else if(requestCode == EDIT_HOUSE_CELL_NAME
                && resultCode == Activity.RESULT_OK && data != null){
            String resultTitle = data.getStringExtra("result");
            if(!Tools.isEmpty(resultTitle)) {
                tvHouseCellNameHint.setText(resultTitle);
            }else{
                tvHouseCellNameHint.setText(getString(R.string.search_house_cell_name_hint));
            }
        }else if(requestCode == EDIT_HOUSE_NUM
                && resultCode == Activity.RESULT_OK && data != null){
            String resultTitle = data.getStringExtra("result");
            if(!Tools.isEmpty(resultTitle)) {
                tvHouseNumHint.setText(resultTitle);
            }else{
                tvHouseNumHint.setText(getString(R.string.visit_house_num));
            }
        }else if(requestCode == EDIT_HOUSE_VISIT_PRICE
                && resultCode == Activity.RESULT_OK && data != null){
            String resultTitle = data.getStringExtra("result");
            // Unlike the text fields, an empty price result leaves the previous price and text
            // unchanged.
            if(!Tools.isEmpty(resultTitle)) {
                roomVisitPrice = resultTitle;
                tvHouseVisitPriceHint.setText("¥ "+resultTitle);
            }
        }else if(requestCode == EDIT_HOUSE_VISIT_TIME
                && resultCode == Activity.RESULT_OK && data != null){
            String resultTitle = data.getStringExtra("result");
            if(!Tools.isEmpty(resultTitle)) {
                roomVisitTime = resultTitle;
                Gson gson = new Gson();
                // The JSON is parsed only to store the list on data and count its entries; a
                // three-element array shows a count of 3, while "[]" restores the placeholder yet
                // still leaves roomVisitTime as "[]".
                List<RoomTimeListBean> result  = gson.fromJson(resultTitle, new TypeToken<List<RoomTimeListBean>>(){}.getType());
                if(this.data != null) this.data.setRoom_time_list(result);
                tvHouseVisitTimeHint.setText(Tools.isEmptyList(result) ?
                        getString(R.string.visit_time) :
                        "有"+result.size()+"条预约时间");
            }
        }else if(requestCode == EDIT_HOUSE_VISIT_RULE
                && resultCode == Activity.RESULT_OK && data != null){
            String resultTitle = data.getStringExtra("result");
            if(!Tools.isEmpty(resultTitle)) {
                roomRule = resultTitle;
                // The rule result updates no visible text; custom_rules_content may be absent, in
                // which case null is stored and later sent.
                roomCustomCotent = data.getStringExtra("custom_rules_content");
                Gson gson = new Gson();
                List<RoomRulesListBean> result  = gson.fromJson(resultTitle, new TypeToken<List<RoomRulesListBean>>(){}.getType());
                if(this.data != null) {
                    this.data.setRoom_rules_list(result);
                    this.data.setCustom_rules_content(roomCustomCotent);
                }
            }
        }
    }

    private void initView(HouseBean houseBean){
        // Replaced on every edit-data response, discarding any earlier local changes held on the
        // previous object.
        data = houseBean.getData();
        if(data != null){
            // Each field shows its placeholder when the server value is empty, which is what the
            // placeholder checks in getButtonClick rely on.
            tvHouseTitleHint.setText(Tools.isEmpty(data.getTitle())?getString(R.string.title_hint):data.getTitle());
            if(data.getHouse_image() != null){
                ImageLoader.getInstance().displayImage(data.getHouse_image().getImage_url(), ivCover,
                        Tools.getDefaultImageOption());
            }
            tvHouseDescriptHint.setText(Tools.isEmpty(data.getDescribe_text()) ?
                    getString(R.string.house_descript) :
                            data.getDescribe_text());
            tvHouseNumHint.setText(Tools.isEmpty(data.getHouse_number()) ? getString(R.string.visit_house_num) :
                    data.getHouse_number());
            tvHouseAddressHint.setText(Tools.isEmpty(data.getAddress()) ?
                    getString(R.string.search_house_address_hint) :
                    data.getAddress());
            tvHouseCellNameHint.setText(Tools.isEmpty(data.getCell_name()) ?
                    getString(R.string.search_house_cell_name_hint) :
                    data.getCell_name());
            // The "¥ " prefix added here is stripped again in onBtnClick before the price editor
            // opens.
            tvHouseVisitPriceHint.setText(Tools.isEmpty(data.getVisit_price()) ?
                    getString(R.string.visit_default_price) :
                    "¥ "+data.getVisit_price());
            tvHouseVisitTimeHint.setText(Tools.isEmptyList(data.getRoom_time_list()) ?
                    getString(R.string.visit_time) :
                            "有"+data.getRoom_time_list().size()+"条预约时间");
            // Only non-empty lists are serialized; otherwise roomRule keeps its earlier value,
            // null unless an editor result has set it.
            if(data.getRoom_rules_list() != null && data.getRoom_rules_list().size() > 0){
                roomRule = new Gson().toJson(data.getRoom_rules_list());
            }
            if(data.getRoom_time_list() != null && data.getRoom_time_list().size() > 0){
                roomVisitTime = new Gson().toJson(data.getRoom_time_list());
            }
            // Stored raw from the server, so the save sends it without the display prefix.
            roomVisitPrice = data.getVisit_price();
            String status = data.getStatus();
            if(!Tools.isEmpty(status)){
                // Status "0" unchecks the switch, any other non-empty status checks it, and an
                // empty or null status also checks it.
                switchButton.setChecked(status.equals("0") ? false : true);
            }else{
                switchButton.setChecked(true);
            }
        }
    }

    @Override
    protected int getAcIndex() {
        // Tab index reported to BaseViewAc for this screen.
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.publish_house);
    }

    @Override
    protected int getImageBtnSrc() {
        // Returns 0 with an empty click handler below; the left image button uses the same
        // pairing.
        return 0;
    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected int getImageBtnLeft() {
        return 0;
    }

    @Override
    protected void getImageBtnLeftClick() {

    }

    @Override
    protected String getButton() {
        // Label of the top bar button whose click runs getButtonClick.
        return getString(R.string.publish);
    }

    @Override
    protected void getButtonClick() {
        // Fields are checked in screen order and the first one still showing its placeholder stops
        // the save with a toast, so at most one toast appears per click.
        String strHouseTitleHint = tvHouseTitleHint.getText().toString();
        if(strHouseTitleHint.equals(getString(R.string.title_hint))){
            showToast("请添加房源标题");
            return;
        }
        String strHouseDescriptHint = tvHouseDescriptHint.getText().toString();
        if(strHouseDescriptHint.equals(getString(R.string.house_descript))){
            showToast("请添加房源描述");
            return;
        }
        String strHouseAddressHint = tvHouseAddressHint.getText().toString();
        // This field is checked for empty text and against its placeholder.
        if(Tools.isEmpty(strHouseAddressHint)
                || strHouseAddressHint.equals(getString(R.string.search_house_address_hint))){
            showToast("请填写房源详细地址");
            return;
        }
        String strHouseCellNameHint = tvHouseCellNameHint.getText().toString();
        if(strHouseCellNameHint.equals(getString(R.string.search_house_cell_name_hint))){
            showToast("请填写房源小区名称");
            return;
        }
        String strHouseNumHint = tvHouseNumHint.getText().toString();
        if(strHouseNumHint.equals(getString(R.string.visit_house_num))){
            showToast("请填写房源门牌号");
            return;
        }
        String strHouseVisitPriceHint = tvHouseVisitPriceHint.getText().toString();
        // The price counts as unset only while it shows visit_default_price, the text initView
        // uses for an empty server price.
        if(strHouseVisitPriceHint.equals(getString(R.string.visit_default_price))){
            showToast("请填写看房价格");
            return;
        }
        String strHouseVisitTimeHint = tvHouseVisitTimeHint.getText().toString();
        if(strHouseVisitTimeHint.equals(getString(R.string.visit_time))){
            showToast("请编辑您方便招待的参观时间");
            return;
        }
        // The agreement checkbox is checked last, after every field has a value.
        if(!cbAgr.isChecked()){
            showToast("您需要同意悦居的看房服务协议");
            return;
        }
        // Arguments are positional and must match the NetSavePrototypeRoom signature; coordinates
        // and city come from data, or are null when the fetch never succeeded, and the response
        // returns through requestSuccess under the save sign.
        NetSavePrototypeRoom.getInstance().getData(handler_request,getToken(),
                house_id,
                null,
                switchButton.isChecked() ? "1" : "0",
                roomVisitPrice,
                roomRule,
                strHouseTitleHint,
                data == null ? null : data.getLongitude(),
                data == null ? null : data.getLatitude(),
                strHouseAddressHint,
                strHouseCellNameHint,
                strHouseDescriptHint,
                roomCustomCotent,
                roomVisitTime,
                data == null ? null : data.getCity_name(),
                "1",
                strHouseNumHint);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // After a successful share every registered activity is closed and the user's published
        // house list opens.
        removeAllAc();
        startAcMove(new Intent(mContext,MyPublicHouseAc.class));
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
