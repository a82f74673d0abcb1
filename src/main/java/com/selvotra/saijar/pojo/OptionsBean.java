/*
 * Groups six lists of id-and-name Option entries under data.data_list, covering layout, style,
 * sort order, district, area and decoration cost. DataListBean and Option are nested directly in
 * OptionsBean, not in DataBean, so outside code names them OptionsBean.DataListBean and
 * OptionsBean.Option.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;
import java.util.List;

public class OptionsBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataListBean data_list;

        public DataListBean getData_list() {
            return data_list;
        }
    }

    public static class DataListBean implements Serializable {
        private List<Option> house_layout;
        private List<Option> house_style;
        private List<Option> sort_order;
        private List<Option> district;
        private List<Option> use_area;
        private List<Option> decoration_cost;

        public List<Option> getHouse_layout() {
            return house_layout;
        }

        public List<Option> getHouse_style() {
            return house_style;
        }

        public List<Option> getSort_order() {
            return sort_order;
        }

        public List<Option> getDistrict() {
            return district;
        }

        public List<Option> getUse_area() {
            return use_area;
        }

        public List<Option> getDecoration_cost() {
            return decoration_cost;
        }
    }

    /**
     * Shared by all six lists; the id is a String, so matching a selection means comparing text
     * with equals.
     */
    public static class Option implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
