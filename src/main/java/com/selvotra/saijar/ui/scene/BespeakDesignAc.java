/*
 * Collects a name and phone number to book a design service, and shows a banner image above the
 * form. init reads source, target_id, detail_source and phone from the intent, may prefill the
 * phone field from stored config, and requests the banner. Both the banner reply and the order
 * reply come back through requestSuccess, told apart by sign. Submitting validates the inputs and
 * sends them through NetOrderSave, and a successful save shows a toast and goes back.
 */
package com.selvotra.saijar.ui.scene;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.NetOrderSave;
import com.selvotra.saijar.net.home.NetGetBanner;
import com.selvotra.saijar.pojo.BaseBean;
import com.selvotra.saijar.pojo.HomeBannerBean;
import com.selvotra.saijar.util.Tools;

import java.util.List;

@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_bespeak_design)
public class BespeakDesignAc extends BaseViewAc {

	@InjectView(R.id.iv_banner_cover)
	ImageView ivBannerCover;
	@InjectView(R.id.iv_design_submit)
	ImageView ivDesignSubmit;
	@InjectView(R.id.et_name)
	EditText etName;
	@InjectView(R.id.et_phoneNum)
	EditText etPhoneNum;

	@InjectView(R.id.iv_design_kefu)
	ImageView ivDesignkefu;

	private String source = null;
	private String detail_source = null;
	private String target_id = null;
	
	private String phone = null;

	@InjectInit
	private void init() {
		source = getIntent().getStringExtra("source");
		target_id = getIntent().getStringExtra("target_id");
		detail_source = getIntent().getStringExtra("detail_source");
		phone = getIntent().getStringExtra("phone");
		// The stored mobile number is prefilled only when no "phone" extra was given. A non-empty
		// extra leaves the field as the layout sets it.
		if (Tools.isEmpty(phone)) {
			etPhoneNum
					.setText(Tools.isEmpty(mConfigUtil.getMobile()) ? "" : mConfigUtil
							.getMobile());
		}

		whiteBar();

		initCover();
	}

	private void initCover() {
		// Requests banner type "2", the same argument BespeakServiceAc uses. The result arrives in
		// requestSuccess.
		NetGetBanner.getInstance().getData(handler_request, "2");
	}

	@Override
	protected void requestFail(String sign, Bundle result) {
		showToast(result.getString("m"));
	}

	@Override
	protected void requestSuccess(String sign, Bundle result) {
		// Only the first banner in the list is shown, and nothing happens if the list is null or
		// empty.
		if ("v2/banner/home?equipment-type=2".equals(sign)) {
			HomeBannerBean sceneBean = (HomeBannerBean) result
					.getSerializable("r");
			HomeBannerBean.HomeBannerList data = sceneBean.getData();
			if (data != null) {
				List<HomeBannerBean.HomeBanner> data_list = data.getData_list();
				if (data_list != null && data_list.size() > 0) {
					ImageLoader.getInstance().displayImage(
							data_list.get(0).getImage_url(), ivBannerCover,
							Tools.getDefaultImageOption());
				}
			}

		} else if ("v2/order/save?equipment-type=2".equals(sign)) {
			BaseBean base = (BaseBean) result.getSerializable("r");
			// Success needs both code "0" and msg "SUCCESS". Only then does the screen show a
			// toast and return to the previous one.
			if (base.getCode().equals("0") && base.getMsg().equals("SUCCESS")) {
				showToast("提交成功");
				onBackPressed();
			}
		}
	}

	@Override
	public void onBtnClick(View v) {
		super.onBtnClick(v);
		switch (v.getId()) {
		case R.id.iv_design_kefu:
			Tools.callPhone("021-00000000", mActivity);
			break;
		case R.id.iv_design_submit:
			doNet();

			break;
		}
	}

	/**
	 * Requires source and target_id from the caller, then a name, then a phone number, stopping at
	 * the first empty one with a toast. detail_source is not checked and is sent even if null.
	 * With BespeakServiceAc's extras (source "1", target_id "0", detail_source "1"), the first
	 * check passes because "0" is not empty.
	 */
	private void doNet() {
		if (Tools.isEmpty(source) || Tools.isEmpty(target_id)) {
			showToast("缺少必要参数");
			return;
		}

		String nickName = etName.getText().toString();
		if (Tools.isEmpty(nickName)) {
			showToast("请输入姓名");
			return;
		}

		String phoneNum = etPhoneNum.getText().toString();
		if (Tools.isEmpty(phoneNum)) {
			showToast("请输入手机号");
			return;
		}
		NetOrderSave.getInstance().getData(handler_request, getToken(),
				nickName, phoneNum, source, detail_source, target_id);

	}

	@Override
	protected int getAcIndex() {
		return 0;
	}

	@Override
	protected String getAppTitle() {
		return "设计预约";
	}

	@Override
	protected String getButton() {
		return null;
	}

	@Override
	protected void getButtonClick() {
	}

	@Override
	protected int getImageBtnLeft() {
		return 0;
	}

	@Override
	protected void getImageBtnLeftClick() {
	}

	@Override
	protected int getImageBtnSrc() {
		return 0;
	}

	@Override
	protected void getImageBtnClick() {
	}

}
