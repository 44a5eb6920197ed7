/*
 * Holds the reply after settlement: counts and totals as Strings, the chosen pay method and the
 * list of pay tools. It renders itself as JSON through Gson.
 */
package com.elnelin.order.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * 结算成功后返回参数
 *
 * */
public class SubmitOrderResultBean {

    public String goodsAllCount;

    public String totalMoney;

    public String tips;

    public String orderHeaderId;

    public String settleType;

    /**
     * payType is a String here, while PayOrderBean.PayBean stores it as an int.
     */
    public PayBean pay ;

    /**
     * 支付工具列表
     */
    public List<PayToolListBean> payToolList ;

    public static class PayBean {

        public String payType;
        public String bankName;
        public String gateId;
        public String iconUrl;
    }

    /**
     * Same fields as PayBean but a separate type, so converting between them is done field by
     * field.
     */
    public static class PayToolListBean {

        public String payType;
        public String bankName;
        public String gateId;
        public String iconUrl;
    }


    /**
     * Printing or logging the bean gives its JSON, nested beans included.
     */
    @Override
    public String toString() {
        return SubmitOrderResultBean.toJson(this);
    }

    /**
     * Returns null for a null bean; otherwise a new Gson is built per call, and fields left null
     * are omitted from the output.
     */
    public static String toJson(SubmitOrderResultBean bean) {
        if (bean == null) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        return json;
    }
}
