/*
 * Wraps a list of RealHome entries in data.data_list; the getter returns the stored list, not a
 * copy.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;
import java.util.List;

public class RealHomeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<RealHome> data_list;

        public List<RealHome> getData_list() {
            return data_list;
        }
    }
}
