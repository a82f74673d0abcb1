/*
 * Read-only question summary of id, title, image URL and creation time, all Strings; create_time
 * is never parsed here, so any ordering by time must parse it first.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;

public class Question implements Serializable {
    private String question_id;
    private String title;
    private String image_url;
    private String create_time;

    public String getQuestion_id() {
        return question_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getCreate_time() {
        return create_time;
    }
}
