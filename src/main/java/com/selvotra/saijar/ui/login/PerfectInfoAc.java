/*
 * Runs the profile completion step, collecting nickname, sex, birthday and location and sending
 * them to NetModifyUserInfo. The nickname watcher and the birthday picker enable the submit
 * button, and goPerfect repeats the checks before sending. province, city and district start from
 * values stored in mConfigUtil and are replaced when the city picker returns. A successful reply
 * stores the returned user, broadcasts notifyUserinfo and removes the tracked activities, which
 * the back button also does.
 */
package com.selvotra.saijar.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.zalvotec.widget.CityPicker;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.listener.EditChangeWatcher;
import com.selvotra.saijar.net.user.NetModifyUserInfo;
import com.selvotra.saijar.pojo.UserBean;
import com.selvotra.saijar.ui.agr.AgrAc;
import com.selvotra.saijar.util.Tools;
import com.timeselector.TimeSelector;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_perfect_info)
public class PerfectInfoAc extends BaseViewAc {

    @InjectView
    ImageButton ibtn_left;
    @InjectView
    RelativeLayout rl_parent;

    @InjectView(R.id.rl_nick_name)
    RelativeLayout rlNickName;
    @InjectView(R.id.et_nick_name)
    EditText etNickName;
    @InjectView(R.id.iv_nick_name_clear)
    ImageView ivNickNameClear;
    @InjectView(R.id.rl_sex_group)
    RelativeLayout rlSexGroup;
    @InjectView(R.id.tv_login)
    TextView tvLogin;
    @InjectView(R.id.tv_user_arg_1)
    TextView tvUserArg1;
    @InjectView(R.id.iv_sex_bg)
    ImageView ivSexBg;
    @InjectView(R.id.rg_sex)
    RadioGroup rgSex;
    @InjectView(R.id.rb_sex_man)
    RadioButton rbSexMan;
    @InjectView(R.id.rb_sex_woman)
    RadioButton rbSexWoman;
    @InjectView(R.id.rl_brithday)
    RelativeLayout rlBrithday;
    @InjectView(R.id.iv_brithday_clear)
    ImageView ivBrithdayClear;
    @InjectView(R.id.et_brithday)
    TextView etBrithday;
    @InjectView(R.id.rv_position)
    RelativeLayout rvPosition;
    @InjectView(R.id.iv_position_clear)
    ImageView ivPositionClear;
    @InjectView(R.id.et_position)
    TextView etPosition;
    @InjectView(R.id.tv_user_arg_2)
    TextView tvUserArg2;
    /**
     * These fields, not the displayed location text, are what the request sends; if any of them is
     * null, goPerfect blocks submission.
     */
    private String province = null;
    private String city = null;
    private String district = null;

