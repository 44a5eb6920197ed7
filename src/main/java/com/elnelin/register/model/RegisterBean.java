/*
 * Session data returned by registration, read straight from its public fields; every value is a
 * String.
 */
package com.elnelin.register.model;

/**
 * 注册成功后返回的会话信息
 */
public class RegisterBean {

    public String token;
    public String loginName;
    public String phone;
    /**
     * 企业名称
     */
    public String name;
    /**
     * 联系人
     */
    public String connector;
    public String areaStoreId;
}
