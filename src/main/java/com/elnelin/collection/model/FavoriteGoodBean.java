/*
 * Holds one page of favorite goods: the current page number, the total page count and the goods on
 * that page, with every goods field kept as a string.
 */
package com.elnelin.collection.model;

import java.util.List;

public class FavoriteGoodBean {
    public int curPageNo;
    public int totalPages;

    public List<FavoriteGood> list;

    /**
     * True once curPageNo reaches totalPages. For example, page 3 of 3 is the last page, and so is
     * any page when totalPages is 0.
     */
    public boolean isLastPage() {
        return curPageNo >= totalPages;
    }

    public static class FavoriteGood {
        public String id;
        public String goodsId;
        public String serialNumber;
        public String goodsName;
        public String goodsImagePath;
        public String goodsStyle;
        public String unitPrice;
        public String goodsInfo;
        public String promotionId;
        public String promotions;
        public String brandName;
        public String addShoppingCartFlag;
    }
}
