/*
 * Plain mutable holders arranged as a tree: the outer object carries one DataBean holding text
 * fields, a user record, a question record and a list of spaces. Each space holds a list of image
 * entries, and each image entry holds a goods group with its item list and an image record with
 * its label list. No method does more than read or write one field, so values are neither checked
 * nor converted, and calls may come in any order. A field that was never set reads as null, or 0
 * for int fields, and lists are stored and returned as the same reference.
 */
package com.selvotra.saijar.pojo;

import java.util.List;

/**
 * Adds a single data field to what BaseBean provides; getData returns null until setData runs, so
 * a chain such as getData().getTitle() needs a null check on the first step.
 */
public class SceneDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created with new DataBean() without an outer instance. Counts
     * and prices here are String while is_collection and is_like are int, so arithmetic on the
     * String ones needs parsing first: a likes_number of "12" becomes 13 only after
     * Integer.parseInt, and a null or non-numeric value makes that call throw
     * NumberFormatException.
     */
    public static class DataBean {
        /**
         * Held as text like the other ids, so two ids are compared with equals; == compares
         * references and can report two equal strings as different.
         */
        private String house_id;

        public String getHouse_id() {
            return house_id;
        }

        public void setHouse_id(String house_id) {
            this.house_id = house_id;
        }

        private String account_id;
        private String title;
        private String city_name;
        private String cell_name;
        private String brief_introduction;
        /**
         * budget_price, hard_price and soft_price are three independent strings; no code here
         * relates the budget to the other two, so a caller that needs a sum or comparison must
         * parse and combine them, e.g. "3000" and "2000" giving 5000.
         */
        private String budget_price;
        private String hard_price;
        private String soft_price;
        /**
         * Stored as text with a plain setter, so raising the count means reading, parsing, adding
         * and writing back through setLikes_number; the bean has no increment of its own.
         */
        private String likes_number;
        private String collection_number;
        /**
         * Carries its own account_id, separate from the one on DataBean; setting either leaves the
         * other unchanged, so a caller that needs both to match must set both.
         */
        private UserInfoBean user_info;
        /**
         * Primitive int, so a flag that was never set reads as 0 rather than null, and a caller
         * cannot tell an absent value from an explicit 0.
         */
        private int is_collection;
        /**
         * Same primitive rule as is_collection; setIs_like stores any int it receives, so nothing
         * limits the value to a fixed range.
         */
        private int is_like;
        private String house_layout;
        private String use_area;
        private String house_style;
        /**
         * Text, like the three price fields, and independent of them; nothing derives it from
         * budget_price or the others.
         */
        private String decoration_cost;
        private String cover_url;
        /**
         * A single question object, whereas share_question below is a list; either can be null
         * when the source left it out.
         */
        private QuestionBean question;
        /**
         * Null until set, and an empty list is a distinct state, so iteration needs a null check
         * as well as coping with zero entries.
         */
        private List<SpaceDataListBean> space_data_list;
        /**
         * Wildcard element type: elements read back only as Object and need a cast to use, and
         * through this reference nothing other than null can be added to the list.
         */
        private List<?> share_question;

        public String getAccount_id() {
            return account_id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getCell_name() {
            return cell_name;
        }

        public void setCell_name(String cell_name) {
            this.cell_name = cell_name;
        }

        public String getBrief_introduction() {
            return brief_introduction;
        }

        public void setBrief_introduction(String brief_introduction) {
            this.brief_introduction = brief_introduction;
        }

        public String getBudget_price() {
            return budget_price;
        }

        public void setBudget_price(String budget_price) {
            this.budget_price = budget_price;
        }

        public String getHard_price() {
            return hard_price;
        }

        public void setHard_price(String hard_price) {
            this.hard_price = hard_price;
        }

        public String getSoft_price() {
            return soft_price;
        }

        public void setSoft_price(String soft_price) {
            this.soft_price = soft_price;
        }

        public String getLikes_number() {
            return likes_number;
        }

        public void setLikes_number(String likes_number) {
            this.likes_number = likes_number;
        }

        public String getCollection_number() {
            return collection_number;
        }

        public void setCollection_number(String collection_number) {
            this.collection_number = collection_number;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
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

        public String getHouse_layout() {
            return house_layout;
        }

        public void setHouse_layout(String house_layout) {
            this.house_layout = house_layout;
        }

        public String getUse_area() {
            return use_area;
        }

        public void setUse_area(String use_area) {
            this.use_area = use_area;
        }

        public String getHouse_style() {
            return house_style;
        }

        public void setHouse_style(String house_style) {
            this.house_style = house_style;
        }

        public String getDecoration_cost() {
            return decoration_cost;
        }

        public void setDecoration_cost(String decoration_cost) {
            this.decoration_cost = decoration_cost;
        }

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public QuestionBean getQuestion() {
            return question;
        }

        public void setQuestion(QuestionBean question) {
            this.question = question;
        }

        public List<SpaceDataListBean> getSpace_data_list() {
            return space_data_list;
        }

        /**
         * Keeps the caller's list itself rather than a copy, so later additions or removals on
         * that list show up through getSpace_data_list.
         */
        public void setSpace_data_list(List<SpaceDataListBean> space_data_list) {
            this.space_data_list = space_data_list;
        }

        public List<?> getShare_question() {
            return share_question;
        }

        public void setShare_question(List<?> share_question) {
            this.share_question = share_question;
        }

        /**
         * Every field here is text, including question_number and other_number, so numeric use
         * needs parsing. It is a different type from the QuestionBean in SeeOneImgBean, which has
         * answer_number instead, so one cannot be passed where the other is expected.
         */
        public static class QuestionBean {
            private String question_number;
            private String question_id;
            private String title;
            private String one_answer;
            private String other_number;

            public String getQuestion_number() {
                return question_number;
            }

            public void setQuestion_number(String question_number) {
                this.question_number = question_number;
            }

            public String getQuestion_id() {
                return question_id;
            }

            public void setQuestion_id(String question_id) {
                this.question_id = question_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getOne_answer() {
                return one_answer;
            }

            public void setOne_answer(String one_answer) {
                this.one_answer = one_answer;
            }

            public String getOther_number() {
                return other_number;
            }

            public void setOther_number(String other_number) {
                this.other_number = other_number;
            }
        }

        /**
         * Static nested, so it can be built without a DataBean; its city_name and account_id are
         * stored apart from DataBean's fields of the same name and are not kept equal to them.
         */
        public static class UserInfoBean {
            private String nickname;
            private String sex;
            private String city_name;
            private String constellation_name;
            private String constellation_type;
            private String birthday_years;
            /**
             * Can be null even when the user record exists, so reaching a portrait URL from
             * DataBean takes two null checks: user_info first, then head_portrait.
             */
            private HeadPortraitBean head_portrait;
            private String account_id;
            /**
             * An int that was never set reads as 0, which under the note's meaning counts as not
             * followed.
             */
            private int is_follow;//0是未关注，1 是关注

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

            public String getAccount_id() {
                return account_id;
            }

            public void setAccount_id(String account_id) {
                this.account_id = account_id;
            }

            public int getIs_follow() {
                return is_follow;
            }

            public void setIs_follow(int is_follow) {
                this.is_follow = is_follow;
            }

            /**
             * Width and height are text, so sizing a view needs parsing, e.g. "640" becomes 640
             * through Integer.parseInt; a null or empty value throws there instead.
             */
            public static class HeadPortraitBean {
                private String portrait_image_id;
                private String image_width;
                private String image_height;
                private String portrait_url;

                public String getPortrait_image_id() {
                    return portrait_image_id;
                }

                public void setPortrait_image_id(String portrait_image_id) {
                    this.portrait_image_id = portrait_image_id;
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

                public String getPortrait_url() {
                    return portrait_url;
                }

                public void setPortrait_url(String portrait_url) {
                    this.portrait_url = portrait_url;
                }
            }
        }

        /**
         * One space with its own image list; entries come back from getSpace_images_list in the
         * order they were stored, since this class neither sorts nor filters them.
         */
        public static class SpaceDataListBean {
            private String space_id;
            private String space_name;
            private String space_describe;
            /**
             * Null until set and stored by reference, like the other lists in this file.
             */
            private List<SpaceImagesListBean> space_images_list;

            public String getSpace_id() {
                return space_id;
            }

            public void setSpace_id(String space_id) {
                this.space_id = space_id;
            }

            public String getSpace_name() {
                return space_name;
            }

            public void setSpace_name(String space_name) {
                this.space_name = space_name;
            }

            public String getSpace_describe() {
                return space_describe;
            }

            public void setSpace_describe(String space_describe) {
                this.space_describe = space_describe;
            }

            public List<SpaceImagesListBean> getSpace_images_list() {
                return space_images_list;
            }

            public void setSpace_images_list(List<SpaceImagesListBean> space_images_list) {
                this.space_images_list = space_images_list;
            }

            /**
             * Combines one entry's own counts with a goods group and an image record; goods and
             * space_image are set independently, so either one can be null while the other is
             * present.
             */
            public static class SpaceImagesListBean {
                private String space_target_id;
                /**
                 * Held as text, so ordering entries by comparing these strings puts "10" before
                 * "9"; parse to a number first when numeric order is wanted.
                 */
                private String sort_order;
                private String comment_number;
                /**
                 * Independent of DataBean's likes_number of the same name; changing this one does
                 * not change the total on DataBean.
                 */
                private String likes_number;
                private String collection_number;
                private String image_describe;
                /**
                 * A text flag, unlike the int flags on DataBean, so it is compared with equals
                 * against a string value rather than as a number.
                 */
                private String is_diagram;
                private String gallery_id;
                private GoodsBean goods;
                private SpaceImageBean space_image;

                public String getSpace_target_id() {
                    return space_target_id;
                }

                public void setSpace_target_id(String space_target_id) {
                    this.space_target_id = space_target_id;
                }

                public String getSort_order() {
                    return sort_order;
                }

                public void setSort_order(String sort_order) {
                    this.sort_order = sort_order;
                }

                public String getComment_number() {
                    return comment_number;
                }

                public void setComment_number(String comment_number) {
                    this.comment_number = comment_number;
                }

                public String getLikes_number() {
                    return likes_number;
                }

                public void setLikes_number(String likes_number) {
                    this.likes_number = likes_number;
                }

                public String getCollection_number() {
                    return collection_number;
                }

                public void setCollection_number(String collection_number) {
                    this.collection_number = collection_number;
                }

                public String getImage_describe() {
                    return image_describe;
                }

                public void setImage_describe(String image_describe) {
                    this.image_describe = image_describe;
                }

                public String getIs_diagram() {
                    return is_diagram;
                }

                public void setIs_diagram(String is_diagram) {
                    this.is_diagram = is_diagram;
                }

                public String getGallery_id() {
                    return gallery_id;
                }

                public void setGallery_id(String gallery_id) {
                    this.gallery_id = gallery_id;
                }

                public GoodsBean getGoods() {
                    return goods;
                }

                public void setGoods(GoodsBean goods) {
                    this.goods = goods;
                }

                public SpaceImageBean getSpace_image() {
                    return space_image;
                }

                public void setSpace_image(SpaceImageBean space_image) {
                    this.space_image = space_image;
                }

                /**
                 * good_count is text while save_money is int, and nothing keeps good_count equal
                 * to the number of entries in good_list; use good_list.size(), after a null check,
                 * when the actual count of entries matters.
                 */
                public static class GoodsBean {
                    private String good_count;
                    private List<GoodListBean> good_list;
                    /**
                     * Primitive int, so it reads 0 when unset and wraps around silently past
                     * Integer.MAX_VALUE (2147483647) if callers add to it.
                     */
                    private int save_money;

                    public int getSave_money() {
                        return save_money;
                    }

                    public void setSave_money(int save_money) {
                        this.save_money = save_money;
                    }

                    public String getGood_count() {
                        return good_count;
                    }

                    public void setGood_count(String good_count) {
                        this.good_count = good_count;
                    }

                    public List<GoodListBean> getGood_list() {
                        return good_list;
                    }

                    public void setGood_list(List<GoodListBean> good_list) {
                        this.good_list = good_list;
                    }

                    /**
                     * market_price and direct_price are separate strings; any difference between
                     * them has to be computed by the caller after parsing, e.g. "199" and "159"
                     * giving 40.
                     */
                    public static class GoodListBean {
                        private String good_id;
                        private String sort_order;
                        private String image_url;
                        private String good_name;
                        private String market_price;
                        private String direct_price;

                        public String getGood_id() {
                            return good_id;
                        }

                        public void setGood_id(String good_id) {
                            this.good_id = good_id;
                        }

                        public String getSort_order() {
                            return sort_order;
                        }

                        public void setSort_order(String sort_order) {
                            this.sort_order = sort_order;
                        }

                        public String getGood_name() {
                            return good_name;
                        }

                        public void setGood_name(String good_name) {
                            this.good_name = good_name;
                        }

                        public String getDirect_price() {
                            return direct_price;
                        }

                        public void setDirect_price(String direct_price) {
                            this.direct_price = direct_price;
                        }

                        public String getMarket_price() {
                            return market_price;
                        }

                        public void setMarket_price(String market_price) {
                            this.market_price = market_price;
                        }

                        public String getImage_url() {
                            return image_url;
                        }

                        public void setImage_url(String image_url) {
                            this.image_url = image_url;
                        }
                    }
                }

                /**
                 * Static nested image record whose size fields are text and whose labels list is
                 * null until set.
                 */
                public static class SpaceImageBean {
                    private String image_id;
                    private String image_width;
                    private String image_height;
                    private String image_url;
                    private List<LabelsBean> labels;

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

                    public List<LabelsBean> getLabels() {
                        return labels;
                    }

                    public void setLabels(List<LabelsBean> labels) {
                        this.labels = labels;
                    }

                    /**
                     * One label placed at position_x and position_y; both coordinates are text, so
                     * drawing the label needs parsing, and this class defines no unit or scale for
                     * them.
                     */
                    public static class LabelsBean {
                        private String label_id;
                        /**
                         * Stored apart from the owning SpaceImageBean's image_id; nothing links
                         * the two, so moving a label to another image leaves this value as it was
                         * unless it is set again.
                         */
                        private String image_id;
                        private String brand_name;
                        private String price;
                        private String position_x;
                        private String position_y;
                        /**
                         * Kept as an unparsed string; this class applies no date format, so any
                         * comparison or display conversion happens in the caller.
                         */
                        private String create_time;
                        private String sort_order;
                        private String tag_name;

                        public String getLabel_id() {
                            return label_id;
                        }

                        public void setLabel_id(String label_id) {
                            this.label_id = label_id;
                        }

                        public String getImage_id() {
                            return image_id;
                        }

                        public void setImage_id(String image_id) {
                            this.image_id = image_id;
                        }

                        public String getBrand_name() {
                            return brand_name;
                        }

                        public void setBrand_name(String brand_name) {
                            this.brand_name = brand_name;
                        }

                        public String getPrice() {
                            return price;
                        }

                        public void setPrice(String price) {
                            this.price = price;
                        }

                        public String getPosition_x() {
                            return position_x;
                        }

                        public void setPosition_x(String position_x) {
                            this.position_x = position_x;
                        }

                        public String getPosition_y() {
                            return position_y;
                        }

                        public void setPosition_y(String position_y) {
                            this.position_y = position_y;
                        }

                        public String getCreate_time() {
                            return create_time;
                        }

                        public void setCreate_time(String create_time) {
                            this.create_time = create_time;
                        }

                        public String getSort_order() {
                            return sort_order;
                        }

                        public void setSort_order(String sort_order) {
                            this.sort_order = sort_order;
                        }

                        public String getTag_name() {
                            return tag_name;
                        }

                        public void setTag_name(String tag_name) {
                            this.tag_name = tag_name;
                        }
                    }
                }
            }
        }
    }
}
