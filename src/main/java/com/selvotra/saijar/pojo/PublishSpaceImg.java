/*
 * Wraps a data payload that splits images into failed ids, error ids and successful SpaceImgSuc
 * items, together with success and failure counts. Counts and lists are separate fields, so
 * nothing here keeps fail_img_number equal to the size of fail_img.
 */
package com.selvotra.saijar.pojo;

import java.util.List;

public class PublishSpaceImg extends BaseBean{


    private PublishSpaceImgBean data;

    public PublishSpaceImgBean getData() {
        return data;
    }

    public void setData(PublishSpaceImgBean data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing PublishSpaceImg instance.
     */
    public class PublishSpaceImgBean extends BaseBean {
        private List<String> image_error_ids;
        private List<String> fail_img; //上传失败的图片id 集合
        /**
         * Counts are strings, so comparing one with a list size means parsing first, for example
         * "3" against a fail_img.size() of 3.
         */
        private String fail_img_number;
        private String success_img_number;
        private List<SpaceImgSuc> success_img;//上传成功的图片 集合

        public List<String> getImage_error_ids() {
            return image_error_ids;
        }

        public void setImage_error_ids(List<String> image_error_ids) {
            this.image_error_ids = image_error_ids;
        }

        public List<String> getFail_img() {
            return fail_img;
        }

        public void setFail_img(List<String> fail_img) {
            this.fail_img = fail_img;
        }

        public List<SpaceImgSuc> getSuccess_img() {
            return success_img;
        }

        public void setSuccess_img(List<SpaceImgSuc> success_img) {
            this.success_img = success_img;
        }

        public String getFail_img_number() {
            return fail_img_number;
        }

        public void setFail_img_number(String fail_img_number) {
            this.fail_img_number = fail_img_number;
        }

        public String getSuccess_img_number() {
            return success_img_number;
        }

        public void setSuccess_img_number(String success_img_number) {
            this.success_img_number = success_img_number;
        }
    }
}
