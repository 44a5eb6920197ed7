/*
 * Holds a loan application reply as public String fields, including the amount as text and a type
 * code, and renders itself as JSON through Gson.
 */
package com.elnelin.order.model;

import com.google.gson.Gson;

public class LoanResultBean {

    public String resCode;

    public String resMsg;
    /**
     * 金额 单位：元
     */
    public String amount;

    /**
     * 线下采购订单ID
     */
    public String orderId;

    /**
     * 旧采购订单ID
     */
    public String orderHeaderId;

    /**
     * 0申请成功 1申请处理中 2申请失败
     */
    public String type;

    /**
     * 失败提示语
     */
    public String failureMsg;

    /**
     * Printing or logging the bean therefore shows its JSON form.
     */
    @Override
    public String toString() {
        return LoanResultBean.toJson(this);
    }

    /**
     * Returns null for a null bean; otherwise it builds a new Gson on each call, and by Gson's
     * default leaves null fields out of the output.
     */
    public static String toJson(LoanResultBean bean) {
        if (bean == null) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        return json;
    }
}