    @InjectInit
    private void init() {
        ibtn_left.setImageResource(R.mipmap.backout);
        addAc(this);
        etNickName.addTextChangedListener(new EditChangeWatcher(new EditChangeWatcher.TextChangeListener() {
            @Override
            public void change(String text) {
                if (!Tools.isEmpty(text)) {
                    ivNickNameClear.setVisibility(View.VISIBLE);
                } else {
                    ivNickNameClear.setVisibility(View.INVISIBLE);
                }
                // Enabled only when the nickname has text and the birthday is neither empty nor
                // the placeholder; typing a name before a date is picked keeps the button
                // disabled.
                if (Tools.isEmpty(etBrithday.getText().toString()) || Tools.isEmpty(text)||etBrithday.getText().toString().equals("你的生日")) {
                    tvLogin.setEnabled(false);
                } else {
                    tvLogin.setEnabled(true);
                }
            }
        }));
        // With no stored address the field shows the locating placeholder, and goPerfect then
        // refuses to submit until a place comes from the picker.
        etPosition.setText(Tools.isEmpty(mConfigUtil.getAddr()) ? "定位中..." : mConfigUtil.getAddr());
        province = mConfigUtil.getProvince();
        city = mConfigUtil.getCity();
        district = mConfigUtil.getDistrict();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeAc(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        // Only the profile request is handled here; if setUserInfo rejects the data, nothing
        // further happens.
        if ("v2/account/profile?equipment-type=2".equals(sign)) {
            UserBean user = (UserBean) bundle.getSerializable("r");
            if (user != null) {
                if (mConfigUtil.setUserInfo(user.getData())) {
                    sendBroadcast(new Intent("notifyUserinfo"));
                    removeAllAc();
                }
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
            case R.id.tv_login:
                goPerfect();
                break;
            case R.id.tv_user_arg_2:
                startAcMove(new Intent(mContext, AgrAc.class));
                break;
            case R.id.iv_nick_name_clear:
                etNickName.setText("");
                break;
            case R.id.et_brithday:
                alertTimeDialog();
                break;
            case R.id.et_position:
                alertPositionDialog();
                break;
        }
    }


    /**
     * Checks run in the order nickname length, birthday placeholder, then location, and only the
     * first failure is shown.
     */
    private void goPerfect() {
        String nickName = etNickName.getText().toString();
        String sex;
        // Any state other than the man button checked, including neither button checked, sends
        // "2".
        sex = rbSexMan.isChecked() ? "1" : "2";
        String brithday = etBrithday.getText().toString();
        String position = etPosition.getText().toString();
        // A nickname of 1 or 21 characters fails and 2 to 20 passes; an empty field has length 0
        // and also fails.
        if (nickName != null && (nickName.length() < 2 || nickName.length() > 20)) {
            showToast("昵称长度为2-20位");
        } else if (brithday.equals("你的生日")) {
            showToast("请选择你生日");
        } else if (position.equals("定位中...") || province == null || city == null || district == null) {
            showToast("请选择你的位置");
        } else {
            showPD();
            // The token comes from the base class's getToken; the reply arrives in requestSuccess
            // under the profile sign.
            NetModifyUserInfo.getInstance().getData(handler_request, nickName, brithday, sex, province, city, district, getToken());
        }
    }

    private void alertPositionDialog() {
        final CityPicker cityPicker = new CityPicker.Builder(mContext)
                .title("")
                .titleBackgroundColor("#FFFFFF")
                .titleTextColor("#000000")
                .confirTextColor("#000000")
                .cancelTextColor("#787878")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(5)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();
        //监听选择点击事件及返回结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            // Three entries in province, city, district order are expected because
            // onlyShowProvinceAndCity is false. The display joins them with no separator, so A, B
            // and C show as ABC.
            @Override
            public void onSelected(String... citySelected) {
                //省份
                province = citySelected[0];
                //城市
                city = citySelected[1];
                //区县
                district = citySelected[2];
                StringBuffer buffer = new StringBuffer();
                buffer.append(province);
                buffer.append(city);
                buffer.append(district);
                etPosition.setTextColor(Color.rgb(56, 56, 56));
                etPosition.setText(buffer.toString());
            }

            @Override
            public void onCancel() {
                cityPicker.hide();
            }
        });
    }


    //弹出时间选择对话框
    private void alertTimeDialog() {
        // The range runs from 1970-1-1 to the current moment. In YMD mode only a date is picked,
        // and the result is reformatted to yyyy-MM-dd. The handler can only enable the submit
        // button, and only when a nickname is already typed.
        TimeSelector timeSelector = new TimeSelector(PerfectInfoAc.this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                etBrithday.setText(Tools.datePattern(time, "yyyy-MM-dd"));
                etBrithday.setTextColor(Color.rgb(56, 56, 56));
                if (!Tools.isEmpty(etNickName.getText().toString())) {
                    tvLogin.setEnabled(true);
                }
            }
        }, "1970-1-1 00:00", Tools.datePattern(Calendar.getInstance().getTime(),"yyyy-MM-dd HH:mm"));
        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.setIsLoop(false);
        timeSelector.show();
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.register_title_2);
    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected void getImageBtnLeftClick() {
        // Back removes every tracked activity rather than finishing only this screen.
        removeAllAc();
    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected int getImageBtnLeft() {
        return 1;
    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }


}
