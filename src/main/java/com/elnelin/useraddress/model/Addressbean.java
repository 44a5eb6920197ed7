package com.elnelin.useraddress.model;

/**
 * 编辑收货地址时回显的地址信息
 */
public class Addressbean {

    private String name;
    private String phone;
    private String areaName;
    private String address;
    /**
     * "true" for the default address. Kept as a String, so the accessor returns the text.
     */
    private String defaultAddress;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAddress() {
        return address;
    }

    public String isDefaultAddress() {
        return defaultAddress;
    }
}
