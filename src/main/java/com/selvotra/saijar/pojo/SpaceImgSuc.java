/*
 * Holds a read-only image id, URL and sort position; sort_order is a string, so comparing it
 * directly puts "10" before "9" unless it is parsed.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;

public class SpaceImgSuc implements Serializable {
    private String image_id;
    private String image_url;
    private String sort_order;

    public String getImage_id() {
        return image_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getSort_order() {
        return sort_order;
    }
}
