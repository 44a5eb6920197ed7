/*
 * Wraps a list of products, each holding a public id, name and image string.
 */
package jyj.home.inquiry.model;

import java.util.ArrayList;

public class ProductBean {
    public ArrayList<Product> productList;

    public static class Product {
        public String productId;
        public String productName;
        public String imageUlr;
    }
}
