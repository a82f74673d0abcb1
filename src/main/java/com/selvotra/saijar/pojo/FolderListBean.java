/*
 * Read-only folder record of id, title, image count and cover URL; the count is a String too, so
 * callers must parse it and handle null.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;

public class FolderListBean implements Serializable {
    private String folder_id;
    private String title;
    private String image_count;
    private String image_url;

    public String getFolder_id() {
        return folder_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_count() {
        return image_count;
    }

    public String getImage_url() {
        return image_url;
    }
}
