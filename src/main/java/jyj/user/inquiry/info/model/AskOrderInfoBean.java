/*
 * Plain data holders for one inquiry order: top-level order fields, a list of InfoMore items, and
 * under each item a list of QuoteGoods quotes. All fields are public and mutable; the detail
 * fragment reads the order fields and, for each item, its name, amount, oem and three image
 * strings.
 */
package jyj.user.inquiry.info.model;

import java.util.ArrayList;

public class AskOrderInfoBean {

    public String askOrderId;// 询价单号
    public String createTime; // 创建时间
    public String status; // 询价单状态
    public String statusName; // 询价单状态名称
    public String carModelName;//车型名称
    public String vin;
    public String cancelFlag;
    public String carLogoUlr;//车logo图片路径
    public ArrayList<InfoMore> infoMoreList;


    public static class InfoMore {
        public String productName;//品名
        /**
         * Kept as a String and shown in the list with an X prefix, so "2" appears as X2.
         */
        public String amount;//数量
        public String oem;
        public String askImage1;
        public String askImage2;
        public String askImage3;
        public ArrayList<QuoteGoods> quoteGoodsList;
    }
    public static class QuoteGoods{
        public String quoteGoodsId;//报价商品编号
        public String typeStr;//类型
        public String price;//配件价格
        public String areaName;//地区
        public String amount;//数量
        public String totalMoney;//总价
        public String goodsInfo;//其他配件信息
        public String orderId;
        public String sendFlag;//发货标识
        public String oem;
        public String askImage1;
        public String askImage2;
        public String askImage3;
        public boolean isChecked;
    }

}
