/*
 * Wraps a list of CityName entries in data.data_list; the getter returns the stored list, not a
 * copy.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;
import java.util.List;

public class RealCityBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<CityName> data_list;

        public List<CityName> getData_list() {
            return data_list;
        }
    }
}
