/*
 * Mutable holder for three string slots named one, two and three, each with a getter and setter
 * and null until set.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;

public class PickerThree implements Serializable {
    private String one;
    private String two;
    private String three;

    public String getOne() {
        return one;
    }

    public void setOne(String one) {
        this.one = one;
    }

    public String getTwo() {
        return two;
    }

    public void setTwo(String two) {
        this.two = two;
    }

    public String getThree() {
        return three;
    }

    public void setThree(String three) {
        this.three = three;
    }
}
