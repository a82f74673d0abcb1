/*
 * Shows the user's current city and a list of selectable cities, then returns the chosen one. init
 * styles the header, shows the city saved in config and requests the city list from the server.
 * When the response arrives, initCity puts one text view per city into the flow layout. Tapping a
 * city stores it in resultCity and calls getImageBtnLeftClick, which returns that city under
 * "resuleCity" with RESULT_OK and finishes.
 */
package com.selvotra.saijar.ui.real;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.net.real.NetGetRealCity;
import com.selvotra.saijar.pojo.CityName;
import com.selvotra.saijar.pojo.ImageTagsListBean;
import com.selvotra.saijar.pojo.RealCityBean;
import com.selvotra.saijar.widget.FlowLayout;

import java.util.List;

@InjectLayer(value = R.layout.ac_real_img_city, parent = R.id.fl_content)
public class RealImgCityAC extends BaseViewAc {


	@InjectView(R.id.tv_current_city)
	TextView tvCurrentCity;
	@InjectView(R.id.tv_tag_name)
	TextView tvTagName;
	@InjectView(R.id.flow_layout)
	FlowLayout flowLayout;
	@InjectView(R.id.tv_reset_location)
	TextView tvResetLocation;
	@InjectView(R.id.tv_current_city_tag)
	TextView tvCurrentCityTag;
	@InjectView(R.id.rl_flow_layout)
	RelativeLayout rlFlowLayout;


	private List<ImageTagsListBean> hotTag = null;
	private Intent responeIntent = null;
	private CityName resultCity = null;

	@InjectInit
	private void init() {
		ll_header_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
		// The colour string is ARGB: black at alpha 0x10, a faint divider.
		view_target.setBackgroundColor(Color.parseColor("#10000000"));
		tvCurrentCity.setText(mConfigUtil.getCity());
		requestData();
	}


	private void requestData() {
		NetGetRealCity.getInstance().getData(handler_request);
	}

	@Override
	protected void requestFail(String sign, Bundle bundle) {
		showToast(bundle.getString("m"));
	}

	@Override
	protected void requestSuccess(String sign, Bundle bundle) {
		if ("v2/gallery/city-list?equipment-type=2".equals(sign)) {
			RealCityBean tag = (RealCityBean) bundle.getSerializable("r");
			// A missing body or data object leaves the flow layout empty without an error.
			if (tag != null && tag.getData() != null){
				initCity(tag.getData().getData_list());
			}
		}
	}


	@Override
	public void onBtnClick(View v) {
		super.onBtnClick(v);
		switch (v.getId()) {


		}
	}


	private void initCity(final List<CityName> mCitys) {
		tvTagName.setText("所有城市");
		for (CityName mCity : mCitys) {
			// The view is inflated with attach set to false, so the addView call below is the only
			// one that adds it to the layout.
			TextView tv = (TextView) mInflater.inflate(R.layout.flow_layout_text, flowLayout, false);
			tv.setText(mCity.getCity_name());
			// The CityName is kept on the view, so the click listener reads the city back from the
			// view that was tapped.
			tv.setTag(mCity);
			// Cities appear in the order the server sent them.
			flowLayout.addView(tv);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CityName clickCity = (CityName) v.getTag();
					resultCity = clickCity;
					getImageBtnLeftClick();
				}
			});
		}
	}

	@Override
	protected int getAcIndex() {
		return 0;
	}

	@Override
	protected String getAppTitle() {
		return getString(R.string.together_city);
	}

	@Override
	protected int getImageBtnSrc() {
		return 0;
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

	}

	@Override
	protected int getImageBtnLeft() {
		return 0;
	}

	@Override
	protected void getImageBtnLeftClick() {
		// This runs both for a city tap and whenever the left-button hook is called; if no city
		// was tapped first, resultCity is still null and the result carries null.
		responeIntent = new Intent(mContext,RealImgAc.class);
		// The receiving screen must read exactly the key "resuleCity".
		responeIntent.putExtra("resuleCity",resultCity);
		setResult(Activity.RESULT_OK,responeIntent);
		finish();
	}
}
