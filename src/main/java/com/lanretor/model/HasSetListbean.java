package com.lanretor.model;

/**
 * 商品所属套装. No caller reads a field from it.
 */
public class HasSetListbean {
}
