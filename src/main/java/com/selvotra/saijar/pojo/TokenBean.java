/*
 * Wraps a DataBean whose only value is the int verify_status, which reads 0 if never assigned;
 * both levels are read-only.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;

public class TokenBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int verify_status;

        public int getVerify_status() {
            return verify_status;
        }
    }
}
