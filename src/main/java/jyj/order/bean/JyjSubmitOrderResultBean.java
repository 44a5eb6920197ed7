/*
 * Holds the reply after submitting an order: order numbers, settle type, pay deadline and final
 * price. toString gives its Gson JSON.
 */
package jyj.order.bean;

import com.google.gson.Gson;

/**
 * 提交订单后返回的结果
 */
public class JyjSubmitOrderResultBean {

    public String ordernum;
    public String settleType;
    public String lastPayDate;//支付有效期
    public String finalPrice;
    public String orderHeaderCode;

    @Override
    public String toString() {
        return JyjSubmitOrderResultBean.toJson(this);
    }

    /**
     * A null bean yields null.
     */
    public static String toJson(JyjSubmitOrderResultBean buyResultBean) {
        return buyResultBean != null ? new Gson().toJson(buyResultBean) : null;
    }

}
