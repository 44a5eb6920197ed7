package com.elnelin.useraddress.model;

/**
 * 礼品兑换的结果. Callers only react to a successful reply and read no field from it.
 */
public class GiftExchangeBean {
}
