/*
 * Binds a list of space images into swipeable rows of a SwipeListView. Each row shows a picture, a
 * description and a tag line. getView inflates a row or reuses one through ViewHolder, resets its
 * swipe state, and wires its remove button to dismiss that row from the list given to the
 * constructor. It then fills the picture and texts from the bean at that position. setData swaps
 * the whole list and redraws, and getCount and getItem read that same list, so it must not be
 * null.
 */
package com.selvotra.saijar.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fortysevendeg.android.swipelistview.SwipeListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selvotra.saijar.R;
import com.selvotra.saijar.pojo.ImageTagsListBean;
import com.selvotra.saijar.pojo.SpaceImagesListBean;
import com.selvotra.saijar.util.Tools;

import java.io.File;
import java.util.List;

public class SpaceImageAdapter extends BaseAdapter{

	private Activity mContext;
	
	private List<SpaceImagesListBean> spaceImgDetail;
	
	private SwipeListView lv_edit;
	
	private String spaceType = null;
	
	/**
	 * Images are kept only in memory, decoded as RGB_565 (two bytes per pixel instead of four) and
	 * scaled exactly to the view size.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
									.cacheOnDisk(false)
									.bitmapConfig(Bitmap.Config.RGB_565)
									.imageScaleType(ImageScaleType.EXACTLY)
									.cacheInMemory(true)
									.build();
	
	/**
	 * spaceType is used only inside the placeholder description shown when an image has no
	 * description of its own.
	 */
	public SpaceImageAdapter(Activity context,List<SpaceImagesListBean> imgData,SwipeListView sListView2,String spaceType) {
		this.mContext = context;
		this.spaceImgDetail = imgData;
		this.lv_edit = sListView2;
		this.spaceType = spaceType;
	}
	
	@Override
	public int getCount() {
		return spaceImgDetail.size();
	}

	@Override
	public Object getItem(int position) {
		return spaceImgDetail.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, so they shift whenever items are added or removed.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		SpaceImagesListBean item = (SpaceImagesListBean)getItem(position);
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_space_img_edit, parent, false);
			holder = new ViewHolder();
			holder.iv_img = (ImageView)view.findViewById(R.id.iv_img);
			holder.tv_describe = (TextView)view.findViewById(R.id.tv_describe);
			holder.tv_tags =  (TextView)view.findViewById(R.id.tv_tags);
			holder.imgRemove = (ImageButton) view.findViewById(R.id.id_remove);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		((SwipeListView)parent).recycle(view, position);
		holder.imgRemove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the swiped row first, then asks the list to dismiss the item at the
				// position captured when the row was bound.
				lv_edit.closeAnimate(position);
				lv_edit.dismiss(position);
			}
		});
		if(item.getSpace_image() != null){			
			if(new File(item.getSpace_image().getImage_url()).exists()){
				ImageLoader.getInstance().displayImage("file://"+item.getSpace_image().getImage_url(), holder.iv_img,options,null);
			}else{
				ImageLoader.getInstance().displayImage(item.getSpace_image().getImage_url(), holder.iv_img,options,null);
			}
		}else{
			// Cancels any load still pending for this reused ImageView and clears it, so a row
			// without an image does not show the previous item's picture.
			ImageLoader.getInstance().cancelDisplayTask(holder.iv_img);
			holder.iv_img.setImageDrawable(null);
		}
		SpaceImagesListBean spaceImgPojo = spaceImgDetail.get(position);
		if(spaceImgPojo != null){
			holder.tv_describe.setText(Tools.isEmpty(spaceImgPojo.getImage_describe())?"向大家介绍你家的" + spaceType + "吧":spaceImgPojo.getImage_describe());
			List<ImageTagsListBean> image_tags_list = spaceImgDetail.get(position).getImage_tags_list();
			if(image_tags_list != null){
				StringBuffer buff = new StringBuffer();
				for (int i = 0; i < image_tags_list.size(); i++) {
					// Each tag is wrapped in # marks and followed by four spaces, so tags A and B
					// give "#A#    #B#    ".
					buff.append("#"+image_tags_list.get(i).getTag_name()+"#    ");
				}
				holder.tv_tags.setText(buff.toString());
			}else{
				// Cleared explicitly because a reused row would otherwise keep the previous item's
				// tags.
				holder.tv_tags.setText("");
			}
		}
		
		return view;
	}

	/**
	 * Keeps the passed list itself rather than a copy, so later changes to that list show up at
	 * the next redraw.
	 */
	public void setData(List<SpaceImagesListBean> data){
		this.spaceImgDetail = data;
		notifyDataSetChanged();
	}
	
	class ViewHolder {
		ImageView iv_img;
		TextView tv_describe;
		TextView tv_tags;
		ImageButton imgRemove;
	}
}
