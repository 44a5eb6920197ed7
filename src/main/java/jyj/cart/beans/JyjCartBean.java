package jyj.cart.beans;

import java.util.List;

/**
 * 购物车列表（也是加入购物车的返回）. Goods are grouped by seller.
 */
public class JyjCartBean {

    /**
     * "1" when every goods in the cart is ticked.
     */
    private String allCheck;
    /**
     * 购物车商品总数量（加入购物车后）
     */
    private int allCount;
    private int totalQuantity;
    /**
     * 选中商品数量, an integer as text
     */
    private String selectedCount;
    /**
     * 选中商品合计金额
     */
    private String payMoney;
    /**
     * One entry per seller. Null for an empty cart.
     */
    private List<ShoppingCartsEntity> shoppingCarts;

    public String getAllCheck() {
        return allCheck;
    }

    public int getAllCount() {
        return allCount;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public String getSelectedCount() {
        return selectedCount;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public List<ShoppingCartsEntity> getShoppingCarts() {
        return shoppingCarts;
    }

    public static class ShoppingCartsEntity {
        private String sellerName;
        /**
         * Whether the seller's header is ticked; the adapter changes it as goods are ticked.
         */
        private boolean selected;
        private List<ListEntity> list;

        public String getSellerName() {
            return sellerName;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * One goods in the cart. Quantity and price are text, as sent.
         */
        public static class ListEntity {
            private String goodsId;
            private String goodsName;
            private String goodsImgPath;
            private String unitPrice;
            private String productTypeText;
            private String orderingQuantity;
            /**
             * "1" ticked, "0" not ticked.
             */
            private String checked;

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsImgPath() {
                return goodsImgPath;
            }

            public String getUnitPrice() {
                return unitPrice;
            }

            public String getProductTypeText() {
                return productTypeText;
            }

            public String getOrderingQuantity() {
                return orderingQuantity;
            }

            public void setOrderingQuantity(String orderingQuantity) {
                this.orderingQuantity = orderingQuantity;
            }

            public String getChecked() {
                return checked;
            }

            public void setChecked(String checked) {
                this.checked = checked;
            }
        }
    }
}
