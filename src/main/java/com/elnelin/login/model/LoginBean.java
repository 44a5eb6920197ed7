/*
 * Holds five public string fields, read and written directly without accessors.
 */
package com.elnelin.login.model;

public class LoginBean {

    public String partyId;
    public String partyStatus;
    public String token;
    public String id;
    public String areaStoreId;
}
