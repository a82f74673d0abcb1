/*
 * Describes one image entry in a list: gallery and account ids, a collection count, a description,
 * the viewer's like and collection flags, a GalleryImageBean image and a nested UserInfoBean for
 * the poster. UserInfoBean in turn nests HeadPortraitBean with the avatar id, size and url. Both
 * nested classes are static, so other classes can name them directly. RealSearchBean lists
 * ImageListBean entries, and GalleryList reuses UserInfoBean for its poster.
 */
package com.selvotra.saijar.pojo;

public class ImageListBean extends BaseBean {

    private String gallery_id;
    /**
     * This account_id sits beside user_info.account_id; the two are separate fields and nothing
     * here keeps them equal.
     */
    private String account_id;
    /**
     * A String here, while GalleryList keeps its collection_number as an int, so moving a count
     * between the two needs parsing or formatting.
     */
    private String collection_number;
    private String image_describe;
    /**
     * Ints rather than booleans; no value is given a meaning in this class.
     */
    private int is_collection;
    private int is_like;
    private GalleryImageBean gallery_image;
    private UserInfoBean user_info;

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

    public String getImage_describe() {
        return image_describe;
    }

    public void setImage_describe(String image_describe) {
        this.image_describe = image_describe;
    }

    public String getCollection_number() {
        return collection_number;
    }

    public void setCollection_number(String collection_number) {
        this.collection_number = collection_number;
    }

    public GalleryImageBean getGallery_image() {
        return gallery_image;
    }

    public void setGallery_image(GalleryImageBean gallery_image) {
        this.gallery_image = gallery_image;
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

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    /**
     * Static nested class, so GalleryList can name it as ImageListBean.UserInfoBean without an
     * ImageListBean instance. It extends BaseBean like its outer class.
     */
    public static class UserInfoBean extends BaseBean {

        private String account_id;
        private String sex;
        private String nickname;
        /**
         * account_type and sex are free strings with no set of allowed values here.
         */
        private String account_type;
        private String city_name;
        /**
         * Birthday, birthday_years and the constellation pair are plain strings stored
         * independently. Nothing derives one from another, so setting one leaves the others
         * unchanged.
         */
        private String birthday;
        private String constellation_type;
        private String constellation_name;
        private String birthday_years;

        private HeadPortraitBean head_portrait;

        public String getAccount_id() {
            return account_id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getAccount_type() {
            return account_type;
        }

        public void setAccount_type(String account_type) {
            this.account_type = account_type;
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
         * Avatar details. Unlike its outer classes it does not extend BaseBean, and its width and
         * height are ints that read 0 when never set.
         */
        public static class HeadPortraitBean {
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
    }
}
