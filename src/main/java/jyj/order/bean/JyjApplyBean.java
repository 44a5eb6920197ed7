/*
 * Holds the reply to a loan application: a return code, message, order numbers, amount, rates and
 * dates, all as strings. toString gives the Gson JSON of the bean.
 */
package jyj.order.bean;

import com.google.gson.Gson;

/**
 * 申请贷款之后返回的结果
 */
public class JyjApplyBean  {

    public String retCode;
    public String orderNum;
    public String msg;
    public String orderHeaderCodes;
    public String billDate;
    public String totalMoney;
    public String loanRate;
    public String odRate;
    public String createDate;
    public String repayDate;

    @Override
    public String toString() {
        return JyjApplyBean.toJson(this);
    }

    /**
     * Returns null for a null bean instead of throwing.
     */
    public static String toJson(JyjApplyBean buyResultBean) {
        return buyResultBean != null ? new Gson().toJson(buyResultBean) : null;
    }

}
