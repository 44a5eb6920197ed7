/*
 * Receives click and long-click events from YYSectionAdapter by section and row. Only
 * onItemClickCell must be overridden; the other callbacks do nothing by default.
 */
package com.yy.common.adapter;

public abstract class YYSectionAdapterDelegate 
{
	public void onItemClickSectionHeader(int section)
	{
		return;
	}
	
	public void onItemClickSectionFooter(int section)
	{
		return;
	}
	
	public abstract void onItemClickCell(int aSection, int aRow);
	
	public void onItemLongClickCell(int aSection, int aRow)
	{
		return;
	}
	
	public void onItemLongClickSectionHeader(int section)
	{
		return;
	}
	
	public void onItemLongClickSectionFooter(int section)
	{
		return;
	}
}
