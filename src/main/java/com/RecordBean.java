package com;

import java.util.List;

/**
 * 我的奖品：抽奖记录分页数据
 */
public class RecordBean {

    public int curPageNo;
    public int totalPages;
    public List<Record> list;

    /**
     * One prize record. All values are Strings as shown on screen; status is "0" to "4".
     */
    public static class Record {
        public String id;
        public String createTime;
        public String drawPrizeName;
        public String giftName;
        public String status;
    }
}
