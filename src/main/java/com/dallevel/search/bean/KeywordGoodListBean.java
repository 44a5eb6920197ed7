/*
 * Holds a keyword goods-list response: an error text, a ret code and a list of goods entries whose
 * public fields carry the response's key names.
 */
package com.dallevel.search.bean;

import java.util.List;

public class KeywordGoodListBean {

    public String error;
    public int ret;
    public List<DataBean> data;


    /**
     * One goods entry. Prices are kept as strings, while favorited, is_promotion and cart_count
     * are ints.
     */
    public static class DataBean {

        public String id;
        public String subject;
        public String format;
        public String classid;
        public String name;
        public String spelling;
        public String short_spelling;
        public String c_t;
        public String u_t;
        public String unit_name;
        public String unit_price;
        public String status;
        public String create_user_id;
        public String seq;
        public String price;
        public String price_whole;
        public String img_url;
        public int favorited;
        public String price_promotion;
        public int is_promotion;
        public int cart_count;
        public String cart_amount;

    }
}
