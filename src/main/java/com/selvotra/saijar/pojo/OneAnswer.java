/*
 * Read-only pair of a title string and a content string.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;

public class OneAnswer implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
