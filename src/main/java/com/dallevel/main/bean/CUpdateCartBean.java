/*
 * Holds the reply to a cart update: ret and error, then data with the new cart-wide count and
 * price breakdown, an amount, and the ids of the goods now checked.
 */
package com.dallevel.main.bean;

import java.util.List;

public class   CUpdateCartBean {

    public int ret;
    public String error;
    public DataBean data;

    public static class DataBean {

        public AllcartBean allcart;
        public String amount;
        /**
         * Goods ids come back as Strings, matching the String id fields of the cart line beans.
         */
        public List<String> checkedGoodsIds;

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
}
