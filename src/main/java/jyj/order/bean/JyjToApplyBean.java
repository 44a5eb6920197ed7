/*
 * Carries the data for the loan application screen: amounts, rates and the party phone, all as
 * strings. toString returns its Gson JSON.
 */
package jyj.order.bean;

import com.google.gson.Gson;

/**
 * 申请贷款页面的数据
 */
public class JyjToApplyBean  {

    public String ordernum;
    public String odRate;
    public String party_phone;
    public String payMoney;
    public String usableMoney;
    public String totalMoneys;
    public String loanRate;
    public String finalPrice;

    @Override
    public String toString() {
        return JyjToApplyBean.toJson(this);
    }

    /**
     * A null bean yields null.
     */
    public static String toJson(JyjToApplyBean buyResultBean) {
        return buyResultBean != null ? new Gson().toJson(buyResultBean) : null;
    }
}
