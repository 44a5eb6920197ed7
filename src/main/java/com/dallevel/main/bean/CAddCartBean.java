/*
 * Holds the reply to an add-to-cart request: the goods id, num, its cart amount, an error text and
 * cart-wide totals in allcart, with every money value kept as a String.
 */
package com.dallevel.main.bean;

public class CAddCartBean {

    public String goods_id;
    public int num;
    public String cart_amount;
    public String id;
    public String error;
    public AllcartBean allcart;

    public static class AllcartBean {

        public int goodscount;
        public PriceInfoBean priceInfo;

        public static class PriceInfoBean {

            public String depositAmount;
            public String realAmount;
            public String favorableAmount;
            public String freightAmount;
            public String totalAmount;
            public String freightFavorableAmount;
        }
    }
}
