/*
 * Keeps one shared instance, created on the first call to instance(), whose public position and
 * title fields any caller can read or overwrite.
 */
package com.selvotra.saijar.util;

/**
 * 筛选菜单当前选中的位置与标题
 */
public class FilterUrl {

    private static FilterUrl filterUrl;

    public int position;
    public String positionTitle;

    public static FilterUrl instance() {
        if (filterUrl == null) {
            filterUrl = new FilterUrl();
        }
        return filterUrl;
    }
}
