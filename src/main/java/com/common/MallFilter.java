/*
 * Holds the string keys used for mall goods filters and builds one filter entry as a small JSON
 * object with key, id and name fields.
 */
package com.common;

import com.yy.libs.org.json.JSONObject;

public class MallFilter {

	//分类：categoryData  品牌：brandData  属性：goodsAttribute  属性1：goodsAttribute1 搜索：searchData   
	//车系：categoryLevel  名称：goodsName  车上下级：carLogoId  车型号：carSeriesId   车品牌：carBrandId
	public static final String categoryData = "categoryData";
	public static final String brandData = "brandData";
	public static final String goodsAttribute = "goodsAttribute";
	public static final String goodsAttribute1 = "goodsAttribute1";
	public static final String searchData = "searchData";
	public static final String categoryLevel = "categoryLevel";
	public static final String goodsName = "goodsName";
	public static final String carLogoId = "carLogoId";
	public static final String carSeriesId = "carSeriesId";
	public static final String carBrandId = "carBrandId";
	public static final String gbc = "gbc";
    public static final String gbn = "gbn";
    public static final String vin = "vin";
    public static final String key = "key";
    public static final String id = "id";
    public static final String name = "name";
    public static final String category = "category";
    public static final String wearingCategory = "wearingCategory";
	public static final String carLogo = "carLogo";
    public static final String carModel = "carModel";
    public static final String carSeries = "carSeries";
    public static final String priceOrder = "priceOrder";
    /**
     * The constant is named isGeneral, but the string it holds is "general".
     */
    public static final String isGeneral = "general";
    public static final String wearingCategoryId = "wearingCategoryId";
    public static final String wearingCategoryLevel = "wearingCategoryLevel";
    public static final String secondWearingCategory = "secondWearingCategory";
    public static final String secondCategory = "secondCategory";
    public static final String keyWords = "keyWords";
    public static final String oem = "oem";

    /**
     * The arguments are mapped crosswise: the filter kind goes under "key", the key argument under
     * "id", and the trimmed value under "name". For example, creatFilter(brandData, "12", " Foo ")
     * gives {key: "brandData", id: "12", name: "Foo"}. A null value throws NullPointerException at
     * trim.
     */
    public static JSONObject creatFilter(String filter, String key, String value){
		JSONObject json = new JSONObject();
		json.put("key", filter);
		json.put("id", key);
		json.put("name", value.trim());
		return json;
	}
	

}
