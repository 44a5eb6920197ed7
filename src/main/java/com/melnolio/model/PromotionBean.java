package com.melnolio.model;

import java.util.List;

/**
 * 促销活动列表分页数据
 */
public class PromotionBean {

    public int curPageNo;
    public int totalPages;
    /**
     * Null until set; the screen turns the entries back into JSON and reads them by key.
     */
    public List<Promotion> list;

    public static class Promotion {
        public String activityId;
        public String activityName;
        public String beginTime;
        public String endTime;
        public String headerImage;
    }
}
