/*
 * Describes one question in data.data_list: title, content, question and answer counts, creation
 * time, a source and a target id, plus a shared house summary, the target user and the asking
 * user. Counts are Strings, so arithmetic on them needs parsing. Every nested type is declared
 * inside this class, so its ShareHouseBean, TargetUserInfoBean and UserInfoBean are distinct from
 * same-named classes in QuestionSouceBean and elsewhere, even where their fields match.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;

public class QuestionDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataListBean data_list;

        public DataListBean getData_list() {
            return data_list;
        }

        public static class DataListBean implements Serializable {
            private String question_title;
            private String question_content;
            /**
             * Count held as text; parse it before comparing or adding, and expect null when unset.
             */
            private String question_number;
            private String answer_number;
            private String create_time;
            /**
             * source and target_id are plain Strings with no check that they agree with
             * share_house or target_user_info.
             */
            private String source;
            private String target_id;
            private ShareHouseBean share_house;
            private TargetUserInfoBean target_user_info;
            private UserInfoBean user_info;

            public String getQuestion_title() {
                return question_title;
            }

            public String getQuestion_content() {
                return question_content;
            }

            public String getQuestion_number() {
                return question_number;
            }

            public String getAnswer_number() {
                return answer_number;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getSource() {
                return source;
            }

            public String getTarget_id() {
                return target_id;
            }

            public ShareHouseBean getShare_house() {
                return share_house;
            }

            public TargetUserInfoBean getTarget_user_info() {
                return target_user_info;
            }

            public UserInfoBean getUser_info() {
                return user_info;
            }

            /**
             * Has the same five fields as QuestionSouceBean's ShareHouseBean but is a separate
             * type, so one cannot be assigned to the other without copying field by field.
             */
            public static class ShareHouseBean implements Serializable {
                private String title;
                private String image_url;
                private String house_layout;
                private String house_style;
                private String use_area;

                public String getTitle() {
                    return title;
                }

                public String getImage_url() {
                    return image_url;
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
            }

            /**
             * Unlike the TargetUserInfoBean in QuestionSouceBean, this one also carries a head
             * portrait.
             */
            public static class TargetUserInfoBean implements Serializable {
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
                 * Reaching the portrait URL goes through getTarget_user_info and getHead_portrait,
                 * and each can return null.
                 */
                public static class HeadPortraitBean implements Serializable {
                    private String portrait_url;

                    public String getPortrait_url() {
                        return portrait_url;
                    }
                }
            }

            /**
             * Carries only an account id and nickname, with no portrait, unlike the target user
             * above.
             */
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
