/*
 * Unlike RealHomeBean and RealCityBean, data_list here is a single RealImg object rather than a
 * list, paired with a last_request_time string.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;

public class RealImgBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private RealImg data_list;
        private String last_request_time;

        public RealImg getData_list() {
            return data_list;
        }

        public String getLast_request_time() {
            return last_request_time;
        }
    }
}
