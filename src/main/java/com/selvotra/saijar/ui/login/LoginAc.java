/*
 * Runs the sign-in screen, with a phone number and password login and a third-party login for
 * WEIXIN, SINA and QQ through the Umeng SDK. Text watchers keep the clear and visibility icons and
 * the login button in step with the inputs. A password login goes from doLogin to NetLogin, and a
 * third-party login goes from oauth to umAuthListener, then isBind, then NetIsBind. Both replies
 * come back through requestSuccess or requestFail, told apart by the request sign. A finished
 * sign-in stores the user, sends a notifyUserinfo broadcast and leaves the screen.
 */
package com.selvotra.saijar.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.gyf.barlibrary.ImmersionBar;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.listener.EditChangeWatcher;
import com.selvotra.saijar.net.user.NetIsBind;
import com.selvotra.saijar.net.user.NetLogin;
import com.selvotra.saijar.pojo.BindStatusBean;
import com.selvotra.saijar.pojo.UserBean;
import com.selvotra.saijar.ui.agr.AgrAc;
import com.selvotra.saijar.util.Tools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_login_main)
public class LoginAc extends BaseViewAc {


    @InjectView(R.id.rl_phone_input)
    RelativeLayout rlPhoneInput;
    @InjectView(R.id.et_phoneNum)
    EditText etPhoneNum;
    @InjectView(R.id.iv_phone_clear)
    ImageView ivPhoneClear;
    @InjectView(R.id.fl_pwd_input)
    RelativeLayout flPwdInput;
    @InjectView(R.id.et_pwd)
    EditText etPwd;
    @InjectView(R.id.iv_pwd_clear)
    ImageView ivPwdClear;
    @InjectView(R.id.tv_user_arg_1)
    TextView tvUserArg1;
    @InjectView(R.id.tv_user_arg_2)
    TextView tvUserArg2;
    @InjectView(R.id.tv_login)
    TextView tvLogin;
    @InjectView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @InjectView(R.id.tv_register)
    TextView tvRegister;
    @InjectView(R.id.ll_other_login)
    LinearLayout llOtherLogin;
    @InjectView(R.id.iv_weixin_login)
    ImageButton ivWeiXinLogin;
    @InjectView(R.id.iv_xinlang_login)
    ImageButton ivXinLangLogin;
    @InjectView(R.id.iv_qq_login)
    ImageButton ivQQLogin;
    @InjectView(R.id.tv_split_line)
    TextView tvSplitLine;

    /**
     * Set together by isBind from the last completed authorization, then read in requestSuccess to
     * hand on to BindAc when the account has no linked user.
     */
    private String bindType = null;
    private String bindId = null;
    private String bindToken = null;

    /**
     * Signs out through mConfigUtil before anything else, then styles the header and system bars
     * and attaches the input watchers.
     */
    @InjectInit
    private void init() {
        mConfigUtil.loginOut();
        ibtn_left.setImageResource(R.mipmap.backout);
        ll_header_root.setBackgroundColor(Color.WHITE);
        ImmersionBar immersionBar = ImmersionBar.with(this).barColor(R.color.trans10);
        // A missing setting reads as the default 0 and takes the first branch, which is not
        // full-screen and has a black navigation bar; any other value gives full-screen bars with
        // a transparent navigation bar.
        if (Settings.System.getInt(getContentResolver(), "navigationbar_is_min", 0) == 0) {
            immersionBar.fullScreen(false).navigationBarColor(R.color.black).init();
        } else {
            immersionBar.fullScreen(true).navigationBarColor(R.color.transparent).init();
        }
        // Registers this screen in the base class's activity list; removeAc in onDestroy undoes
        // it.
        addAc(this);
        // The clear icon is visible only while the phone field has text, and an invisible view
        // takes no taps, so iv_phone_clear cannot fire on an empty field.
        etPhoneNum.addTextChangedListener(new EditChangeWatcher(new EditChangeWatcher.TextChangeListener() {
            @Override
            public void change(String text) {
                if (!Tools.isEmpty(text)) {
                    ivPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    ivPhoneClear.setVisibility(View.INVISIBLE);
                }
            }
        }));
        etPwd.addTextChangedListener(new EditChangeWatcher(new EditChangeWatcher.TextChangeListener() {
            @Override
            public void change(String text) {
                if (!Tools.isEmpty(text)) {
                    ivPwdClear.setVisibility(View.VISIBLE);
                } else {
                    ivPwdClear.setVisibility(View.INVISIBLE);
                }
                // The button follows only the password rule from Tools.isPassNO. The phone number
                // is checked later in doLogin, so an enabled button can still end in a check_phone
                // toast.
                if ("YES".equals(Tools.isPassNO(text))) {
                    tvLogin.setEnabled(true);
                } else {
                    tvLogin.setEnabled(false);
                }
            }
        }));
    }

