/*
 * Publishes a photo the user has already picked, together with a description, hot tags, a city and
 * a chosen home. init reads the image path and any existing labels from the launching intent,
 * shows the photo, and restores the city and home from mConfigUtil. Taps open sub-screens under
 * separate request codes, and onActivityResult stores what each one returns. The publish button
 * checks its inputs in a fixed order before sending everything through NetAddRealImg. A successful
 * save broadcasts a list refresh and closes the activities through removeAllAc.
 */
package com.selvotra.saijar.ui.real;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.zalvotec.widget.CityPicker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.listener.EditChangeWatcher;
import com.selvotra.saijar.net.real.NetAddRealImg;
import com.selvotra.saijar.pojo.BaseBean;
import com.selvotra.saijar.pojo.ImageTagsListBean;
import com.selvotra.saijar.pojo.RealHome;
import com.selvotra.saijar.pojo.TagLable;
import com.selvotra.saijar.ui.publish.HotTagAc;
import com.selvotra.saijar.util.Tools;

import java.util.ArrayList;

// 实物标签图片

@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_publish_tag_img)
public class RealTagImgPublishAc extends BaseViewAc {
	@InjectView(R.id.iv_real_edit_img)
	ImageView ivRealEditImg;//用户选择的照片

	@InjectView(R.id.iv_real_edit_img_bg)
	ImageView iv_real_edit_img_bg;//框框显示的

	@InjectView(R.id.et_descript)
	EditText etDescript;
	/**
	 * Shows the description length as "n/150", matching the 150-character input filter set in
	 * init.
	 */
	@InjectView(R.id.tv_lenth)
	TextView tvLenth;
	@InjectView(R.id.tv_img_tag)
	TextView tvImgTag;
	@InjectView(R.id.tv_img_position)
	TextView tvImgPosition;
	@InjectView(R.id.ll_ta_house)
	LinearLayout llTaHouse;
	@InjectView(R.id.tv_ta_house)
	TextView tvTaHouse;

	/**
	 * Holds the "filePath" extra. It is shown as a local file, passed to RealImgAddTagAc as
	 * "imagePath" and uploaded on publish.
	 */
	private String filePath = null;
	private String descript = null;
	private String city = null;
	/**
	 * Holds the labels placed on the image. It starts from the "tags" extra, which may be absent
	 * and so null, and is replaced whenever RealImgAddTagAc returns OK.
	 */
	private ArrayList<TagLable> tags = null;
	private RealHome realHome = null;

	/**
	 * These are the request codes that onActivityResult uses to tell the three sub-screens apart,
	 * so their values must stay distinct.
	 */
	private int TAG_CODE = 1;
	private int TAG_HOME = 2;
	private int EDIT_TAG_LABLE = 3;
	/**
	 * Stays null until HotTagAc returns a selection. Publishing is refused while it is null or
	 * empty.
	 */
	private ArrayList<ImageTagsListBean> hotTags = null;

	/**
	 * RGB_565 uses half the memory per pixel of ARGB_8888, EXACTLY scales the image to the view,
	 * and RoundedBitmapDisplayer(9) rounds the corners with a 9 px radius.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.displayer(new RoundedBitmapDisplayer(9)).cacheInMemory(true)
			.build();

	/**
	 * Runs parallel to hotTags: initTags rebuilds it in the same order, and it is sent as the tag
	 * ids on publish.
	 */
	ArrayList<String> hotTagsId = new ArrayList<String>();

