/*
 * Data holder pairing a status code and error text with cart data: an integer goods count and
 * price amounts kept as strings.
 */
package com.dallevel.goods.bean;

public class GoodsForCartNumBean {

    public int ret;
    public String error;

    public DataBean data;

    public static class DataBean {
        public int goodscount;

        public PriceInfoBean priceInfo;


        public static class PriceInfoBean {
            public String totalAmount;
            public String favorableAmount;
            public String freightAmount;
            public String depositAmount;
            public String realAmount;
            public String freightFavorableAmount;

        }


    }
}
