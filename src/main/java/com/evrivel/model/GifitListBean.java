package com.evrivel.model;

import java.util.List;

/**
 * 会员中心：兑换记录（我的礼品）分页数据
 */
public class GifitListBean {

    public int curPageNo;
    public int totalPages;
    /**
     * Null until set; the screen turns the entries back into JSON and reads them by key.
     */
    public List<Gift> list;

    /**
     * One exchange record. status runs from "1" to "5"; code, name and number identify the
     * courier shipment for the logistics page.
     */
    public static class Gift {
        public String id;
        public String giftName;
        public String giftImagePath;
        public String marketPrice;
        public String unitIntegral;
        public String exchangeIntegral;
        public String amount;
        public String createTime;
        public String status;
        public String code;
        public String name;
        public String number;
    }
}
