/*
 * Has the same tag, brand and price fields as LabelDetailBean plus position_x and position_y, all
 * Strings, so placing a label at those coordinates needs parsing and a guard for null or bad text.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;

public class LabelsBean implements Serializable {
    private String tag_id;
    private String tag_name;
    private String brand_name;
    private String price;
    private String position_x;
    private String position_y;

    public String getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getPrice() {
        return price;
    }

    public String getPosition_x() {
        return position_x;
    }

    public String getPosition_y() {
        return position_y;
    }
}
