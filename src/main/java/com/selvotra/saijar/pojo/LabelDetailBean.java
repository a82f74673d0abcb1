/*
 * Read-only image label with a tag id and name, a brand name and a price, all Strings;
 * GalleryImageBean holds one of these.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;

public class LabelDetailBean implements Serializable {
    private String tag_id;
    private String tag_name;
    private String brand_name;
    private String price;

    public String getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getPrice() {
        return price;
    }
}
