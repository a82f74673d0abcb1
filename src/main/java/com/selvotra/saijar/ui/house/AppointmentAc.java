/*
 * Lets a user book a house visit. init reads a PublicBean.DataBean from the "data" extra, shows
 * its cover, title and visit price, and groups the room's time slots by weekday in covertMap.
 * getNextMonthStrList then keeps only upcoming dates whose weekday has slots, filling pickerOne
 * and covertWeekMap, which links each date label back to its weekday, so it must run after the
 * grouping. Tapping the time row opens showPicker, whose confirm stores the chosen date and slot
 * in pickerData. The submit image checks name, phone and that selection before sending
 * NetAddVisit, and a successful create-order reply offers sharing or opening MyVisitHouseAc.
 */
package com.selvotra.saijar.ui.house;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.house.NetAddVisit;
import com.selvotra.saijar.pojo.BaseBean;
import com.selvotra.saijar.pojo.PickerThree;
import com.selvotra.saijar.pojo.PublicBean;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.widget.PublishDialog;
import com.timeselector.Utils.ScreenUtil;
import com.timeselector.view.PickerView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 填写预约信息
 */
@InjectLayer(
        parent = R.id.fl_content,
        value = R.layout.ac_appointment)
public class AppointmentAc extends BaseViewAc implements View.OnClickListener,UMShareListener {
    @InjectView(R.id.iv_cover)
    ImageView ivCover;
    @InjectView(R.id.tv_descript)
    TextView tvDescript;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.tv_visit_time)
    TextView tvVisitTime;
    @InjectView(R.id.ll_visit_time)
    LinearLayout llVisitTime;
    @InjectView(R.id.iv_appionment_house)
    ImageView ivAppionmentHouse;
    @InjectView(R.id.et_real_name)
    EditText etRealName;
    @InjectView(R.id.et_phoneNum)
    EditText etPhoneNum;

    /**
     * House being booked, taken from the intent in init; doRequest sends its room id and visit
     * price.
     */
    private PublicBean.DataBean data;

    /**
     * Cover images are cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel instead
     * of 4 for ARGB_8888) and drawn with corners rounded by 8.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(8))
            .cacheInMemory(true).build();

    private List<String> pickerTwo = new ArrayList<>();
    /**
     * Date labels for the first picker column, in date order, holding only dates whose weekday has
     * at least one slot.
     */
    private List<String> pickerOne = new ArrayList<>();
    /**
     * Weekday key to its "start-end" slot strings, in the order they appear in room_time_list.
     */
    private Map<String, List<String>> covertMap = new HashMap<>();
    /**
     * Date label to weekday key; showPicker uses it to find a date's slots in covertMap.
     */
    private Map<String, String> covertWeekMap = new HashMap<>();
    private PickerView picker_one = null;
    private PickerView picker_two = null;
    /**
     * Confirmed date and slot; null until a confirmed date has a slot, and doRequest refuses to
     * submit while it is null.
     */
    private PickerThree pickerData = null;

    @InjectInit
    private void init() {
        addAc(this);
        // The caller must supply the "data" extra; it is dereferenced below without a null check.
        data = (PublicBean.DataBean) getIntent().getSerializableExtra("data");
        PublicBean.DataBean.HouseImageBean house_image = data.getHouse_image();
        if (null != house_image) {
            ImageLoader.getInstance().displayImage(house_image.getImage_url(), ivCover, options);
        }
        tvDescript.setText(Tools.isEmpty(data.getTitle()) ? "" : data.getTitle());
        // A visit price of "88" is shown as "¥ 88"; an empty one falls back to "¥ 0.00".
        tvPrice.setText(Tools.isEmpty(data.getVisit_price()) ? "¥ 0.00" : "¥ " + data.getVisit_price());
        //当天星期: 1--7(周天)
        for (PublicBean.DataBean.RoomTimeListBean roomTimeListBean : data.getRoom_time_list()) {
            String weekStr = roomTimeListBean.getWeek();
            // Slots sharing a weekday are appended to one list: two entries with week "3" give
            // covertMap "3" -> [S1-E1, S2-E2].
            if (!covertMap.containsKey(weekStr)) {
                List<String> timeListBeen = new ArrayList<>();
                timeListBeen.add(roomTimeListBean.getStart_time() + "-" + roomTimeListBean.getEnd_time());
                covertMap.put(weekStr, timeListBeen);
            } else {
                covertMap.get(weekStr).add(roomTimeListBean.getStart_time() + "-" + roomTimeListBean.getEnd_time());
            }
        }
        // Must follow the grouping loop, because dates are kept only when covertMap already has
        // their weekday.
        getNextMonthStrList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addAc in init.
        removeAc(this);
    }

    //添加监听的控件
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.ll_visit_time:
                showPicker(pickerOne, mContext, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is the PickerThree that showPicker's confirm listener fills
                        // before calling this listener.
                        pickerData = (PickerThree) v.getTag();
                        if (Tools.isEmpty(pickerData.getTwo())){
                            // A date without slots clears the selection, so doRequest will ask for
                            // a time again; tvVisitTime keeps whatever it showed before.
                            pickerData = null;
                            showToast("这天没有可预约的时间段");
                        }else {
                            tvVisitTime.setText(pickerData.getOne() + "  " + pickerData.getTwo());
                        }
                    }
                });
                break;
            case R.id.iv_appionment_house:
                doRequest();
                break;
        }
    }

    private void doRequest() {
        String name = etRealName.getText().toString();
        String phoneNum = etPhoneNum.getText().toString();
        // Checks run in order name, phone, selection, and only the first failure is reported.
        if (Tools.isEmpty(name)) {
            showToast("请填写真实姓名");
        } else if (Tools.isEmpty(phoneNum) || !Tools.isPhone(phoneNum)) {
            showToast("手机号码不能为空或格式不正确");
        } else if (pickerData == null) {
            showToast("请选择预约时间");
        } else {
            // Turns a label such as "Y年M月D日" into "Y-M-D", keeping the unpadded month and day.
            String oneStr = pickerData.getOne().replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "");
            // The slot "S-E" splits into start [0] and end [1], which requires that neither time
            // itself contains "-".
            String[] rightStr = pickerData.getTwo().split("-");
            NetAddVisit.getInstance().getData(handler_request,
                    getToken(),
                    data.getRoom_id(),
                    name, phoneNum, oneStr, rightStr[0], rightStr[1],
                    data.getVisit_price());
        }
    }

    // 日期与时间段两列联动的选择弹窗
    public void showPicker(List<String> one, Context mContext,
                           final View.OnClickListener confirmListener
    ) {
        // Not cancelable, so neither the back key nor an outside touch closes it; only the cancel
        // and confirm buttons do.
        final Dialog seletorDialog = new Dialog(mContext, R.style.city_dialog);
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.setContentView(R.layout.two_column_picker_1);
        final PickerView picker_one = (PickerView) seletorDialog.findViewById(R.id.picker_one);
        final PickerView picker_two = (PickerView) seletorDialog.findViewById(R.id.picker_two);
        TextView cancle = (TextView) seletorDialog.findViewById(R.id.tv_cancel);
        final TextView confirm = (TextView) seletorDialog.findViewById(R.id.tv_confirm);
        // One selection object per dialog, shared by both column listeners and carried to confirm
        // through its tag.
        final PickerThree pickerData = new PickerThree();
        // A column only scrolls when it has more than one entry; the same rule is applied to the
        // slot column.
        picker_one.setCanScroll(one.size() > 1);
        picker_one.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                pickerData.setOne(text);
                // Choosing another date clears the slot, so a slot from the previous day is never
                // kept; confirm then falls back to the slot column's default.
                pickerData.setTwo("");
                confirm.setTag(pickerData);
                String week = covertWeekMap.get(text);
                List<String> timeArry = covertMap.get(week);
                // A date whose weekday has no slots shows an empty slot column instead of failing.
                if (timeArry == null) {
                    timeArry = new ArrayList<>();
                }
                picker_two.setCanScroll(timeArry.size() > 1);
                picker_two.setData(timeArry);
            }
        });
        picker_one.setData(one);
        // The slot column's first contents come from the date column's default value, since no
        // date has been selected yet.
        String week = covertWeekMap.get(picker_one.getDefaultValue());
        List<String> timeArry = covertMap.get(week);
        if (timeArry == null) {
            timeArry = new ArrayList<>();
        }
        picker_two.setCanScroll(timeArry.size() > 1);
        picker_two.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                pickerData.setTwo(text);
                confirm.setTag(pickerData);
            }
        });
        picker_two.setData(timeArry);
        Window window = seletorDialog.getWindow();
        // Semi-transparent black (alpha 0xA0 of 0xFF) behind a dialog pinned to the bottom edge
        // and stretched to the full screen width.
        window.setBackgroundDrawable(new ColorDrawable(0xA0000000));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = ScreenUtil.getInstance(mContext).getScreenWidth();
        lp.width = width;
        window.setAttributes(lp);
        seletorDialog.show();

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seletorDialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerThree pickerData = (PickerThree) v.getTag();
                // When nothing was scrolled the tag is still null, so each empty field is filled
                // from its column's getDefaultValue().
                if (pickerData == null) {
                    pickerData = new PickerThree();
                }
                if (Tools.isEmpty(pickerData.getOne())) {
                    pickerData.setOne(picker_one.getDefaultValue());
                }
                if (Tools.isEmpty(pickerData.getTwo())) {
                    pickerData.setTwo(picker_two.getDefaultValue());
                }
                v.setTag(pickerData);
                // The caller's listener runs before the dialog is dismissed, reading the completed
                // PickerThree from the button's tag.
                confirmListener.onClick(v);
                seletorDialog.dismiss();
            }
        });

    }


    @Override
    public void onClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.tv_confirm:
                PickerThree pickerData = (PickerThree) v.getTag();
                if (pickerData == null) {
                    pickerData = new PickerThree();
                }
                if (Tools.isEmpty(pickerData.getOne())) {
                    pickerData.setOne(picker_one.getDefaultValue());
                }
                if (Tools.isEmpty(pickerData.getTwo())) {
                    pickerData.setTwo(picker_two.getDefaultValue());
                }
                break;
        }
    }

    /**
     * Builds the selectable dates: tomorrow through 30 days ahead. The lenient Calendar rolls
     * day-of-month overflow into the next month. Because "now" is incremented before each add,
     * today is never listed. Weekday keys run from Monday "1" to Sunday "7", matching the week keys in
     * covertMap. Labels look like "Y年M月D日", with a 1-based month
     * and no zero padding.
     */
    private void getNextMonthStrList() {
        Calendar now = Calendar.getInstance();
        Calendar flag = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        flag.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) + 30);
        while (now.before(flag)) {
            now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) + 1);
            // Maps Calendar's Sunday=1..Saturday=7 to the keys: Sunday gives (1+5)%7+1 = 7 and
            // Monday gives (2+5)%7+1 = 1.
            if (covertMap.containsKey("" + ((now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1))) {
                covertWeekMap.put(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日", "" + ((now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1));
                pickerOne.add(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日");
            }

        }
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        // Shows the message stored under "m" for any failed request.
        showToast(bundle.getString("m"));
    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected void requestSuccess(String sign, final Bundle bundle) {
        // Only the create-order reply is handled here; other signs are ignored.
        if ("v2/bespeak/create-order?equipment-type=2".equals(sign)) {
            BaseBean base = (BaseBean) bundle.getSerializable("r");
            // Only code "0" counts as success; any other code shows nothing here.
            if (base.getCode().equals("0")) {
                // The first listener dismisses and starts sharing with this activity as the
                // UMShareListener; the second clears the activity stack and opens MyVisitHouseAc.
                showSuccessMateriaDialog("预约成功\n\n看房顾问会尽快和您取得联系", "完成", "分享给朋友", new PublishDialog.DialogListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        Tools.goShare(mContext, AppointmentAc.this);
                    }
                }, new PublishDialog.DialogListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        removeAllAc();
                        startAcMove(new Intent(mContext, MyVisitHouseAc.class));
                    }
                });
            }

        }
    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected int getImageBtnLeft() {
        return 0;
    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected void getImageBtnLeftClick() {

    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.visit_house);
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }


    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets UMShareAPI save its own state along with the activity's.
        UMShareAPI.get(mContext).onSaveInstanceState(outState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI so the share callbacks below can fire.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // A completed share, like a cancelled one, clears the activity stack and opens
        // MyVisitHouseAc; onError leaves the user on this screen.
        removeAllAc();
        startAcMove(new Intent(mContext, MyVisitHouseAc.class));
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        removeAllAc();
        startAcMove(new Intent(mContext, MyVisitHouseAc.class));
    }
}
