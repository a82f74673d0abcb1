/*
 * Runs a two-step change of the account's bound phone number. The user first re-enters the
 * password, which is checked by a login request against the current number passed in the "mobile"
 * extra. On success the stored user info and token are refreshed, `isCheck` flips to true and the
 * layout swaps to the new-number form. The user then requests an SMS code, which starts a
 * 60-second countdown on the get-code button, and submits the new number, code and password.
 * Request results arrive through `requestSuccess`/`requestFail` and are told apart by their
 * endpoint `sign`.
 */
package com.selvotra.saijar.ui.me.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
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
import com.selvotra.saijar.net.me.NetUpdateMoblie;
import com.selvotra.saijar.net.user.NetLogin;
import com.selvotra.saijar.pojo.BaseBean;
import com.selvotra.saijar.pojo.UserBean;
import com.selvotra.saijar.util.Tools;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_verification_bind)
public class VerficationBindAc extends BaseViewAc {

    @InjectView(R.id.iv_phone_clear)
    ImageView ivPhoneClear;
    @InjectView(R.id.iv_sms_clear)
    ImageView ivSmsClear;
    @InjectView(R.id.tv_get_code)
    TextView tvGetCode;
    @InjectView(R.id.et_phoneNum)
    EditText etPhoneNum;
    @InjectView(R.id.tv_flag)
    TextView tvFlag;
    @InjectView(R.id.et_sms_code)
    EditText etSmsCode;
    @InjectView(R.id.tv_bind_phone_num)
    TextView tvBindPhoneNum;
    @InjectView(R.id.ll_check)
    LinearLayout llCheck;
    @InjectView(R.id.rl_change_phone)
    RelativeLayout rlChangePhone;
    @InjectView(R.id.rl_phone_input)
    RelativeLayout rlPhoneInput;
    @InjectView(R.id.et_check_pwd)
    EditText etCheckPwd;
    /**
     * Current bound number from the intent; the password check logs in with this number, not with
     * anything typed.
     */
    private String mobile = null;
    /**
     * Phase flag: false while the password is being checked, true once the new-number form is
     * shown.
     */
    private boolean isCheck = false;
    /**
     * Password saved at submit time, because the change-mobile request sends it along with the new
     * number and code.
     */
    private String passWord = null;

