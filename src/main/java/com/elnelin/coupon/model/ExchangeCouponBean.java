/*
 * Plain holder of three public String fields; unset fields stay null.
 */
package com.elnelin.coupon.model;

/**
 * 兑换优惠券弹窗的数据
 */
public class ExchangeCouponBean {

    public String integral;
    public String exchangePrompt;
    public String description;
}
