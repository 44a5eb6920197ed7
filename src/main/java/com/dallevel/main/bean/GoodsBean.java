/*
 * Minimal goods record used for the topic goods lists in HomeListBean and MainIndexCountBean;
 * MainGoodsMoreViewAdapter shows its name, price, format and image and passes its id to
 * GoodsDetailsActivity.
 */
package com.dallevel.main.bean;

public class GoodsBean {

    public String id;
    public String name;
    public String subject;
    public String price_whole;
    public String format;
    public String img_url;
    public String status;
    public String price;
}
