/*
 * Describes one image entry in a space list: gallery id, comment, like and collection counters,
 * its target space, sort order, caption, the nested image record and its tag list. Each accessor
 * only reads or writes its field, so nested beans and lists are shared by reference and are null
 * until set.
 */
package com.selvotra.saijar.pojo;

import java.util.List;

/**
 * 空间页列表下面实体类
 */

public class SpaceImagesListBean extends BaseBean {
    /**
     * The counters are strings, so comparing or summing them needs parsing first; compared as
     * text, "10" sorts before "9".
     */
    private String gallery_id;
    private String comment_number;
    private String likes_number;
    private String collection_number;

    private String space_target_id;
    /**
     * A string here, unlike the int sort_order in TagLable, so sorting by it directly follows
     * character order rather than numeric order.
     */
    private String sort_order;
    private String image_describe;
    private SpaceImageBean space_image;
    private List<ImageTagsListBean> image_tags_list;

    public String getGallery_id() {
        return gallery_id;
    }

    public void setGallery_id(String gallery_id) {
        this.gallery_id = gallery_id;
    }

    public String getComment_number() {
        return comment_number;
    }

    public void setComment_number(String comment_number) {
        this.comment_number = comment_number;
    }

    public String getLikes_number() {
        return likes_number;
    }

    public void setLikes_number(String likes_number) {
        this.likes_number = likes_number;
    }

    public String getCollection_number() {
        return collection_number;
    }

    public void setCollection_number(String collection_number) {
        this.collection_number = collection_number;
    }

    public String getSpace_target_id() {
        return space_target_id;
    }

    public void setSpace_target_id(String space_target_id) {
        this.space_target_id = space_target_id;
    }

    public String getSort_order() {
        return sort_order;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public String getImage_describe() {
        return image_describe;
    }

    public void setImage_describe(String image_describe) {
        this.image_describe = image_describe;
    }

    public SpaceImageBean getSpace_image() {
        return space_image;
    }

    public void setSpace_image(SpaceImageBean space_image) {
        this.space_image = space_image;
    }

    public List<ImageTagsListBean> getImage_tags_list() {
        return image_tags_list;
    }

    public void setImage_tags_list(List<ImageTagsListBean> image_tags_list) {
        this.image_tags_list = image_tags_list;
    }

}
