/*
 * A plain holder with two public string fields and no behaviour.
 */
package jyj.order.bean;

/**
 * 支付接口的返回：支付页面地址和查询支付结果用的支付号
 */
public class JyjPayDataBean {

    public String payurl;
    public String payCode;
}
