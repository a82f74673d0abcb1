/*
 * Holds a user's profile as read-only values: identity, birthday fields, region split into
 * province, city and district, signature, image count and follow flag, plus a nested portrait and
 * a FollowCountNumberBean. Unlike UserBean, it is not wrapped in a BaseBean response object and
 * implements Serializable directly.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;

public class UserinfoBean implements Serializable {
    private String account_id;
    private String account_type;
    private String nickname;
    private String sex;
    /**
     * birthday and birthday_years are independent strings, neither derived from the other here;
     * the constellation name is also stored rather than computed, although Tools.getConstellation
     * can compute one from a Date.
     */
    private String birthday;
    private String birthday_years;
    private String constellation_name;
    private String province_name;
    private String city_name;
    private String district_name;
    private String individuality_signature;
    private String gallery_image_number;
    /**
     * Reads 0 when the value was never assigned.
     */
    private int is_follow;
    private HeadPortraitBean head_portrait;
    private FollowCountNumberBean follow_count_number;

    public String getAccount_id() {
        return account_id;
    }

    public String getAccount_type() {
        return account_type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBirthday_years() {
        return birthday_years;
    }

    public String getConstellation_name() {
        return constellation_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getIndividuality_signature() {
        return individuality_signature;
    }

    public String getGallery_image_number() {
        return gallery_image_number;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public HeadPortraitBean getHead_portrait() {
        return head_portrait;
    }

    public FollowCountNumberBean getFollow_count_number() {
        return follow_count_number;
    }

    /**
     * Adds portrait_image_id next to the URL, which the HeadPortraitBean inside ShaiJiaDetailBean
     * lacks.
     */
    public static class HeadPortraitBean implements Serializable {
        private String portrait_url;
        private String portrait_image_id;

        public String getPortrait_url() {
            return portrait_url;
        }

        public String getPortrait_image_id() {
            return portrait_image_id;
        }
    }
}
