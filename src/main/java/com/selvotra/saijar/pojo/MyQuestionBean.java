/*
 * Carries a list of Question records and a last_request_time string in its data field;
 * getData_list returns the stored list itself, not a copy.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;
import java.util.List;

public class MyQuestionBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<Question> data_list;
        private String last_request_time;

        public List<Question> getData_list() {
            return data_list;
        }

        public String getLast_request_time() {
            return last_request_time;
        }
    }
}
