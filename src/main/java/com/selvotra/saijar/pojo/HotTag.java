/*
 * Wraps a response whose data is a flat list of ImageTagsListBean tags, each of which may hold its
 * own child list.
 */
package com.selvotra.saijar.pojo;

import java.util.List;

public class HotTag extends BaseBean {


    private List<ImageTagsListBean> data;

    public List<ImageTagsListBean> getData() {
        return data;
    }

    public void setData(List<ImageTagsListBean> data) {
        this.data = data;
    }
}
