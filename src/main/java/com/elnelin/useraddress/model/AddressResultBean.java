/*
 * Read through its single public field; there are no accessors.
 */
package com.elnelin.useraddress.model;

/**
 * 添加收货地址的结果：新地址的id
 */
public class AddressResultBean {

    public String id;
}
