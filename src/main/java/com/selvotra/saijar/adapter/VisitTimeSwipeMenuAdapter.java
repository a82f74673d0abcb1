/*
 * Shows each bookable time range as a RecyclerView row with an on/off switch, inside a list that
 * supports swipe menus. onCreateContentView creates the content views, onCompatCreateViewHolder
 * wraps them, and onBindViewHolder writes the range and switch state. Flipping a switch writes the
 * new status straight back into the bean in mData, so the list itself holds the edited choices.
 */
package com.selvotra.saijar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvotra.saijar.R;
import com.selvotra.saijar.pojo.RoomTimeListBean;
import com.suke.widget.SwitchButton;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

/**
 *<p>Description: 设置可预约时间</p>
 */
public class VisitTimeSwipeMenuAdapter extends SwipeMenuAdapter{
	
	private List<RoomTimeListBean> mData;
	
	/**
	 * Handed to each holder when it is created, so setOnItemClickListener must be called before
	 * rows are created; holders made earlier keep the listener they got.
	 */
	OnItemClickListener mItemClickListener = null;
	
	public VisitTimeSwipeMenuAdapter(List<RoomTimeListBean> data) {
		mData = data;
	}

	@Override
	public View onCreateContentView(ViewGroup parent, int viewType) {
		return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visit_time, parent, false);
	}
	
	@Override
	public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
		ViewHolder holder = new ViewHolder(realContentView, mItemClickListener);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ViewHolder bindHolder = (ViewHolder) holder;
		RoomTimeListBean mItem = mData.get(position);
		// Shows the range as start and end joined by a hyphen, such as 9:00-10:00.
		bindHolder.tv_visit_time.setText(mItem.getStart_time()+"-"+mItem.getEnd_time());
		// Status "1" means enabled, and any other value shows the switch off. getStatus must not
		// return null, since equals is called on it.
		bindHolder.switch_visit_time.setChecked(mItem.getStatus().equals("1"));
		// The position is stored on the switch so the listener can read which row it belongs to at
		// the time of the change.
		bindHolder.switch_visit_time.setTag(position);
		bindHolder.switch_visit_time.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked) {
				int tagPosi = (Integer) view.getTag();
				// Writes "1" when switched on and "0" when switched off into the bean at that
				// position.
				mData.get(tagPosi).setStatus(isChecked?"1":"0");
			}
		});
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}
	
	public void setOnItemClickListener(OnItemClickListener itemClickListener){
		mItemClickListener = itemClickListener;
	}
	
	/**
	 * RecyclerView.ViewHolder.
	 */
	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

		SwitchButton switch_visit_time;
		
		TextView tv_visit_time;
		
		OnItemClickListener onSwipelItemClickListener;

		public ViewHolder(View itemView, OnItemClickListener onSwipelItemClickListener) {
			super(itemView);
			switch_visit_time = (SwitchButton) itemView.findViewById(R.id.switch_visit_time);
			tv_visit_time = (TextView) itemView.findViewById(R.id.tv_visit_time);
			this.onSwipelItemClickListener = onSwipelItemClickListener;
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Clicks are ignored when no listener was given at creation.
			if (onSwipelItemClickListener != null)
				onSwipelItemClickListener.onItemClick(v, getPosition());
		}
	}
	
	public interface OnItemClickListener{
		void onItemClick(View itemView, int position);
	}
}
