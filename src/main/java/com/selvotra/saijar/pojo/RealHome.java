/*
 * Describes one folder: an id, a title, an image count kept as a string, an open flag, a has_image
 * int and a GalleryImageBean. RealHomeBean2 returns a list of these.
 */
package com.selvotra.saijar.pojo;

public class RealHome extends BaseBean{

	private String folder_id;
	private String title;
	/**
	 * image_count is a String while has_image is an int. The two are set independently, and
	 * nothing keeps has_image in step with the count.
	 */
	private String image_count;
	private String is_open;
	private int has_image;//是否上传图片
	private GalleryImageBean gallery_image;

	public String getFolder_id() {
		return folder_id;
	}

	public void setFolder_id(String folder_id) {
		this.folder_id = folder_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIs_open() {
		return is_open;
	}

	public void setIs_open(String is_open) {
		this.is_open = is_open;
	}

	public int getHas_image() {
		return has_image;
	}

	public void setHas_image(int has_image) {
		this.has_image = has_image;
	}

	public String getImage_count() {
		return image_count;
	}

	public void setImage_count(String image_count) {
		this.image_count = image_count;
	}

	public GalleryImageBean getGallery_image() {
		return gallery_image;
	}

	public void setGallery_image(GalleryImageBean gallery_image) {
		this.gallery_image = gallery_image;
	}
}