    /**
     * Compares the current transformation with the shared HideReturns instance to choose the
     * direction. The icon shows what the next tap will do: masked text gets show_pwd, and plain
     * text gets hide_pwd.
     */
    private void changePwdInputVisility() {
        TransformationMethod method = etPwd.getTransformationMethod();
        if (method.equals(HideReturnsTransformationMethod.getInstance())) {
            ivPwdClear.setImageResource(R.mipmap.show_pwd);
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            ivPwdClear.setImageResource(R.mipmap.hide_pwd);
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * Clears the SDK's stored authorization for the platform so that getPlatformInfo asks the user
     * again. The two calls are made back to back, and deleteAuthListener ignores every outcome of
     * the first.
     */
    private void oauth(SHARE_MEDIA platform) {
        UMShareAPI.get(mContext).deleteOauth(this, platform, deleteAuthListener);
        UMShareAPI.get(mContext).getPlatformInfo(this, platform, umAuthListener);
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
                doLogin();
                break;
            case R.id.tv_user_arg_2:
                Intent argIntent = new Intent(mContext, AgrAc.class);
                argIntent.putExtra("agreementType", "2");
                startAcMove(argIntent);
                break;
            case R.id.tv_forget_pwd:
                startAcMove(new Intent(mContext, FindPwdAc.class));
                break;
            case R.id.tv_register:
                startAcMove(new Intent(mContext, RegisterAc.class));
                break;
            case R.id.iv_phone_clear:
                etPhoneNum.setText("");
                break;
            case R.id.iv_pwd_clear:
                changePwdInputVisility();
                break;
            case R.id.iv_weixin_login:
                oauth(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_xinlang_login:
                oauth(SHARE_MEDIA.SINA);
                break;
            case R.id.iv_qq_login:
                oauth(SHARE_MEDIA.QQ);
                break;
        }
    }


    /**
     * Checks the phone first and the password second and shows a toast only for the first failure;
     * a bad phone with a bad password shows only check_phone. When both pass, NetLogin's reply
     * arrives in requestSuccess under the login sign.
     */
    private void doLogin() {
        final String pwd = etPwd.getText().toString();
        final String phoneNum = etPhoneNum.getText().toString();
        if (!Tools.isPhone(phoneNum)) {
            showToast(getString(R.string.check_phone));
        } else if (!"YES".equals(Tools.isPassNO(pwd))) {
            showToast(getString(R.string.check_pwd));
        } else {
            showPD();
            MobclickAgent.onProfileSignIn("PHONE", phoneNum);
            NetLogin.getInstance().getData(handler_request, "1", phoneNum, pwd);
            hideSoftInputMethod(tvLogin);
        }
    }


    @Override
    protected String getAppTitle() {
        return getString(R.string.login);
    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected void getButtonClick() {
        startAcMove(new Intent(this, SMSLoginAc.class));
    }

    @Override
    protected void getImageBtnLeftClick() {
    }

    @Override
    protected void getImageBtnClick() {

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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the SDK finish its third-party authorization screens; without
        // it umAuthListener may never get the outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    /**
     * Only a completed authorization moves the flow on, to isBind; errors and cancels are just
     * logged.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Tools.Log("Authorize succeed");
            isBind(platform, data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Tools.Log("Authorize fail");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Tools.Log("Authorize cancel");
        }
    };
    private UMAuthListener deleteAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    /**
     * Maps the platform to a type string by comparing enum names. A platform other than these
     * three leaves bindType at its previous value. The openid and accessToken entries become
     * bindId and bindToken, and NetIsBind replies through requestSuccess under the bindmobile
     * sign.
     */
    private void isBind(SHARE_MEDIA platform, Map<String, String> data) {
        if (SHARE_MEDIA.QQ.name().equals(platform.name())) {
            bindType = "qq";
        } else if (SHARE_MEDIA.SINA.name().equals(platform.name())) {
            bindType = "weibo";
        } else if (SHARE_MEDIA.WEIXIN.name().equals(platform.name())) {
            bindType = "weixin";
        }
        bindId = data.get("openid");
        bindToken = data.get("accessToken");
        NetIsBind.getInstance().getData(handler_request, bindType, bindId, bindToken);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The failure message is read from bundle key "m" for both the login and the bind request.
     */
    @Override
    protected void requestFail(String sign, Bundle bundle) {
        showToast(bundle.getString("m"));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        // For the login reply, the toast, the notifyUserinfo broadcast and the return happen only
        // when setUserInfo returns true.
        if ("v2/account/login?equipment-type=2".equals(sign)) {
            UserBean user = (UserBean) bundle.getSerializable("r");
            if (user != null) {
                if (mConfigUtil.setUserInfo(user.getData())) {
                    showToast(getString(R.string.login_success));
                    sendBroadcast(new Intent("notifyUserinfo"));
                    onBackPressed();
                }
            }
        } else if ("v2/oauth/bindmobile?equipment-type=2".equals(sign)) {
            BindStatusBean bind = (BindStatusBean) bundle.getSerializable("r");
            if (bind.getData() != null) {
                // A bing_status of "0" is the not-bound case, which opens BindAc with the stored
                // type, id and token. Any other status signs in with the returned user_info,
                // removes the tracked activities and goes back.
                if(bind.getData().getBing_status().equals("0")){
                    Tools.Log("=============第三方未绑定=============");
                    MobclickAgent.onProfileSignIn(bindType, bindId);
                    Intent intent = new Intent(mContext, BindAc.class);
                    intent.putExtra("bindId", bindId);
                    intent.putExtra("bindToken", bindToken);
                    intent.putExtra("bindType", bindType);
                    startAcMove(intent);
                }else {
                    if (bind.getData().getUser_info() != null) {
                        if (mConfigUtil.setUserInfo(bind.getData().getUser_info())) {
                            sendBroadcast(new Intent("notifyUserinfo"));
                            removeAllAc();
                            onBackPressed();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeAc(this);
    }
}
