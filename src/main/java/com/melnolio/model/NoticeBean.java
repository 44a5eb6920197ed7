package com.melnolio.model;

import java.util.List;

/**
 * 公告列表分页数据
 */
public class NoticeBean {

    public int curPageNo;
    public int totalPages;
    /**
     * Null until set; the screen turns the entries back into JSON and reads them by key.
     */
    public List<Notice> list;

    /**
     * hasUrl "0": the page is built from articleiId; "1": articleUrl is opened.
     */
    public static class Notice {
        public String articleiId;
        public String articleTitle;
        public String createTime;
        public String hasUrl;
        public String articleUrl;
    }
}
