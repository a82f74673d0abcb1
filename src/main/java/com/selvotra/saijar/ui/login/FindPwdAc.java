/*
 * Resets the password of the account tied to a phone number after SMS verification. It uses the
 * ac_register layout with the ll_agr row hidden. Text watchers show each clear icon and enable the
 * get-code and submit buttons. Clicks lead to an SMS code request, a password mask toggle or a
 * reset request. A Timer posts one tick per second to handler, which drives a 60-second resend
 * countdown. Replies are matched by URL in requestSuccess and requestFail; a reset that stores the
 * returned user data shows modify_success and calls removeAllAc.
 */
package com.selvotra.saijar.ui.login;

import android.content.Context;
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
import com.selvotra.saijar.net.user.NetRestPwd;
import com.selvotra.saijar.pojo.BaseBean;
import com.selvotra.saijar.pojo.UserBean;
import com.selvotra.saijar.util.Tools;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * 找回密码
 */
@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_register)
public class FindPwdAc extends BaseViewAc {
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
     * Present only while a countdown runs; the STOP message and onDestroy set it back to null.
     */
    private Timer mTimer;
    private int mCounDown = 60;
    /**
     * what values understood by handler: 1 shows the next second, 0 ends the countdown.
     */
    private final int START_COUNT_DOWN = 1;
    private final int STOP_COUNT_DOWN = 0;
    /**
     * Timer tasks run on a background thread, so they hand each tick to this Handler, which is
     * bound to the UI thread the activity was built on.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == STOP_COUNT_DOWN) {
                tvGetCode.setEnabled(true);
                tvGetCode.setText(R.string.get_check_code);
                mCounDown = 60;
                // The timer may already be null if STOP arrives twice, for example from a failed
                // request and then a finished count.
                if (mTimer != null) {
                    mTimer.purge();
                    mTimer.cancel();
                    mTimer = null;
                }
            } else if (msg.what == START_COUNT_DOWN) {
                // Tracing from 60: ticks one to sixty show 60 down to 1, since the value is
                // formatted before the decrement, and tick sixty-one finds 0 and queues STOP.
                if (mCounDown == 0) {
                    handler.sendEmptyMessage(STOP_COUNT_DOWN);
                } else {
                    tvGetCode.setEnabled(false);
                    tvGetCode.setText(getString(R.string.second, mCounDown--));
                }
            }
            return false;
        }
    });

    @InjectInit
    private void init() {
        ibtn_left.setImageResource(R.mipmap.backout);
        ll_agr.setVisibility(View.INVISIBLE);
        // Registered here and removed in onDestroy.
        addAc(this);
        etPhoneNum.addTextChangedListener(new EditChangeWatcher(new EditChangeWatcher.TextChangeListener() {
            @Override
            public void change(String s) {
                if (!Tools.isEmpty(s)) {
                    ivPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    ivPhoneClear.setVisibility(View.INVISIBLE);
                }
                // Re-evaluated on each edit of the phone field.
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
                // The password must make Tools.isPassNO return exactly YES; register repeats this
                // check before sending.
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
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Removes any START or STOP still queued, so none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        removeAc(FindPwdAc.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session reporting, paired with the onPause call below.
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
        return getString(R.string.find_pwd);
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
        // The base class's button action goes back.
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
            case R.id.iv_pwd_clear://隐藏/显示明文密码
                changePwdInputVisility();
                break;
            case R.id.tv_login://重置密码
                register();
                break;
        }
    }

    /**
     * 重置密码
     */
    private void register() {
        // The fields are checked in order and only the first problem is reported; for example, a
        // bad phone number gets check_phone even if the password is also invalid.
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
            // The request takes the phone, then the SMS code, then the new password; its result
            // comes back under the changepwd URL.
            NetRestPwd.getInstance().getData(handler_request, phoneNum, smsCode, pwd);
        }
    }

    /**
     * 隐藏/显示明文密码
     */
    private void changePwdInputVisility() {
        TransformationMethod transformationMethod = etPwd.getTransformationMethod();
        // Only the HideReturns singleton counts as visible; otherwise the field is treated as
        // masked and made readable, with the hide_pwd icon.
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
        // The SMS request is sent first; the countdown below starts at once, without waiting for
        // the server's reply.
        NetGetSMSCode.getInstance().getData(handler_request, "2", etPhoneNum.getText().toString());

        //验证计数
        if (mTimer != null) {
            // Stops any earlier timer before replacing it, so ticks never come from two timers at
            // once.
            mTimer.cancel();
        }
        mTimer = new Timer();
        // Fixed-rate scheduling starting immediately gives one START message per second.
        mTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(START_COUNT_DOWN);
            }
        }, 0, 1000);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Lets Calligraphy apply its fonts to views inflated in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void requestFail(String url, Bundle data) {
        showToast(data.getString("m"));
        // Only a failed SMS request restores the get-code button early; other failures just show
        // the m text.
        if ("v2/sms/smscode?equipment-type=2".equals(url))
            handler.sendEmptyMessage(STOP_COUNT_DOWN);
    }

    @Override
    protected void requestSuccess(String url, Bundle data) {
        if ("v2/sms/smscode?equipment-type=2".equals(url)) {
            BaseBean bean = (BaseBean) data.getSerializable("r");
        } else if ("v2/account/changepwd?equipment-type=2".equals(url)) {
            UserBean userBean = (UserBean) data.getSerializable("r");
            // The success toast and removeAllAc run only when a bean arrived and setUserInfo
            // returned true.
            if (userBean != null && mConfigUtil.setUserInfo(userBean.getData())) {
                showToast(getString(R.string.modify_success));
                removeAllAc();
            }
        }
    }


}
