package jyj.cart.beans;

/**
 * 购物车勾选（是否结算）的返回. Only used as the reply type; no field is read.
 */
public class JyjCheckBuyBean {
}
