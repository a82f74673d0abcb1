package com.selvotra.saijar.pojo;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
