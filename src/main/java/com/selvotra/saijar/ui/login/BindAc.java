/*
 * Binds a phone number to an account identified by the bindType, bindId and bindToken extras from
 * the launching Intent. init adds text watchers that show each field's clear icon and enable the
 * get-code and submit buttons based on phone and password checks. onBtnClick sends each click to
 * clearing, an SMS request, password masking or submission. Requesting a code starts a one-second
 * Timer whose ticks reach the UI thread through handler, which counts mCounDown down from 60 and
 * then restores the button. Server replies come back through requestSuccess and requestFail,
 * matched by URL.
 */
package com.selvotra.saijar.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.listener.EditChangeWatcher;
import com.selvotra.saijar.net.NetGetSMSCode;
import com.selvotra.saijar.net.user.NetBindLogin;
import com.selvotra.saijar.pojo.BaseBean;
import com.selvotra.saijar.pojo.UserBean;
import com.selvotra.saijar.util.Tools;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_bind)
public class BindAc extends BaseViewAc {
    @InjectView(R.id.rl_phone_input)
    RelativeLayout rlPhoneInput;
    @InjectView(R.id.et_phoneNum)
    EditText etPhoneNum;
    @InjectView(R.id.iv_phone_clear)
    ImageView ivPhoneClear;
    @InjectView(R.id.fl_sms_code)
    RelativeLayout flSmsCode;
    @InjectView(R.id.et_sms_code)
    EditText etSmsCode;
    @InjectView(R.id.iv_sms_clear)
    ImageView ivSmsClear;
    @InjectView(R.id.tv_get_code)
    TextView tvGetCode;
    @InjectView(R.id.fl_pwd_input)
    RelativeLayout flPwdInput;
    @InjectView(R.id.et_pwd)
    EditText etPwd;
    @InjectView(R.id.iv_pwd_clear)
    ImageView ivPwdClear;
    @InjectView(R.id.tv_login)
    TextView tvLogin;
    @InjectView
    ImageButton ibtn_left;
    @InjectView
    RelativeLayout rl_parent;
    @InjectView(R.id.ll_agr)
    LinearLayout ll_agr;

    /**
     * Filled from the Intent in init. getStringExtra leaves a field null when its extra is absent,
     * and the values are passed unchanged to the bind request.
     */
    private String bindType = null, bindId = null, bindToken = null;

