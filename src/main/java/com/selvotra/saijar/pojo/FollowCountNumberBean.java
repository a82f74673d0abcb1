/*
 * Holds two counts as Strings, me_follow_number and follow_me_number; both are null until set and
 * need parsing before any arithmetic.
 */
package com.selvotra.saijar.pojo;

public class FollowCountNumberBean extends BaseBean {
    private String me_follow_number;

    public String getMe_follow_number() {
        return me_follow_number;
    }

    public void setMe_follow_number(String me_follow_number) {
        this.me_follow_number = me_follow_number;
    }

    public String getFollow_me_number() {
        return follow_me_number;
    }

    public void setFollow_me_number(String follow_me_number) {
        this.follow_me_number = follow_me_number;
    }

    private String follow_me_number;
}
