/*
 * Lets the user pick a brand for an image tag, either from a list or by typing a name. On open it
 * requests a default list through NetGetFurniture; the search button sends the typed text through
 * NetGetBrand, clears the list and shows a row offering to add the typed text as it is. Both
 * responses come back through requestSuccess, matched by their sign strings, and feed setData,
 * which fills mData, the list the adapter shows. Tapping a list row returns the brand name with
 * its tag id, tapping the add row returns only the searched text, and both finish with RESULT_OK.
 */
package com.selvotra.saijar.ui.real;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvotra.saijar.R;
import com.selvotra.saijar.adapter.RealImgBrandAdapter;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.decoration.RecycleViewDivider;
import com.selvotra.saijar.net.real.NetGetBrand;
import com.selvotra.saijar.net.real.NetGetFurniture;
import com.selvotra.saijar.pojo.BrandBean;
import com.selvotra.saijar.refresh.LoadMoreView;
import com.selvotra.saijar.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片添加标签品牌选择
 */
@InjectLayer(value = R.layout.ac_brand_search, parent = R.id.fl_content)
public class RealImgBrandSearchAc extends BaseViewAc {

	@InjectView(R.id.rl_parent)
	LinearLayout rlParent;
	@InjectView(R.id.recyclerview)
	RecyclerView recyclerview;
	@InjectView(R.id.swipe_layout)
	SwipeRefreshLayout swipeLayout;
	@InjectView(R.id.tv_search)
	TextView tvSearch;
	@InjectView(R.id.et_search)
	EditText etSearch;
	@InjectView(R.id.tv_text)
	TextView tvText;
	@InjectView(R.id.ll_search_layout)
	LinearLayout llSearchLayout;

	private String mSearchVaue = "";//用户搜索条件
	private BrandBean.Brand mSelectValue = null;//用户选中条件
	private RealImgBrandAdapter mAdapter;
	private List<BrandBean.Brand> mData;
	private int pagerNum = 1;//当前请求页




	@InjectInit
	private void init() {
		mData = new ArrayList<>();
		initRecycler();
		initData();
		whiteBar();
		hideSoftInputMethod(etSearch);
	}

	//监听搜索事件
	@Override
	public void onBtnClick(View v) {
		super.onBtnClick(v);
		switch (v.getId()) {
			case R.id.tv_search:
				// Blank text is dropped in requestData, so an empty search sends no request and
				// changes nothing on screen.
				requestData(etSearch.getText().toString());
				break;
			case R.id.tv_text:
				// This returns the last text that was actually searched, not what is in the field
				// now.
				doResult(mSearchVaue);
				break;
			default:
				break;
		}
	}


	private void initRecycler() {
		swipeLayout.setColorSchemeResources(R.color.colorAccent);
		// Pull-to-refresh is switched off; the list changes only through the initial request and
		// searches.
		swipeLayout.setEnabled(false);
		recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
		recyclerview.addItemDecoration(new RecycleViewDivider(mContext, 0, R.drawable.divider_list_bg_3));
		mAdapter = new RealImgBrandAdapter(mData);
		// The empty view shows whenever mData is empty, for example after a search clears it and
		// before results arrive.
		mAdapter.setEmptyView(initEmptyView("暂无数据"));
		mAdapter.setLoadMoreView(new LoadMoreView());
		recyclerview.setAdapter(mAdapter);


		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The row is read from the adapter's data, which setData keeps pointed at mData.
				mSelectValue = (BrandBean.Brand) adapter.getData().get(position);
				doResult(mSelectValue.getTag_name(), mSelectValue.getTag_id());
			}
		});
	}

	//返回品牌名称
	private void doResult(String resultValue) {
		// No "tagId" extra is added here, so the caller can tell a typed brand from a listed one.
		Intent intent = new Intent(mContext, RealImgTagEdit.class);
		intent.putExtra("resultValue", resultValue);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}


	//返回品牌名称和品牌id
	private void doResult(String resultValue, String tagId) {
		Intent intent = new Intent(mContext, RealImgTagEdit.class);
		intent.putExtra("resultValue", resultValue);
		intent.putExtra("tagId", tagId);

		setResult(Activity.RESULT_OK, intent);
		finish();
	}


	//获取家居品牌
	private void initData() {
		NetGetFurniture.getInstance().getData(handler_request);
	}

	//请求后台
	private void requestData(String mSearchVaue) {
		// Only a non-empty search updates mSearchVaue and shows the add row, so the row never
		// offers blank text.
		if (!Tools.isEmpty(mSearchVaue)) {
			this.mSearchVaue = mSearchVaue;
			llSearchLayout.setVisibility(View.VISIBLE);
			tvText.setText("点击添加：" + mSearchVaue);
			//清除数据源
			mData.clear();
			mAdapter.notifyDataSetChanged();
			NetGetBrand.getInstance().getData(handler_request, mSearchVaue);
		}
	}

	@Override
	protected void requestFail(String sign, Bundle bundle) {
		// "m" holds the message text shown for a failed request.
		showToast(bundle.getString("m"));
	}

	//分别解析数据储存在对象中
	@Override
	protected void requestSuccess(String sign, Bundle bundle) {
		// Both endpoints return a BrandBean under "r" and are handled the same way; responses with
		// any other sign are ignored.
		if ("v2/tags/search-tag?equipment-type=2".equals(sign)) {
			BrandBean photoTagBean = (BrandBean) bundle.getSerializable("r");
			setData(photoTagBean);
		} else if ("v2/tags/furniture-list?equipment-type=2".equals(sign)) {
			BrandBean photoTagBean = (BrandBean) bundle.getSerializable("r");
			setData(photoTagBean);
		}

	}

	private void setData(BrandBean photoTagBean) {
		if (photoTagBean != null) {
			List<BrandBean.Brand> newItems = photoTagBean.getData();
			// isRefreshed comes from the base class; when it is true the list is replaced and the
			// flag cleared, even if the new page is empty.
			if (isRefreshed) {
				mData.clear();
				isRefreshed = false;
				mData.addAll(newItems);
				mAdapter.setNewData(mData);
			} else {
				// Otherwise a non-empty page is appended, and an empty one tells the adapter there
				// is nothing more to load.
				if (!Tools.isEmptyList(newItems)) {
					mData.addAll(newItems);
					mAdapter.setNewData(mData);
				} else {
					mAdapter.loadMoreEnd();
				}
			}

		}

	}

	@Override
	protected int getAcIndex() {
		return 0;
	}

	@Override
	protected String getAppTitle() {
		return getString(R.string.brand);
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

	}
}
