/*
 * Holds the tag options for the space home screen: a data object with lists for house layout,
 * house style, use area and decoration cost, plus a plain list of district names. Each of the four
 * option kinds pairs an int id with a display string value, and every accessor simply reads or
 * writes its field. All nested types are non-static inner classes, so each option object is bound
 * to an enclosing DataBean, which in turn is bound to a SpaceTagBean.
 */
package com.selvotra.saijar.pojo;

import java.util.List;

/**
 * 空间首页标签类
 */

public class SpaceTagBean extends BaseBean {

    /**
     * Null until setData is called; every option list is reached through it, so callers check it
     * before reading any list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * As an inner class, a DataBean built with new needs an existing SpaceTagBean, as in
     * tagBean.new DataBean().
     */
    public class DataBean {
        private List<HouseLayoutBean> house_layout;
        private List<HouseStyleBean> house_style;
        private List<UseAreaBean> use_area;
        private List<DecorationCostBean> decoration_cost;
        /**
         * District entries are bare strings with no id, unlike the other four lists, which hold id
         * and value pairs.
         */
        private List<String> district;

        public List<HouseLayoutBean> getHouse_layout() {
            return house_layout;
        }

        public void setHouse_layout(List<HouseLayoutBean> house_layout) {
            this.house_layout = house_layout;
        }

        public List<HouseStyleBean> getHouse_style() {
            return house_style;
        }

        public void setHouse_style(List<HouseStyleBean> house_style) {
            this.house_style = house_style;
        }

        public List<UseAreaBean> getUse_area() {
            return use_area;
        }

        public void setUse_area(List<UseAreaBean> use_area) {
            this.use_area = use_area;
        }

        public List<DecorationCostBean> getDecoration_cost() {
            return decoration_cost;
        }

        public void setDecoration_cost(List<DecorationCostBean> decoration_cost) {
            this.decoration_cost = decoration_cost;
        }

        public List<String> getDistrict() {
            return district;
        }

        public void setDistrict(List<String> district) {
            this.district = district;
        }

        /**
         * Creating one directly needs a DataBean instance, as in dataBean.new HouseLayoutBean();
         * the id defaults to 0 and value to null when unset.
         */
        public class HouseLayoutBean extends BaseBean {
            private int house_layout_id;
            private String value;

            public int getHouse_layout_id() {
                return house_layout_id;
            }

            public void setHouse_layout_id(int house_layout_id) {
                this.house_layout_id = house_layout_id;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Same id and value shape as HouseLayoutBean, but the id field name differs per type, so
         * code handling several kinds must call each type's own id getter.
         */
        public class HouseStyleBean extends BaseBean {
            private int house_style_id;
            private String value;

            public int getHouse_style_id() {
                return house_style_id;
            }

            public void setHouse_style_id(int house_style_id) {
                this.house_style_id = house_style_id;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        public class UseAreaBean extends BaseBean {
            private int use_area_id;
            private String value;

            public int getUse_area_id() {
                return use_area_id;
            }

            public void setUse_area_id(int use_area_id) {
                this.use_area_id = use_area_id;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        public class DecorationCostBean extends BaseBean {
            private int decoration_cost_id;
            private String value;

            public int getDecoration_cost_id() {
                return decoration_cost_id;
            }

            public void setDecoration_cost_id(int decoration_cost_id) {
                this.decoration_cost_id = decoration_cost_id;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
