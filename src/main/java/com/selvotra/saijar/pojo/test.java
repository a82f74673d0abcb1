/*
 * Declares an empty class holding only an empty static nested DataBean.
 */
package com.selvotra.saijar.pojo;

public class test {

    public static class DataBean {
    }
}
