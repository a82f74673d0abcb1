/*
 * Holds a nested list response of account entries. The outer bean holds an IData, which carries
 * author_account_id, a last_request_time string and a list of Follow entries. Each Follow holds
 * profile text, a HeadPortraitBean avatar, an int is_follow flag and a list of HouseDataListBean
 * items, each pointing to a HouseImageBean picture. All nested types are non-static inner classes,
 * so they need an enclosing FollowBean instance to be created. Every accessor reads or writes a
 * single field, and lists are handed out by reference, not copied.
 */
package com.selvotra.saijar.pojo;

import java.util.List;

public class FollowBean extends BaseBean {

    private IData data;

    public IData getData() {
        return data;
    }

    public void setData(IData data) {
        this.data = data;
    }

    public class IData extends BaseBean {
        /**
         * An int, while every account_id inside Follow and HouseDataListBean is a String; matching
         * them needs a conversion such as String.valueOf.
         */
        private int author_account_id;

        public int getAuthor_account_id() {
            return author_account_id;
        }

        public void setAuthor_account_id(int author_account_id) {
            this.author_account_id = author_account_id;
        }

        /**
         * Stored inside the data object here, whereas ContextBean keeps last_request_time on its
         * outer bean, so code handling both must read different levels.
         */
        private String last_request_time;
        private List<Follow> data_list;

        /**
         * Returns the live list, which is null until set, so check it before iterating.
         */
        public List<Follow> getData_list() {
            return data_list;
        }

        public void setData_list(List<Follow> data_list) {
            this.data_list = data_list;
        }

        public String getLast_request_time() {
            return last_request_time;
        }

        public void setLast_request_time(String last_request_time) {
            this.last_request_time = last_request_time;
        }
    }

    public class Follow extends BaseBean {
        private String account_id;
        private String birthday;


        public String getAccount_id() {
            return account_id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getConstellation_type() {
            return constellation_type;
        }

        public void setConstellation_type(String constellation_type) {
            this.constellation_type = constellation_type;
        }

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

        public String getIndividuality_signature() {
            return individuality_signature;
        }

        public void setIndividuality_signature(String individuality_signature) {
            this.individuality_signature = individuality_signature;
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

        public HeadPortraitBean getHead_portrait() {
            return head_portrait;
        }

        public void setHead_portrait(HeadPortraitBean head_portrait) {
            this.head_portrait = head_portrait;
        }

        /**
         * An int, unlike most fields in Follow; it reads 0 when never set, the same as an explicit
         * 0.
         */
        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        /**
         * Live list of gallery items: null until set, and changes made through the result alter
         * this bean.
         */
        public List<HouseDataListBean> getHouse_data_list() {
            return house_data_list;
        }

        public void setHouse_data_list(List<HouseDataListBean> house_data_list) {
            this.house_data_list = house_data_list;
        }

        /**
         * Fields declared after their accessors; declaration order has no effect in Java.
         */
        private String constellation_type;
        private String nickname;
        private String sex;
        private String city_name;
        private String individuality_signature;
        private String constellation_name;
        private String birthday_years;
        private HeadPortraitBean head_portrait;
        private int is_follow;
        private List<HouseDataListBean> house_data_list;
    }

    /**
     * Image sizes are ints here but Strings in ContextBean.HeadPortrait, so a 200 by 200 avatar is
     * 200 here and "200" there.
     */
    public class HeadPortraitBean extends BaseBean {
        private String portrait_image_id;
        private int image_width;
        private int image_height;
        private String portrait_url;

        public String getPortrait_image_id() {
            return portrait_image_id;
        }

        public void setPortrait_image_id(String portrait_image_id) {
            this.portrait_image_id = portrait_image_id;
        }

        public int getImage_width() {
            return image_width;
        }

        public void setImage_width(int image_width) {
            this.image_width = image_width;
        }

        public int getImage_height() {
            return image_height;
        }

        public void setImage_height(int image_height) {
            this.image_height = image_height;
        }

        public String getPortrait_url() {
            return portrait_url;
        }

        public void setPortrait_url(String portrait_url) {
            this.portrait_url = portrait_url;
        }
    }

    /**
     * Each item pairs gallery_id and account_id with a picture typed as FollowBean.HouseImageBean,
     * not the class of the same simple name in ContextBean.
     */
    public class HouseDataListBean extends BaseBean {
        private String gallery_id;
        private String account_id;

        public String getGallery_id() {
            return gallery_id;
        }

        public void setGallery_id(String gallery_id) {
            this.gallery_id = gallery_id;
        }

        public String getAccount_id() {
            return account_id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public HouseImageBean getGallery_image() {
            return gallery_image;
        }

        public void setGallery_image(HouseImageBean gallery_image) {
            this.gallery_image = gallery_image;
        }

        private HouseImageBean gallery_image;
    }

    /**
     * Extends BaseBean, unlike ContextBean.HouseImageBean; references must name the enclosing
     * class to pick the right one of the two.
     */
    public class HouseImageBean extends BaseBean {
        private String image_id;
        private String image_width;
        private String image_height;
        private String image_url;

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
}