    private Timer mTimer;
    /**
     * Seconds left on the resend countdown; only the STOP message sets it back to 60.
     */
    private int mCounDown = 60;
    /**
     * Message codes sent to handler: START for each timer tick, STOP to end the countdown.
     */
    private final int START_COUNT_DOWN = 1;
    private final int STOP_COUNT_DOWN = 0;
    /**
     * Created while the activity is built, so messages sent from the Timer's background thread are
     * handled on the UI thread, where the views can be touched.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == STOP_COUNT_DOWN) {
                tvGetCode.setEnabled(true);
                tvGetCode.setText(R.string.get_check_code);
                // Reset before the timer is cancelled, so the next code request counts from 60
                // again.
                mCounDown = 60;
                if (mTimer != null) {
                    mTimer.purge();
                    mTimer.cancel();
                    mTimer = null;
                }
            } else if (msg.what == START_COUNT_DOWN) {
                // mCounDown-- shows the value before decrementing it. The first tick shows 60 and
                // the sixtieth shows 1, leaving 0, so the sixty-first tick, about 60 seconds in,
                // sends STOP instead.
                if (mCounDown == 0) {
                    handler.sendEmptyMessage(STOP_COUNT_DOWN);
                } else {
                    tvGetCode.setEnabled(false);
                    tvGetCode.setText(getString(R.string.second, mCounDown--));
                }
            }
            // Returning false lets the Handler's own handleMessage run as well, and this plain
            // Handler leaves that empty.
            return false;
        }
    });

    @InjectInit
    private void init() {
        Intent intent = getIntent();
        bindId = intent.getStringExtra("bindId");
        bindToken = intent.getStringExtra("bindToken");
        bindType = intent.getStringExtra("bindType");

        ibtn_left.setImageResource(R.mipmap.backout);
        ll_agr.setVisibility(View.INVISIBLE);
        // Paired with removeAc in onDestroy.
        addAc(this);
        etPhoneNum.addTextChangedListener(new EditChangeWatcher(new EditChangeWatcher.TextChangeListener() {
            @Override
            public void change(String s) {
                if (!Tools.isEmpty(s)) {
                    ivPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    ivPhoneClear.setVisibility(View.INVISIBLE);
                }
                // Runs on every edit; only text that passes Tools.isPhone enables the get-code
                // button.
                if (Tools.isPhone(s))
                    tvGetCode.setEnabled(true);
                else
                    tvGetCode.setEnabled(false);
            }

        }));
        etSmsCode.addTextChangedListener(new EditChangeWatcher(new EditChangeWatcher.TextChangeListener() {
            @Override
            public void change(String s) {
                if (!Tools.isEmpty(s)) {
                    ivSmsClear.setVisibility(View.VISIBLE);
                } else {
                    ivSmsClear.setVisibility(View.INVISIBLE);
                }
            }
        }));
        etPwd.addTextChangedListener(new EditChangeWatcher(new EditChangeWatcher.TextChangeListener() {
            @Override
            public void change(String s) {
                if (!Tools.isEmpty(s)) {
                    ivPwdClear.setVisibility(View.VISIBLE);
                } else {
                    ivPwdClear.setVisibility(View.INVISIBLE);
                }
                // Tools.isPassNO returns a string, and only the exact value YES enables
                // submission; register applies the same test.
                if ("YES".equals(Tools.isPassNO(s))) {
                    tvLogin.setEnabled(true);
                } else {
                    tvLogin.setEnabled(false);
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and dropping queued messages stops any pending tick from updating
        // the views of a destroyed activity.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
        removeAc(BindAc.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics expects onResume and onPause to be reported in pairs for each activity.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getAcIndex() {
        return 0;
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
    protected String getAppTitle() {
        return getString(R.string.bind_phone_num);
    }

    @Override
    protected void getImageBtnLeftClick() {
    }

    @Override
    protected void getImageBtnClick() {
    }

    @Override
    protected String getButton() {
        return null;
    }

    @Override
    protected void getButtonClick() {
        // The base class's button action just goes back.
        onBackPressed();
    }

    @Override
    public void onBtnClick(View view) {
        super.onBtnClick(view);
        switch (view.getId()) {
            case R.id.iv_phone_clear://清除手机号
                etPhoneNum.setText("");
                break;
            case R.id.iv_sms_clear://清除验证码
                etSmsCode.setText("");
                break;
            case R.id.tv_get_code://获取验证码
                notifySMSCode();
                break;
            // The icon that the password watcher shows also works as the show/hide toggle.
            case R.id.iv_pwd_clear://隐藏/显示明文密码
                changePwdInputVisility();
                break;
            case R.id.tv_login://绑定
                register();
                break;
        }
    }

    /**
     * 绑定用户
     */
    private void register() {
        // Checks run in order: phone, SMS code, password. Only the first failure is toasted; for
        // example, a valid phone with an empty code shows check_sms_code and sends nothing.
        String smsCode = etSmsCode.getText().toString();
        String pwd = etPwd.getText().toString();
        String phoneNum = etPhoneNum.getText().toString();
        if (!Tools.isPhone(phoneNum)) {
            showToast(getString(R.string.check_phone));
        } else if (Tools.isEmpty(smsCode)) {
            showToast(getString(R.string.check_sms_code));
        } else if (!"YES".equals(Tools.isPassNO(pwd))) {
            showToast(getString(R.string.check_pwd));
        } else {
            showPD();
            // showPD is called first. The reply arrives in requestSuccess or requestFail under the
            // bindlogin URL.
            NetBindLogin.getInstance().getData(handler_request, bindType, phoneNum, pwd, smsCode, bindId, bindToken);
        }
    }

    /**
     * 隐藏/显示明文密码
     */
    private void changePwdInputVisility() {
        TransformationMethod transformationMethod = etPwd.getTransformationMethod();
        // Plain text is marked by the HideReturnsTransformationMethod singleton. Any other method,
        // including the masking one, counts as hidden and is switched to plain.
        if (transformationMethod.equals(HideReturnsTransformationMethod.getInstance())) {
            //exchange to password
            ivPwdClear.setImageResource(R.mipmap.show_pwd);
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            //exchange to hide
            ivPwdClear.setImageResource(R.mipmap.hide_pwd);
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * 获取验证码
     */
    private void notifySMSCode() {
        // The request is sent before the countdown starts, so a failed reply can stop it early
        // through requestFail.
        NetGetSMSCode.getInstance().getData(handler_request, "4", etPhoneNum.getText().toString());

        //验证计数
        if (mTimer != null) {
            // Cancelling any running Timer leaves a single source of ticks; mCounDown is not reset
            // here.
            mTimer.cancel();
        }
        mTimer = new Timer();
        // A delay of 0 fires the first tick at once, then one every 1000 ms.
        mTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(START_COUNT_DOWN);
            }
        }, 0, 1000);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void requestFail(String url, Bundle data) {
        showToast(data.getString("m"));
        // The error text is read from the m key. Only a failed SMS request ends the countdown
        // early, so the button can be pressed again.
        if ("v2/sms/smscode?equipment-type=2".equals(url))
            handler.sendEmptyMessage(STOP_COUNT_DOWN);
    }

    @Override
    protected void requestSuccess(String url, Bundle data) {
        if ("v2/sms/smscode?equipment-type=2".equals(url)) {
            BaseBean bean = (BaseBean) data.getSerializable("r");
        } else if ("v2/oauth/bindlogin?equipment-type=2".equals(url)) {
            UserBean userBean = (UserBean) data.getSerializable("r");
            // setUserInfo's boolean result decides whether the notifyUserinfo broadcast and
            // removeAllAc happen; a null bean or a false result leaves the screen as it is.
            if (userBean != null && mConfigUtil.setUserInfo(userBean.getData())) {
                sendBroadcast(new Intent("notifyUserinfo"));
                removeAllAc();
            }
        }
    }


}
