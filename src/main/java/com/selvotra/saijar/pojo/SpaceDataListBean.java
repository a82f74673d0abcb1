/*
 * Describes one space with its id, name, type, description, room, hall and bathroom figures, and
 * the list of images shown for it. Every field is a String or a list, stored and returned as is
 * with no parsing or validation.
 */
package com.selvotra.saijar.pojo;

import java.util.List;

/**
 * 房屋选择空间空间的实体数据类
 */

public class SpaceDataListBean extends BaseBean {

    private String space_id;
    private String space_name;
    private String space_type;
    private String space_describe;
    /**
     * Holds the same list object that was passed to the setter, so later changes to that list show
     * through here; it is null until set.
     */
    private List<SpaceImagesListBean> space_images_list;

    /**
     * Kept as strings, so a caller must parse them before doing arithmetic and must handle null or
     * non-numeric text.
     */
    private String room_number;
    private String hall_number;
    private String bathroom_number;

    public String getRoom_number() {
        return room_number;
    }

    public void setRoom_number(String room_number) {
        this.room_number = room_number;
    }

    public String getHall_number() {
        return hall_number;
    }

    public void setHall_number(String hall_number) {
        this.hall_number = hall_number;
    }

    public String getBathroom_number() {
        return bathroom_number;
    }

    public void setBathroom_number(String bathroom_number) {
        this.bathroom_number = bathroom_number;
    }

    public String getSpace_id() {
        return space_id;
    }

    public void setSpace_id(String space_id) {
        this.space_id = space_id;
    }

    public String getSpace_name() {
        return space_name;
    }

    public void setSpace_name(String space_name) {
        this.space_name = space_name;
    }

    public String getSpace_type() {
        return space_type;
    }

    public void setSpace_type(String space_type) {
        this.space_type = space_type;
    }

    public String getSpace_describe() {
        return space_describe;
    }

    public void setSpace_describe(String space_describe) {
        this.space_describe = space_describe;
    }

    public List<SpaceImagesListBean> getSpace_images_list() {
        return space_images_list;
    }

    public void setSpace_images_list(List<SpaceImagesListBean> space_images_list) {
        this.space_images_list = space_images_list;
    }

}
