/*
 * Holds one gallery record as flat String fields plus a GalleryImage object. It declares no nested
 * types, and every accessor reads or writes a single field.
 */
package com.selvotra.saijar.pojo;

public class Gallery extends BaseBean {

    private String gallery_id;
    private String source;
    private String account_id;
    private String image_describe;
    /**
     * A String, whereas DraftBean.HouseBean keeps create_time as an int; convert one before
     * comparing them.
     */
    private String create_time;
    /**
     * Null until setGallery_image runs, so callers must check it before reading image data.
     */
    private GalleryImage gallery_image;

    public GalleryImage getGallery_image() {
        return gallery_image;
    }

    public void setGallery_image(GalleryImage gallery_image) {
        this.gallery_image = gallery_image;
    }

    public String getGallery_id() {
        return gallery_id;
    }

    public void setGallery_id(String gallery_id) {
        this.gallery_id = gallery_id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getImage_describe() {
        return image_describe;
    }

    public void setImage_describe(String image_describe) {
        this.image_describe = image_describe;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }


}
