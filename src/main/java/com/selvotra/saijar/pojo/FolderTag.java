/*
 * Wraps a list of tag id and name pairs in its data field; getData returns the stored list itself,
 * so a caller's edits change this object.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;
import java.util.List;

public class FolderTag extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String tag_id;
        private String tag_name;

        public String getTag_id() {
            return tag_id;
        }

        public String getTag_name() {
            return tag_name;
        }
    }
}
