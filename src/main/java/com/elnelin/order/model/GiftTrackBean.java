package com.elnelin.order.model;

import java.util.List;

/**
 * 礼品物流轨迹. The field names start with a capital because they are the JSON keys of the
 * courier tracking reply that this endpoint passes on; the accessors keep the usual names.
 */
public class GiftTrackBean {

    /**
     * 快递公司编码
     */
    private String ShipperCode;
    /**
     * 物流单号
     */
    private String LogisticCode;
    /**
     * Track entries, oldest first as sent. Null until set.
     */
    private List<TracesBean> Traces;

    public String getShipperCode() {
        return ShipperCode;
    }

    public String getLogisticCode() {
        return LogisticCode;
    }

    public List<TracesBean> getTraces() {
        return Traces;
    }

    public static class TracesBean {
        private String AcceptTime;
        private String AcceptStation;

        public String getAcceptTime() {
            return AcceptTime;
        }

        public String getAcceptStation() {
            return AcceptStation;
        }
    }
}
