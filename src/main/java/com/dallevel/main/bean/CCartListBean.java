/*
 * Holds the cart listing: ret and error at the top, then data with the cart-wide price breakdown,
 * delivery date, the buyer's details and the cart lines. Money values and most counts are Strings,
 * while is_promotion, num and favorited are ints.
 */
package com.dallevel.main.bean;

import java.util.List;

public class CCartListBean {

    public int ret;
    public String error;
    public DataBean data;

    public static class DataBean {

        /**
         * Same six String totals as the PriceInfoBean classes in CAddCartBean, COrderListBean and
         * CUpdateCartBean, but a separate type, so values must be copied field by field between
         * them.
         */
        public PriceInfoBean priceInfo;
        public String deliverydate;  // 最迟收货日期
        /**
         * A boolean that sits next to the userInfo object; the two names differ by one letter and
         * their types do not match.
         */
        public boolean userInfos;
        public UserInfoBean userInfo;
        public List<CarListBean> carList;

        public static class PriceInfoBean {

            public String depositAmount;
            public String realAmount;
            public String favorableAmount;
            public String freightAmount;
            public String totalAmount;
            public String freightFavorableAmount;
        }

        public static class UserInfoBean{

            public String id;
            public String type;
            public String contact_name;
            public String phone;
            public String name;
            public String address;
            public String city_id;
            public String status;
            public String is_verified;
        }

        /**
         * One cart line. cart_count is a String here but an int in MainGoodsListBean.DataBean and
         * FavoriteBean.DataBean, so moving it between them needs parsing.
         */
        public static class CarListBean {

            public String id;
            public String create_user_id;
            public String name;
            public String subject;
            public String cart_amount;
            public String cart_count;
            public String classid;
            public int is_promotion;
            public String price_promotion;
            public String unit_id;
            public String unit_name;
            public String unit_price;
            public String deposit;
            public String price_whole;
            public String format;
            public String img_url;
            public String short_spelling;
            public String spelling;
            public String c_t;
            public String u_t;
            public String status;
            public String origin;
            public String sell_brand;
            public String level;
            public String price;
            /**
             * Checked state is kept as a String, while num and favorited just below are ints.
             */
            public String ischecked;
            public int num;
            public int favorited;
            public String seq;
        }
    }
}
