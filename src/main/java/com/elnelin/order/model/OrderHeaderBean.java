package com.elnelin.order.model;

import java.util.List;

/**
 * 采购订单详情：订单头及其销售单. The screen turns the bean back into JSON and reads it by these
 * keys, so the field names must stay as they are. Flags are "0"/"1" (payFlag "2" means loan
 * payment).
 */
public class OrderHeaderBean {

    public String orderHeaderId;
    public String orderTime;
    public String proOrderType;
    public String payFlag;
    public String cancelFlag;

    /**
     * One entry per sales order, each shown as its own section. Null until set.
     */
    public List<OrderListBean> orderList;

    public static class OrderListBean {
        public String orderId;
        public String orderStatusName;
        public String orderHeaderStatus;
        public String totalMoney;
        public String payFlag;
        public String cancelFlag;
        public String goodsImagePath;
        public String goodsInfo;
        public String unitPrice;
        public String orderingQuantity;
        public String discountAmount;
        /**
         * Comma-separated promotion types, e.g. "2,3".
         */
        public String promotionType;
        public String promotions;
    }
}
