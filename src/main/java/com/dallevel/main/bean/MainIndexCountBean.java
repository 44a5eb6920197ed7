/*
 * Holds the main index reply: ret, error and data with slider ads and topics. Each topic has an
 * image, a style object and goods lists typed as the package's GoodsBean.
 */
package com.dallevel.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainIndexCountBean {

    public int ret;
    public String error;
    public DataBean data;

    public static class DataBean {
        /**
         * Each slider entry has an ad id, an image, a title and a url, all Strings.
         */
        public List<SliderBean> slider;
        public List<TopicBean> topic;

        public static class SliderBean {

            public String ad_id;
            public String img;
            public String title;
            public String url;
        }

        public static class TopicBean {

            public String id;
            public String img_url;
            /**
             * An object here, while HomeListBean.TopicMidListBean keeps style as a plain String.
             */
            public StyleBean style;
            /**
             * These resolve to the top-level GoodsBean in this package, not to the nested
             * GoodsBean1, Goods1Bean or Goods2Bean classes below.
             */
            public List<GoodsBean> goods1;
            public List<GoodsBean> goods2;

            public List<GoodsBean> goods;

            public static class StyleBean {

                /**
                 * Gson matches the hyphenated key to this field; without the annotation it would
                 * look for a key named backgroundcolor and leave this field null.
                 */
                @SerializedName("background-color") // 可以解决关键字问题
                public String backgroundcolor;
            }

            /**
             * GoodsBean1, Goods1Bean and Goods2Bean each repeat the eight fields of the top-level
             * GoodsBean, and no list in this class is typed with them.
             */
            public static class GoodsBean1 {

                public String id;
                public String name;
                public String subject;
                public String price_whole;
                public String format;
                public String img_url;
                public String status;
                public String price;
            }

            public static class Goods1Bean {

                public String id;
                public String name;
                public String subject;
                public String price_whole;
                public String format;
                public String img_url;
                public String status;
                public String price;
            }

            public static class Goods2Bean {

                public String id;
                public String name;
                public String subject;
                public String price_whole;
                public String format;
                public String img_url;
                public String status;
                public String price;
            }
        }
    }
}
