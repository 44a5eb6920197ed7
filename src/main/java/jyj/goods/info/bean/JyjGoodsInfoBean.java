/*
 * Data holder for a single goods detail: detail and card URLs, the goods record itself, and a list
 * of original image paths.
 */
package jyj.goods.info.bean;

import java.util.List;

public class JyjGoodsInfoBean {

    public String goodsDetailUrl;
    public String cardModelUrl;

    public GoodBean goods;

    public List<ImagBean> listImg;

    public static class GoodBean {

        public String name;
        public String id;
        public String unitPrice;
        public String oemCode;
        public String serialNumber;
        public String packageStyle; // 包装规格
        public String goodsUnit; // 商品单位
        public String goodsStyle; // 商品型号
        public String general; // 商品通用
        public String areaname; // 所在地区
        public String productTypeText; // 配件类型
        public String goodsDetails; // 商品详情
        /**
         * Unlike the other numeric-looking fields, this is an int, so it can be counted up or down
         * without parsing.
         */
        public int quantity;    // 已选的商品数量
    }

    public static class ImagBean {
        public String originalImagePath;
    }
}
