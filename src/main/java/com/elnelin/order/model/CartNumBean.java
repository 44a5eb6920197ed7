/*
 * Holds a single public count kept as a String, so callers parse it before doing arithmetic.
 */
package com.elnelin.order.model;

/**
 * 购物车商品数量
 */
public class CartNumBean {

	public String goodsAllCount;
}
