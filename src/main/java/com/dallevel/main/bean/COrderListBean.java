/*
 * Holds an order list: ret plus a list of orders, each with its serial sn, money values and status
 * as Strings, int action flags, a price breakdown and the goods lines of that order.
 */
package com.dallevel.main.bean;

import java.util.List;

/**
 * 订单列表
 */

public class COrderListBean {

    public int ret;

    public List<DataBean> data;

    public static class DataBean {

        public String c_t;
        public String sn;
        public String paid_amount;
        public String status;
        public String discount_amount;
        public String real_amount;
        public String total_amount;
        public String id;
        public String status_name;
        /**
         * show_code and the can_* fields are ints, not booleans, so callers test them against
         * numbers.
         */
        public int show_code;
        public int can_pay;
        public int can_confirm_receipt;
        public int can_cancel;
        public String goods_total;
        public PriceInfoBean priceInfo;
        public List<DetailsBean> details;

        public static class PriceInfoBean {

            public String depositAmount;
            public String realAmount;
            public String favorableAmount;
            public String freightAmount;
            public String totalAmount;
            public String freightFavorableAmount;
        }

        /**
         * One goods line inside an order; num and price are Strings, unlike the int num in
         * CCartListBean.CarListBean.
         */
        public static class DetailsBean {

            public String order_id;
            public String goods_id;
            public String img_url;
            public String num;
            public String price;
            public String format;
            public String name;
        }
    }
}
