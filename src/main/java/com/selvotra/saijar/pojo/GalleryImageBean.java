/*
 * Read-only image record with an int width and height and an attached LabelDetailBean.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;

public class GalleryImageBean implements Serializable {
    private String image_url;
    /**
     * Stays 0 when never assigned, so a ratio computed from width and height must guard against
     * dividing by zero.
     */
    private int image_width;
    private int image_height;
    private LabelDetailBean label_detail;

    public String getImage_url() {
        return image_url;
    }

    public int getImage_width() {
        return image_width;
    }

    public int getImage_height() {
        return image_height;
    }

    public LabelDetailBean getLabel_detail() {
        return label_detail;
    }
}
