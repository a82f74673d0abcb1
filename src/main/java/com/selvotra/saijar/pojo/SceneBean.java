/*
 * Carries a page of house entries in data.data_list with a last_request_time string. Each entry
 * holds a house id, title, city, cell name and image URL, and a poster profile with account id,
 * nickname and portrait. DataListBean has OneExample's fields plus an account_id on its user, but
 * it is a separate type, so converting between them means copying values.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;
import java.util.List;

public class SceneBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<DataListBean> data_list;
        private String last_request_time;

        /**
         * Returns the stored list, so a caller appending items grows this bean's list directly.
         */
        public List<DataListBean> getData_list() {
            return data_list;
        }

        public String getLast_request_time() {
            return last_request_time;
        }

        public static class DataListBean implements Serializable {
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

            public static class UserInfoBean implements Serializable {
                private String account_id;
                private String nickname;
                private HeadPortraitBean head_portrait;

                public String getAccount_id() {
                    return account_id;
                }

                public String getNickname() {
                    return nickname;
                }

                public HeadPortraitBean getHead_portrait() {
                    return head_portrait;
                }

                /**
                 * Reaching the URL takes getData, getData_list, an element, getUser_info,
                 * getHead_portrait and getPortrait_url; any of these can be null.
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
}
