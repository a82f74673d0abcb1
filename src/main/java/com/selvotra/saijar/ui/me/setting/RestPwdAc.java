/*
 * Changes the password. Both the old and the new entry must make Tools.isPassNO return the string
 * "YES" before the request is sent with the token. A successful response stores the returned user
 * data, and only then refreshes the token, broadcasts a refresh and closes.
 */
package com.selvotra.saijar.ui.me.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.user.NetRestPwd;
import com.selvotra.saijar.pojo.UserBean;
import com.selvotra.saijar.util.Tools;
import com.umeng.analytics.MobclickAgent;

/**
 *修改密码界面
 */
@InjectLayer(value = R.layout.ac_setting_rest_pwd, parent = R.id.fl_content)
public class RestPwdAc extends BaseViewAc {

    @InjectView(R.id.et_old_pwd)
    EditText etOldPwd;
    @InjectView(R.id.et_new_pwd)
    EditText etNewPwd;

    @InjectInit
    private void init() {
        ll_header_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        view_target.setBackgroundColor(Color.parseColor("#10000000"));
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.rest_pwd);
    }


    @Override
    protected String getButton() {
        return getString(R.string.submit);
    }

    @Override
    protected void getButtonClick() {
        String oldPwd = etOldPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();

        // The old password is checked first. Both checks share one message, so the user is not
        // told which entry failed.
        if (!"YES".equals(Tools.isPassNO(oldPwd))) {
            showToast(getString(R.string.check_pwd));
            return;
        }

        if (!"YES".equals(Tools.isPassNO(newPwd))) {
            showToast(getString(R.string.check_pwd));
            return;
        }
        // The progress dialog is shown only after both checks pass, right before the request.
        showPD();
        NetRestPwd.getInstance().getData2(handler_request, getToken(), oldPwd, newPwd);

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
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        // Any failed request, whatever its sign, shows the server message under key "m".
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        if ("v2/account/changepwd?equipment-type=2".equals(sign)) {
            UserBean
                    userBean =
                    (UserBean)
                            bundle.getSerializable("r");
            // If the response is empty or storing it fails, nothing else runs and the screen stays
            // open. initToken is called only after setUserInfo has succeeded.
            if (userBean != null && mConfigUtil.setUserInfo(userBean.getData())) {
                initToken();
                showToast(getString(R.string.modify_success));
                sendBroadcast(new Intent("notifyUserinfo"));
                finishAc();
            }
        }
    }
}
