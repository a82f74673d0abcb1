/*
 * Describes one image by id, URL, size and a list of LabelsBean; only the id and URL have setters.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;
import java.util.List;

public class SpaceImageBean implements Serializable {
    private String image_id;
    private String image_url;
    /**
     * Width and height are strings, so an aspect ratio needs parsing first, e.g. "800" and "600"
     * give 800/600 ≈ 1.33.
     */
    private String image_width;
    private String image_height;
    private List<LabelsBean> labels;

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_width() {
        return image_width;
    }

    public String getImage_height() {
        return image_height;
    }

    public List<LabelsBean> getLabels() {
        return labels;
    }
}
