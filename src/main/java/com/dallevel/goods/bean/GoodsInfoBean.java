/*
 * Data holder for a goods detail reply: a status code, error text and one goods record. The record
 * keeps almost every value, prices included, as a string, so callers must parse any figure before
 * doing arithmetic.
 */
package com.dallevel.goods.bean;

import java.util.List;

public class GoodsInfoBean {

    public DataBean data;
    public int ret;
    public String error;

    public static class DataBean {

        public String classid;
        public String id;
        public String seq;
        public String name;
        public String sell_brand;
        public String create_user_id;
        public String short_spelling;
        public String spelling;
        public String origin;
        public String status;
        public String subject;
        public String unit_id;
        public String img_url;
        public String unit_name;
        public String unit_price;
        public String price;
        public String deposit;
        public String format;
        public String level;
        public String price_whole;
        public String price_promotion;
        public String is_promotion;
        public String c_t;
        public String aliasname;
        public String content;
        /**
         * The one numeric field in the record, holding the item's quantity in the cart;
         * cart_amount beside it stays a string.
         */
        public int cart_count;
        public String cart_amount;
        public String u_t;
        /**
         * One entry per image, each naming its goods id, a type string and its own URL separate
         * from img_url above.
         */
        public List<imgListBean> imgList;

        public static class imgListBean {

            public String goods_id;
            public String type;
            public String img_url;


        }
    }
}
