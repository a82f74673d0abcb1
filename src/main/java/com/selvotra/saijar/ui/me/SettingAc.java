/*
 * Settings screen that links to profile editing, phone rebinding, password reset and real-name
 * verification, and handles logout. The CenterInfoBean passed in as "centerInfo" is forwarded to
 * the profile and verification screens, while the phone binding line is read from mConfigUtil. A
 * "notifyUserinfo" broadcast receiver, registered in init and unregistered in onDestroy,
 * re-requests account info whenever a token exists, and the matching response replaces centerInfo
 * and refreshes the binding line. The activity registers itself with addAc so that logout can
 * close the tracked activities through removeAllAc.
 */
package com.selvotra.saijar.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.me.NetGetMyInfo;
import com.selvotra.saijar.pojo.CenterInfoBean;
import com.selvotra.saijar.ui.login.LoginAc;
import com.selvotra.saijar.ui.me.setting.EditInfoAc;
import com.selvotra.saijar.ui.me.setting.RealAuthAc;
import com.selvotra.saijar.ui.me.setting.RestPwdAc;
import com.selvotra.saijar.ui.me.setting.VerficationBindAc;
import com.selvotra.saijar.util.Tools;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置
 *
 */
@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_setting)
public class SettingAc extends BaseViewAc {
    @InjectView(R.id.tv_edit_info)
    TextView tvEditInfo;
    @InjectView(R.id.tv_bind)
    TextView tvBind;
    @InjectView(R.id.tv_flag)
    TextView tvFlag;
    @InjectView(R.id.tv_rebind_phone)
    TextView tvRebindPhone;
    @InjectView(R.id.tv_edit_pwd)
    TextView tvEditPwd;
    @InjectView(R.id.tv_authentication)
    TextView tvAuthentication;
    @InjectView(R.id.iv_login_out)
    ImageView ivLoginOut;

    private CenterInfoBean centerInfo = null;

    @InjectInit
    private void init() {
        // Gives the shared header a white background and a faint translucent divider.
        ll_header_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        view_target.setBackgroundColor(Color.parseColor("#10000000"));
        centerInfo = (CenterInfoBean) getIntent().getSerializableExtra("centerInfo");
        // Registration here must stay paired with unregisterReceiver in onDestroy; without it the
        // receiver would outlive the activity.
        mContext.registerReceiver(notifyUserinfo, new IntentFilter("notifyUserinfo"));
        // Without an extra, tvBind keeps its layout text until a refreshed account response calls
        // initView.
        if (centerInfo != null) {
            initView();
        }
        if (!isLogin()) {
            // A logged-out user cannot trigger the logout dialog.
            ivLoginOut.setEnabled(false);
        }
        addAc(this);
    }

    private void initView() {
        // An empty stored mobile shows "not bound"; otherwise the number is shown after formatting
        // by Tools.replacePhoneCenter.
        tvBind.setText(Tools.isEmpty(mConfigUtil.getMobile()) ? "当前未绑定" : "已绑定 " + Tools.replacePhoneCenter(mConfigUtil.getMobile()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause to be called in pairs.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(notifyUserinfo);
        removeAc(this);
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
            case R.id.tv_rebind_phone:
                Intent verticationIntent = new Intent(mContext, VerficationBindAc.class);
                // The verification screen receives the currently stored mobile number.
                verticationIntent.putExtra("mobile", mConfigUtil.getMobile());
                startAcMove(verticationIntent);
                break;
            case R.id.tv_edit_pwd:
                startAcMove(new Intent(mContext, RestPwdAc.class));
                break;
            case R.id.tv_authentication:
                Intent autIntent = new Intent(mContext, RealAuthAc.class);
                // Both the verification and profile screens receive the same centerInfo, which may
                // be null if none was passed in and no refresh has arrived yet.
                autIntent.putExtra("centerInfo", centerInfo);
                startAcMove(autIntent);
                break;
            case R.id.tv_edit_info:
                Intent editIntent = new Intent(mContext, EditInfoAc.class);
                editIntent.putExtra("centerInfo", centerInfo);
                startAcMove(editIntent);
                break;
            case R.id.iv_login_out:
                loginOut();
                break;
        }
    }

    private void loginOut() {
        // The callback runs for the confirm button: it clears the login, notifies listeners,
        // closes the tracked activities and then opens the login screen.
        showMaterialDialog("提示", "是否退出登录?", "确定", "取消", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                mConfigUtil.loginOut();
                // Other screens listening for "notifyUserinfo", this one included, are told that
                // the user state changed.
                sendBroadcast(new Intent("notifyUserinfo"));
                ivLoginOut.setEnabled(false);
                removeAllAc();
                startAcMove(new Intent(mContext, LoginAc.class));
            }
        });
    }

    BroadcastReceiver notifyUserinfo = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Account info is fetched only while a token exists, so a broadcast that arrives
            // without a token triggers no request.
            if (!Tools.isEmpty(getToken())) {
                NetGetMyInfo.getInstance().getData(handler_request, getToken());
            }
        }
    };

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected int getImageBtnSrc() {
        return 0;
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.setting);
    }

    @Override
    protected int getImageBtnLeft() {
        return 0;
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
    protected void getImageBtnLeftClick() {

    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        // Failures show the message the request layer stored under "m".
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        if ("v2/my/account?equipment-type=2".equals(sign)) {
            centerInfo = (CenterInfoBean) bundle.getSerializable("r");
            initView();
        }
    }
}
