/*
 * Carries a list of DataBean entries, each with a room id, title, weekday, date, start time, price
 * and a house image URL, all held as strings and read-only.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;
import java.util.List;

public class VisitBean extends BaseBean {
    /**
     * A list rather than a single object, so a null or empty result must be checked, e.g. with
     * Tools.isEmptyList, before indexing.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String room_id;
        private String title;
        private String week;
        private String bespeak_date;
        private String bespeak_start_time;
        private String bespeak_price;
        private HouseImageBean house_image;

        public String getRoom_id() {
            return room_id;
        }

        public String getTitle() {
            return title;
        }

        public String getWeek() {
            return week;
        }

        public String getBespeak_date() {
            return bespeak_date;
        }

        public String getBespeak_start_time() {
            return bespeak_start_time;
        }

        public String getBespeak_price() {
            return bespeak_price;
        }

        public HouseImageBean getHouse_image() {
            return house_image;
        }

        /**
         * Holds only the URL and is a different type from ShaiJiaDetail.HouseImageBean despite the
         * same simple name.
         */
        public static class HouseImageBean implements Serializable {
            private String image_url;

            public String getImage_url() {
                return image_url;
            }
        }
    }
}
