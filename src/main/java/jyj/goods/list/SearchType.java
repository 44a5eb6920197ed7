/*
 * String codes naming which search input is in use: VIN, OE code or keyword.
 */
package jyj.goods.list;

public class SearchType {

    /**
     * VIN输入框
     */
    public static final String VIN = "1";
    /**
     * OE输入框
     */
    public static final String OE = "2";
    /**
     * 关键字输入框
     */
    public static final String WORD = "3";
}
