/*
 * Holds a goods list reply: ret, error and goods rows carrying the fields MainGoodsListViewAdapter
 * binds, that is name, promoted price, format, image, promotion flag and cart count.
 */
package com.dallevel.main.bean;

import java.util.List;

public class MainGoodsListBean {

    public int ret;
    public String error;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String name;
        public String subject;
        public String unit_price;
        public String unit_name;
        public String format;
        public String img_url;
        public String price;
        public String price_promotion;
        /**
         * MainGoodsListViewAdapter shows the promotion badge only when this equals 1; cart_count
         * below seeds the quantity picker.
         */
        public int is_promotion;
        public int cart_count;
        public String cart_amount;
    }
}
