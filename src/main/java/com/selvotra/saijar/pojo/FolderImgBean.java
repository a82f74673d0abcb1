/*
 * Holds a response whose data field carries a list of ImageListBean items, an int is_open flag and
 * a last_request_time string, all read-only.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;
import java.util.List;

public class FolderImgBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ImageListBean> data_list;
        /**
         * Reads 0 when never assigned, so a missing flag looks the same as an explicit 0.
         */
        private int is_open;
        private String last_request_time;

        public List<ImageListBean> getData_list() {
            return data_list;
        }

        public int getIs_open() {
            return is_open;
        }

        public String getLast_request_time() {
            return last_request_time;
        }
    }
}
