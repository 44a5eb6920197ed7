/*
 * Data holder for a paged goods search result: area and category lists plus a GoodsList page that
 * carries the paging counters and the item rows. The sample values are consistent: 37 results at
 * 20 per page give 2 pages.
 */
package jyj.goods.list.bean;

import java.util.List;

public class GoodListBean {

    public List<AreaBean> areaList;     // 不用此字段
    /**
     * id
     * code
     * name : 维修
     */

    public List<CategoryBean> categoryList;    // 不用此字段
    /**
     * totalPages : 2
     * curPageNo : 1
     * totalCount : 37
     * pageSize : 20
     * list
     */

    public GoodsList goodsList;

    // 接口返回的数
    public static class GoodsBean {
        public String id;
        public String name;
        public String quantity;
        public String unitPrice;
        public String productTypeText;
        public String goodsImagePath;
    }

    public static class CategoryBean {
        public String id;
        public String code;
        public String name;
    }


    // 区域类
    public static class AreaBean {

        public String id;
        public String name;
        public String areaCode;

        /**
         * Supplies name as this area's display text; returns null when name is unset.
         */
        public String getPickerViewText() {
            return name;
        }

    }

    /**
     * Paging counters are plain ints; in the sample, curPageNo starts at 1 and totalPages is
     * totalCount / pageSize rounded up (37 / 20 → 2).
     */
    public static class GoodsList {
        public int totalPages;
        public int curPageNo;
        public int pageSize;
        public int totalCount;

        /**
         * id : 46569
         * name : 蓄电池
         * quantity : 12
         * unitPrice : 11423.59
         * productTypeText : 品牌件
         * goodsImagePath : upload/goods/201509/20150922091130.jpg
         */

        public List<GoodsBean> list;
    }
}
