/*
 * Two public String fields with no accessors, assigned and read directly.
 */
package com.elnelin.order.model;

/**
 * 结算成功后返回参数
 *
 * */
public class PayDataBean {
    public String paySerNo;

    public String payUrl;

}
