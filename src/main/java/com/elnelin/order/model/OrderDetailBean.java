package com.elnelin.order.model;

import java.util.List;

/**
 * 订单详情（销售单）. The screen turns the bean back into JSON and reads it by these keys, so
 * the field names must stay as they are. Every value is a String.
 */
public class OrderDetailBean {

    public String orderId;
    public String goodsId;
    public String orderStatusName;
    public String orderingTime;
    public String goodsImagePath;
    public String goodsInfo;
    public String unitPrice;
    public String orderingQuantity;
    public String discountAmount;
    public String promotions;
    public String payMoney;
    public String ticketAmt;
    public String deliveryFee;
    public String receiveFlag;
    public String customerName;
    public String customerPhone;
    public String receiveAddress;
    public String settleType;
    public String shippingType;

    /**
     * Gift entries. Null until set.
     */
    public List<GiftListBean> giftList;

    public static class GiftListBean {
        public String giftName;
        public String giftNum;
    }
}
