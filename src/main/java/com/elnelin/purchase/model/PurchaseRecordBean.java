package com.elnelin.purchase.model;

import java.util.List;

/**
 * 采购记录分页数据
 */
public class PurchaseRecordBean {

    private int curPageNo;
    /**
     * Goods bought before. Null until set; callers turn the entries back into JSON and read them
     * by key.
     */
    private List<ListBean> list;

    public int getCurPageNo() {
        return curPageNo;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        public String goodsId;
        public String goodsImagePath;
        public String goodsInfo;
        public String memberPrice;
        /**
         * Comma-separated promotion types, e.g. "1,2".
         */
        public String promotions;
        public String promotionId;
    }
}
