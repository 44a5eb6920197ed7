/*
 * Two public Strings, the area's id and display name, with no accessors.
 */
package com.elnelin.useraddress.model;

/**
 * 添加收货地址时的默认区域
 */
public class AreaBean {

    public String areaId;
    public String areaName;
}
