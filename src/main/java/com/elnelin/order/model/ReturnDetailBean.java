/*
 * Holds a return order's detail entirely as public Strings, numbers and money included, plus a
 * list of gift rows. Values must be parsed before any arithmetic.
 */
package com.elnelin.order.model;

import java.util.List;

/**
 * 退货单详情实体类
 */
public class ReturnDetailBean {

    /**
     * carriage, discountAmount, unitPrice, totalMoney and the other amounts are text, so an empty
     * or null value has to be handled before BigDecimal or Integer parsing, both of which throw on
     * it.
     */
    public String carriage;
    public String returnOrderId;
    public String orderingQuantity;
    public String discountAmount;
    public String unitPrice;
    public String goodsInfo;
    public String sellerStockChangeQuantity;
    public String goodsStyle;
    public String serialNumber;
    public String goodsName;
    public String brandName;
    public String originalOrderId;
    public String totalMoney;
    public String note;
    public String goodsImagePath;
    public String ticketAmt;
    public String orderSum;
    public String orderStatusName;
    public String goodsId;


    /**
     * Null unless assigned; each GoodsListBean holds a name, a style and a count, the count also
     * as text.
     */
    public List<GoodsListBean> giftList;

    public static class GoodsListBean {

        public String giftName;
        public String giftStyle;
        public String giftNum;

    }
}
