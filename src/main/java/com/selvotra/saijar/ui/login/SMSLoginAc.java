/*
 * Shows an SMS-login screen inside the BaseViewAc frame. The title comes from sms_login, the
 * header text button reads login and only goes back, and init sets the back icon. The network
 * callbacks are empty, so this screen starts no requests. The MobclickAgent calls in onResume and
 * onPause pair up to track analytics sessions.
 */
package com.selvotra.saijar.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.umeng.analytics.MobclickAgent;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_sms_login)
public class SMSLoginAc extends BaseViewAc {

	@InjectView
	ImageButton ibtn_left;
	@InjectView
	RelativeLayout rl_parent;

	@Override
	protected int getImageBtnLeft() {
		return 0;
	}

	@Override
	protected void getImageBtnLeftClick() {

	}

	@Override
	protected String getAppTitle() {

		return getString(R.string.sms_login);
	}

	@Override
	protected String getButton() {
		return getResources().getString(R.string.login);
	}

	/**
	 * The login button returns to the previous screen through onBackPressed instead of logging in
	 * here.
	 */
	@Override
	protected void getButtonClick() {
		onBackPressed();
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

	@InjectInit
	private void init() {
		ibtn_left.setImageResource(R.mipmap.backout);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void requestFail(String sign, Bundle bundle) {

	}

	@Override
	protected void requestSuccess(String sign, Bundle bundle) {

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

}
