/*
 * Read-only summary of one house entry with id, title, city, cell name and image URL, plus a
 * nested user holding a nickname and a portrait URL. Reaching the portrait goes through
 * getUser_info and getHead_portrait, and either can return null.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;

public class OneExample implements Serializable {
    private String house_id;
    private String title;
    private String city_name;
    private String cell_name;
    private String image_url;
    private UserInfoBean user_info;

    public String getHouse_id() {
        return house_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCell_name() {
        return cell_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    /**
     * A distinct type from the UserInfoBean classes nested in SceneBean, PublicBean and the
     * question beans, despite the shared name.
     */
    public static class UserInfoBean implements Serializable {
        private String nickname;
        private HeadPortraitBean head_portrait;

        public String getNickname() {
            return nickname;
        }

        public HeadPortraitBean getHead_portrait() {
            return head_portrait;
        }

        public static class HeadPortraitBean implements Serializable {
            private String portrait_url;

            public String getPortrait_url() {
                return portrait_url;
            }
        }
    }
}
