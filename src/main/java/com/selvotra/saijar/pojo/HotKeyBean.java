/*
 * Nests a list of SystemListBean entries, each holding one search_value string, inside data;
 * reaching a value goes getData, getSystem_list, getSearch_value, and any step can yield null.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;
import java.util.List;

public class HotKeyBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<SystemListBean> system_list;

        public List<SystemListBean> getSystem_list() {
            return system_list;
        }

        public static class SystemListBean implements Serializable {
            private String search_value;

            public String getSearch_value() {
                return search_value;
            }
        }
    }
}
