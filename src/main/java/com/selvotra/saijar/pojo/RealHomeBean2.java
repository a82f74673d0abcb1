/*
 * Wraps a response whose data is a list of RealHome folders, kept by reference as set.
 */
package com.selvotra.saijar.pojo;

import java.util.List;

public class RealHomeBean2 extends BaseBean {

    private List<RealHome> data;

    public List<RealHome> getData() {
        return data;
    }

    public void setData(List<RealHome> data) {
        this.data = data;
    }
}
