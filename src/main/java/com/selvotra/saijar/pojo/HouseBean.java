/*
 * Describes one house in the data field: title, address, city, prices and status, map coordinates,
 * a cover image, and lists of rule and time entries. Most fields are read-only, but latitude,
 * longitude, custom_rules_content and both lists have setters, so the object can be edited in
 * place once filled. Prices and coordinates are Strings, so any arithmetic needs parsing first.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;
import java.util.List;

public class HouseBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Declares no serialVersionUID, so the JVM derives one from the class shape; adding, removing
     * or renaming a field changes it and copies serialized earlier no longer deserialize.
     */
    public static class DataBean implements Serializable {
        private String title;
        private String address;
        private String cell_name;
        private String city_name;
        private String describe_text;
        private String house_number;
        /**
         * Coordinates are text; parse them before use and expect null when never set.
         */
        private String latitude;
        private String longitude;
        private String reference_price;
        private String status;
        private String visit_price;
        private String custom_rules_content;
        private HouseImageBean house_image;
        /**
         * Refers to the package-level RoomRulesListBean, not the class of the same name nested in
         * PublicBean.DataBean.
         */
        private List<RoomRulesListBean> room_rules_list;
        /**
         * Resolves to the top-level RoomTimeListBean, which has a status field;
         * PublicBean.DataBean declares its own nested RoomTimeListBean without status, and the two
         * types are not interchangeable.
         */
        private List<RoomTimeListBean> room_time_list;

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getCell_name() {
            return cell_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getDescribe_text() {
            return describe_text;
        }

        public String getHouse_number() {
            return house_number;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getReference_price() {
            return reference_price;
        }

        public String getStatus() {
            return status;
        }

        public String getVisit_price() {
            return visit_price;
        }

        public String getCustom_rules_content() {
            return custom_rules_content;
        }

        public void setCustom_rules_content(String custom_rules_content) {
            this.custom_rules_content = custom_rules_content;
        }

        public HouseImageBean getHouse_image() {
            return house_image;
        }

        public List<RoomRulesListBean> getRoom_rules_list() {
            return room_rules_list;
        }

        /**
         * Stores the given reference as is, so later changes to the caller's list show through
         * this bean.
         */
        public void setRoom_rules_list(List<RoomRulesListBean> room_rules_list) {
            this.room_rules_list = room_rules_list;
        }

        public List<RoomTimeListBean> getRoom_time_list() {
            return room_time_list;
        }

        public void setRoom_time_list(List<RoomTimeListBean> room_time_list) {
            this.room_time_list = room_time_list;
        }

        public static class HouseImageBean implements Serializable {
            private String image_url;

            public String getImage_url() {
                return image_url;
            }
        }
    }
}
