package com.yy.common.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the sections. Only the counts and the cell item and view are required. Headers and
 * footers stay off unless hasSectionHeaderView or hasSectionFooterView returns true.
 */
public abstract class YYSectionAdapterDataSource 
{
	/**
	 * 获取section总数
	 */
	public abstract int getSectionCount();
	
	/**
	 * 指定section是否有header视图
	 * @param section
	 */
	public boolean hasSectionHeaderView(int section)
	{
		// Returning true adds a header row to getCount, so getSectionHeaderView must then return a
		// view.
		return false;
	}
	
	/**
	 * 指定section header视图对应的数据源
	 * @param section
	 */
	public Object getSectionHeaderItem(int section)
	{
		return null;
	}
	
	/**
	 * 指定section header视图
	 * @param section 指定section位置
	 * @param convertView 缓存视图，若不为空可以进行复用
	 * @param parent 
	 */
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent)
	{
		return null;
	}
	
	/**
	 * 指定section是否有footer视图
	 * @param section
	 */	
	public boolean hasSectionFooterView(int section)
	{
		return false;
	}
	
	/**
	 * 指定section footer视图对应的数据源
	 * @param section
	 */		
	public Object getSectionFooterItem(int section)
	{
		return null;
	}
	
	/**
	 * 指定section footer视图
	 * @param section 指定section位置 
	 * @param convertView 缓存视图，若不为空可以进行复用
	 * @param parent
	 */	
	public View getSectionFooterView(int section, View convertView, ViewGroup parent)
	{
		return null;
	}
	
	/**
	 * 指定section视图里cell的个数
	 * @param section 指定section位置
	 */	
	public abstract int getCellCount(int section);
	
	/**
	 * 指定section视图里cell对应的数据源
	 * @param section 指定section位置
	 * @param row cell的位置
	 */
	public abstract Object getCellItem(int section, int row);
	
	/**
	 * 指定section视图里的cell视图
	 * @param section 指定section位置
	 * @param row cell的位置
	 * @param convertView 缓存视图，若不为空可以进行复用
	 * @param parent
	 */	
	public abstract View getCellView(int section, int row, View convertView, ViewGroup parent);
}
