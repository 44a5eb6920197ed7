/*
 * Models a paged list of orders in three levels: the outer bean holds page numbers and a list of
 * ListBean headers, and each header holds a list of OrderListBean lines. Every level is a plain
 * holder: getters return the stored references, setters replace them, and nothing is validated.
 * Flags are Strings at the header and line levels, while status codes, quantities and types are
 * ints, so each field needs its own kind of comparison.
 */
package com.elnelin.order.model;

import java.util.List;

public class OrderBean {

    /**
     * curPageNo and totalPages are independent ints, and no code here keeps curPageNo within
     * 1..totalPages. An unset value reads 0, so 0 cannot be told apart from a missing value.
     */
    private int curPageNo;
    private int totalPages;
    /**
     * Null until setList is called; getList hands back the same reference, so adding to it changes
     * this bean.
     */
    private List<ListBean> list;

    public int getCurPageNo() {
        return curPageNo;
    }

    public void setCurPageNo(int curPageNo) {
        this.curPageNo = curPageNo;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One order header with its own money, flags and line items. Money types are mixed:
     * totalMoney, Pay and Payed are Strings while discountMoney is a double, so combining them
     * needs a parse step first.
     */
    public static class ListBean {
        private int orderHeaderId;
        private String orderHeaderDate;
        private int orderHeaderStatus;
        /**
         * The status code and its display name are separate fields; setting one never updates the
         * other.
         */
        private String orderHeaderStatusName;
        /**
         * A String here, unlike the int cancelFlag in CancelResultBean, so compare it with equals
         * on the text rather than with ==.
         */
        private String cancelFlag;
        private String orderTime;
        /**
         * settleType and proOrderType read 0 when never set.
         */
        private int settleType;
        private int proOrderType;
        private String payFlag;

        private String couponFlag;

        private String totalMoney;
        /**
         * A binary double cannot hold most decimal fractions exactly; for example 0.1 + 0.2 gives
         * 0.30000000000000004, so round or format the value before showing it next to the String
         * amounts.
         */
        private double discountMoney;
        /**
         * Pay and Payed are capitalised while their accessors are getPay and getPayed, so
         * name-based mapping by field and by property sees different keys.
         */
        private String Pay;
        private String Payed;
        /**
         * Kept as text; Integer.parseInt throws NumberFormatException on null or on text that is
         * not a whole number.
         */
        private String suitQuantity;
        /**
         * Null until setOrderList is called; the header keeps no count of its lines, so totals
         * must be worked out from this list.
         */
        private List<OrderListBean> orderList;

        public String getSuitQuantity() {
            return suitQuantity;
        }

        public void setSuitQuantity(String suitQuantity) {
            this.suitQuantity = suitQuantity;
        }

        public String getPay() {
            return Pay;
        }

        /**
         * The capitalised field Pay is reached only because the parameter name differs in case;
         * naming the parameter Pay would leave the field unchanged.
         */
        public void setPay(String pay) {
            Pay = pay;
        }

        public String getPayed() {
            return Payed;
        }

        /**
         * The same case rule applies here for Payed.
         */
        public void setPayed(String payed) {
            Payed = payed;
        }

        public int getOrderHeaderId() {
            return orderHeaderId;
        }

        public void setOrderHeaderId(int orderHeaderId) {
            this.orderHeaderId = orderHeaderId;
        }

        public String getOrderHeaderDate() {
            return orderHeaderDate;
        }

        public void setOrderHeaderDate(String orderHeaderDate) {
            this.orderHeaderDate = orderHeaderDate;
        }

        public int getOrderHeaderStatus() {
            return orderHeaderStatus;
        }

        /**
         * Changing the status code does not refresh orderHeaderStatusName; callers set both.
         */
        public void setOrderHeaderStatus(int orderHeaderStatus) {
            this.orderHeaderStatus = orderHeaderStatus;
        }

        public String getOrderHeaderStatusName() {
            return orderHeaderStatusName;
        }

        public void setOrderHeaderStatusName(String orderHeaderStatusName) {
            this.orderHeaderStatusName = orderHeaderStatusName;
        }

        public String getCancelFlag() {
            return cancelFlag;
        }

        public void setCancelFlag(String cancelFlag) {
            this.cancelFlag = cancelFlag;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public int getSettleType() {
            return settleType;
        }

        public void setSettleType(int settleType) {
            this.settleType = settleType;
        }

        public int getProOrderType() {
            return proOrderType;
        }

        public void setProOrderType(int proOrderType) {
            this.proOrderType = proOrderType;
        }

        public String getPayFlag() {
            return payFlag;
        }

        public void setPayFlag(String payFlag) {
            this.payFlag = payFlag;
        }

        public String getCouponFlag() {
            return couponFlag;
        }

        public void setCouponFlag(String couponFlag) {
            this.couponFlag = couponFlag;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        /**
         * Returns 0.0 on a bean whose discount was never set, which looks the same as a real zero
         * discount.
         */
        public double getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(double discountMoney) {
            this.discountMoney = discountMoney;
        }


        /**
         * May return null when no lines were set, so callers check before iterating.
         */
        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        /**
         * One line item under a header. It carries its own payFlag, couponFlag, cancelFlag and
         * totalMoney, separate from the header's fields of the same names, and nothing here keeps
         * the two levels consistent.
         */
        public static class OrderListBean {

            /**
             * The id is a String here, while SalesOrderListBean in CancelResultBean stores its id
             * as a long, so matching the two needs Long.parseLong or a String conversion.
             */
            private String orderId;
            private String orderTime;
            private int orderStatus;
            /**
             * Neither quantity is checked against the other or against zero, so a returnable count
             * above the ordered count is not rejected here.
             */
            private int orderingQuantity;
            /**
             * Prices and sums are text; multiplying needs parsing first, for example new
             * BigDecimal("12.50") times 3 gives 37.50 without the rounding error a double would
             * add.
             */
            private String unitPrice;
            private String orderSum;
            private String totalMoney;
            /**
             * A double, like the header's discountMoney, so the same rounding care applies.
             */
            private double discountAmount;
            private String orderStatusName;
            private int availableReturnQuantity;
            /**
             * An int, while receiveFlag below is a String, so the two flags are compared in
             * different ways.
             */
            private int deliveryFlag;
            private String goodsId;
            private String goodsName;
            private String goodsStyle;
            private String brandName;
            private String goodsInfo;
            private String goodsImagePath;
            private int promotions;
            private String receiveFlag;
            private String couponFlag;
            private String payFlag;
            private String cancelFlag;

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public void setOrderTime(String orderTime) {
                this.orderTime = orderTime;
            }

            /**
             * The code and orderStatusName are set separately, so a display name can lag a changed
             * code.
             */
            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public int getOrderingQuantity() {
                return orderingQuantity;
            }

            public void setOrderingQuantity(int orderingQuantity) {
                this.orderingQuantity = orderingQuantity;
            }

            public String getUnitPrice() {
                return unitPrice;
            }

            public void setUnitPrice(String unitPrice) {
                this.unitPrice = unitPrice;
            }

            public String getOrderSum() {
                return orderSum;
            }

            public void setOrderSum(String orderSum) {
                this.orderSum = orderSum;
            }

            public String getTotalMoney() {
                return totalMoney;
            }

            public void setTotalMoney(String totalMoney) {
                this.totalMoney = totalMoney;
            }

            public double getDiscountAmount() {
                return discountAmount;
            }

            public void setDiscountAmount(double discountAmount) {
                this.discountAmount = discountAmount;
            }

            public String getOrderStatusName() {
                return orderStatusName;
            }

            public void setOrderStatusName(String orderStatusName) {
                this.orderStatusName = orderStatusName;
            }

            /**
             * Reads 0 on an unset bean, which looks the same as nothing returnable.
             */
            public int getAvailableReturnQuantity() {
                return availableReturnQuantity;
            }

            public void setAvailableReturnQuantity(int availableReturnQuantity) {
                this.availableReturnQuantity = availableReturnQuantity;
            }

            public int getDeliveryFlag() {
                return deliveryFlag;
            }

            public void setDeliveryFlag(int deliveryFlag) {
                this.deliveryFlag = deliveryFlag;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsStyle() {
                return goodsStyle;
            }

            public void setGoodsStyle(String goodsStyle) {
                this.goodsStyle = goodsStyle;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getGoodsInfo() {
                return goodsInfo;
            }

            public void setGoodsInfo(String goodsInfo) {
                this.goodsInfo = goodsInfo;
            }

            public String getGoodsImagePath() {
                return goodsImagePath;
            }

            public void setGoodsImagePath(String goodsImagePath) {
                this.goodsImagePath = goodsImagePath;
            }

            public int getPromotions() {
                return promotions;
            }

            public void setPromotions(int promotions) {
                this.promotions = promotions;
            }

            public String getReceiveFlag() {
                return receiveFlag;
            }

            public void setReceiveFlag(String receiveFlag) {
                this.receiveFlag = receiveFlag;
            }

            public String getCouponFlag() {
                return couponFlag;
            }

            public void setCouponFlag(String couponFlag) {
                this.couponFlag = couponFlag;
            }

            public String getPayFlag() {
                return payFlag;
            }

            public void setPayFlag(String payFlag) {
                this.payFlag = payFlag;
            }

            public String getCancelFlag() {
                return cancelFlag;
            }

            public void setCancelFlag(String cancelFlag) {
                this.cancelFlag = cancelFlag;
            }
        }
    }
}
