/*
 * Fills an about screen with the app name, the version name from Tools.getVersionName, and the
 * launcher icon loaded with rounded corners through Universal Image Loader. Taps go to the
 * agreement and contact screens. Both agreement links open AgrAc and differ only in the
 * agreementType extra: tv_user_agr sends 2 and tv_server_agr sends 1. The screen makes no
 * requests, so both callbacks are empty.
 */
package com.selvotra.saijar.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.ui.agr.AgrAc;
import com.selvotra.saijar.util.Tools;

@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_about)
public class AboutAc extends BaseViewAc {

	@InjectView(R.id.iv_luncher)
	ImageView ivLuncher;

	@InjectView(R.id.tv_app_name)
	TextView tvAppName;

	@InjectView(R.id.tv_app_version)
	TextView tvAppVersion;

	@InjectView(R.id.tv_about_we)
	TextView tvAboutWe;

	@InjectView(R.id.tv_user_agr)
	TextView tvUserAgr;

	@InjectView(R.id.tv_server_agr)
	TextView tvServerAgr;

	/**
	 * Reused for each agreement launch, so only the last intent built is kept.
	 */
	private Intent mIntent = null;

	/**
	 * Caches in memory only, decodes to RGB_565 and scales exactly, drawing the icon with a corner
	 * radius of 8.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(false)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY)
		.displayer(new RoundedBitmapDisplayer(8))
		.cacheInMemory(true)
		.build();

	@Override
	protected int getImageBtnLeft() {
		return 0;
	}

	@Override
	protected void getImageBtnLeftClick() {

	}

	@Override
	protected String getAppTitle() {

		return getString(R.string.app_about);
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

	@InjectInit
	private void init() {
		tvAppName.setText(getString(R.string.app_name));
		tvAppVersion.setText(Tools.getVersionName(mActivity));
		ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.ic_launcher, ivLuncher, options);
	}

	@Override
	public void onBtnClick(View v) {
		super.onBtnClick(v);
		switch (v.getId()) {
			case R.id.tv_user_agr:
				mIntent = new Intent(mContext, AgrAc.class);
				mIntent.putExtra("agreementType", "2");
				startAcMove(mIntent);
				break;
			case R.id.tv_server_agr:
				mIntent = new Intent(mContext, AgrAc.class);
				mIntent.putExtra("agreementType", "1");
				startAcMove(mIntent);
				break;
			case R.id.tv_about_we:
				startAcMove(new Intent(mContext, ContactAc.class));
				break;
		}
	}

	@Override
	protected void requestSuccess(String sign, Bundle bundle) {
	}

	@Override
	protected void requestFail(String sign, Bundle bundle) {
	}

}
