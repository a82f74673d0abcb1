/*
 * Read-only bundle of an image list, a tag list and one TagDetailBean; both list getters return
 * the stored lists themselves.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;
import java.util.List;

public class RealImg implements Serializable {
    private List<ImageListBean> image_list;
    private List<TagListBean> tag_list;
    private TagDetailBean tag_detail;

    public List<ImageListBean> getImage_list() {
        return image_list;
    }

    public List<TagListBean> getTag_list() {
        return tag_list;
    }

    public TagDetailBean getTag_detail() {
        return tag_detail;
    }
}
