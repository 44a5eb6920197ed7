/*
 * Holds the home page data: a cart count, the topic blocks with their goods, a category list and a
 * plain topic list. MainGoodsMoreViewAdapter shows topicMidList, joining each block's goods1 and
 * goods2 into one grid.
 */
package com.dallevel.main.bean;

import java.util.List;

public class HomeListBean {

    /**
     * Kept as a String, unlike the int goodscount in the cart reply beans.
     */
    public String cartCount;
    public List<TopicMidListBean> topicMidList;
    public List<ClassListBean> classList;
    public List<TopicListBean> topicList;

    public static class TopicMidListBean {

        public String id;
        public String name;
        public String img_url;
        public String style;
        public String url;
        /**
         * All three lists hold GoodsBean, not the nested Goods1Bean or Goods2Bean, so only
         * GoodsBean's eight fields are kept for each entry. MainGoodsMoreViewAdapter reads goods1
         * and goods2 but not goods.
         */
        public List<GoodsBean> goods1, goods2, goods;

        /**
         * Carries topic_id and the cart and promotion fields that GoodsBean lacks, with
         * is_promotion as a String; the goods1 list is typed GoodsBean rather than this class.
         */
        public static class Goods1Bean {

            public String id;
            public String topic_id;
            public String name;
            public String subject;
            public String cart_amount;
            public String cart_count;
            public String is_promotion;
            public String price_promotion;
            public String unit_id;
            public String unit_name;
            public String unit_price;
            public String deposit;
            public String price_whole;
            public String format;
            public String img_url;
            public String origin;
            public String sell_brand;
            public String level;
            public String price;
            public String status;
        }

        /**
         * Has the same fields as Goods1Bean, kept as a separate class.
         */
        public static class Goods2Bean {

            public String id;
            public String topic_id;
            public String name;
            public String subject;
            public String cart_amount;
            public String cart_count;
            public String is_promotion;
            public String price_promotion;
            public String unit_id;
            public String unit_name;
            public String unit_price;
            public String deposit;
            public String price_whole;
            public String format;
            public String img_url;
            public String origin;
            public String sell_brand;
            public String level;
            public String price;
            public String status;
        }
    }

    /**
     * Has the same fields as GoodsCategoryBean.DataBean, but it is a different type.
     */
    public static class ClassListBean {

        public String id;
        public String name;
        public String create_user_id;
        public String parent_id;
        public String img_url;
        public String seq;
        public String u_t;
        public String c_t;
        public String status;
    }

    /**
     * Here style is a String, while MainIndexCountBean.DataBean.TopicBean holds style as a
     * StyleBean object.
     */
    public static class TopicListBean {

        public String id;
        public String name;
        public String img_url;
        public String style;
    }
}
