/*
 * Models one page of the order list as parsed from JSON. It holds paging counters and a list of
 * orders, and each order holds its child goods lines. Both nested types are Serializable. The
 * goods lines feed the order goods adapter, and OrderBean's toString yields its Gson JSON.
 */
package jyj.order.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表数据封装类
 */
public class JyjOrderList {
    public int curPageNo;
    public int pageSize;
    public int totalCount;
    public int totalPages;
    public List<OrderBean> list;

    /**
     * Order header; money fields are doubles and lastPayDate is a long, while most other fields
     * are strings.
     */
    public static class OrderBean implements Serializable{
        public String code;
        public String settleType;
        public String orderStatus;
        public double totalMoney;
        public String createTime;
        public long lastPayDate;
        public String id;//内码
        public String customerPostCode;
        public String settleTypeText;
        public String customer;
        public String delflag;
        public String customerTel;
        public String payStatus;
        public double deliveryFee;//配送费
        public String payStatusText;
        public String orderStatusText;
        public String orderAddress;
        public String shippingType;
        public String shippingTypeText;
        /**
         * Goods lines of this order, one per ChildOrderBean.
         */
        public List<ChildOrderBean> orders;

        @Override
        public String toString() {
            return OrderBean.toJson(this);
        }

        /**
         * A null order gives null instead of throwing.
         */
        public static String toJson(OrderBean buyResultBean) {
            return buyResultBean != null ? new Gson().toJson(buyResultBean) : null;
        }
    }

    /**
     * One goods line. Price and quantity stay strings and are put into format resources without
     * parsing.
     */
    public static class ChildOrderBean implements Serializable {

        public String code;
        public String orderStatus;
        public String productTypeText;
        public String goodsId;//内码
        public String unitPrice;//单价
        public String goodsImg;
        public String goodsName;
        public String orderStatusText;
        public String orderingQuantity;//订货数量
        public String id;
        public String orderCode;
    }
}
