/*
 * Builds one row per space type label. For a label whose group of images is non-empty, the row
 * also gets a horizontal strip of thumbnails with a count. Labels come from mDatas and image
 * groups from mContainer, matched by key: the row at position i reads the group stored under the
 * string of i + 1. Each row carries a SpaceTypeHolder with that key and its strip (or null), and a
 * click hands that holder to the listener set through setAdapterOnClickListener.
 */
package com.selvotra.saijar.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseListAd;
import com.selvotra.saijar.pojo.SpaceDataListBean;
import com.selvotra.saijar.pojo.SpaceImagesListBean;
import com.selvotra.saijar.widget.HorizontalListView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SpaceTypeAd extends BaseListAd<String> {
	
	private Activity mContext;

	/**
	 * Keys are 1-based position strings: position 0 reads "1", and position 2 reads "3".
	 */
	private Map<String, SpaceDataListBean>	mContainer;
	
	/**
	 * Shared across rows and overwritten by each bind; each row's own strip is kept in the
	 * SpaceTypeHolder built for it.
	 */
	private HorizontalListView hlv_pic = null;
	
	private AdapterOnClickListener adapterOnClickListener = null;
	
	public SpaceTypeAd(Activity activtiy) {
		super(activtiy);
		mContext = activtiy;
	}
	
	@Override
	protected View setConvertView(View view, final int position) {
		String bean = mDatas.get(position);
		// A new row is inflated on every call, so nothing from a reused view carries over.
		view = mInflater.inflate(R.layout.item_space_type_top, null);
		final SpaceDataListBean spaceDataListBean = mContainer != null ? mContainer.get((position+1)+"") : null;
		if(mContainer != null && spaceDataListBean != null && spaceDataListBean.getSpace_images_list() != null && spaceDataListBean.getSpace_images_list().size()>0){
				hlv_pic = (HorizontalListView)view.findViewById(R.id.hlv_pic);
				view.findViewById(R.id.hlv_pic).setVisibility(View.VISIBLE);
				if(position == 0){
					// The divider line is shown only on the first row when that row has pictures.
					view.findViewById(R.id.line).setVisibility(View.VISIBLE);
				}else{
					view.findViewById(R.id.line).setVisibility(View.GONE);
				}
				final SpaceTypeImgAd spaceTypeImgAd = new SpaceTypeImgAd(mContext);  
				hlv_pic.setAdapter(spaceTypeImgAd);
				// Activity.runOnUiThread runs the action at once when called on the UI thread,
				// which is where getView is normally called, so the strip is filled before this
				// method returns.
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(spaceDataListBean != null){
							List<SpaceImagesListBean> space_images_list = spaceDataListBean.getSpace_images_list();
							if(space_images_list != null){
								spaceTypeImgAd.setData(space_images_list);
							}
						}
					}
				});
				TextView pic_count = (TextView) view.findViewById(R.id.pic_count);
				// Shows the group size in brackets, for example "( 4 )" for four images.
				pic_count.setText("( "+spaceDataListBean.getSpace_images_list().size()+" )");
		}else{
			if(position != 0){
				view.findViewById(R.id.line).setVisibility(View.GONE);
			}
			hlv_pic = null;
			view.findViewById(R.id.hlv_pic).setVisibility(View.GONE);
		}
		// The key is built the same way as the container lookup, so the listener gets the key of
		// this row's group.
		view.setTag(new SpaceTypeHolder((position+1)+"", hlv_pic));
		view.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Calls the listener without a null check, so setAdapterOnClickListener must be
				// called before any row can be clicked.
				adapterOnClickListener.onClick((SpaceTypeHolder) v.getTag());
			}
		});
		TextView tv_space_name = (TextView)view.findViewById(R.id.tv_space_name);
		if(bean != null){
			tv_space_name.setText(bean);
		}
		return view;
	}
	
	public void setAdapterOnClickListener(AdapterOnClickListener adapterOnClickListener){
		this.adapterOnClickListener = adapterOnClickListener;
	}

	/**
	 * Labels and container must line up: the label at index i pairs with the container entry under
	 * key i + 1.
	 */
	public void setData(List<String> datas ,Map<String, SpaceDataListBean> container) {
		mDatas = datas;
		mContainer = container;
		notifyDataSetChanged();
	}
	
	
	/**  
	 * <p>Description: 自定义点击接口</p>
	 */ 
	public interface AdapterOnClickListener{  
		void onClick(SpaceTypeHolder spaceTypeHolder);  
	}
	
	/**
	 * <p>Description: ViewHolder</p>
	 * @ClassName: SpaceTypeHolder
	 */
	public class SpaceTypeHolder implements Serializable{

		public SpaceTypeHolder(String key,HorizontalListView target) {
			this.target = target;
			this.key = key;
		}
		
		public HorizontalListView target;
		public String key;
	}
}
