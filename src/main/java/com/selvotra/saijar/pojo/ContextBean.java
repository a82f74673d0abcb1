/*
 * Holds a nested list response. The outer bean carries one DataBean and a last_request_time
 * string. DataBean carries two lists of IContext items. Each IContext points to a HouseImageBean
 * for its picture and to a UserInfo, which in turn points to a HeadPortrait. All nested types are
 * non-static inner classes, so each instance is tied to an enclosing ContextBean instance.
 * IContext implements MultiItemEntity so that a multi-type adapter from the com.chad.library
 * package can ask each item for its view type through getItemType. Each method here only reads or
 * writes one field, so nothing enforces call order or value validity.
 */
package com.selvotra.saijar.pojo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Every field starts as null, so a caller reading getData().getData_list() must check both levels
 * before using the list.
 */
public class ContextBean extends BaseBean {
    /**
     * Null until setData runs; getData hands out this same DataBean reference, so edits made
     * through it change this object.
     */
    private DataBean data;
    /**
     * Kept on the outer bean beside data rather than inside it, unlike FollowBean, where the same
     * name sits inside the inner data object; reading it never touches DataBean.
     */
    private String last_request_time;

    public String getLast_request_time() {
        return last_request_time;
    }

    public void setLast_request_time(String last_request_time) {
        this.last_request_time = last_request_time;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Because it is a non-static inner class, creating one from outside needs an enclosing
     * instance, as in contextBean.new DataBean(), and the new object keeps a reference to that
     * ContextBean.
     */
    public class DataBean {
        /**
         * Both lists hold the same IContext type, so one adapter can show either of them; each
         * stays null until its setter runs, and a null list and an empty list are different states
         * for callers.
         */
        private List<IContext> data_list;
        private List<IContext> search_list;

        /**
         * Second list beside data_list; nothing here fills one from the other or keeps them apart,
         * so the same item object can sit in both.
         */
        public List<IContext> getSearch_list() {
            return search_list;
        }

        public void setSearch_list(List<IContext> search_list) {
            this.search_list = search_list;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through the
         * result changes this bean's contents.
         */
        public List<IContext> getData_list() {
            return data_list;
        }

        /**
         * Stores the given reference as is; later changes to the caller's list show up here too.
         */
        public void setData_list(List<IContext> data_list) {
            this.data_list = data_list;
        }
    }


    /**
     * Unlike the other nested types in this file, it does not extend BaseBean. Width and height
     * are Strings, so layout math needs a parse first; for example, "640" and "480" parse to an
     * aspect ratio of 640 / 480 = 1.333.
     */
    public class HouseImageBean {
        private String image_height;
        private String image_id;
        private String image_url;
        private String image_width;

        public String getImage_id() {
            return image_id;
        }

        public void setImage_id(String image_id) {
            this.image_id = image_id;
        }

        public String getImage_width() {
            return image_width;
        }

        public void setImage_width(String image_width) {
            this.image_width = image_width;
        }

        public String getImage_height() {
            return image_height;
        }

        public void setImage_height(String image_height) {
            this.image_height = image_height;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }

    /**
     * One list entry; it inherits from BaseBean and supplies the item type that MultiItemEntity
     * requires, next to its own data fields.
     */
    public class IContext extends BaseBean implements MultiItemEntity {
        /**
         * Defaults to 0 until setItemType is called, so every item left unset reports the same
         * view type.
         */
        private int itemType;
        private String account_id;
        private String city_name;
        /**
         * Counts such as collections, comments and likes are held as Strings, so changing one, for
         * example a like count from "12" to "13", means parsing and formatting again.
         */
        private String collection_number;
        private String comment_number;
        private String create_time;
        /**
         * Descriptive values come with matching *_id Strings (cost, layout, style, area); the
         * setters store each independently, so updating a value without its id leaves the pair out
         * of step.
         */
        private String decoration_cost;
        private String decoration_cost_id;
        /**
         * Two distance fields are kept side by side; nothing here keeps them consistent with each
         * other or with latitude and longitude.
         */
        private String distance_format;
        private String distance_meter;
        private String district_name;
        /**
         * Identifiers here are Strings, while DraftBean.HouseBean stores house_id and its *_id
         * fields as ints; moving a value across needs Integer.parseInt, which throws
         * NumberFormatException on null or non-numeric text.
         */
        private String house_id;
        private HouseImageBean house_image;
        private String house_layout;
        private String house_layout_id;
        private String house_style;
        private String house_style_id;
        /**
         * Coordinates are Strings; Double.parseDouble throws NullPointerException on null and
         * NumberFormatException on non-numeric text, so map code must handle both.
         */
        private String latitude;
        private String likes_number;
        private String location_details;
        private String location_profiles;
        private String longitude;
        private String province_name;
        /**
         * Times are Strings here but ints in DraftBean.HouseBean, so values from the two models
         * cannot be compared without parsing.
         */
        private String release_time;
        private String room_id;
        private String status;
        private String title;
        private String total_rating;
        private String use_area;
        private String use_area_id;
        /**
         * The author object is held separately from account_id above, and neither is checked
         * against the other.
         */
        private UserInfo user_info;
        private String visit_price;
        /**
         * These three flags are ints that read 0 when never set, so an absent value looks the same
         * as an explicit 0; UserInfo keeps its own is_follow as a String instead.
         */
        private int is_collection;
        private int is_like;
        private int is_follow;
        private String address;
        private String cell_name;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCell_name() {
            return cell_name;
        }

        public void setCell_name(String cell_name) {
            this.cell_name = cell_name;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public void setDistrict_name(String district_name) {
            this.district_name = district_name;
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

        public String getCollection_number() {
            return collection_number;
        }

        public void setCollection_number(String collection_number) {
            this.collection_number = collection_number;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(int is_collection) {
            this.is_collection = is_collection;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public UserInfo getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfo user_info) {
            this.user_info = user_info;
        }


        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getVisit_price() {
            return visit_price;
        }

        public void setVisit_price(String visit_price) {
            this.visit_price = visit_price;
        }

        public String getLocation_profiles() {
            return location_profiles;
        }

        public void setLocation_profiles(String location_profiles) {
            this.location_profiles = location_profiles;
        }

        public String getLocation_details() {
            return location_details;
        }

        public void setLocation_details(String location_details) {
            this.location_details = location_details;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getTotal_rating() {
            return total_rating;
        }

        public void setTotal_rating(String total_rating) {
            this.total_rating = total_rating;
        }

        public String getDistance_meter() {
            return distance_meter;
        }

        public void setDistance_meter(String distance_meter) {
            this.distance_meter = distance_meter;
        }

        public String getDistance_format() {
            return distance_format;
        }

        public void setDistance_format(String distance_format) {
            this.distance_format = distance_format;
        }

        public String getHouse_id() {
            return house_id;
        }

        public void setHouse_id(String house_id) {
            this.house_id = house_id;
        }

        public String getAccount_id() {
            return account_id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRelease_time() {
            return release_time;
        }

        public void setRelease_time(String release_time) {
            this.release_time = release_time;
        }

        public String getHouse_layout_id() {
            return house_layout_id;
        }

        public void setHouse_layout_id(String house_layout_id) {
            this.house_layout_id = house_layout_id;
        }

        public String getUse_area_id() {
            return use_area_id;
        }

        public void setUse_area_id(String use_area_id) {
            this.use_area_id = use_area_id;
        }

        public String getHouse_style_id() {
            return house_style_id;
        }

        public void setHouse_style_id(String house_style_id) {
            this.house_style_id = house_style_id;
        }

        public String getDecoration_cost_id() {
            return decoration_cost_id;
        }

        public void setDecoration_cost_id(String decoration_cost_id) {
            this.decoration_cost_id = decoration_cost_id;
        }

        public String getHouse_layout() {
            return house_layout;
        }

        public void setHouse_layout(String house_layout) {
            this.house_layout = house_layout;
        }

        public String getUse_area() {
            return use_area;
        }

        public void setUse_area(String use_area) {
            this.use_area = use_area;
        }

        public String getHouse_style() {
            return house_style;
        }

        public void setHouse_style(String house_style) {
            this.house_style = house_style;
        }

        public String getDecoration_cost() {
            return decoration_cost;
        }

        public void setDecoration_cost(String decoration_cost) {
            this.decoration_cost = decoration_cost;
        }

        public HouseImageBean getHouse_image() {
            return house_image;
        }

        public void setHouse_image(HouseImageBean house_image) {
            this.house_image = house_image;
        }

        /**
         * Not part of MultiItemEntity; it lets the code that builds the list choose the value that
         * getItemType later returns.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * Read by the multi-type adapter for each position to choose which layout to bind; it
         * returns the stored value without checking it.
         */
        @Override
        public int getItemType() {
            return itemType;
        }
    }


    /**
     * Poster details nested inside each IContext. It carries two image sources, the head_portrait
     * object and the plain portrait String, and nothing here ties one to the other.
     */
    public class UserInfo extends BaseBean {
        private String account_id;
        private String birthday_years;
        private String city_name;
        private String constellation_name;
        private String constellation_type;
        private HeadPortrait head_portrait;
        /**
         * A String, unlike the int is_follow on IContext, so checks against it must compare text
         * with equals rather than numbers with ==.
         */
        private String is_follow;

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        public String getAccount_id() {
            return account_id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public String getConstellation_type() {
            return constellation_type;
        }

        public void setConstellation_type(String constellation_type) {
            this.constellation_type = constellation_type;
        }

        /**
         * Reads a field declared just below its accessors; Java allows fields anywhere in a class
         * body, so the order has no effect.
         */
        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        private String portrait;
        private String nickname;
        private String sex;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getConstellation_name() {
            return constellation_name;
        }

        public void setConstellation_name(String constellation_name) {
            this.constellation_name = constellation_name;
        }

        public String getBirthday_years() {
            return birthday_years;
        }

        public void setBirthday_years(String birthday_years) {
            this.birthday_years = birthday_years;
        }

        public HeadPortrait getHead_portrait() {
            return head_portrait;
        }

        public void setHead_portrait(HeadPortrait head_portrait) {
            this.head_portrait = head_portrait;
        }

    }


    /**
     * Avatar image record whose width and height are Strings, like HouseImageBean's; FollowBean's
     * HeadPortraitBean holds the same sizes as ints, so values moved between them need conversion.
     */
    public class HeadPortrait extends BaseBean {
        private String portrait_image_id;
        private String image_width;
        private String image_height;
        private String portrait_url;

        public String getPortrait_image_id() {
            return portrait_image_id;
        }

        public void setPortrait_image_id(String portrait_image_id) {
            this.portrait_image_id = portrait_image_id;
        }

        public String getImage_width() {
            return image_width;
        }

        public void setImage_width(String image_width) {
            this.image_width = image_width;
        }

        public String getImage_height() {
            return image_height;
        }

        public void setImage_height(String image_height) {
            this.image_height = image_height;
        }

        public String getPortrait_url() {
            return portrait_url;
        }

        public void setPortrait_url(String portrait_url) {
            this.portrait_url = portrait_url;
        }
    }

}
