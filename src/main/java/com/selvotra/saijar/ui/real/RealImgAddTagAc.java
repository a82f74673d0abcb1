/*
 * Lets the user pin price and brand tags onto a local image. init loads the image named by the
 * "imagePath" extra, scales it to the window width and sets it as the tag layout's background; if
 * a non-empty "tags" list came in, it redraws each tag at its stored position and switches to edit
 * mode. Tag data from another screen, returned with request code 1, either adds a new tag at the
 * layout's start point or updates a tag already on the layout. The "next" button reads isEdit,
 * which only the load callback sets, to decide between opening the publish screen and handing the
 * tags back to the caller.
 */
package com.selvotra.saijar.ui.real;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quarano.PictureTagLayout;
import com.selvotra.saijar.R;
import com.selvotra.saijar.base.BaseViewAc;
import com.selvotra.saijar.pojo.TagLable;
import com.selvotra.saijar.util.Tools;

import java.util.ArrayList;

@InjectLayer(value = R.layout.ac_real_img_add_tag, parent = R.id.fl_content)
public class RealImgAddTagAc extends BaseViewAc {

	@InjectView(R.id.layoutContent)
	PictureTagLayout mTagView;
	@InjectView(R.id.tv_tag_hint)
	TextView tvTagHint;

	private String filePath;
	//是否是从其他页面添加标签
	private boolean isEdit = false;

	@InjectInit
	private void init() {
		addAc(this);
		// Kept in a field because getButtonClick sends the same path on with the tags.
		filePath = getIntent().getStringExtra("imagePath");
		whiteBar();
		initData();
		// Final so the anonymous listener can capture it; it is null when the caller sent no
		// "tags" extra.
		final  ArrayList<TagLable> tags = getIntent().getParcelableArrayListExtra("tags");
		ImageLoader.getInstance().loadImage("file://"+ filePath, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// The scaled bitmap makes the background exactly as wide as the window.
				mTagView.setBackground(new BitmapDrawable(zoomImg(loadedImage)));

				// isEdit turns true only here, after a successful load, so a failed or cancelled
				// load leaves the screen in add mode.
				if (tags != null && tags.size() >0 ){
					isEdit = true;
					for (TagLable tag : tags){
						Intent mIntent = new Intent();
						// Appending "" turns the price into a String, the same type
						// onActivityResult reads back for "price".
						mIntent.putExtra("price", tag.getPrice() + "");
						mIntent.putExtra("tagName", tag.getOther_tag());
						mIntent.putExtra("tagId", tag.getTag_id());
						mIntent.putExtra("brand", tag.getBrand_name());
						// The cast drops any fractional part of a stored position, so 12.7 becomes
						// 12.
						mTagView.addItem((int) tag.getPosition_x(), (int) tag.getPosition_y(), mIntent);
					}
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});

	}

	//将图片进行屏幕像素适配
	public Bitmap zoomImg(Bitmap bm){
		//获取Bitmap图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// The factor is window width over bitmap width; with a 1080 px window, a 540x960 image
		// gets 2.0 and becomes 1080x1920.
		float scaleWidth = (float) ((float) (Tools.getWindowWidth(this)) / width);
		// The same factor on both axes keeps the aspect ratio.
		float scaleHeight = scaleWidth;
		//设置Matrix宽高缩放系数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// The final true turns on filtering, which smooths the scaled pixels.
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,true);
		return newbm;
	}


	private void initData() {

	}

	@Override
	protected void requestFail(String sign, Bundle bundle) {

	}

	@Override
	protected void requestSuccess(String sign, Bundle bundle) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or a cancelled result, is ignored.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				tvTagHint.setText("长按标签可编辑\n单击标签可删除\n可随意拖动标签切换方向");
				String price = data.getStringExtra("price");
				String tagName = data.getStringExtra("tagName");
				// A missing "isEdit" extra defaults to false, so the result is treated as a new
				// tag and placed at the layout's start point.
				if (!data.getBooleanExtra("isEdit",false)){
					mTagView.addItem(mTagView.getStartX(), mTagView.getStartY(), data);
				}else{
					// Only the price and the name reach updateItem; other extras in the result are
					// not passed on.
					mTagView.updateItem(price,tagName);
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
		return getString(R.string.real_img_tag_add);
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
		return getString(R.string.next);
	}

	@Override
	protected void getButtonClick() {
		ArrayList<TagLable> tagLables = (ArrayList<TagLable>) mTagView.getmTags();
		// With no tags the user gets a toast and the screen stays open.
		if (tagLables.size()<=0){
			showToast("请添加一组图片标签");
		}else if (!isEdit){
			Intent intent = new Intent(mContext,RealTagImgPublishAc.class);
			intent.putParcelableArrayListExtra("tags",tagLables);
			intent.putExtra("filePath", filePath);
			startAcMove(intent);
			finish();
		}else{
			Intent intent = new Intent(mContext,RealTagImgPublishAc.class);
			intent.putParcelableArrayListExtra("tags",tagLables);
			intent.putExtra("filePath", filePath);
			// -1 is the value of Activity.RESULT_OK; the caller reads "tags" and "filePath" from
			// this intent.
			setResult(-1,intent);
			finish();
		}
	}

	@Override
	protected int getImageBtnLeft() {
		return 0;
	}

	@Override
	protected void getImageBtnLeftClick() {

	}
}
