package com.elnelin.order.model;

/**
 * 取消订单的返回结果. Callers only react to a successful reply and read no field from it.
 */
public class CancelOrderResultBean {
}
