/*
 * Holds the detail of one listing in its data field: account, house and room ids, descriptive
 * text, layout, style, area, coordinates, a phone number, a visit price and a collection flag,
 * plus a cover image, rule, time and space-image lists and the poster's profile. Every nested type
 * it uses is declared inside DataBean, so names such as RoomTimeListBean and HouseImageBean here
 * mean these nested classes, not same-named classes elsewhere in the package. All values are
 * read-only through getters.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;
import java.util.List;

public class PublicBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String account_id;
        private String house_id;
        private String room_id;
        private String title;
        private String address;
        private String describe_text;
        private String custom_rules_content;
        private String house_layout;
        private String house_style;
        private String use_area;
        private String latitude;
        private String longitude;
        private String reservation_phone_call;
        private String visit_price;
        /**
         * The only int field here; it reads 0 when never assigned, so an absent value cannot be
         * told apart from an explicit 0.
         */
        private int is_collection;
        private HouseImageBean house_image;
        /**
         * Element type is the nested RoomRulesListBean declared below, not the package-level one
         * that HouseBean uses.
         */
        private List<RoomRulesListBean> room_rules_list;
        /**
         * Uses the nested RoomTimeListBean, which has week, start and end times but no status,
         * unlike the top-level class HouseBean uses.
         */
        private List<RoomTimeListBean> room_time_list;
        /**
         * Each entry pairs a description with a nested SpaceImageBean, so an image URL is read as
         * entry.getSpace_image().getImage_url(), with a null check on the middle step.
         */
        private List<SpaceImageListBean> space_image_list;
        private UserInfoBean user_info;

        public String getAccount_id() {
            return account_id;
        }

        public String getHouse_id() {
            return house_id;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getDescribe_text() {
            return describe_text;
        }

        public String getCustom_rules_content() {
            return custom_rules_content;
        }

        public String getHouse_layout() {
            return house_layout;
        }

        public String getHouse_style() {
            return house_style;
        }

        public String getUse_area() {
            return use_area;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getReservation_phone_call() {
            return reservation_phone_call;
        }

        public String getVisit_price() {
            return visit_price;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public HouseImageBean getHouse_image() {
            return house_image;
        }

        /**
         * Returns the stored list itself; adding or removing through the result changes this bean.
         */
        public List<RoomRulesListBean> getRoom_rules_list() {
            return room_rules_list;
        }

        public List<RoomTimeListBean> getRoom_time_list() {
            return room_time_list;
        }

        public List<SpaceImageListBean> getSpace_image_list() {
            return space_image_list;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public static class HouseImageBean implements Serializable {
            private String image_url;

            public String getImage_url() {
                return image_url;
            }
        }

        /**
         * Both fields are Strings, show_status included, so callers test the status by string
         * comparison.
         */
        public static class RoomRulesListBean implements Serializable {
            private String rule_result_content;
            private String show_status;

            public String getRule_result_content() {
                return rule_result_content;
            }

            public String getShow_status() {
                return show_status;
            }
        }

        /**
         * Start and end times are plain Strings with no format enforced or parsed here.
         */
        public static class RoomTimeListBean implements Serializable {
            private String week;
            private String start_time;
            private String end_time;

            public String getWeek() {
                return week;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }
        }

        public static class SpaceImageListBean implements Serializable {
            private String image_describe;
            private SpaceImageBean space_image;

            public String getImage_describe() {
                return image_describe;
            }

            public SpaceImageBean getSpace_image() {
                return space_image;
            }

            public static class SpaceImageBean implements Serializable {
                private String image_url;

                public String getImage_url() {
                    return image_url;
                }
            }
        }

        /**
         * Profile of the account behind the listing; its account_id is separate from DataBean's
         * own account_id, and nothing here keeps the two equal.
         */
        public static class UserInfoBean implements Serializable {
            private String account_id;
            private String nickname;
            private String sex;
            private String city_name;
            private String constellation_name;
            private String birthday_years;
            private HeadPortraitBean head_portrait;

            public String getAccount_id() {
                return account_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSex() {
                return sex;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getConstellation_name() {
                return constellation_name;
            }

            public String getBirthday_years() {
                return birthday_years;
            }

            public HeadPortraitBean getHead_portrait() {
                return head_portrait;
            }

            /**
             * Holds only a portrait URL; reaching it takes getUser_info, getHead_portrait and
             * getPortrait_url, each of which can yield null.
             */
            public static class HeadPortraitBean implements Serializable {
                private String portrait_url;

                public String getPortrait_url() {
                    return portrait_url;
                }
            }
        }
    }
}
