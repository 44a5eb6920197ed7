/*
 * Holds the favorites list: ret, error and a list of goods records. These carry catalogue fields
 * close to MainGoodsListBean.DataBean plus unit and favorited, but they are a separate type.
 */
package com.dallevel.main.bean;

import java.util.List;

public class FavoriteBean {

    public int ret;
    public String error;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String name;
        public String subject;
        public String cart_amount;
        /**
         * cart_count and is_promotion are ints here, as in MainGoodsListBean.DataBean, while
         * CCartListBean.CarListBean keeps cart_count as a String.
         */
        public int cart_count;
        public int is_promotion;
        public String price_promotion;
        public String unit_id;
        public String unit_name;
        public String unit_price;
        public String deposit;
        public String price_whole;
        public String format;
        public String img_url;
        public String spu_num;
        public String origin;

        public String sell_brand;
        public String level;
        public String price;
        public String status;
        public String unit;
        public int favorited;
    }
}
