/*
 * Mutable holders for one image view: the outer object has a DataBean with a gallery id plus user,
 * image, shared-house and question records, several of which nest further holders. Unlike
 * SceneDetailBean, every nested class here is a non-static inner class that also extends BaseBean,
 * so each instance is bound to an enclosing instance and is created as outer.new Inner(), or by
 * code that supplies the enclosing object. Every method only reads or writes one field; unset
 * fields read as null, or 0 for int fields.
 */
package com.selvotra.saijar.pojo;

import java.util.List;

/**
 * Adds only the data field beyond BaseBean; getData returns null until setData runs.
 */
public class SeeOneImgBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Inner rather than static, so creating one needs a SeeOneImgBean, e.g. bean.new DataBean(); a
     * bare new DataBean() outside this class does not compile. Because it extends BaseBean too, it
     * has its own copy of BaseBean's fields, separate from the outer bean's.
     */
    public class DataBean extends BaseBean {
        /**
         * Separate from ImageBean's gallery_id; setting one leaves the other unchanged, so a
         * caller wanting them to agree must set both.
         */
        private String gallery_id;
        private UserInfoBean user_info;
        private ImageBean image;
        private ShareHouseBean share_house;
        private QuestionBean question;

        public String getGallery_id() {
            return gallery_id;
        }

        public void setGallery_id(String gallery_id) {
            this.gallery_id = gallery_id;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public ShareHouseBean getShare_house() {
            return share_house;
        }

        public void setShare_house(ShareHouseBean share_house) {
            this.share_house = share_house;
        }

        public QuestionBean getQuestion() {
            return question;
        }

        public void setQuestion(QuestionBean question) {
            this.question = question;
        }

        /**
         * Has account_type and birthday, which SceneDetailBean's UserInfoBean lacks; the two are
         * unrelated types, so a value of one cannot be assigned to a variable of the other.
         */
        public class UserInfoBean extends BaseBean {
            private String account_id;
            private String account_type;
            private String nickname;
            private String birthday;
            private String sex;
            private String constellation_name;
            private String constellation_type;
            private String city_name;
            private String birthday_years;
            private HeadPortraitBean head_portrait;
            /**
             * An unset value reads as 0, which under the note's meaning is not followed.
             */
            private int is_follow;//0是未关注，1 是关注

            public String getAccount_id() {
                return account_id;
            }

            public void setAccount_id(String account_id) {
                this.account_id = account_id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getConstellation_type() {
                return constellation_type;
            }

            public void setConstellation_type(String constellation_type) {
                this.constellation_type = constellation_type;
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

            public int getIs_follow() {
                return is_follow;
            }

            public void setIs_follow(int is_follow) {
                this.is_follow = is_follow;
            }

            /**
             * Inner to UserInfoBean, which is inner to DataBean, so creating one needs three
             * enclosing objects in turn: a SeeOneImgBean, then a DataBean from it, then a
             * UserInfoBean from that.
             */
            public class HeadPortraitBean extends BaseBean {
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
         * Counts such as comment_number, likes_number and collection_number are text and need
         * parsing before arithmetic, while is_collection and is_like are int and read 0 when
         * unset.
         */
        public class ImageBean extends BaseBean {
            private String gallery_id;
            private String account_id;
            private String source;
            private String gallery_type;
            private String image_describe;
            private String status;
            /**
             * create_time and count_time are both unparsed strings; nothing here derives one from
             * the other, so each must be set on its own.
             */
            private String create_time;

            private String comment_number;
            private String likes_number;
            private String collection_number;
            private String count_time;
            private String city_name;
            private int is_collection;
            private int is_like;
            /**
             * Can be null even when the ImageBean exists, so reading its fields needs a null check
             * first.
             */
            private SpaceImageBean gallery_image;
            private FolderBean folder;
            private SpaceTagBean space_tag;
            /**
             * setTags keeps the caller's list rather than a copy, so later edits to that list
             * appear through getTags; null until set.
             */
            private List<ImageTagsListBean> tags;

            public String getGallery_id() {
                return gallery_id;
            }

            public void setGallery_id(String gallery_id) {
                this.gallery_id = gallery_id;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getGallery_type() {
                return gallery_type;
            }

            public void setGallery_type(String gallery_type) {
                this.gallery_type = gallery_type;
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

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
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

            public String getCount_time() {
                return count_time;
            }

            public void setCount_time(String count_time) {
                this.count_time = count_time;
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

            public SpaceImageBean getGallery_image() {
                return gallery_image;
            }

            public void setGallery_image(SpaceImageBean gallery_image) {
                this.gallery_image = gallery_image;
            }

            public FolderBean getFolder() {
                return folder;
            }

            public void setFolder(FolderBean folder) {
                this.folder = folder;
            }

            public SpaceTagBean getSpace_tag() {
                return space_tag;
            }

            public void setSpace_tag(SpaceTagBean space_tag) {
                this.space_tag = space_tag;
            }

            public List<ImageTagsListBean> getTags() {
                return tags;
            }

            public void setTags(List<ImageTagsListBean> tags) {
                this.tags = tags;
            }

            /**
             * folder_id is an int while the ids elsewhere in this file are String, so comparing it
             * with one of them needs a conversion, and an unset folder_id reads as 0.
             */
            public class FolderBean extends BaseBean {
                private int folder_id;
                private String title;

                public int getFolder_id() {
                    return folder_id;
                }

                public void setFolder_id(int folder_id) {
                    this.folder_id = folder_id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            /**
             * A single tag held as one object, separate from the tags list on ImageBean; neither
             * one is updated when the other changes.
             */
            public class SpaceTagBean extends BaseBean {
                private String tag_id;
                private String tag_name;

                public String getTag_id() {
                    return tag_id;
                }

                public void setTag_id(String tag_id) {
                    this.tag_id = tag_id;
                }

                public String getTag_name() {
                    return tag_name;
                }

                public void setTag_name(String tag_name) {
                    this.tag_name = tag_name;
                }
            }
        }

        /**
         * Carries both house_layout_id, use_area_id and house_style_id and the plain house_layout,
         * use_area and house_style; nothing keeps each id matching its counterpart, so changing
         * one side means setting the other too.
         */
        public class ShareHouseBean extends BaseBean {
            private String house_id;
            private String title;
            private String house_layout_id;
            private String use_area_id;
            private String house_style_id;
            private String house_layout;
            private String use_area;
            private String house_style;
            private HouseImageBean house_image;

            public String getHouse_id() {
                return house_id;
            }

            public void setHouse_id(String house_id) {
                this.house_id = house_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getHouse_layout_id() {
                return house_layout_id;
            }

            public void setHouse_layout_id(String house_layout_id) {
                this.house_layout_id = house_layout_id;
            }

            public String getUse_area_id() {
                return use_area_id;
            }

            public void setUse_area_id(String use_area_id) {
                this.use_area_id = use_area_id;
            }

            public String getHouse_style_id() {
                return house_style_id;
            }

            public void setHouse_style_id(String house_style_id) {
                this.house_style_id = house_style_id;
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

            public HouseImageBean getHouse_image() {
                return house_image;
            }

            public void setHouse_image(HouseImageBean house_image) {
                this.house_image = house_image;
            }

            /**
             * Four levels deep: making one needs a ShareHouseBean, which needs a DataBean, which
             * needs a SeeOneImgBean. Its width and height are text and need parsing before use as
             * numbers.
             */
            public class HouseImageBean extends BaseBean {
                private String image_id;
                private String image_width;
                private String image_height;
                private String image_url;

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
            }
        }

        /**
         * Has answer_number where SceneDetailBean's QuestionBean has question_number and
         * other_number; despite the shared simple name they are different types, so code handling
         * both must name which one it means.
         */
        public class QuestionBean extends BaseBean {
            private String title;
            private String question_id;
            private String one_answer;
            private String answer_number;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getQuestion_id() {
                return question_id;
            }

            public void setQuestion_id(String question_id) {
                this.question_id = question_id;
            }

            public String getOne_answer() {
                return one_answer;
            }

            public void setOne_answer(String one_answer) {
                this.one_answer = one_answer;
            }

            public String getAnswer_number() {
                return answer_number;
            }

            public void setAnswer_number(String answer_number) {
                this.answer_number = answer_number;
            }
        }
    }
}
