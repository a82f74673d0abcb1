/*
 * Mutable time-slot record with week, start_time, end_time and status Strings, each with a getter
 * and setter. HouseBean's room_time_list uses this class, while PublicBean.DataBean declares its
 * own RoomTimeListBean without status, so the two cannot be mixed.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;

public class RoomTimeListBean implements Serializable {
    private String week;
    private String start_time;
    private String end_time;
    private String status;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
