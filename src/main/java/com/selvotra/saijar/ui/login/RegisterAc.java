/*
 * Drives the phone sign-up screen. Text watchers enable the code button only for a valid phone
 * number and the submit button only for an accepted password. The code button starts an SMS
 * request and a countdown, and submit sends phone, code and password through NetRegister. A
 * background Timer posts a message every second to the handler, which owns mCounDown and the
 * button text, so all view changes happen on the handler's thread. Replies arrive in
 * requestSuccess and requestFail, keyed by the request path. A successful sign-up stores the user
 * data, opens PerfectInfoAc and broadcasts notifyUserinfo.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.listener.EditChangeWatcher;
import com.selvotra.saijar.net.NetGetSMSCode;
import com.selvotra.saijar.net.user.NetRegister;
import com.selvotra.saijar.pojo.BaseBean;
import com.selvotra.saijar.pojo.UserBean;
import com.selvotra.saijar.ui.agr.AgrAc;
import com.selvotra.saijar.util.Tools;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_register)
public class RegisterAc extends BaseViewAc {

	@InjectView(R.id.et_phoneNum)
	EditText etPhoneNum;
	@InjectView(R.id.et_pwd)
	EditText etPwd;
	@InjectView(R.id.iv_phone_clear)
	ImageView ivPhoneClear;
	@InjectView(R.id.iv_pwd_clear)
	ImageView ivPwdClear;
	@InjectView(R.id.rl_phone_input)
	RelativeLayout rlPhoneInput;
	@InjectView(R.id.fl_pwd_input)
	RelativeLayout flPwdInput;
	@InjectView(R.id.tv_login)
	TextView tvLogin;
	@InjectView(R.id.tv_get_code)
	TextView tvGetCode;
	@InjectView(R.id.fl_sms_code)
	RelativeLayout flSmsCode;
	@InjectView(R.id.et_sms_code)
	EditText etSmsCode;
	@InjectView(R.id.iv_sms_clear)
	ImageView ivSmsClear;
	@InjectView
	ImageButton ibtn_left;
	@InjectView
	RelativeLayout rl_parent;

	/**
	 * Seconds left to show on the code button. Each START_COUNT_DOWN message lowers it by one, and
	 * STOP_COUNT_DOWN puts it back to 60; starting a new countdown does not reset it.
	 */
	private int mCounDown = 60;
	private final int START_COUNT_DOWN = 1;
	private final int STOP_COUNT_DOWN = 0;

	/**
	 * Only one Timer is held. notifySMSCode replaces it, and it is cancelled both on
	 * STOP_COUNT_DOWN and in onDestroy.
	 */
	private Timer mTimer;
	/**
	 * Built in a field initializer, so it binds to the looper of the thread that creates the
	 * activity. The Timer's posts are therefore handled where the views may be touched.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == STOP_COUNT_DOWN) {
				tvGetCode.setEnabled(true);
				tvGetCode.setText(R.string.get_check_code);
				mCounDown = 60;
				// The null check lets STOP_COUNT_DOWN arrive more than once, for example from
				// requestFail after the countdown has already ended.
				if (mTimer != null) {
					mTimer.purge();
					mTimer.cancel();
					mTimer = null;
				}
			} else if (msg.what == START_COUNT_DOWN) {
				// Trace from 60: the ticks at 0 s through 59 s show 60 down to 1. The tick at 60 s
				// finds 0 and posts STOP_COUNT_DOWN, which re-enables the button.
				if (mCounDown == 0) {
					handler.sendEmptyMessage(STOP_COUNT_DOWN);
				} else {
					tvGetCode.setEnabled(false);
					// Post-decrement: the current value is shown first, then lowered.
					tvGetCode.setText(getString(R.string.second, mCounDown--));
				}
			}
			return false;
		}
	});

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
	protected int getImageBtnLeft() {
		return 0;
	}

	@Override
	protected void getImageBtnLeftClick() {

	}

	@Override
	protected String getAppTitle() {

		return getString(R.string.register_title_1);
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
	protected int getAcIndex() {
		return 0;
	}

	@Override
	protected int getImageBtnSrc() {
		return 0;
	}

	/**
	 * Registers this activity with addAc, which onDestroy undoes. It then wires watchers that keep
	 * each clear icon and the two action buttons in step with their fields.
	 */
	@InjectInit
	private void init() {
		ibtn_left.setImageResource(R.mipmap.backout);
		addAc(this);
		etPhoneNum.addTextChangedListener(new EditChangeWatcher(new EditChangeWatcher.TextChangeListener() {

			@Override
			public void change(String text) {
				if (Tools.isEmpty(text)) {
					ivPhoneClear.setVisibility(View.INVISIBLE);
				} else {
					ivPhoneClear.setVisibility(View.VISIBLE);
				}
				if (Tools.isPhone(text)) {
					tvGetCode.setEnabled(true);
				} else {
					tvGetCode.setEnabled(false);
				}
			}
		}));
		etSmsCode.addTextChangedListener(new EditChangeWatcher(new EditChangeWatcher.TextChangeListener() {

			@Override
			public void change(String text) {
				if (Tools.isEmpty(text)) {
					ivSmsClear.setVisibility(View.INVISIBLE);
				} else {
					ivSmsClear.setVisibility(View.VISIBLE);
				}

			}
		}));
		etPwd.addTextChangedListener(new EditChangeWatcher(new EditChangeWatcher.TextChangeListener() {

			@Override
			public void change(String text) {
				if (Tools.isEmpty(text)) {
					ivPwdClear.setVisibility(View.INVISIBLE);
				} else {
					ivPwdClear.setVisibility(View.VISIBLE);
				}
				// Tools.isPassNO accepts a password by returning the string YES. Any other result
				// keeps submit disabled.
				if ("YES".equals(Tools.isPassNO(text))) {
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
		// Cancels the timer and drops queued messages, so no late tick updates the views of a
		// destroyed activity.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		handler.removeCallbacksAndMessages(null);
		removeAc(this);
	}

	@Override
	public void onBtnClick(View v) {
		super.onBtnClick(v);
		switch (v.getId()) {
			case R.id.iv_phone_clear:
				etPhoneNum.setText("");
				break;
			case R.id.iv_sms_clear:
				etSmsCode.setText("");
				break;
			case R.id.tv_get_code:
				notifySMSCode();
				break;
			case R.id.iv_pwd_clear:
				// The icon on the password field toggles masking instead of clearing the text.
				changePwdInputVisility();
				break;
			case R.id.tv_login:
				register();
				break;
			case R.id.tv_user_arg_2:
				startAcMove(new Intent(mContext, AgrAc.class));
				break;
		}
	}

	/**
	 * Checks phone, then code, then password, and shows a toast for the first one that fails. The
	 * network call is made only when all three pass, behind a progress dialog.
	 */
	private void register() {
		String sms_code = etSmsCode.getText().toString();
		String pwd = etPwd.getText().toString();
		String phoneNum = etPhoneNum.getText().toString();

		if (!Tools.isPhone(phoneNum)) {
			showToast(getString(R.string.check_phone));
		} else if (Tools.isEmpty(sms_code)) {
			showToast(getString(R.string.check_sms_code));
		} else if (!"YES".equals(Tools.isPassNO(pwd))) {
			showToast(getString(R.string.check_pwd));
		} else {
			showPD();
			NetRegister.getInstance().getData(handler_request, phoneNum, sms_code, pwd);
		}
	}

	private void changePwdInputVisility() {
		TransformationMethod method = etPwd.getTransformationMethod();
		// Shown text is detected by comparing with the HideReturnsTransformationMethod singleton.
		// Any other method, including the masked one, switches the field to shown text.
		if (method.equals(HideReturnsTransformationMethod.getInstance())) {
			ivPwdClear.setImageResource(R.mipmap.show_pwd);
			etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

		} else {
			ivPwdClear.setImageResource(R.mipmap.hide_pwd);
			etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
	}

	/**
	 * Sends the code request with the fixed first argument "1" and the typed phone. The countdown
	 * starts at once without waiting for the reply, and requestFail stops it if the request fails.
	 */
	private void notifySMSCode() {
		// 发送短信验证码（/v2/sms/smscode?equipment-type=2）
		NetGetSMSCode.getInstance().getData(handler_request, "1", etPhoneNum.getText().toString());
		// Any running timer is cancelled first. Two timers would each post a tick per second, and
		// the countdown would run twice as fast.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		mTimer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(START_COUNT_DOWN);
			}
		}, 0, 1000);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context with Calligraphy lets that library apply its configured fonts
		// to this screen's views.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void requestFail(String sign, Bundle bundle) {
		showToast(bundle.getString("m"));
		// The sign is the request path. Only a failed SMS request stops the countdown, so the user
		// can ask for a code again.
		if ("v2/sms/smscode?equipment-type=2".equals(sign)) {
			handler.sendEmptyMessage(STOP_COUNT_DOWN);
		}
	}

	@Override
	protected void requestSuccess(String sign, Bundle bundle) {
		if ("v2/sms/smscode?equipment-type=2".equals(sign)) {
			BaseBean baseBean = (BaseBean) bundle.getSerializable("r");

		} else if ("v2/account/mobileregister?equipment-type=2".equals(sign)) {
			// A null result skips storing the user, but the flow still moves on to PerfectInfoAc.
			UserBean data = (UserBean) bundle.getSerializable("r");
			if (data != null) {
				mConfigUtil.setUserInfo(data.getData());
			}

			startAcMove(new Intent(mContext, PerfectInfoAc.class));
			sendBroadcast(new Intent("notifyUserinfo"));
			// removeAllAc is the counterpart of the addAc registration made in init.
			removeAllAc();
		}
	}
}
