/*
 * Holds the loan application page's data: the order being paid, the amount still owed, the
 * interest dates and daily rates, the credit figures, the contact mobile and the SMS setting. Only
 * getters are declared, so nothing in this class writes the fields.
 */
package com.elnelin.order.model;

/**
 * 申请贷款页面的数据. Amounts, rates and dates are Strings shown as received.
 */
public class LzLoanBean {

    private String orderHeaderId;
    private String orderHeaderDate;
    /**
     * 待付金额
     */
    private String waitPayAmount;
    /**
     * 贴息截止日
     */
    private String billDate;
    /**
     * 付息截止日
     */
    private String nextBillDate;
    /**
     * 付息日利率（%前的数字）
     */
    private String loanRate;
    /**
     * 逾期日利率（%前的数字）
     */
    private String odRate;
    /**
     * Both credit figures are Strings like the amounts, so any comparison or sum needs parsing
     * first.
     */
    private String availableCredit;
    private String totalCredit;
    private String mobile;
    /**
     * 0: no SMS code needed; any other value asks for one.
     */
    private int isAdmin;

    public String getOrderHeaderId() {
        return orderHeaderId;
    }

    public String getOrderHeaderDate() {
        return orderHeaderDate;
    }

    public String getWaitPayAmount() {
        return waitPayAmount;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getNextBillDate() {
        return nextBillDate;
    }

    public String getLoanRate() {
        return loanRate;
    }

    public String getOdRate() {
        return odRate;
    }

    public String getAvailableCredit() {
        return availableCredit;
    }

    public String getTotalCredit() {
        return totalCredit;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Test this against 0, not against 1, since every non-zero value asks for an SMS code.
     */
    public int getIsAdmin() {
        return isAdmin;
    }
}
