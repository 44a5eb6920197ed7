package com.lanlafen.model;

/**
 * 分享的信息. An empty shareUrl hides the share button.
 */
public class ShareBean {

    public String title;
    public String imgUrl;
    public String shareUrl;
}
