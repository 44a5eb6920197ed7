/*
 * Holds a payment request's amount and ids, the chosen method in pay and the offered methods in
 * payToolList, and renders itself as JSON through Gson.
 */
package com.elnelin.order.model;

import com.google.gson.Gson;

import java.util.List;

public class PayOrderBean {

    /**
     * 支付金额
     */
    public String amount;

    /**
     * 采购订单ID
     */
    public String orderId;

    /**
     * 销售订单ID
     */
    public String orderHeaderId;

    /**
     * Null until assigned; PayBean has the same fields as PayToolList apart from iconClass, yet
     * the two are separate types, so copying between them is done field by field.
     */
    public PayBean pay;

    /**
     * 支付工具列表
     */
    public List<PayToolList> payToolList;

    public static class PayBean {
        /**
         * payType is an int here but a String in SubmitOrderResultBean, so values passed between
         * the two beans need conversion.
         */
        public int payType;
        public String bankName;
        /**
         * 网关
         */
        public String gateId;

        /**
         * 显示的icon
         */
        public String iconUrl;
    }

    public static class PayToolList {
        public int payType;
        public String bankName;
        /**
         * 网关
         */
        public String gateId;

        /**
         * 显示的icon
         */
        public String iconUrl;

        public String iconClass;
    }

    /**
     * Printing or logging the bean gives its JSON, including the nested pay and list.
     */
    @Override
    public String toString() {
        return PayOrderBean.toJson(this);
    }

    /**
     * Returns null for a null bean; otherwise a new Gson serialises every non-null field, nested
     * objects included.
     */
    public static String toJson(PayOrderBean bean) {
        if (bean == null) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        return json;
    }
}
