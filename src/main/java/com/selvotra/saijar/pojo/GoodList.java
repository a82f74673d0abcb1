/*
 * Wraps a goods list response. Its DataBean holds direct, market and saved-money totals, a house
 * id, a last-request time and a list of GoodListBean items. Both nested classes are static, so
 * each can be created on its own. Nothing here computes save_money from the two sums; each total
 * is stored as given.
 */
package com.selvotra.saijar.pojo;

import java.util.List;

public class GoodList extends BaseBean{


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it needs no enclosing GoodList instance and can be built or filled
     * on its own.
     */
    public static class DataBean {

        /**
         * The totals are ints while each item's prices are strings, so summing item prices into
         * these needs parsing first.
         */
        private int direct_sum;
        private int market_sum;
        private int save_money;
        private String house_id;
        private int last_request_time;
        /**
         * Stored by reference: the setter keeps the caller's list, so later changes to that list
         * show through getGood_list.
         */
        private List<GoodListBean> good_list;

        public int getDirect_sum() {
            return direct_sum;
        }

        public void setDirect_sum(int direct_sum) {
            this.direct_sum = direct_sum;
        }

        public int getMarket_sum() {
            return market_sum;
        }

        public void setMarket_sum(int market_sum) {
            this.market_sum = market_sum;
        }

        public int getSave_money() {
            return save_money;
        }

        public void setSave_money(int save_money) {
            this.save_money = save_money;
        }

        public String getHouse_id() {
            return house_id;
        }

        public void setHouse_id(String house_id) {
            this.house_id = house_id;
        }

        public int getLast_request_time() {
            return last_request_time;
        }

        public void setLast_request_time(int last_request_time) {
            this.last_request_time = last_request_time;
        }

        public List<GoodListBean> getGood_list() {
            return good_list;
        }

        public void setGood_list(List<GoodListBean> good_list) {
            this.good_list = good_list;
        }

        /**
         * One item in good_list. Prices, image url and sort order are kept as strings, so ordering
         * by sort_order as text puts "10" before "9".
         */
        public static class GoodListBean {

            private String good_id;
            private String good_name;
            private String direct_price;
            private String market_price;
            private String image_url;
            private String sort_order;

            public String getGood_id() {
                return good_id;
            }

            public void setGood_id(String good_id) {
                this.good_id = good_id;
            }

            public String getGood_name() {
                return good_name;
            }

            public void setGood_name(String good_name) {
                this.good_name = good_name;
            }

            public String getDirect_price() {
                return direct_price;
            }

            public void setDirect_price(String direct_price) {
                this.direct_price = direct_price;
            }

            public String getMarket_price() {
                return market_price;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public String getSort_order() {
                return sort_order;
            }

            public void setSort_order(String sort_order) {
                this.sort_order = sort_order;
            }
        }
    }
}
