/*
 * Holds a response made of an error text, a ret code and a list of SearchDataBean entries.
 */
package com.dallevel.search.bean;

import java.util.List;

public class SearchListHotBean {

    public String error;
    public int ret;
    public List<SearchDataBean> data;

}
