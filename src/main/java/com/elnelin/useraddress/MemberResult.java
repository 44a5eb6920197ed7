/*
 * Holds a login name and a party status as two public strings.
 */
package com.elnelin.useraddress;

public class MemberResult {
    public String loginName;
    public String partyStatus;
}
