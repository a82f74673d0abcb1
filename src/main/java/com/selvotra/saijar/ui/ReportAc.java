/*
 * Screen for reporting an item whose type and id arrive as intent extras. The user picks a preset
 * reason, types text, or both. getButtonClick maps the checked radio button to a numeric type and
 * takes its visible text as the label. It then hands everything, along with the token, to
 * NetReport. The reply comes back through requestSuccess or requestFail, keyed by the request
 * sign.
 */
package com.selvotra.saijar.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.NetReport;
import com.selvotra.saijar.pojo.BaseBean;
import com.selvotra.saijar.util.Tools;

@InjectLayer(value = R.layout.ac_report, parent = R.id.fl_content)
public class ReportAc extends BaseViewAc {


    @InjectInit
    private void init() {
        // Either extra may be null if the caller omitted it, and it is passed unchanged to the
        // request.
        target_type = getIntent().getStringExtra("target_type");
        target_id = getIntent().getStringExtra("target_id");
    }


    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected int getImageBtnLeft() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.report_title);
    }

    @Override
    protected String getButton() {
        return getString(R.string.send);
    }

    @Override
    protected void getButtonClick() {
        // Sending needs a checked reason or non-empty text; -1 is the RadioGroup value for no
        // selection.
        if (rgReport.getCheckedRadioButtonId() == -1 && Tools.isEmpty(etText.getText().toString())) {
            showToast("请选择或填写举报理由");
        } else {
            // Each radio button maps to a fixed code: rb_guanggao 1, rb_seqing 2, rb_mingan 3,
            // rb_saorao 4, rb_qita 0. With nothing checked but text entered, report_type and label
            // keep their earlier values, which are 0 and null on the first send.
            switch (rgReport.getCheckedRadioButtonId()) {
                case R.id.rb_guanggao:
                    report_type = 1;
                    label = rbGuanggao.getText().toString();
                    break;
                case R.id.rb_seqing:
                    report_type = 2;
                    label = rbSeqing.getText().toString();
                    break;
                case R.id.rb_mingan:
                    report_type = 3;
                    label = rbMingan.getText().toString();
                    break;
                case R.id.rb_saorao:
                    report_type = 4;
                    label = rbSaorao.getText().toString();
                    break;
                case R.id.rb_qita:
                    report_type = 0;
                    label = rbQita.getText().toString();
                    break;
                default:
                    break;
            }
            describe_text = etText.getText().toString();
            // The type is sent as text through string concatenation; the reply arrives on
            // handler_request and is matched by sign in requestSuccess.
            NetReport.getInstance().getData(handler_request, getToken(), "" + report_type, target_type, target_id, describe_text, label);
        }
    }

    @Override
    protected void getImageBtnClick() {
    }

    @Override
    protected void getImageBtnLeftClick() {
    }

    @InjectView(R.id.et_text)
    EditText etText;
    @InjectView(R.id.rb_guanggao)
    RadioButton rbGuanggao;
    @InjectView(R.id.rb_seqing)
    RadioButton rbSeqing;
    @InjectView(R.id.rb_mingan)
    RadioButton rbMingan;
    @InjectView(R.id.rb_saorao)
    RadioButton rbSaorao;
    @InjectView(R.id.rb_qita)
    RadioButton rbQita;
    @InjectView(R.id.rg_report)
    RadioGroup rgReport;
    @InjectView(R.id.tv_lenth)
    TextView tvLenth;
    @InjectView(R.id.v_split_line)
    View vSplitLine;

    private int report_type = 0;
    private String target_type = null;
    private String target_id = null;
    private String describe_text = null;
    private String label = null;


    @Override
    protected void requestFail(String sign, Bundle bundle) {
        // Runs for any failed request and shows the server message stored under key m.
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        // Only the save request is handled. Code 0 shows a toast and closes the screen; any other
        // code leaves it open without a message.
        if ("v2/report/save?equipment-type=2".equals(sign)) {
            BaseBean base = (BaseBean) bundle.getSerializable("r");
            if (base.getCode().equals("0")) {
                showToast("提交成功,我们会核实该信息,感谢您的配合");
                onBackPressed();
            }
        }
    }
}
