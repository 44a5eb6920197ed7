package com.ixraria.model;

/**
 * 首页背景广告图. No caller reads a field from it.
 */
public class BannerBean {
}
