package com.evrivel.model;

import java.util.List;

/**
 * 礼品详情. The screen turns the bean back into JSON and reads it by these keys.
 */
public class GiftDetailBean {

    public String giftName;
    /**
     * 所需积分
     */
    public String exchangeIntegral;
    public String marketPrice;
    /**
     * 库存
     */
    public int quantity;
    /**
     * Null until set.
     */
    public List<GiftImage> giftImgeList;

    public static class GiftImage {
        public String bigImagePath;
    }
}
