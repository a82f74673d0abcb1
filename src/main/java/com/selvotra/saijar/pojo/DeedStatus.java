/*
 * Wraps a single DataBean that holds three Strings (a status, a type and a target count), each
 * null until set. DataBean is a non-static inner class, so creating one needs an enclosing
 * DeedStatus instance.
 */
package com.selvotra.saijar.pojo;

public class DeedStatus extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean extends BaseBean {
        private String deed_status;
        private String deed_type;
        /**
         * Held as text; parse it before comparing it as a number.
         */
        private String target_count_number;

        public String getDeed_status() {
            return deed_status;
        }

        public void setDeed_status(String deed_status) {
            this.deed_status = deed_status;
        }

        public String getDeed_type() {
            return deed_type;
        }

        public void setDeed_type(String deed_type) {
            this.deed_type = deed_type;
        }

        public String getTarget_count_number() {
            return target_count_number;
        }

        public void setTarget_count_number(String target_count_number) {
            this.target_count_number = target_count_number;
        }
    }
}
