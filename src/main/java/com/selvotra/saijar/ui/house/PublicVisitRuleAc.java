/*
 * Shows a house owner's visiting rules before an appointment is booked. init reads a
 * PublicBean.DataBean from the launching Intent, and initView fills three parts from it: a header
 * naming the owner, visit time slots grouped by weekday into rows for VisitTimeAdapter, and one
 * text block of displayed rules plus custom text. Tapping the agree image passes the same bean on
 * to AppointmentAc. The buffer field is shared by both text-building passes and is replaced with a
 * new StringBuffer before each one.
 */
package com.selvotra.saijar.ui.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.VisitTimeAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.pojo.PublicBean;
import com.selvotra.saijar.pojo.PublicHouseDetailVisitTimeBean;
import com.selvotra.saijar.util.Tools;
import com.selvotra.saijar.widget.ExtraListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 公共参观规则ac
 */
@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_public_visit_rule)
public class PublicVisitRuleAc extends BaseViewAc {


    @InjectView(R.id.scroll_root)
    ScrollView scrollRoot;
    @InjectView(R.id.tv_user_visit_rule)
    TextView tvUserVisitRule;
    @InjectView(R.id.tv_user_visit_rule_hint)
    TextView tvUserVisitRuleHint;
    @InjectView(R.id.extra_visit_time)
    ExtraListView extraVisitTime;
    @InjectView(R.id.tv_rule)
    TextView tvRule;
    @InjectView(R.id.ll_rule)
    LinearLayout llRule;
    @InjectView(R.id.iv_agree)
    ImageView ivAgree;
    @InjectView(R.id.ll_foot_menu)
    LinearLayout llFootMenu;

    /**
     * Filled once in init from the "data" extra, and later forwarded unchanged by onBtnClick.
     */
    private PublicBean.DataBean data = null ;

    @InjectInit
    private void init(){
        // Registered here and removed in onDestroy, so the two calls stay paired for the screen's
        // lifetime.
        addAc(this);
        // The launcher must put a PublicBean.DataBean under the key "data", because initView
        // dereferences it without a null check.
        data = (PublicBean.DataBean) getIntent().getSerializableExtra("data");
        initView(data);
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.iv_agree:
                // The agree image is the only id handled here, and the bean travels on under the
                // same "data" key.
                Intent mIntent = new Intent(mContext , AppointmentAc.class);
                mIntent.putExtra("data" , data);
                startAcMove(mIntent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeAc(this);
    }

    /**
     * 初始化界面
     * @param data
     */
    private void initView(PublicBean.DataBean data) {
        PublicBean.DataBean.UserInfoBean user_info = data.getUser_info();
        if (user_info != null) {
            // The nickname is shown in the highlight colour between grey text. When user_info is
            // null, both header views keep their layout defaults.
            tvUserVisitRule.setText(Html.fromHtml(
                    "<font color=\"#383838\" size=\"48px\">查看 </font>"
                            + "<font color=\"#f6b402\" size=\"48px\">"
                            + user_info.getNickname() + " </font>"
                            + "<font color=\"#383838\" size=\"48px\">"
                            + "的「看家守则」 </font>"));
            tvUserVisitRuleHint.setText("为了让保证参观服务的质量，屋主提供了几条参观指南，请仔细阅读");
        }
        VisitTimeAdapter visitTimeAdapter = new VisitTimeAdapter(this);
        extraVisitTime.setAdapter(visitTimeAdapter);
        // Slots are keyed by the weekday label from covertWeek. For week values "1", "3" and "1",
        // this gives two rows: 每周一 with two slots and 每周三 with one. Because this is a HashMap, row
        // order does not follow weekday order.
        Map<String, List<PublicBean.DataBean.RoomTimeListBean>> coverMap = new HashMap<>();
        List<PublicHouseDetailVisitTimeBean> adapterData = new ArrayList<>();
        for (PublicBean.DataBean.RoomTimeListBean roomTimeListBean : data.getRoom_time_list()) {
            String weekStr = covertWeek(roomTimeListBean.getWeek());
            if (!coverMap.containsKey(weekStr)) {
                List<PublicBean.DataBean.RoomTimeListBean> timeListBeen = new ArrayList<>();
                timeListBeen.add(roomTimeListBean);
                coverMap.put(weekStr, timeListBeen);
            } else {
                coverMap.get(weekStr).add(roomTimeListBean);
            }
        }
        Iterator<Map.Entry<String, List<PublicBean.DataBean.RoomTimeListBean>>> iterator = coverMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<PublicBean.DataBean.RoomTimeListBean>> next = iterator.next();
            String key = next.getKey();
            List<PublicBean.DataBean.RoomTimeListBean> value = next
                    .getValue();
            PublicHouseDetailVisitTimeBean phdvt = new PublicHouseDetailVisitTimeBean();
            phdvt.setWeek(key);
            // 3换行
            buffer = new StringBuffer();
            // Every third slot ends with two newlines and the others end with two carriage
            // returns. For five slots, only slot 3 breaks the line.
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

        List<PublicBean.DataBean.RoomRulesListBean> room_rules_list = data
                .getRoom_rules_list();
        // Only rules whose show_status is "0" are included, each followed by a blank-line
        // separator. The last rule gets the separator only when custom text follows it. If the
        // last rule is hidden, the previous shown rule still keeps its trailing separator. The
        // break only leaves a loop that is already at its final index.
        buffer = new StringBuffer();
        for (int i = 0; i < room_rules_list.size(); i++) {
            if (i == room_rules_list.size() - 1) {
                if (!Tools.isEmpty(data.getCustom_rules_content())) {
                    if (room_rules_list.get(i).getShow_status().equals("0")) {
                        buffer.append(room_rules_list.get(i).getRule_result_content() + "\n\n");
                    }
                    break;
                } else {
                    if (room_rules_list.get(i).getShow_status().equals("0")) {
                        buffer.append(room_rules_list.get(i).getRule_result_content() );
                    }
                }
            } else {
                if (room_rules_list.get(i).getShow_status().equals("0")) {
                    buffer.append(room_rules_list.get(i).getRule_result_content() + "\n\n");
                }
            }
        }

        // Custom rules are appended whenever present. With no shown rules and no custom text, the
        // section is hidden.
        if (!Tools.isEmpty(data.getCustom_rules_content())) {
            buffer.append(data.getCustom_rules_content() + "\n\n");
        }

        // When every rule is hidden and there is no custom text, the buffer is empty and the whole
        // rule section is removed from the layout.
        if (Tools.isEmpty(buffer.toString())) {
            llRule.setVisibility(View.GONE);
        } else {
            tvRule.setText(buffer.toString());
        }
        // Run after all content is set, so that the screen opens at the top even when the lists
        // change the scroll height.
        scrollRoot.smoothScrollTo(0, 0);
    }

    /**
     * 转换周
     *
     * @param week 周
     */
    private String covertWeek(String week) {
        // Parses week as an int, so text that is not a number throws NumberFormatException. Values
        // 1 to 7 map to Monday through Sunday. Any other number returns null, and all such slots
        // then share one HashMap entry with a null week label.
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
    /**
     * Holds working text for initView only and is not read anywhere else.
     */
    private StringBuffer buffer;

    /**
     * The remaining overrides supply base-class hooks: the title comes from a string resource, the
     * button text is null, the icon values are zero, and the click and request callbacks are left
     * empty.
     */
    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.public_visit_rule);
    }

    @Override
    protected String getButton() {
        return null;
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
        return 0;
    }

    @Override
    protected void getImageBtnClick() {

    }

    @Override
    protected void getButtonClick() {

    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {

    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {

    }
}
