/*
 * Holds the home banner response. Its data is a HomeBannerList whose data_list carries HomeBanner
 * entries. Each entry has a banner url, an image url, text, a sort order, and a target type and
 * id. All three classes extend BaseBean and only store values.
 */
package com.selvotra.saijar.pojo;

import java.util.List;

public class HomeBannerBean extends BaseBean {


    private HomeBannerList data;

    public HomeBannerList getData() {
        return data;
    }

    public void setData(HomeBannerList data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so an instance is tied to an enclosing HomeBannerBean; the same
     * holds for HomeBanner below.
     */
    public class HomeBannerList extends BaseBean {
        private List<HomeBanner> data_list;

        public List<HomeBanner> getData_list() {
            return data_list;
        }

        public void setData_list(List<HomeBanner> data_list) {
            this.data_list = data_list;
        }
    }

    /**
     * Each entry extends BaseBean itself, so it also carries whatever BaseBean declares.
     */
    public class HomeBanner extends BaseBean {

        private String banner_url;
        private String image_url;
        private String describe_text;
        /**
         * Sort order and the target fields are strings; nothing here parses them or checks that
         * target_id fits target_type.
         */
        private String sort_order;
        private String target_type;
        private String target_id;

        public String getBanner_url() {
            return banner_url;
        }

        public void setBanner_url(String banner_url) {
            this.banner_url = banner_url;
        }

        public String getDescribe_text() {
            return describe_text;
        }

        public void setDescribe_text(String describe_text) {
            this.describe_text = describe_text;
        }

        public String getSort_order() {
            return sort_order;
        }

        public void setSort_order(String sort_order) {
            this.sort_order = sort_order;
        }

        public String getTarget_type() {
            return target_type;
        }

        public void setTarget_type(String target_type) {
            this.target_type = target_type;
        }

        public String getTarget_id() {
            return target_id;
        }

        public void setTarget_id(String target_id) {
            this.target_id = target_id;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }
}
