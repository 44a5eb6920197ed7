package com.melnolio.model;

import java.util.List;

/**
 * 资讯列表分页数据
 */
public class InformationBean {

    public int curPageNo;
    public int totalPages;
    /**
     * Null until set; the screen turns the entries back into JSON and reads them by key.
     */
    public List<Information> list;

    public static class Information {
        public String autoInfoId;
        public String autoInfoName;
        /**
         * 发布时间
         */
        public String depoyTime;
        public String headerImage;
    }
}
