/*
 * Describes one gallery entry: its id, source, status and times, its description, its comment,
 * like and collection counts, the viewer's like and collection flags, an ImageBean image, and the
 * poster as ImageListBean.UserInfoBean. The class only stores these values through plain getters
 * and setters. PhotoTagBean keeps lists of it. Times are strings while the counters are ints.
 */
package com.selvotra.saijar.pojo;

public class GalleryList extends BaseBean {

    private String gallery_id;
    private String source;
    private String create_time;
    private String status;
    private String image_describe;
    /**
     * Counters are primitive ints, so an unset value reads as 0 rather than null, unlike the
     * String fields above.
     */
    private int comment_number;

    private int likes_number;
    private int collection_number;
    private String count_time;
    /**
     * Kept as ints rather than booleans, and nothing here maps a value to true or false.
     */
    private int is_collection;
    private int is_like;
    private ImageBean gallery_image;
    /**
     * Reuses the nested user type from ImageListBean instead of declaring its own, so any change
     * to that class changes this field's shape too.
     */
    private ImageListBean.UserInfoBean user_info;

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

    public String getImage_describe() {
        return image_describe;
    }

    public void setImage_describe(String image_describe) {
        this.image_describe = image_describe;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getComment_number() {
        return comment_number;
    }

    public void setComment_number(int comment_number) {
        this.comment_number = comment_number;
    }

    public int getLikes_number() {
        return likes_number;
    }

    public void setLikes_number(int likes_number) {
        this.likes_number = likes_number;
    }

    public int getCollection_number() {
        return collection_number;
    }

    public void setCollection_number(int collection_number) {
        this.collection_number = collection_number;
    }

    public String getCount_time() {
        return count_time;
    }

    public void setCount_time(String count_time) {
        this.count_time = count_time;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public ImageBean getGallery_image() {
        return gallery_image;
    }

    public void setGallery_image(ImageBean gallery_image) {
        this.gallery_image = gallery_image;
    }

    public ImageListBean.UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(ImageListBean.UserInfoBean user_info) {
        this.user_info = user_info;
    }
}
