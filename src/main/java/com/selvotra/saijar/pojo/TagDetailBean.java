/*
 * Holds a read-only pair of a tag name and its description; with no setters, both stay null until
 * filled from outside.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;

public class TagDetailBean implements Serializable {
    private String tag_name;
    private String describe;

    public String getTag_name() {
        return tag_name;
    }

    public String getDescribe() {
        return describe;
    }
}
