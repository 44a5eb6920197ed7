/*
 * Models a paged list of return orders: page ints at the top, OrderHeaderBean headers, and
 * OrdersBean rows in each header. Unlike OrderBean, every header and row field is a String, status
 * codes and quantities included.
 */
package com.elnelin.order.model;

import java.util.List;

/**
 * 退货单信息实体类
 */
public class ReturnOrderBean {
    /**
     * Page fields read 0 when unset, and nothing links curPageNo to totalPages.
     */
    public int curPageNo;
    public int totalPages;
    public List<OrderHeaderBean> orderHeaderList;

    /**
     * Each header carries both an orderId and an orderHeaderId as separate text fields.
     */
    public static class OrderHeaderBean {

        public String orderId;
        public String deliveryFlag;
        public String orderHeaderStatusName;
        public String cancelFlag;
        public String orderHeaderId;
        public String orderHeaderStatus;
        public String orderHeaderDate;
        public String totalMoney;

        /**
         * Null unless assigned; the rows are OrdersBean objects, which are declared beside this
         * class rather than inside it.
         */
        public List<OrdersBean> orderList;

    }

    /**
     * Declared at the top level of ReturnOrderBean, so it is named ReturnOrderBean.OrdersBean even
     * though it is used only from OrderHeaderBean.orderList here.
     */
    public static class OrdersBean {

        public String promotions;
        public String promotionType;
        public String orderId;
        public String unitPrice;
        public String discountAmount;
        public String goodsInfo;
        public String sellerStockChangeQuantity;
        public String goodsStyle;
        public String serialNumber;
        public String orderingQuantity;
        public String originalOrderId;
        public String totalMoney;
        public String goodsName;
        public String orderStatusName;
        public String cancelFlag;
        /**
         * A String here but an int in OrderBean, so compare it with equals on the text.
         */
        public String orderStatus;
        public String deliveryFlag;
        public String brandName;
        public String orderTime;
        /**
         * Integer.parseInt on this field throws NumberFormatException when it is null or not a
         * whole number.
         */
        public String availableReturnQuantity;
        public String goodsImagePath;
        public String orderSum;
        public String goodsId;

    }
}
