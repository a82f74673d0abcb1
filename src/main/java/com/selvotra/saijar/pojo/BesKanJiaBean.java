package com.selvotra.saijar.pojo;

import java.io.Serializable;
import java.util.List;

public class BesKanJiaBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<KanJia> data_list;
        private String last_request_time;

        public List<KanJia> getData_list() {
            return data_list;
        }

        public String getLast_request_time() {
            return last_request_time;
        }

        public static class KanJia implements Serializable {
            private String target_id;
            private String city_name;
            private String image_url;
            private String create_time;
            private UserInfoBean user_info;

            public String getTarget_id() {
                return target_id;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getCreate_time() {
                return create_time;
            }

            public UserInfoBean getUser_info() {
                return user_info;
            }

            public static class UserInfoBean implements Serializable {
                private String account_id;
                private String nickname;

                public String getAccount_id() {
                    return account_id;
                }

                public String getNickname() {
                    return nickname;
                }
            }
        }
    }
}
