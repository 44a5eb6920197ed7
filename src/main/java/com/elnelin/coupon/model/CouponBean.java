/*
 * Holds one page of coupon results: the current and total page numbers and that page's coupons,
 * each described by amount, time, type and code strings.
 */
package com.elnelin.coupon.model;

import java.io.Serializable;
import java.util.List;

public class CouponBean {

    public int curPageNo;
    public int totalPages;
    public List<Coupon> list;

    public static class Coupon implements Serializable {
        public String amount;
        public String limitTime;
        public String overTime;
        public String type;
        public String code;
    }

    //是否到达最后一页
    public boolean isLastPage(){
        // Uses >= rather than ==, so a page number past the total, or a total of zero, also counts
        // as the last page.
        return curPageNo >= totalPages;
    }
}
