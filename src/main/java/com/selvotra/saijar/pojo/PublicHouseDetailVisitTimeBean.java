/*
 * Mutable pair of a week string and a visit_time string with getters and setters; nothing ties the
 * visit time to a format or to the week.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;

public class PublicHouseDetailVisitTimeBean implements Serializable {
    private String week;
    private String visit_time;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getVisit_time() {
        return visit_time;
    }

    public void setVisit_time(String visit_time) {
        this.visit_time = visit_time;
    }
}
