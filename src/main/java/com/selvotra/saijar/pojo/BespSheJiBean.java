package com.selvotra.saijar.pojo;

import java.io.Serializable;
import java.util.List;

public class BespSheJiBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<SheJi> data_list;
        private String last_request_time;

        public List<SheJi> getData_list() {
            return data_list;
        }

        public String getLast_request_time() {
            return last_request_time;
        }

        public static class SheJi implements Serializable {
            private String target_id;
            private String detail_source;
            private String title;
            private String image_url;
            private String image_describe;
            private List<String> image_tags;
            private String house_layout;
            private String house_style;
            private String use_area;
            private String create_time;

            public String getTarget_id() {
                return target_id;
            }

            public String getDetail_source() {
                return detail_source;
            }

            public String getTitle() {
                return title;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getImage_describe() {
                return image_describe;
            }

            public List<String> getImage_tags() {
                return image_tags;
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

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
