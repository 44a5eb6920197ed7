package com.elnelin.rewarpoints.model;

import java.util.List;

/**
 * 会员中心：我的积分明细分页数据
 */
public class IntegralBean {

    public int curPageNo;
    public int totalPages;
    /**
     * Null until set; the screen turns the entries back into JSON and reads them by key.
     */
    public List<Integral> list;

    /**
     * One points change: what it was for, when, and the points added or taken.
     */
    public static class Integral {
        public String remark;
        public String createTime;
        public String integral;
    }
}
