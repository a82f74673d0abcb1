package com.selvotra.saijar.pojo;

import java.io.Serializable;
import java.util.List;

public class BrandBean extends BaseBean {
    private List<Brand> data;

    public List<Brand> getData() {
        return data;
    }

    public static class Brand implements Serializable {
        private String tag_id;
        private String tag_name;

        public String getTag_id() {
            return tag_id;
        }

        public String getTag_name() {
            return tag_name;
        }
    }
}
