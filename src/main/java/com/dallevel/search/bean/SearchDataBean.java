/*
 * One search keyword and its search count, both held as strings.
 */
package com.dallevel.search.bean;

public class SearchDataBean {
    public  String keyword ;
    public String searchCount;

}
