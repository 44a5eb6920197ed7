package jyj.cart.beans;

/**
 * 删除购物车商品后的合计. totalPrice "0" means the cart is now empty.
 */
public class JyjCartDelBean {

    private String totalPrice;
    /**
     * An integer as text.
     */
    private String totalQuantity;

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getTotalQuantity() {
        return totalQuantity;
    }
}
