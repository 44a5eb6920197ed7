/*
 * Holds a category list reply: ret, error and a list of categories, each with an id, a parent_id,
 * a seq value, a status and an image URL, all kept as Strings.
 */
package com.dallevel.main.bean;

import java.util.List;

public class GoodsCategoryBean {

    public int ret;
    public String error;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String name;
        public String create_user_id;
        public String parent_id;
        public String seq;
        public String u_t;
        public String c_t;
        public String status;
        public String img_url;
    }
}
