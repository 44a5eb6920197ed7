/*
 * Goods is a cart item that ORMLite stores with goodsId as its primary key, a non-null quantity
 * and a selected flag. String overloads let parsed text be stored directly, with "1"/"0" standing
 * for the flag. getDesc writes the item as id:num:flag, into a builder the caller may share.
 */
package com.common.ormlite.domain;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 商品描述
 */
@DatabaseTable
public class Goods {

	@DatabaseField(id = true)
	private String goodsId; // 商品的id

	@DatabaseField(canBeNull = false)
	private int goodsNum; // 商品数量

	@DatabaseField
	private boolean isSelected; // 是否被选中

	public Goods() {
	}

	public Goods(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String id) {
		this.goodsId = id;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

	/**
	 * Empty or non-digit text such as "" or "2a" stores 1 instead. A digit string beyond int range
	 * makes Integer.parseInt throw NumberFormatException.
	 */
	public void setGoodsNum(String parseInt) {
		if (TextUtils.isEmpty(parseInt) || !TextUtils.isDigitsOnly(parseInt)) {
			goodsNum = 1;
			return;
		}
		this.goodsNum = Integer.parseInt(parseInt);
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getSelected() {
		return isSelected ? "1" : "0";
	}

	public void setSelected(String selected) {
		this.isSelected = "1".equals(selected);
	}

	/**
	 * 获得商品的信息 : goodsId:goodsNum:isSelected,
	 */
	public StringBuilder getDesc(StringBuilder sb) {
		if (null == sb) {
			sb = new StringBuilder();
		}
		sb.append(goodsId).append(":").append(goodsNum).append(":")
				.append(getSelected()).append(",");
		return sb;
	}
}
