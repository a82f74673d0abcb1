/*
 * Models one record in a two-level shape: the outer bean holds a single HouseBean, which holds
 * ids, names, location and descriptive fields, plus a HouseImage for its picture. Both nested
 * types are non-static inner classes, so creating one needs an enclosing DraftBean instance.
 * Numeric ids and times are primitive ints here, while the matching fields in ContextBean.IContext
 * are Strings, so data copied between the two models must be converted. Four fields are typed as
 * Object and carry no compile-time type.
 */
package com.selvotra.saijar.pojo;

public class DraftBean extends BaseBean {

    private HouseBean data;

    public HouseBean getData() {
        return data;
    }

    public void setData(HouseBean data) {
        this.data = data;
    }

    /**
     * Each accessor reads or writes one field with no checks, so the bean accepts any combination
     * of values, including ids that do not match their names.
     */
    public class HouseBean extends BaseBean {
        /**
         * int ids read 0 when never set, so an unset id and an explicit 0 look the same to
         * callers.
         */
        private int account_id;
        private String address;
        /**
         * Declared as Object, so callers must test the runtime type with instanceof before
         * casting; a wrong cast throws ClassCastException at the caller's line, not here.
         */
        private Object bathroom_number;
        private String brief_introduction;
        private int cell_id;
        private String cell_name;
        private int city_id;
        private String city_name;

        /**
         * Accessor placed between field declarations; Java lets fields follow methods, so this
         * order changes nothing.
         */
        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        /**
         * An int holds at most 2147483647 (Integer.MAX_VALUE); a larger incoming number cannot be
         * stored here as is.
         */
        private int create_time;
        private String decoration_cost;
        private int decoration_cost_id;
        private int district_id;
        private String equipment_type;
        private Object hall_number;
        private int house_id;
        /**
         * The picture object is stored apart from house_original_image, image_id and cover_id, and
         * nothing keeps them in step with it.
         */
        private HouseImage house_image;
        private String house_layout;
        private int house_layout_id;
        private String house_number;
        private String house_original_image;
        private String house_style;
        private int house_style_id;
        private int image_id;
        /**
         * Coordinates stay Strings even though the nearby ids are ints; parse them before using
         * them as numbers.
         */
        private String latitude;
        private String longitude;
        private int province_id;
        private Object record_notes;
        private int release_time;
        private Object room_number;
        /**
         * An int here but a String in ContextBean.IContext, so a value moved across needs
         * Integer.parseInt or String.valueOf.
         */
        private int status;
        private String title;
        private String use_area;
        private int use_area_id;
        private int cover_id;

        public HouseImage getHouse_image() {
            return house_image;
        }

        public void setHouse_image(HouseImage house_image) {
            this.house_image = house_image;
        }

        public String getHouse_original_image() {
            return house_original_image;
        }

        public void setHouse_original_image(String house_original_image) {
            this.house_original_image = house_original_image;
        }

        public String getHouse_layout() {
            return house_layout;
        }

        public void setHouse_layout(String house_layout) {
            this.house_layout = house_layout;
        }

        public String getUse_area() {
            return use_area;
        }

        public void setUse_area(String use_area) {
            this.use_area = use_area;
        }

        public String getHouse_style() {
            return house_style;
        }

        public void setHouse_style(String house_style) {
            this.house_style = house_style;
        }

        public String getDecoration_cost() {
            return decoration_cost;
        }

        public void setDecoration_cost(String decoration_cost) {
            this.decoration_cost = decoration_cost;
        }


        public int getHouse_id() {
            return house_id;
        }

        public void setHouse_id(int house_id) {
            this.house_id = house_id;
        }

        public int getAccount_id() {
            return account_id;
        }

        public void setAccount_id(int account_id) {
            this.account_id = account_id;
        }

        public String getEquipment_type() {
            return equipment_type;
        }

        public void setEquipment_type(String equipment_type) {
            this.equipment_type = equipment_type;
        }

        public String getHouse_number() {
            return house_number;
        }

        public void setHouse_number(String house_number) {
            this.house_number = house_number;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public int getRelease_time() {
            return release_time;
        }

        public void setRelease_time(int release_time) {
            this.release_time = release_time;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public int getProvince_id() {
            return province_id;
        }

        public void setProvince_id(int province_id) {
            this.province_id = province_id;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public int getDistrict_id() {
            return district_id;
        }

        public void setDistrict_id(int district_id) {
            this.district_id = district_id;
        }

        public int getCell_id() {
            return cell_id;
        }

        public void setCell_id(int cell_id) {
            this.cell_id = cell_id;
        }

        public String getCell_name() {
            return cell_name;
        }

        public void setCell_name(String cell_name) {
            this.cell_name = cell_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getImage_id() {
            return image_id;
        }

        public void setImage_id(int image_id) {
            this.image_id = image_id;
        }

        public int getCover_id() {
            return cover_id;
        }

        public void setCover_id(int cover_id) {
            this.cover_id = cover_id;
        }

        public int getHouse_layout_id() {
            return house_layout_id;
        }

        public void setHouse_layout_id(int house_layout_id) {
            this.house_layout_id = house_layout_id;
        }


        public int getUse_area_id() {
            return use_area_id;
        }

        public void setUse_area_id(int use_area_id) {
            this.use_area_id = use_area_id;
        }


        public int getHouse_style_id() {
            return house_style_id;
        }

        public void setHouse_style_id(int house_style_id) {
            this.house_style_id = house_style_id;
        }


        public int getDecoration_cost_id() {
            return decoration_cost_id;
        }

        public void setDecoration_cost_id(int decoration_cost_id) {
            this.decoration_cost_id = decoration_cost_id;
        }


        /**
         * Returns whatever object was stored; a caller expecting a number must check its type, for
         * example with instanceof Number, before reading it.
         */
        public Object getRoom_number() {
            return room_number;
        }

        public void setRoom_number(Object room_number) {
            this.room_number = room_number;
        }

        public Object getHall_number() {
            return hall_number;
        }

        public void setHall_number(Object hall_number) {
            this.hall_number = hall_number;
        }

        public Object getBathroom_number() {
            return bathroom_number;
        }

        public void setBathroom_number(Object bathroom_number) {
            this.bathroom_number = bathroom_number;
        }

        public Object getRecord_notes() {
            return record_notes;
        }

        public void setRecord_notes(Object record_notes) {
            this.record_notes = record_notes;
        }

        public String getBrief_introduction() {
            return brief_introduction;
        }

        public void setBrief_introduction(String brief_introduction) {
            this.brief_introduction = brief_introduction;
        }
    }

    /**
     * Same four fields as ContextBean.HouseImageBean, but extends BaseBean; being separate
     * classes, an instance of one cannot be assigned to a field typed as the other.
     */
    public class HouseImage extends BaseBean {
        private String image_id;
        private String image_width;

        public String getImage_id() {
            return image_id;
        }

        public void setImage_id(String image_id) {
            this.image_id = image_id;
        }

        public String getImage_width() {
            return image_width;
        }

        public void setImage_width(String image_width) {
            this.image_width = image_width;
        }

        /**
         * Reads a field declared at the bottom of the class; declaration order does not affect
         * access.
         */
        public String getImage_height() {
            return image_height;
        }

        public void setImage_height(String image_height) {
            this.image_height = image_height;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        private String image_height;
        private String image_url;
    }
}
