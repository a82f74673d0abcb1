/*
 * Shows each image of one space type as a thumbnail in its own freshly inflated row. setData
 * replaces the list and redraws, and getData hands the same list back typed as an ArrayList.
 */
package com.selvotra.saijar.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseListAd;
import com.selvotra.saijar.pojo.SpaceImageBean;
import com.selvotra.saijar.pojo.SpaceImagesListBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**  
 * <p>Description: 空间类型查看图片</p> 
 */
public class SpaceTypeImgAd extends BaseListAd<SpaceImagesListBean> {
	
	private Context mContext;
	
	DisplayImageOptions options = null;
	
	public SpaceTypeImgAd(Activity activtiy) {
		super(activtiy);
		mContext = activtiy;
		 // Memory-only caching, RGB_565 decoding and exact scaling, as for the other space image
		 // lists.
		 options = new DisplayImageOptions.Builder()
				.cacheOnDisk(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory(true)
				.build();
	}



	@Override
	protected View setConvertView(View view, int position) {
		view = mInflater.inflate(R.layout.item_space_type_img, null);
		ImageView tv_space_img = (ImageView)view.findViewById(R.id.iv_space_type);
		SpaceImagesListBean bean = mDatas.get(position);
		SpaceImageBean space_image = bean != null ? bean.getSpace_image() : null;
		if(bean != null && space_image != null){
			if(new File(space_image.getImage_url()).exists()){
				ImageLoader.getInstance().displayImage("file://"+space_image.getImage_url(), tv_space_img,options,null);
			}else{
				ImageLoader.getInstance().displayImage(space_image.getImage_url(), tv_space_img,options,null);
			}
		}
		return view;
	}

	public void setData(List<SpaceImagesListBean> datas) {
		this.mDatas =  datas;
		notifyDataSetChanged();
	}
	
	public ArrayList<SpaceImagesListBean> getData(){
		// The cast succeeds only when the held list is an ArrayList; any other List type throws
		// ClassCastException here.
		return (ArrayList<SpaceImagesListBean>) mDatas;
	}
}
