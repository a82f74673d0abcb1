/*
 * Wraps a search response whose data holds a last-request time and a list of ImageListBean
 * entries.
 */
package com.selvotra.saijar.pojo;

import java.util.List;

public class RealSearchBean extends BaseBean {


    private RealSearch data;

    public RealSearch getData() {
        return data;
    }

    public void setData(RealSearch data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing RealSearchBean; its
     * last_request_time is an int that reads 0 when never set.
     */
    public class RealSearch extends BaseBean {
        private int last_request_time;
        private List<ImageListBean> data_list;

        public int getLast_request_time() {
            return last_request_time;
        }

        public void setLast_request_time(int last_request_time) {
            this.last_request_time = last_request_time;
        }

        public List<ImageListBean> getData_list() {
            return data_list;
        }

        public void setData_list(List<ImageListBean> data_list) {
            this.data_list = data_list;
        }
    }

}
