/*
 * Holds the cart totals after a quantity change; both values stay text and have getters only.
 */
package jyj.cart.beans;

/**
 * 更新购物车商品数量后的合计
 */
public class JyjCartUpdateBean {

    private String payMoney;
    /**
     * An integer as text.
     */
    private String selectedCount;

    public String getPayMoney() {
        return payMoney;
    }

    public String getSelectedCount() {
        return selectedCount;
    }
}
