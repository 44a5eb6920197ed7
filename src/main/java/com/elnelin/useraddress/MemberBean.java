/*
 * Plain data holder for a member's contact details and delivery area, kept as public string fields
 * with no behavior.
 */
package com.elnelin.useraddress;

public class MemberBean {
    public String address;
    public String areaFlag;
    public String areaId;
    public String areaName;
    public String connector;
    public String email;
    public String mobile;
    public String partyName;
    public String partyStatus;
    public String postCode;

}
