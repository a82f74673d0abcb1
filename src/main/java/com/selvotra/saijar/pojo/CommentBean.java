package com.selvotra.saijar.pojo;

import java.io.Serializable;
import java.util.List;

public class CommentBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<Comment> data_list;
        private String last_request_time;
        private String target_comment_number;

        public List<Comment> getData_list() {
            return data_list;
        }

        public String getLast_request_time() {
            return last_request_time;
        }

        public String getTarget_comment_number() {
            return target_comment_number;
        }

        public static class Comment implements Serializable {
            private String account_id;
            private String comment_id;
            private String content;
            private String parent_content;
            private String create_time;
            private int is_like;
            private String likes_number;
            private UserInfoBean user_info;

            public String getAccount_id() {
                return account_id;
            }

            public String getComment_id() {
                return comment_id;
            }

            public String getContent() {
                return content;
            }

            public String getParent_content() {
                return parent_content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public int getIs_like() {
                return is_like;
            }

            public void setIs_like(int is_like) {
                this.is_like = is_like;
            }

            public String getLikes_number() {
                return likes_number;
            }

            public void setLikes_number(String likes_number) {
                this.likes_number = likes_number;
            }

            public UserInfoBean getUser_info() {
                return user_info;
            }

            public static class UserInfoBean implements Serializable {
                private String nickname;
                private String sex;
                private HeadPortraitBean head_portrait;

                public String getNickname() {
                    return nickname;
                }

                public String getSex() {
                    return sex;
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
    }
}
