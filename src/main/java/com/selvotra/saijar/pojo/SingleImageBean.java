/*
 * Holds one image record as a wrapper whose data field carries a SingleImage with the image's ids,
 * size, dimensions, status and URL. Every method only reads or writes one field, with no checks,
 * so any value, including null for object fields, is stored as given. SingleImage is a non-static
 * inner class, so each instance is tied to an enclosing SingleImageBean.
 */
package com.selvotra.saijar.pojo;

/**
 * 单张图片实体类
 */

public class SingleImageBean extends BaseBean {

    /**
     * Stays null until setData is called, so callers must handle null from getData before reading
     * any image field.
     */
    private SingleImage data;

    public SingleImage getData() {
        return data;
    }

    public void setData(SingleImage data) {
        this.data = data;
    }

    /**
     * This is an inner class rather than a static nested one, so creating it with new from outside
     * needs an existing SingleImageBean, written as bean.new SingleImage().
     */
    public class SingleImage extends BaseBean {

        /**
         * Numeric fields default to 0 when never set, so a 0 here cannot be told apart from a
         * missing value.
         */
        private int image_id;
        private int account_id;
        private int source;
        private String equipment_type;
        private int create_time;
        private String group_order;
        private int main_type;
        /**
         * Typed as Object, so it accepts a value of any type and getAttr_type returns it
         * unchanged; callers must check and cast it themselves. The same holds for sort_order and
         * type.
         */
        private Object attr_type;
        private int status;
        private Object sort_order;
        private Object type;
        /**
         * Width, height and size are plain ints with no range check, so negative or zero values
         * are kept as given.
         */
        private int width;
        private int height;
        private int size;
        private String version;
        private String ip;
        private String image_url;

        public int getImage_id() {
            return image_id;
        }

        public void setImage_id(int image_id) {
            this.image_id = image_id;
        }

        public int getAccount_id() {
            return account_id;
        }

        public void setAccount_id(int account_id) {
            this.account_id = account_id;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public String getEquipment_type() {
            return equipment_type;
        }

        public void setEquipment_type(String equipment_type) {
            this.equipment_type = equipment_type;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public String getGroup_order() {
            return group_order;
        }

        public void setGroup_order(String group_order) {
            this.group_order = group_order;
        }

        public int getMain_type() {
            return main_type;
        }

        public void setMain_type(int main_type) {
            this.main_type = main_type;
        }

        public Object getAttr_type() {
            return attr_type;
        }

        public void setAttr_type(Object attr_type) {
            this.attr_type = attr_type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Object getSort_order() {
            return sort_order;
        }

        public void setSort_order(Object sort_order) {
            this.sort_order = sort_order;
        }

        public Object getType() {
            return type;
        }

        public void setType(Object type) {
            this.type = type;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }

}
