/*
 * Data holder for a checkout result: overall totals, a default delivery address, the settlement
 * options on offer, and cart rows grouped by seller, each group holding its own item rows. Every
 * quantity and price is kept as a String, so callers must parse them before doing arithmetic. The
 * @SerializedName on SettleList shows that Gson fills these types by field name, so renaming a
 * field changes which JSON key it reads.
 */
package jyj.goods.info.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BuyResultBean {

    public String totalQuantity;
    public String totalPrice;

    public DefaultAddress defaultAddress;
    public List<SettleList> settleList;
    public List<ShoppingCartsBean> shoppingCarts;


    /**
     * One seller's group of cart rows; the seller name is held on the group, while each ListBean
     * row also carries its own sellerId and sellerName.
     */
    public static class ShoppingCartsBean {
        public String sellerName;
        /**
         * areaName :
         * checked : Y
         * createTime :
         * detailView :
         * freight :
         * goodsId : 46569
         * goodsImgPath : upload/goods/201509/20150922091130.jpg
         * goodsName : 蓄电池
         * id : 1182
         * message :
         * orderingQuantity : 1
         * productTypeText :
         * quantity : 1
         * sellerId : 259
         * totalMoney : 11423.59
         * unitPrice : 11423.59
         * userId : 496
         */

        public List<ListBean> list;

        public static class ListBean {
            public String areaName;
            public String checked;
            public String createTime;
            public String detailView;
            public String freight;
            public String goodsId;
            public String goodsImgPath;
            public String goodsName;
            public String id;
            public String message;
            public String orderingQuantity;
            public String productTypeText;
            public String quantity;
            public String sellerId;
            public String sellerName;
            public String totalMoney;
            public String unitPrice;
            public String userId;
        }
    }

    /**
     * Flat cart entry with the same item fields but no seller grouping; per the field comments,
     * totalMoney is orderingQuantity times unitPrice, e.g. 1 × 11423.59 = 11423.59 as in the
     * sample above.
     */
    public static class ShoppingCart {
        public String sellerId;
        public String sellerName;
        public String areaName;  //配送地址
        public String goodsId;
        public String goodsName;
        public String productTypeText;
        public String goodsImgPath;
        public String orderingQuantity;  //购买量
        public String quantity;    //商品库存
        public String unitPrice;
        public String totalMoney;    //总金额  购买量*商品单价
    }


    public static class DefaultAddress {
        public String id;   //地址id
        public String consignee;   //收货人名字
        public String address;  //订单地址
        public String postCode;  //邮编
        public String tel;  //手机
    }

    public static class SettleList {
        /**
         * code : Advance
         * name : 先款后货
         * default : Y
         */

        public String code;
        public String name;
        /**
         * "default" is a Java keyword and cannot be a field name, so the annotation maps that JSON
         * key onto defaultType; in the sample, "Y" marks the option that is preselected.
         */
        @SerializedName("default")
        public String defaultType;
    }
}