    @InjectInit
    private void init() {
        ll_header_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        view_target.setBackgroundColor(Color.parseColor("#10000000"));
        // Registers this screen with the base class's activity list; `onDestroy` removes it again.
        addAc(this);
        mobile = this.getIntent().getStringExtra("mobile");
        // Shows the current number as returned by `Tools.encryptionphoneNum`, not the raw extra.
        this.tvBindPhoneNum.setText(Tools.encryptionphoneNum(mobile));
        etPhoneNum.addTextChangedListener(new EditChangeWatcher(new EditChangeWatcher.TextChangeListener() {
            @Override
            public void change(String text) {
                // The clear icon is only visible while the field has text; INVISIBLE keeps its
                // layout space.
                if (!Tools.isEmpty(text))
                    ivPhoneClear.setVisibility(View.VISIBLE);
                else
                    ivPhoneClear.setVisibility(View.INVISIBLE);
                // The get-code button is enabled only for a valid phone number while no countdown
                // is running (`mTimer` null), so editing the number mid-countdown cannot re-enable
                // it.
                if (Tools.isPhone(text) && mTimer == null)
                    tvGetCode.setEnabled(true);
                else
                    tvGetCode.setEnabled(false);
            }
        }));
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.iv_phone_clear:
                etPhoneNum.setText("");
                break;
            case R.id.tv_get_code:
                notifySMSCode();
                break;
        }
    }

    /**
     * Non-null only while a countdown is running; the text watcher reads it to decide whether the
     * get-code button may be enabled.
     */
    private Timer mTimer;
    /**
     * Seconds left to show on the button; it is reset to 60 when the countdown stops.
     */
    private int mCounDown = 60;
    private final int START_COUNT_DOWN = 1;
    private final int STOP_COUNT_DOWN = 0;
    /**
     * Created on the UI thread, so ticks sent from the Timer's background thread are handled here,
     * where touching views is allowed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (msg.what == STOP_COUNT_DOWN) {//倒计时结束
                tvGetCode.setEnabled(true);
                tvGetCode.setText(R.string.get_check_code);
                mCounDown = 60;
                if (mTimer != null) {
                    mTimer.purge();
                    mTimer.cancel();
                    mTimer = null;
                }
            } else if (msg.what == START_COUNT_DOWN) {//开始倒计时
                // Trace: the first tick shows 60 and leaves 59, and so on. The tick that shows 1
                // leaves 0, so the 61st tick sends STOP. STOP re-enables the button, resets the
                // count and cancels the timer.
                if (mCounDown == 0) {
                    handler.sendEmptyMessage(STOP_COUNT_DOWN);
                } else {
                    tvGetCode.setEnabled(false);
                    tvGetCode.setText(getString(R.string.second, (mCounDown--)));
                }
            }
            // Returning false also lets the Handler's own handleMessage run; it is not overridden
            // here.
            return false;
        }
    });

    /*request 服务器发送验证码*/
    private void notifySMSCode() {
        // The code is requested for the number currently typed. The countdown starts right away
        // without waiting for the response; `requestFail` stops it if the request fails.
        NetGetSMSCode.getInstance().getData(handler_request, "5", etPhoneNum.getText().toString());
        //发送验证码时，倒计时开始,1s的频率倒计时
        mTimer = new Timer();
        // Zero delay makes the first tick fire at once, so the button shows 60 immediately and
        // then updates every second.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                // 1 is the value of START_COUNT_DOWN.
                handler.sendEmptyMessage(1);
            }
        }, 0, 1 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread and drops queued ticks, so no message touches this screen's views
        // after it is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
        removeAc(this);
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.verfication_phone);
    }

    @Override
    protected int getAcIndex() {
        return 0;
    }

    @Override
    protected String getButton() {
        return getString(R.string.next);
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
    protected void getButtonClick() {
        // In the second phase the right button submits the new number; in the first it checks the
        // password.
        if (isCheck) {
            String newMoblie = etPhoneNum.getText().toString();
            String smsCode = etSmsCode.getText().toString();
            passWord = etCheckPwd.getText().toString();
            if (!Tools.isPhone(newMoblie)) {
                showToast(getString(R.string.check_phone));
            } else if (Tools.isEmpty(smsCode)) {
                showToast(getString(R.string.check_sms_code));
            } else {
                NetUpdateMoblie.getInstance().getData(handler_request, getToken(), newMoblie, smsCode, passWord);
            }
        } else {
            if (Tools.isEmpty(etCheckPwd.getText().toString())) {
                showToast("请输入密码进行验证");
            } else if (!"YES".equals(Tools.isPassNO(etCheckPwd.getText().toString()))) {
                showToast(getString(R.string.check_pwd));
            } else {
                NetLogin.getInstance().getData(handler_request, "1", mobile, etCheckPwd.getText().toString());
            }
        }
    }

    @Override
    protected void getImageBtnClick() {
    }

    @Override
    protected void getImageBtnLeftClick() {
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        showToast(bundle.getString("m"));
        // Only a failed SMS-code request ends the countdown early, so the user can ask for a code
        // again at once.
        if ("v2/sms/smscode?equipment-type=2".equals(sign)) {
            handler.sendEmptyMessage(STOP_COUNT_DOWN);
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        //显示修改手机号页面
        if ("v2/account/login?equipment-type=2".equals(sign)) {
            UserBean userBean = (UserBean) bundle.getSerializable("r");
            if (userBean != null) {
                // The form only advances if the user info was stored. `initToken` then refreshes
                // the token that `getToken()` supplies to the change-mobile request.
                if (mConfigUtil.setUserInfo(userBean.getData())) {
                    initToken();
                    isCheck = true;
                    btn_right.setText(getString(R.string.submit));
                    llCheck.setVisibility(View.GONE);
                    rlChangePhone.setVisibility(View.VISIBLE);
                }
            }
        } else if ("v2/account/change-mobile?equipment-type=2".equals(sign)) {//提交修改完成
            BaseBean baseBean = (BaseBean) bundle.getSerializable("r");
            if (baseBean != null) {
                showToast(getString(R.string.modify_success));
                // Closes the screen only when a response body was parsed.
                finishAc();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking; paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
