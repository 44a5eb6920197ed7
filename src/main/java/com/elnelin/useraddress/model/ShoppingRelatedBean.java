/*
 * Plain data holder for five string values, read and written only through getters and setters. No
 * conversion, defaulting or checking happens here.
 */
package com.elnelin.useraddress.model;

public class ShoppingRelatedBean {

    /**
     * Every field stays null until its setter is called. Counts such as `couponNum` arrive as
     * strings, so callers must parse them before doing arithmetic.
     */
    private String integral;
    private String favoritesNum;
    private String couponNum;
    private String purchaseGoodsNum;
    private String newMessageNum;


    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getFavoritesNum() {
        return favoritesNum;
    }

    public void setFavoritesNum(String favoritesNum) {
        this.favoritesNum = favoritesNum;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public String getPurchaseGoodsNum() {
        return purchaseGoodsNum;
    }

    public void setPurchaseGoodsNum(String purchaseGoodsNum) {
        this.purchaseGoodsNum = purchaseGoodsNum;
    }

    public String getNewMessageNum() {
        return newMessageNum;
    }

    public void setNewMessageNum(String newMessageNum) {
        this.newMessageNum = newMessageNum;
    }

}