	@InjectInit
	private void init() {
		// Registers this screen so that the removeAllAc call in requestSuccess can close it after
		// a successful publish.
		addAc(this);
		whiteBar();

		tags = getIntent().getParcelableArrayListExtra("tags");
		filePath = getIntent().getStringExtra("filePath");

		ImageLoader.getInstance().displayImage("file://" + filePath,
				ivRealEditImg, options);

		ImageLoader.getInstance().displayImage(
				"drawable://" + R.mipmap.real_edit_img_bg, iv_real_edit_img_bg,
				options);

		// Stores the city from config and displays it in one step. It may be empty, which the
		// publish check catches.
		tvImgPosition.setText(city = mConfigUtil.getCity());

		tvLenth.setText("0/150");
		// Moves the cursor to the end of any text already in the field.
		etDescript.setSelection(etDescript.getText().toString().length());
		etDescript.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				150) });
		etDescript.addTextChangedListener(new EditChangeWatcher(
				new EditChangeWatcher.TextChangeListener() {

					@Override
					public void change(String s) {
						tvLenth.setText(s.length() + "/150");
					}
				}));

		// Restores the home saved by an earlier choice, so repeated publishes keep the same home.
		realHome = mConfigUtil.getRealHome();
		if (realHome != null) {
			tvTaHouse.setText(realHome.getTitle());
		} else {
			tvTaHouse.setText("请选择或新家一个家");
		}

	}

	@Override
	protected void requestFail(String sign, Bundle result) {
		showToast(result.getString("m"));
	}

	@Override
	protected void requestSuccess(String sign, Bundle result) {
		// The sign identifies which request finished. Only the save-image response is acted on
		// here.
		if ("v2/gallery/save-image?equipment-type=2".equals(sign)) {
			BaseBean base = (BaseBean) result.getSerializable("r");
			// Success needs both code "0" and msg "SUCCESS". Any other reply leaves the screen
			// open with no message.
			if (base.getCode().equals("0") && base.getMsg().equals("SUCCESS")) {
				// Tells any listening screen to reload the image list before this flow closes.
				sendBroadcast(new Intent("real_img_list_refresh"));
				removeAllAc();
			}
		}
	}

	@Override
	public void onBtnClick(View v) {
		super.onBtnClick(v);
		Intent intent;
		switch (v.getId()) {
		// Opens the label editor with the current labels and image. Its result under
		// EDIT_TAG_LABLE replaces tags.
		case R.id.iv_real_edit_img_bg:
			Intent mIntent = new Intent(mContext, RealImgAddTagAc.class);
			mIntent.putParcelableArrayListExtra("tags", tags);
			mIntent.putExtra("imagePath", filePath);
			startAcMove(mIntent, EDIT_TAG_LABLE);
			break;
		case R.id.tv_img_tag:
			intent = new Intent(mContext, HotTagAc.class);
			intent.putExtra("flag", 3);
			startAcMove(intent, TAG_CODE);
			break;
		case R.id.tv_img_position:
			alertPositionDialog();
			break;
		case R.id.ll_ta_house:
			startAcMove(new Intent(mContext, RealImgHomeAc.class), TAG_HOME);
			break;
		}

	}

	/**
	 * Shows a province/city/district picker. A selection keeps only the city part in city and the
	 * position label.
	 */
	private void alertPositionDialog() {
		final CityPicker cityPicker = new CityPicker.Builder(mContext)
				.title("").titleBackgroundColor("#FFFFFF")
				.titleTextColor("#000000").confirTextColor("#000000")
				.cancelTextColor("#787878").textColor(Color.parseColor("#000000"))
				.provinceCyclic(true).cityCyclic(false).districtCyclic(false)
				.visibleItemsCount(5).itemPadding(10)
				.onlyShowProvinceAndCity(false).build();
		cityPicker.show();

		cityPicker
				.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {

					@Override
					public void onSelected(String... citySelected) {
						// Index 1 is the city. For a pick of {province, city, district}, only the
						// middle value is kept.
						city = citySelected[1];

						StringBuffer sb = new StringBuffer();
						sb.append(city);
						tvImgPosition.setText(sb.toString());
					}

					@Override
					public void onCancel() {
						cityPicker.hide();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch needs RESULT_OK and non-null data, so a cancelled sub-screen leaves the
		// previous values in place.
		if (requestCode == TAG_CODE && resultCode == Activity.RESULT_OK
				&& data != null) {
			hotTags = data.getParcelableArrayListExtra("hotTags");
			initTags(hotTags);
		} else if (requestCode == TAG_HOME && resultCode == Activity.RESULT_OK
				&& data != null) {
			realHome = (RealHome) data.getSerializableExtra("realHome");
			tvTaHouse.setText(realHome.getTitle());
			// Saves the chosen home so that the next init restores it.
			mConfigUtil.setRealHome(realHome);
		} else if (requestCode == EDIT_TAG_LABLE
				&& resultCode == Activity.RESULT_OK && data != null) {
			tags = data.getParcelableArrayListExtra("tags");
		}
	}

	/**
	 * Joins the tag names with " · ", so names A, B and C become "A · B · C", and collects their
	 * ids in the same order. The id list is cleared first so repeated selections don't pile up. An
	 * empty list gives empty text.
	 */
	private void initTags(ArrayList<ImageTagsListBean> hotTags) {
		hotTagsId.clear();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < hotTags.size(); i++) {
			if (i == hotTags.size() - 1) {
				sb.append(hotTags.get(i).getTag_name());
			} else {
				sb.append(hotTags.get(i).getTag_name() + " · ");
			}

			hotTagsId.add(hotTags.get(i).getTag_id());
		}
		tvImgTag.setText(sb.toString());
	}

	@Override
	protected int getAcIndex() {
		return 0;
	}

	@Override
	protected String getAppTitle() {
		return "发布图片";
	}

	@Override
	protected String getButton() {
		return "发布";
	}

	/**
	 * Handles the publish button. It checks description, hot tags, city and home in that order,
	 * and the first missing item shows a toast and stops the publish.
	 */
	@Override
	protected void getButtonClick() {
		descript = etDescript.getText().toString();
		if (Tools.isEmpty(descript)) {
			showToast("请添加图片描述");
			return;
		}

		if (hotTags == null || hotTags.size() <= 0) {
			showToast("请添加图片标签");
			return;
		}

		if (Tools.isEmpty(city)) {
			showToast("请选择城市");
			return;
		}

		if (realHome == null) {
			showToast("请选择一个家");
			return;
		}

		// The reply comes back through requestSuccess or requestFail, keyed by its sign.
		NetAddRealImg.getInstance().getData(handler_request, getToken(),
				descript, filePath, tags, hotTagsId, city,
				realHome.getFolder_id());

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
