package com.selvotra.saijar.net.util;

public class ResponseEntity {

    private final String url;
    private final int status;
    private final String content;

    public ResponseEntity(String url, int status, String content) {
        this.url = url;
        this.status = status;
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public String getContentAsString() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
