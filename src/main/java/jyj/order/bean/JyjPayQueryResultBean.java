/*
 * Holds the result of a payment status query. toString returns its Gson JSON, or null for a null
 * bean.
 */
package jyj.order.bean;

import com.google.gson.Gson;

/**
 * 支付结果查询结果
 */
public class JyjPayQueryResultBean {

    public String retCode;
    public String orderNum;
    public String msg;
    public String orderHeaderCodes;
    public String totalMoney;

    @Override
    public String toString() {
        return toJson(this);
    }

    public static String toJson(JyjPayQueryResultBean bean){
        return bean != null ? new Gson().toJson(bean) : null;
    }
}
