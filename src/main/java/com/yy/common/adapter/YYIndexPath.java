/*
 * Records where one flat list position falls in a sectioned list: the section index, the row
 * inside it, and which kind of item it is. YYSectionAdapter writes these package-private fields
 * directly.
 */
package com.yy.common.adapter;

public class YYIndexPath
{
	int section = 0;
	int row = 0;
	
	/**
	 * YYSectionAdapter.getIndexPath sets at most one of these flags. It sets none when the
	 * position lies past the last item.
	 */
	boolean isSectionHeader;
	boolean isSectionFooter;
	boolean isCell;
	
	public YYIndexPath()
	{
		section = 0;
		row = 0;
		
		isSectionHeader = false;
		isSectionFooter = false;
		isCell = false;
	}
	
	public int getSection()
	{
		return section;
	}

	public void setSection(int section)
	{
		this.section = section;
	}

	public int getRow()
	{
		return row;
	}

	public void setRow(int row)
	{
		this.row = row;
	}

	public boolean isSectionHeader()
	{
		return isSectionHeader;
	}

	public void setSectionHeader(boolean isSectionHeader)
	{
		this.isSectionHeader = isSectionHeader;
	}

	public boolean isSectionFooter()
	{
		return isSectionFooter;
	}

	public void setSectionFooter(boolean isSectionFooter)
	{
		this.isSectionFooter = isSectionFooter;
	}

	public boolean isCell()
	{
		return isCell;
	}

	public void setCell(boolean isCell)
	{
		this.isCell = isCell;
	}
}
