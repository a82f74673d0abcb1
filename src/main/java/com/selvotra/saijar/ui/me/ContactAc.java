/*
 * Contact screen whose only action is the customer-service text, which dials a fixed phone number;
 * it sends no requests, so both request callbacks do nothing.
 */
package com.selvotra.saijar.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.util.Tools;

/**
 * 联系我们
 */
@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_contact)
public class ContactAc extends BaseViewAc {
    @InjectView(R.id.tv_call_kf)
    TextView tv_call_kf;

    private Intent mIntent = null;

    @InjectInit
    private void init() {

    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.contact_kf);
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {

    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {

    }

    @Override
    public void onBtnClick(View v) {
        // The base handling runs first; the switch then reacts only to the service-call view,
        // passing the number and this activity to Tools.callPhone.
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.tv_call_kf:
                Tools.callPhone("000-55550100", mActivity);
                break;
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
    protected void getImageBtnClick() {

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
    protected void getImageBtnLeftClick() {

    }
}
