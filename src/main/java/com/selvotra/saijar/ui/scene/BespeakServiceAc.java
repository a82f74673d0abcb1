/*
 * Advertises a design booking by showing a banner, a sample scene and a button that opens
 * BespeakDesignAc. init starts two requests, a banner and a scene search, and both replies are
 * handled in requestSuccess by their sign. initScene fills the author avatar, nickname, city, cell
 * name, title and cover from the first search result and stores it in item. The click handlers use
 * item to open the scene detail or the author's home page, and they ignore taps until item is set.
 */
package com.selvotra.saijar.ui.scene;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.selvotra.saijar.net.home.NetGetBanner;
import com.selvotra.saijar.net.scene.NetGetSearchScene;
import com.selvotra.saijar.pojo.HomeBannerBean;
import com.selvotra.saijar.pojo.SceneBean;
import com.selvotra.saijar.ui.me.HomePageAc;
import com.selvotra.saijar.util.Tools;

import java.util.List;

@InjectLayer(parent = R.id.fl_content, value = R.layout.ac_bespeak_servie)
public class BespeakServiceAc extends BaseViewAc {

	@InjectView(R.id.iv_cover)
	ImageView ivCover;

	@InjectView(R.id.iv_icon)
	ImageView ivIcon;

	@InjectView(R.id.tv_nick_name)
	TextView tvNickName;

	@InjectView(R.id.tv_position_hint)
	TextView tvPositionHint;

	@InjectView(R.id.tv_title_2)
	TextView tvTitle2;

	@InjectView(R.id.tv_village)
	TextView tvVillage;

	@InjectView(R.id.iv_banner_cover)
	ImageView bannerCover;

	@InjectView(R.id.iv_free_design)
	ImageView ivFreeDesign;

	@InjectView(R.id.tv_price_now)
	TextView tvPriceNow;

	@InjectView(R.id.tv_price_ago)
	TextView tv_price_ago;

	@InjectView(R.id.ll_scene)
	LinearLayout ll_scene;

	/**
	 * The 360 px corner radius makes the avatar fully rounded instead of showing small corners.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.displayer(new RoundedBitmapDisplayer(360)).cacheInMemory(true)
			.build();

	/**
	 * Holds the first scene from the search result. It stays null until a non-empty list arrives,
	 * which makes taps on the scene block and avatar do nothing.
	 */
	SceneBean.DataBean.DataListBean item = null;

	@InjectInit
	private void init() {
		whiteBar();
		// 原价划线显示
		tv_price_ago.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		tv_price_ago.getPaint().setAntiAlias(true);

		initCover();

		requestScene();
	}

	private void initScene(SceneBean sceneBean) {

		// A null response or missing data hides the whole scene block.
		if (sceneBean == null || sceneBean.getData() == null) {
			ll_scene.setVisibility(View.GONE);
			return;
		}
		
		List<SceneBean.DataBean.DataListBean> data_list = sceneBean.getData()
				.getData_list();
		// An empty list returns here without hiding the block, and item stays null.
		if (data_list == null || data_list.size() <= 0) {
			return;
		} else {
			item = data_list.get(0);
		}

		SceneBean.DataBean.DataListBean.UserInfoBean user_info = item
				.getUser_info();
		if (user_info != null) {

			SceneBean.DataBean.DataListBean.UserInfoBean.HeadPortraitBean head_portrait = user_info
					.getHead_portrait();
			if (head_portrait != null) {
				ImageLoader.getInstance().displayImage(
						head_portrait.getPortrait_url(), ivIcon, options);
			}

			// Each text falls back to "" when its field is empty.
			tvNickName.setText(Tools.isEmpty(user_info.getNickname()) ? ""
					: user_info.getNickname());
		}
		tvPositionHint.setText(Tools.isEmpty(item.getCity_name()) ? ""
				: item.getCity_name());
		tvVillage.setText(Tools.isEmpty(item.getCell_name()) ? "" : item
				.getCell_name());
		tvTitle2.setText(Tools.isEmpty(item.getTitle()) ? "" : item.getTitle());

		ImageLoader.getInstance().displayImage(item.getImage_url(), ivCover,
				Tools.getDefaultImageOption());
	}

	private void initCover() {
		NetGetBanner.getInstance().getData(handler_request, "2");
	}

	private void requestScene() {
		// The only argument set is the page-like value 1; every other filter is null.
		NetGetSearchScene.getInstance()
				.getData(handler_request, null, 1, null, null, null, null, null, null, null);
	}

	@Override
	protected void requestFail(String sign, Bundle result) {
		showToast(result.getString("m"));
	}

	@Override
	protected void requestSuccess(String sign, Bundle result) {
		// Banner handling matches BespeakDesignAc: only the first image is shown, and only when
		// the list is non-empty.
		if ("v2/banner/home?equipment-type=2".equals(sign)) {
			HomeBannerBean sceneBean = (HomeBannerBean) result
					.getSerializable("r");
			HomeBannerBean.HomeBannerList data = sceneBean.getData();
			if (data != null) {
				List<HomeBannerBean.HomeBanner> data_list = data.getData_list();
				if (data_list != null && data_list.size() > 0) {
					ImageLoader.getInstance().displayImage(
							data_list.get(0).getImage_url(), bannerCover,
							Tools.getDefaultImageOption());
				}
			}

		} else if ("v2/share-house/search-example?equipment-type=2".equals(sign)) {
			SceneBean sceneBean = (SceneBean) result.getSerializable("r");

			initScene(sceneBean);
		}
	}

	@Override
	public void onBtnClick(View v) {
		super.onBtnClick(v);
		Intent bespeakIntent;
		switch (v.getId()) {
		case R.id.iv_free_design:
			// These fixed extras satisfy the non-empty checks on source and target_id in
			// BespeakDesignAc.
			bespeakIntent = new Intent(mContext, BespeakDesignAc.class);
			bespeakIntent.putExtra("source", "1");
			bespeakIntent.putExtra("target_id", "0");
			bespeakIntent.putExtra("detail_source", "1");
			startAcMove(bespeakIntent);
			break;
		case R.id.ll_scene:
			if (item == null) {
				break;
			}
			Intent sceneDetailIntent = new Intent(mContext, SceneDetailAc.class);
			sceneDetailIntent.putExtra("sceneId", item.getHouse_id());
			startAcMove(sceneDetailIntent);
			break;
		case R.id.iv_icon:
			// Opening the home page needs both a loaded item and its user_info, because the
			// account_id comes from user_info.
			if (item == null || item.getUser_info() == null) {
				break;
			}
			Intent homePage = new Intent(mContext, HomePageAc.class);
			homePage.putExtra("account_id", item.getUser_info().getAccount_id());
			startAcMove(homePage);
			break;

		}
	}

	@Override
	protected int getAcIndex() {
		return 0;
	}

	@Override
	protected String getAppTitle() {
		return "预约设计";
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
