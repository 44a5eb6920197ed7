package com.lanlafen.model;

/**
 * 领券中心：领取一张券的结果，msg is shown to the user.
 */
public class CouponResult {

    public String msg;
}
