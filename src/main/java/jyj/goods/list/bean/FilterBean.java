/*
 * Serializable set of search and filter choices for the goods list, so it can travel as an Intent
 * extra. The car picker fragment reads it from the activity's intent under "datas", changes it,
 * and puts it back. It holds the search mode and text, category, area, part type and the car
 * brand, series and model picks.
 */
package jyj.goods.list.bean;

import java.io.Serializable;

import jyj.goods.list.SearchType;

public class FilterBean implements Serializable {


    public JyjSecondCategoryBean.CategorySecondListBean category;

    public String categoryId;
    public String categoryName;   //分类

    /**
     * Starts as the keyword search code, so a filter built with no explicit type behaves as a
     * keyword search.
     */
    public String type = SearchType.WORD;
    public String id;    //输入框id
    public String key;
    public String vin;   //车架号
    public String oem;   //发动机号
    public String keywords;
    public String content;   //关键字


    public String Orderby;  //购物车排序方式

    public String areaId;   //配件地区
    public String productType;   //汽配类型  正厂/品牌/配套/拆车

    /**
     * 车牌
     */
    public String carLogo;
    public String carLogoId;
    /**
     * 车型
     */
    public String carSeries;
    public String carSeriesId;
    /**
     * 车系
     */
    public String carModel;
    public String carModelId;

    public String carName;


    /**
     * 标示最后的筛选选项
     */
    public String drawerType;   //筛选的类型

    /**
     * 热门推荐id
     */
    public String name;
}
