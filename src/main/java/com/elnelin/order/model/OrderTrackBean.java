package com.elnelin.order.model;

import java.util.List;

/**
 * 订单物流跟踪
 */
public class OrderTrackBean {

    private String orderStatusName;
    /**
     * Track entries. Null until set; callers turn them back into JSON and read optTime/optDesc.
     */
    private List<ListBean> list;

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        public String optTime;
        public String optDesc;
    }
}
