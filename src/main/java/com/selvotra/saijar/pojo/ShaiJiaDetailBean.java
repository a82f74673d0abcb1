/*
 * Holds one ShaiJiaDetail object as the data part of a response whose common part comes from
 * BaseBean, with nested objects for the cover image, prototype room and author, plus a list of
 * SpaceDataListBean. Reading starts at getData() and walks down through the nested getters. Most
 * values are read-only; the three counters and the is_collection and is_like flags also have
 * setters, so they are the only fields of ShaiJiaDetail that can change through this class. Every
 * nested class implements Serializable, as Java serialization requires of each object reachable
 * from a serialized ShaiJiaDetail.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;
import java.util.List;

public class ShaiJiaDetailBean extends BaseBean {
    /**
     * Null until assigned from outside; there is no setter, so callers should check getData() for
     * null before reading nested fields.
     */
    private ShaiJiaDetail data;

    public ShaiJiaDetail getData() {
        return data;
    }

    /**
     * Area, cost, coordinates and counts are kept as strings, so they must be parsed before any
     * arithmetic, for example Double.parseDouble(getLatitude()).
     */
    public static class ShaiJiaDetail implements Serializable {
        private String account_id;
        private String house_id;
        private String title;
        private String address;
        private String brief_introduction;
        private String cell_name;
        private String city_name;
        private String decoration_cost;
        private String house_layout;
        private String house_style;
        private String use_area;
        private String editor_words;
        private String latitude;
        private String longitude;
        private String collection_number;
        private String comment_number;
        private String likes_number;
        /**
         * The flags are ints rather than booleans, and an int field that was never assigned reads
         * as 0.
         */
        private int is_collection;
        private int is_like;
        private int is_prototype_room;
        private HouseImageBean house_image;
        /**
         * getSpace_data_list() hands out this field itself, not a copy, and returns null when no
         * list was assigned.
         */
        private List<SpaceDataListBean> space_data_list;
        private PrototypeRoomInfoBean prototype_room_info;
        private UserInfoBean user_info;

        public String getAccount_id() {
            return account_id;
        }

        public String getHouse_id() {
            return house_id;
        }

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getBrief_introduction() {
            return brief_introduction;
        }

        public String getCell_name() {
            return cell_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getDecoration_cost() {
            return decoration_cost;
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

        public String getEditor_words() {
            return editor_words;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getCollection_number() {
            return collection_number;
        }

        /**
         * The counter setters replace the whole string, so an increment is done by the caller:
         * parse "12", add 1 and store "13".
         */
        public void setCollection_number(String collection_number) {
            this.collection_number = collection_number;
        }

        public String getComment_number() {
            return comment_number;
        }

        public void setComment_number(String comment_number) {
            this.comment_number = comment_number;
        }

        public String getLikes_number() {
            return likes_number;
        }

        public void setLikes_number(String likes_number) {
            this.likes_number = likes_number;
        }

        public int getIs_collection() {
            return is_collection;
        }

        /**
         * Only is_collection and is_like can be changed after filling; is_prototype_room has a
         * getter only.
         */
        public void setIs_collection(int is_collection) {
            this.is_collection = is_collection;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getIs_prototype_room() {
            return is_prototype_room;
        }

        public HouseImageBean getHouse_image() {
            return house_image;
        }

        public List<SpaceDataListBean> getSpace_data_list() {
            return space_data_list;
        }

        public PrototypeRoomInfoBean getPrototype_room_info() {
            return prototype_room_info;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        /**
         * Carries both the image id and its URL, unlike the smaller HouseImageBean nested in
         * VisitBean.DataBean.
         */
        public static class HouseImageBean implements Serializable {
            private String image_id;
            private String image_url;

            public String getImage_id() {
                return image_id;
            }

            public String getImage_url() {
                return image_url;
            }
        }

        public static class PrototypeRoomInfoBean implements Serializable {
            private String room_id;

            public String getRoom_id() {
                return room_id;
            }
        }

        /**
         * Author data kept apart from the outer object: its account_id and city_name are
         * independent fields and are not kept in step with the ShaiJiaDetail fields of the same
         * name.
         */
        public static class UserInfoBean implements Serializable {
            private String account_id;
            private String nickname;
            private String sex;
            private String city_name;
            private String constellation_name;
            private String birthday_years;
            private int is_follow;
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

            public int getIs_follow() {
                return is_follow;
            }

            public HeadPortraitBean getHead_portrait() {
                return head_portrait;
            }

            /**
             * Shares its simple name with UserinfoBean.HeadPortraitBean but is a different type
             * holding only the URL, so code must refer to it through its enclosing classes.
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
