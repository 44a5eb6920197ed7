/*
 * Plain data holder for two string values, `waitPayOrderNum` and `waitRecOrderNum`, each read and
 * written only through its getter and setter.
 */
package com.elnelin.useraddress.model;

public class RelatedBean {


    /**
     * Kept as strings, so any numeric use needs parsing by the caller.
     */
    private String waitPayOrderNum;
    private String waitRecOrderNum;

    public String getWaitPayOrderNum() {
        return waitPayOrderNum;
    }

    public void setWaitPayOrderNum(String waitPayOrderNum) {
        this.waitPayOrderNum = waitPayOrderNum;
    }

    public String getWaitRecOrderNum() {
        return waitRecOrderNum;
    }

    public void setWaitRecOrderNum(String waitRecOrderNum) {
        this.waitRecOrderNum = waitRecOrderNum;
    }
}
