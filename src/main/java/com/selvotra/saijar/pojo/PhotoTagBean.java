/*
 * Holds a tag page response. Its data is a PhotoTag with the tag's details, a list of related
 * tags, a list of top-level GalleryList entries, an image count and a last-request time. It only
 * stores these values.
 */
package com.selvotra.saijar.pojo;

import java.util.List;

public class PhotoTagBean extends BaseBean {

    private PhotoTag data;



    /**
     * Non-static inner class, so an instance needs an enclosing PhotoTagBean.
     */
    public class PhotoTag extends BaseBean {
        private TagList tag_detail;
        /**
         * last_request_time is a String here, while GalleryBean and RealSearchBean keep theirs as
         * an int.
         */
        private String last_request_time;
        private String gallery_image_number;
        /**
         * GalleryList here is the top-level pojo class, not GalleryBean's nested class of the same
         * name.
         */
        private List<GalleryList> gallery_list;
        private List<TagList> tag_list;

        public TagList getTag_detail() {
            return tag_detail;
        }

        public void setTag_detail(TagList tag_detail) {
            this.tag_detail = tag_detail;
        }

        public String getLast_request_time() {
            return last_request_time;
        }

        public void setLast_request_time(String last_request_time) {
            this.last_request_time = last_request_time;
        }

        public String getGallery_image_number() {
            return gallery_image_number;
        }

        public void setGallery_image_number(String gallery_image_number) {
            this.gallery_image_number = gallery_image_number;
        }

        public List<GalleryList> getGallery_list() {
            return gallery_list;
        }

        public void setGallery_list(List<GalleryList> gallery_list) {
            this.gallery_list = gallery_list;
        }

        public List<TagList> getTag_list() {
            return tag_list;
        }

        public void setTag_list(List<TagList> tag_list) {
            this.tag_list = tag_list;
        }
    }

    public PhotoTag getData() {
        return data;
    }

    public void setData(PhotoTag data) {
        this.data = data;
    }
}
