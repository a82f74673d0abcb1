/*
 * Wraps the User object next to the BaseBean fields, exposing account id, type, mobile number,
 * nickname and token as read-only strings; getData() is null until assigned.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;

public class UserBean extends BaseBean {
    private User data;

    public User getData() {
        return data;
    }

    public static class User implements Serializable {
        private String account_id;
        private String account_type;
        /**
         * Held unmasked; Tools.replacePhoneCenter turns 13812345678 into 138****5678 for display.
         */
        private String mobile;
        private String nickname;
        private String token;

        public String getAccount_id() {
            return account_id;
        }

        public String getAccount_type() {
            return account_type;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getToken() {
            return token;
        }
    }
}
