/*
 * Edits a house's visit rules and free-text custom rules. init takes a HouseBean.DataBean from the
 * "data" extra, binds rule ids 2, 3 and 4 to three switches by storing each rule object in its
 * switch's tag, and limits the custom text to 200 characters with a live counter. Toggling a
 * switch changes the show_status of that same rule object in the list, so the back button can
 * return the whole list as JSON under "result" together with the custom text under
 * "custom_rules_content". Without the "data" extra nothing is bound and only the custom text is
 * returned.
 */
package com.selvotra.saijar.ui.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.google.gson.Gson;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.listener.EditChangeWatcher;
import com.selvotra.saijar.pojo.HouseBean;
import com.selvotra.saijar.pojo.RoomRulesListBean;
import com.selvotra.saijar.util.Tools;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋规则
 */
@InjectLayer(
        parent = R.id.fl_content,
        value = R.layout.ac_house_rule)
public class HouseRule extends BaseViewAc {
    @InjectView(R.id.tv_carry_child)
    TextView tvCarryChild;
    @InjectView(R.id.switch_carry_child)
    SwitchButton switchCarryChild;
    @InjectView(R.id.tv_take_photo)
    TextView tvTakePhoto;
    @InjectView(R.id.switch_take_photo)
    SwitchButton switchTakePhoto;
    @InjectView(R.id.tv_take_smoke)
    TextView tvTakeSmoke;
    @InjectView(R.id.switch_take_smoke)
    SwitchButton switchTakeSmoke;
    @InjectView(R.id.et_custom_rules)
    EditText etCustomRules;
    @InjectView(R.id.tv_lenth)
    TextView tvLenth;

    private HouseBean.DataBean data = null;
    private String custom_rule_content = null;
    /**
     * Starts empty so the back button works without data; init replaces it with the house's own
     * list, whose elements the switches then modify.
     */
    private List<RoomRulesListBean> roomRulesListBeen = new ArrayList<>();

    @InjectInit
    private void init() {
        data = (HouseBean.DataBean) getIntent().getSerializableExtra("data");
        if (null != data) {
            custom_rule_content = data.getCustom_rules_content();
            roomRulesListBeen = data.getRoom_rules_list();
            etCustomRules.setText(Tools.isEmpty(custom_rule_content) ? "" : custom_rule_content);
            // Puts the cursor after the prefilled text.
            etCustomRules.setSelection(etCustomRules.getText().toString().length());
            // The counter starts from the saved text's length, e.g. 37 characters show "37/200".
            tvLenth.setText(Tools.isEmpty(custom_rule_content) ? "0/200" : custom_rule_content.length() + "/200");
            // Because the filter is installed after setText, saved content longer than 200
            // characters is kept as it is; the filter limits only later input.
            etCustomRules.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
            etCustomRules.addTextChangedListener(new EditChangeWatcher(new EditChangeWatcher.TextChangeListener() {
                @Override
                public void change(String s) {
                    // Refreshes the counter on every edit.
                    tvLenth.setText(s.length() + "/200");
                }
            }));

            for (RoomRulesListBean roomRulesListBean : roomRulesListBeen) {
                // Only "1" turns a switch on; any other status turns it off.
                boolean isShow = roomRulesListBean.getShow_status().equals("1");
                // Ids 2, 3 and 4 select the child, photo and smoke switches; other ids get no
                // switch and are returned unchanged, and a non-numeric id throws
                // NumberFormatException.
                switch (Integer.parseInt(roomRulesListBean.getVisit_rule_id())) {
                    case 2:
                        switchCarryChild.setTag(roomRulesListBean);
                        switchCarryChild.setChecked(isShow);
                        break;
                    case 3:
                        switchTakePhoto.setTag(roomRulesListBean);
                        switchTakePhoto.setChecked(isShow);
                        break;
                    case 4:
                        switchTakeSmoke.setTag(roomRulesListBean);
                        switchTakeSmoke.setChecked(isShow);
                        break;
                }
            }
            // Listeners are attached after the initial setChecked calls, so setting up the
            // switches does not run them.
            switchCarryChild.setOnCheckedChangeListener(onCheckedChangeListener);
            switchTakePhoto.setOnCheckedChangeListener(onCheckedChangeListener);
            switchTakeSmoke.setOnCheckedChangeListener(onCheckedChangeListener);
        }

    }

    SwitchButton.OnCheckedChangeListener onCheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            // A switch with no matching rule has no tag, and toggling it changes nothing.
            RoomRulesListBean roomRulesListBean = (RoomRulesListBean) view.getTag();
            if (null != roomRulesListBean) {
                // Writes the status straight into the list element, which getImageBtnLeftClick
                // later serializes.
                roomRulesListBean.setShow_status(isChecked ? "1" : "0");
            }
        }
    };

    @Override
    protected void requestFail(String sign, Bundle bundle) {

    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {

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
        return R.mipmap.ibtn_back;
    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected void getImageBtnLeftClick() {
        Intent mIntent = new Intent();
        // The whole list is sent as JSON, with every rule and its current status, unless
        // Tools.isEmptyList reports it empty.
        if (!Tools.isEmptyList(roomRulesListBeen)) {
            mIntent.putExtra("result", new Gson().toJson(roomRulesListBeen));
        }
        // Always sent, even when empty, so the caller always receives the current custom text.
        mIntent.putExtra("custom_rules_content", etCustomRules.getText().toString());
        setResult(RESULT_OK, mIntent);
        finish();
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.house_rule);
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }
}
