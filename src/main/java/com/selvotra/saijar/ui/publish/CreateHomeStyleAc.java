/*
 * Collects four choices (housing type, area, style and budget) from single-choice pickers filled
 * from string-array resources, then passes them on. The boolean extra "spaceTarget" picks one of
 * two modes. When it is false, the right button opens RefineArticleAc with the four values. When
 * it is true, the screen prefills from incoming extras, relabels the button, and hands the values
 * back to its caller through setResult. The four str fields hold the shared state: picker
 * callbacks and prefill write them, and getButtonClick validates them.
 */
package com.selvotra.saijar.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.util.Tools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_create_home_style)
public class CreateHomeStyleAc extends BaseViewAc {

	@InjectView
	ImageButton ibtn_left; // 左边按钮

	@InjectView
	RelativeLayout rl_parent;

	@InjectView(R.id.rl_housing)
	RelativeLayout rlHousing;
	@InjectView(R.id.tv_housing_what)
	TextView tvHousingWhat;

	@InjectView(R.id.rl_area)
	RelativeLayout rlArea;
	@InjectView(R.id.tv_area_what)
	TextView tvAreaWhat;

	@InjectView(R.id.rl_style)
	RelativeLayout rlStyle;
	@InjectView(R.id.tv_style_what)
	TextView tvStyleWhat;

	@InjectView(R.id.rl_money)
	RelativeLayout rlMoney;
	@InjectView(R.id.tv_money_what)
	TextView tvMoneyWhat;

	/**
	 * Option lists are loaded once in initPickerData and reused by every picker opened from
	 * onBtnClick.
	 */
	private List<String> housingData = new ArrayList<String>();
	private List<String> areaData = new ArrayList<String>();
	private List<String> styleData = new ArrayList<String>();
	private List<String> moneyData = new ArrayList<String>();

	/**
	 * Current selections stay null until prefilled or picked, and getButtonClick requires all four
	 * to be non-empty.
	 */
	private String strHousing=null;
	private String strArea=null;
	private String strStyle=null;
	private String strMoney=null;
	
	/**
	 * Kept so getButtonClick can reread the mode flag and, in edit mode, reuse this same intent as
	 * the result.
	 */
	private Intent requestIntent=null;

	@InjectInit
	private void init() {
		// Paired with removeAc in onDestroy.
		addAc(this);
		initPickerData();
		ibtn_left.setImageResource(R.mipmap.backout);
		
		requestIntent=getIntent();
		// Prefill runs only in edit mode, and so does the button relabel inside initView.
		if (requestIntent.getBooleanExtra("spaceTarget", false)) {
			initView();
		}
	}
	
	private void initView(){
		// An empty or absent extra is skipped, leaving that field null and its label unchanged, so
		// validation will later stop there.
		if (!Tools.isEmpty(requestIntent.getStringExtra("strHousing"))) {
			strHousing=requestIntent.getStringExtra("strHousing");
			tvHousingWhat.setText(strHousing);
		}
		if (!Tools.isEmpty(requestIntent.getStringExtra("strArea"))) {
			strArea=requestIntent.getStringExtra("strArea");
			tvAreaWhat.setText(strArea);
		}
		if (!Tools.isEmpty(requestIntent.getStringExtra("strStyle"))) {
			strStyle=requestIntent.getStringExtra("strStyle");
			tvStyleWhat.setText(strStyle);
		}
		if (!Tools.isEmpty(requestIntent.getStringExtra("strMoney"))) {
			strMoney=requestIntent.getStringExtra("strMoney");
			tvMoneyWhat.setText(strMoney);
		}
		// Replaces the "next" label that getButton supplies, because in edit mode the button
		// returns to the caller instead of moving forward.
		btn_right.setText(getString(R.string.complet));
	}

	private void initPickerData() {
		housingData.addAll(Arrays.asList(getResources().getStringArray(
				R.array.housing_arry)));
		areaData.addAll(Arrays
				.asList(getResources().getStringArray(R.array.area_arry)));
		styleData.addAll(Arrays.asList(getResources().getStringArray(
				R.array.style_arry)));
		moneyData.addAll(Arrays.asList(getResources().getStringArray(
				R.array.money_arry)));
	}

	/**
	 * The picker's listener receives a view whose tag carries the chosen option, and each callback
	 * in onBtnClick casts it to String.
	 */
	private void showDialog(List<String> data, View.OnClickListener listen) {
		Tools.showSinglePicker(data, mContext, listen);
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
		// Each row id routes to its own list, field and label, and clicks on any other id fall
		// through to default.
		switch (v.getId()) {
		case R.id.rl_housing:
			showDialog(housingData, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					strHousing = (String) v.getTag();
					tvHousingWhat.setText(strHousing);
				}
			});
			break;
		case R.id.rl_area:
			showDialog(areaData, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					strArea = (String) v.getTag();
					tvAreaWhat.setText(strArea);
				}
			});
			break;
		case R.id.rl_style:
			showDialog(styleData, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					strStyle = (String) v.getTag();
					tvStyleWhat.setText(strStyle);
				}
			});
			break;
		case R.id.rl_money:
			showDialog(moneyData, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					strMoney = (String) v.getTag();
					tvMoneyWhat.setText(strMoney);
				}
			});
			break;

		default:
			break;
		}
	}

	@Override
	protected int getAcIndex() {
		return 0;
	}

	@Override
	protected String getAppTitle() {
		return getResources().getString(R.string.create_home_shaijia);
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
		// Checks run in a fixed order and toast only the first missing value. For example, with
		// housing and style both empty, only the housing prompt appears.
		if (Tools.isEmpty(strHousing)) {
			showToast(getString(R.string.housing_what));
		} else if (Tools.isEmpty(strArea)) {
			showToast(getString(R.string.area_what));
		} else if (Tools.isEmpty(strStyle)) {
			showToast(getString(R.string.style_what));
		} else if (Tools.isEmpty(strMoney)) {
			showToast(getString(R.string.money_what));
		} else {
			// Same flag as in init, so the mode cannot change between opening and submitting.
			if (!requestIntent.getBooleanExtra("spaceTarget", false)) {
				Intent mInent = new Intent(mContext, RefineArticleAc.class);
				mInent.putExtra("strHousing", strHousing);
				mInent.putExtra("strArea", strArea);
				mInent.putExtra("strStyle", strStyle);
				mInent.putExtra("strMoney", strMoney);
				startAcMove(mInent);
			}else {
				// Writes the values onto the caller's own intent and returns it with RESULT_OK.
				// finish then closes this screen, so the caller receives the result.
				requestIntent.putExtra("strHousing", strHousing);
				requestIntent.putExtra("strArea", strArea);
				requestIntent.putExtra("strStyle", strStyle);
				requestIntent.putExtra("strMoney", strMoney);
				setResult(RESULT_OK, requestIntent);
				finish();
			}

		}
	}

	@Override
	protected void getImageBtnLeftClick() {
	}

	@Override
	protected void getImageBtnClick() {
	}

	@Override
	protected void requestSuccess(String sign, Bundle bundle) {
	}

	@Override
	protected void requestFail(String sign, Bundle bundle) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the addAc registration made in init.
		removeAc(this);
	}

}
