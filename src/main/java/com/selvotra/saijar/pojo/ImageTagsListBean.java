/*
 * Models a tag node that can hold child tags, forming a tree through children_list, and makes it
 * Parcelable so a whole tree can pass through an Android Parcel. writeToParcel writes twelve
 * strings and then the child list. The Parcel constructor reads them back in the same order,
 * recursing into children through CREATOR. HotTag lists these nodes as its data.
 */
package com.selvotra.saijar.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 图片标签组
 */
public class ImageTagsListBean extends BaseBean implements Parcelable {

    private String tag_name;
    private String is_leaf;
    private String type;
    private String create_time;
    private String relevance_id;
    private String house_tag_id;
    private String sort_order;
    private String tag_id;
    private String account_id;
    private String alias;
    private String status;

    private String image_path;

    /**
     * Child nodes of the same type; the list may be null or empty, and the Parcel code carries a
     * null list back as null.
     */
    private List<ImageTagsListBean> children_list;

    /**
     * Builds a group node with only a name and children; ids, type and the other fields stay null.
     */
    public ImageTagsListBean(String tag_name, List<ImageTagsListBean> children_list) {
        this.tag_name = tag_name;
        this.children_list = children_list;
    }

    /**
     * Builds a node with id, name and type and no children, so children_list stays null until set.
     */
    public ImageTagsListBean(String tag_id, String tag_name, String type) {
        this.tag_name = tag_name;
        this.tag_id = tag_id;
        this.type = type;
    }

    public List<ImageTagsListBean> getChildren_list() {
        return children_list;
    }

    public void setChildren_list(List<ImageTagsListBean> children_list) {
        this.children_list = children_list;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getHouse_tag_id() {
        return house_tag_id;
    }

    public void setHouse_tag_id(String house_tag_id) {
        this.house_tag_id = house_tag_id;
    }

    public String getSort_order() {
        return sort_order;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getIs_leaf() {
        return is_leaf;
    }

    public void setIs_leaf(String is_leaf) {
        this.is_leaf = is_leaf;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRelevance_id() {
        return relevance_id;
    }

    public void setRelevance_id(String relevance_id) {
        this.relevance_id = relevance_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * No-argument constructor; every field stays null.
     */
    public ImageTagsListBean() {
    }

    /**
     * Returns 0 because the written contents are only strings and a list of these nodes, with no
     * file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor field for field. A field
     * added in only one place shifts every later read onto the wrong value. Only fields declared
     * in this class are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.house_tag_id);
        dest.writeString(this.sort_order);
        dest.writeString(this.tag_id);
        dest.writeString(this.tag_name);
        dest.writeString(this.is_leaf);
        dest.writeString(this.type);
        dest.writeString(this.account_id);
        dest.writeString(this.alias);
        dest.writeString(this.status);
        dest.writeString(this.relevance_id);
        dest.writeString(this.create_time);
        dest.writeString(this.image_path);
        // Writes the child count and then each child through its own writeToParcel, so the tree is
        // written depth first.
        dest.writeTypedList(this.children_list);
    }

    protected ImageTagsListBean(Parcel in) {
        this.house_tag_id = in.readString();
        this.sort_order = in.readString();
        this.tag_id = in.readString();
        this.tag_name = in.readString();
        this.is_leaf = in.readString();
        this.type = in.readString();
        this.account_id = in.readString();
        this.alias = in.readString();
        this.status = in.readString();
        this.relevance_id = in.readString();
        this.create_time = in.readString();
        this.image_path = in.readString();
        // Reads the children back through CREATOR, which calls this constructor again for each
        // child, mirroring writeTypedList above.
        this.children_list = in.createTypedArrayList(ImageTagsListBean.CREATOR);
    }

    /**
     * Android looks for this public static field named CREATOR to rebuild instances. newArray only
     * allocates an array of the given size, with null slots.
     */
    public static final Parcelable.Creator<ImageTagsListBean> CREATOR = new Parcelable.Creator<ImageTagsListBean>() {
        @Override
        public ImageTagsListBean createFromParcel(Parcel source) {
            return new ImageTagsListBean(source);
        }

        @Override
        public ImageTagsListBean[] newArray(int size) {
            return new ImageTagsListBean[size];
        }
    };
}
