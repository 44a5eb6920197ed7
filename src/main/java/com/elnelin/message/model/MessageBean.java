/*
 * Holds one page of messages with its paging counts; isLastPage compares the current page with the
 * total, so page 3 of 3 is last.
 */
package com.elnelin.message.model;

import java.util.List;

public class MessageBean {

    public int totalPages;
    public int curPageNo;
    public List<Message> messageList;

    public static class Message {

        public String subject;
        public String messageId;
        public String createTime;
        public int type;
        public String title;
        public int status;
    }

    // 是否最后一页
    public boolean isLastPage() {
        return curPageNo >= totalPages;
    }
}
