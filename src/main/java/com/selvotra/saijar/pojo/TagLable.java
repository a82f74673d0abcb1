/*
 * Holds one user-defined tag with a sort order, brand name, price, tag id, extra tag text and an
 * x,y position, and can be passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the fields in the same order and with the same types, since a
 * Parcel is read back sequentially. CREATOR is what the framework calls to rebuild instances.
 */
package com.selvotra.saijar.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自定义标签实体类
 */

public class TagLable extends BaseBean implements Parcelable {
    private int sort_order;
    private String brand_name;
    private int price;

    private String tag_id;
    private String other_tag;

    /**
     * Positions are floats with no range check, so any value the caller sets is kept and parcelled
     * unchanged.
     */
    private float position_x;
    private float position_y;

    public TagLable() {
    }

    public TagLable(int sort_order, String brand_name, int price, String tag_id, String other_tag, float position_x, float position_y) {
        this.sort_order = sort_order;
        this.brand_name = brand_name;
        this.price = price;
        this.tag_id = tag_id;
        this.other_tag = other_tag;
        this.position_x = position_x;
        this.position_y = position_y;
    }

    public int getSort_order() {
        return sort_order;
    }

    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getOther_tag() {
        return other_tag;
    }

    public void setOther_tag(String other_tag) {
        this.other_tag = other_tag;
    }

    public float getPosition_x() {
        return position_x;
    }

    public void setPosition_x(float position_x) {
        this.position_x = position_x;
    }

    public float getPosition_y() {
        return position_y;
    }

    public void setPosition_y(float position_y) {
        this.position_y = position_y;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format: sort_order, brand_name, price, tag_id, other_tag,
     * position_x, position_y. A new field must be added at the same place in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sort_order);
        dest.writeString(this.brand_name);
        dest.writeInt(this.price);
        dest.writeString(this.tag_id);
        dest.writeString(this.other_tag);
        dest.writeFloat(this.position_x);
        dest.writeFloat(this.position_y);
    }

    /**
     * Reads back in the exact write order; reading price before brand_name, for example, would
     * misread every later value.
     */
    protected TagLable(Parcel in) {
        this.sort_order = in.readInt();
        this.brand_name = in.readString();
        this.price = in.readInt();
        this.tag_id = in.readString();
        this.other_tag = in.readString();
        this.position_x = in.readFloat();
        this.position_y = in.readFloat();
    }

    public static final Parcelable.Creator<TagLable> CREATOR = new Parcelable.Creator<TagLable>() {
        @Override
        public TagLable createFromParcel(Parcel source) {
            return new TagLable(source);
        }

        @Override
        public TagLable[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null.
            return new TagLable[size];
        }
    };
}
