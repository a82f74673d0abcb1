/*
 * Holds a page of questions in data.data_list alongside last_request_time: a total question count
 * as a String, the list of questions, a shared house summary and a target user. Each question
 * entry has an id, a title, a one_answer string, a creation time and the asker's profile with a
 * portrait. All nested classes are declared here and are separate types from the same-named ones
 * in QuestionDetailBean.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;
import java.util.List;

public class QuestionSouceBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataListBean data_list;
        private String last_request_time;

        public DataListBean getData_list() {
            return data_list;
        }

        public String getLast_request_time() {
            return last_request_time;
        }

        public static class DataListBean implements Serializable {
            /**
             * Count as text that need not equal question_list's size; nothing here checks the two
             * against each other.
             */
            private String question_number;
            /**
             * getQuestion_list hands back this list itself, so edits by a caller change the bean.
             */
            private List<QuestionListBean> question_list;
            private ShareHouseBean share_house;
            private TargetUserInfoBean target_user_info;

            public String getQuestion_number() {
                return question_number;
            }

            public List<QuestionListBean> getQuestion_list() {
                return question_list;
            }

            public ShareHouseBean getShare_house() {
                return share_house;
            }

            public TargetUserInfoBean getTarget_user_info() {
                return target_user_info;
            }

            public static class QuestionListBean implements Serializable {
                private String question_id;
                private String title;
                /**
                 * A plain String, not a OneAnswer object, so a list entry offers only the answer
                 * text.
                 */
                private String one_answer;
                private String create_time;
                private UserInfoBean user_info;

                public String getQuestion_id() {
                    return question_id;
                }

                public String getTitle() {
                    return title;
                }

                public String getOne_answer() {
                    return one_answer;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public UserInfoBean getUser_info() {
                    return user_info;
                }

                /**
                 * Its portrait type is HeadPortraitBeanX, a type distinct from the
                 * HeadPortraitBean classes elsewhere.
                 */
                public static class UserInfoBean implements Serializable {
                    private String account_id;
                    private String nickname;
                    private HeadPortraitBeanX head_portrait;

                    public String getAccount_id() {
                        return account_id;
                    }

                    public String getNickname() {
                        return nickname;
                    }

                    public HeadPortraitBeanX getHead_portrait() {
                        return head_portrait;
                    }

                    /**
                     * Holds one portrait URL; from a question entry the path is getUser_info,
                     * getHead_portrait, getPortrait_url, with a null check at each step.
                     */
                    public static class HeadPortraitBeanX implements Serializable {
                        private String portrait_url;

                        public String getPortrait_url() {
                            return portrait_url;
                        }
                    }
                }
            }

            /**
             * Same fields as QuestionDetailBean's ShareHouseBean; house_layout, house_style and
             * use_area are Strings.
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
             * Only an account id and nickname, without the portrait that QuestionDetailBean's
             * target user carries.
             */
            public static class TargetUserInfoBean implements Serializable {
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
