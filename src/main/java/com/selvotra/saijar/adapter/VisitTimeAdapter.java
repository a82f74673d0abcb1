/*
 * Lists visit time slots, each row showing a weekday and a time text from a
 * PublicHouseDetailVisitTimeBean. Rows are reused through a ViewHolder kept in the view tag, and
 * setData replaces the list and redraws.
 */
package com.selvotra.saijar.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseListAd;
import com.selvotra.saijar.pojo.PublicHouseDetailVisitTimeBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitTimeAdapter extends BaseListAd<PublicHouseDetailVisitTimeBean> {

	private Map<String, List<String>> covData = new HashMap<>();

	public VisitTimeAdapter(Activity activtiy) {
		super(activtiy);
	}

	@Override
	protected View setConvertView(View view, int position) {
		ViewHolder viewHolder;
		// A row is inflated only when no reusable view is passed in; otherwise its stored holder
		// is reused.
		if (view == null) {
			view = mInflater.inflate(R.layout.item_public_house_detail_visit_time, null);
			viewHolder = new ViewHolder(view);
			viewHolder.tvWeek = (TextView) view.findViewById(R.id.tv_week);
			viewHolder.tvVisitTime = (TextView) view.findViewById(R.id.tv_visit_time);
			view.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) view.getTag();
		}

		PublicHouseDetailVisitTimeBean item = (PublicHouseDetailVisitTimeBean) getItem(position);
		// Week and visit time are shown exactly as stored in the bean.
		viewHolder.tvWeek.setText(item.getWeek());
		viewHolder.tvVisitTime.setText(item.getVisit_time());

		return view;
	}

	public void setData(List<PublicHouseDetailVisitTimeBean> datas) {
		mDatas = datas;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		@Bind(R.id.tv_week)
	    TextView tvWeek;
		@Bind(R.id.tv_visit_time)
		TextView tvVisitTime;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
