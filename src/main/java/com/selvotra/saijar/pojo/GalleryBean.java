/*
 * Holds a gallery response: the inherited BaseBean part plus a data payload with an image count, a
 * list of Gallery entries and a last-request time. Getters and setters only store and return
 * references, with no copying or checks.
 */
package com.selvotra.saijar.pojo;

import java.util.List;

public class GalleryBean extends BaseBean {
    private GalleryList data;


    /**
     * Non-static inner class, so an instance needs an enclosing GalleryBean. Inside this file the
     * name GalleryList means this nested class, not the top-level pojo.GalleryList.
     */
    public class GalleryList {
        private String gallery_image_number;
        private List<Gallery> data_list;
        private int last_request_time;

        public int getLast_request_time() {
            return last_request_time;
        }

        public void setLast_request_time(int last_request_time) {
            this.last_request_time = last_request_time;
        }

        public String getGallery_image_number() {
            return gallery_image_number;
        }

        public void setGallery_image_number(String gallery_image_number) {
            this.gallery_image_number = gallery_image_number;
        }

        public List<Gallery> getData_list() {
            return data_list;
        }

        public void setData_list(List<Gallery> data_list) {
            this.data_list = data_list;
        }
    }

    public GalleryList getData() {
        return data;
    }

    public void setData(GalleryList data) {
        this.data = data;
    }
}
