/*
 * Flattens a sectioned YYSectionAdapterDataSource into the single item list a ListView expects.
 * Each section contributes an optional header, then its cells, then an optional footer, in section
 * order. getCount and the getPositionFrom methods walk the sections forward in that order, while
 * getIndexPath maps a flat position back to a YYIndexPath and caches it in mPathHashMap. getItem,
 * getItemViewType, getView and the click handlers read that cache first. The click handlers
 * forward events to the YYSectionAdapterDelegate, and notifyDataSetChanged must be called after
 * the data source changes so cached paths are recomputed.
 */
package com.yy.common.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.yy.common.util.YYExceptionHandler;
import com.yy.common.util.YYLog;

import java.util.HashMap;

public class YYSectionAdapter extends BaseAdapter 
implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
	private YYSectionAdapterDataSource dataSource = null;
	private YYSectionAdapterDelegate delegate = null;
	private Activity activity = null;
	
	/**
	 * Cache from flat position to its path. getIndexPath fills it lazily and never replaces an
	 * entry, so a data change without notifyDataSetChanged leaves stale paths behind.
	 */
	private HashMap<Integer, YYIndexPath> mPathHashMap;
	
	public YYSectionAdapter(Activity activity, YYSectionAdapterDataSource dataSource, YYSectionAdapterDelegate delegate) 
	{
		this.activity = activity;
		this.dataSource = dataSource;
		this.delegate = delegate;
	
		mPathHashMap = new HashMap<Integer, YYIndexPath>();
	}

	@Override
	public int getCount() 
	{
		// 遍历数据源中所有section，获取headerview、footerview和cellview的总数
		int count = 0;
		if (dataSource == null) {
			count = 0;
		} else {
			// Example: section 0 with a header, two cells and a footer, plus section 1 with a
			// header and one cell, gives 4 + 2 = 6 items.
			int allSection = dataSource.getSectionCount();
			for (int k = 0; k < allSection; ++k) {
				if (dataSource.hasSectionHeaderView(k))
					++count;
				
				int cellCounts = dataSource.getCellCount(k);
				count += cellCounts;
				
				if (dataSource.hasSectionFooterView(k)) 
					++count;
			}
		}
		
		return count;
	}
	
	/**
	 * Advances position by one per header, by the cell count, and by one per footer, stopping at
	 * the wanted section's header. For section 1 in the example, position goes -1, 0, 2, 3, then
	 * 4. Returns 0 with no data source, when the section has no header, or when the section is
	 * never reached.
	 */
	public int getPositionFromHeaderView(int section) 
	{
		if (dataSource == null)
			return 0;
		
		if (!dataSource.hasSectionHeaderView(section))
			return 0;

		int position = -1;
		int allSection = dataSource.getSectionCount();
		for (int k = 0; k < allSection; ++k) {
			if (dataSource.hasSectionHeaderView(k)) {
				++position;
				if (k == section)
					return position;
			}
			
			int cellCounts = dataSource.getCellCount(k);
			position += cellCounts;
			
			if (dataSource.hasSectionFooterView(k)) 
				++position;				
		}
		
		return 0;
	}
	
	/**
	 * Uses the same walk as getPositionFromHeaderView but stops after the wanted section's footer
	 * is counted. Section 0 in the example goes -1, 0, 2, 3 and returns 3.
	 */
	public int getPositionFromFooterView(int section) 
	{
		if (dataSource == null)
			return 0;
		
		if (!dataSource.hasSectionFooterView(section))
			return 0;
		
		int position = -1;
		int allSection = dataSource.getSectionCount();
		for (int k = 0; k < allSection; ++k) {
			if (dataSource.hasSectionHeaderView(k))
				++position;
			
			int cellCounts = dataSource.getCellCount(k);
			position += cellCounts;
			
			if (dataSource.hasSectionFooterView(k)) {
				++position;
				if (k == section)
					return position;
			}
		}
		
		return 0;
	}
	
	/**
	 * Counts rows one at a time only inside the wanted section. A row at or beyond that section's
	 * cell count lets the walk run on through the remaining sections and end at 0.
	 */
	public int getPositionFromItem(int section, int row) 
	{
		if (dataSource == null)
			return 0;
		
		int position = -1;
		int allSection = dataSource.getSectionCount();
		for (int k = 0; k < allSection; ++k) {
			if (dataSource.hasSectionHeaderView(k))
				++position;

			int cellCounts = dataSource.getCellCount(k);
			if (section == k) {
				for (int b = 0; b < cellCounts; ++b) {
					++position;
					if (b == row) 
						return position;					
				}
			} else {
				position += cellCounts;	
			}

			if (dataSource.hasSectionFooterView(k)) 
				++position;
		}
		
		return 0;
	}
	
	/**
	 * Reverses the walk: count is the position of the last item passed, and the loop breaks once
	 * it equals the request. Position 4 in the example passes header 0 (0), two cells (1, 2) and
	 * footer 0 (3), then matches header 1, giving section 1 with isSectionHeader set.
	 */
	public YYIndexPath getIndexPath(int position) 
	{
		if (dataSource == null) 
			return null;
		
		YYIndexPath indexPath = new YYIndexPath();
		int count = -1;
		
		int allSection = dataSource.getSectionCount();
		for (int k = 0; k < allSection; ++k) {
			// Section is set before any check so that a break anywhere leaves the current section
			// in the result.
			indexPath.section = k;
			
			if (dataSource.hasSectionHeaderView(k)) {
				if (position == ++count) {
					indexPath.isSectionHeader = true;
					break;
				}
			}
			
			boolean isFound = false;
			
			int cellCounts = dataSource.getCellCount(k);
			for (int b = 0; b < cellCounts; ++b) {
				if (position == ++count) {
					indexPath.row = b;
					indexPath.isCell = true;
					isFound = true;
					break;
				}
			}
			
			if (isFound) break;
			
			if (dataSource.hasSectionFooterView(k)) {
				if (position == ++count) {
					indexPath.isSectionFooter = true;
					break;
				}
			}
		}
		
		if (!mPathHashMap.containsKey(position)) {
			mPathHashMap.put(position, indexPath);
		}
		return indexPath;
	}

	/**
	 * A path with no flag set falls into the cell branch. The data source's own value is returned
	 * as is, and header and footer items default to null there.
	 */
	@Override
	public Object getItem(int position) 
	{
		if (dataSource == null)
			return null;
		
		YYIndexPath indexPath = null;
		if (!mPathHashMap.containsKey(position)) {
			indexPath = getIndexPath(position);
		} else {
			indexPath = mPathHashMap.get(position);
		}

		Object item = null;
		if (indexPath.isSectionHeader) {
			// 获取指定section headerview对应的数据源
			item = dataSource.getSectionHeaderItem(indexPath.section);
		} else if (indexPath.isSectionFooter) {
			// 获取指定section footerview对应的数据源
			item = dataSource.getSectionFooterItem(indexPath.section);
		} else {
			// 获取指定cell对应的数据源
			item = dataSource.getCellItem(indexPath.section, indexPath.row);
		}

		return item;
	}
	
	@Override
	public int getViewTypeCount()
	{
		return 3;
	}
	
	/**
	 * Values must stay below getViewTypeCount's 3: headers are 0, footers 1, and cells or
	 * unmatched positions 2. ListView then recycles a convertView only among items of the same
	 * kind.
	 */
	@Override
	public int getItemViewType(int position)
	{
		YYIndexPath indexPath = null;
		if (!mPathHashMap.containsKey(position)) {
			indexPath = getIndexPath(position);
		} else {
			indexPath = mPathHashMap.get(position);
		}
		
		return indexPath.isSectionHeader ? 0 : (indexPath.isSectionFooter ? 1 : 2);
	}

	/**
	 * The flat position doubles as the id, so an item's id shifts when items are added or removed
	 * before it.
	 */
	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	/**
	 * Returns null without a data source. Otherwise the data source builds the view for the mapped
	 * kind and receives convertView for reuse.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		if (dataSource == null)
			return null;
		
		YYIndexPath indexPath = null;
		if (!mPathHashMap.containsKey(position)) {
			indexPath = getIndexPath(position);
		} else {
			indexPath = mPathHashMap.get(position);
		}

		// 该段代码分别用于获取header、footer和cell视图
		// 参数parent用于取该视图的父层布局LayoutParams属性
		View view = null;
		if (indexPath.isSectionHeader) {
			// 获取指定section headerview视图
			view = dataSource.getSectionHeaderView(indexPath.section, convertView, parent);
		} else if (indexPath.isSectionFooter) {
			// 获取指定section footerview视图
			view = dataSource.getSectionFooterView(indexPath.section, convertView, parent);
		} else {
			// 获取指定cell视图
			view = dataSource.getCellView(indexPath.section, indexPath.row, convertView, parent);
		}
		
		return view;
	}

	/**
	 * Subtracts the ListView's own header views so position matches this adapter's numbering, and
	 * returns without a callback for positions among those headers. Expects parent to be a
	 * ListView.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		if (delegate == null)
			return;
		
		try {
			ListView v = (ListView) parent;
			int headerCount = v.getHeaderViewsCount();
			int listCount = v.getAdapter().getCount();
			position = position - headerCount;
			if (position >= 0 && position <= listCount);
			else
				return;
		} catch (Exception e) {
			YYExceptionHandler.handle(e);
		}
		
		YYIndexPath indexPath = null;
		if (!mPathHashMap.containsKey(position)) {
			indexPath = getIndexPath(position);
		} else {
			indexPath = mPathHashMap.get(position);
		}
		
		// getIndexPath sets only one flag per path, so at most one delegate method runs per click.
		if (indexPath.isSectionHeader()) {
			YYLog.i("选中header ：section " + indexPath.section);
			delegate.onItemClickSectionHeader(indexPath.section);
		}

		if (indexPath.isSectionFooter()) {
			YYLog.i("选中footer ：section " + indexPath.section);
			delegate.onItemClickSectionFooter(indexPath.section);
		}

		if (indexPath.isCell()) {
			YYLog.i("选中cell ：section " + indexPath.section + " row " + indexPath.row);
			delegate.onItemClickCell(indexPath.section, indexPath.row);
		}			
	}

	/**
	 * Maps the position the same way as onItemClick. Returns true, consuming the long press, only
	 * when the path is a header, footer or cell. With no delegate it returns false.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) 
	{
		boolean handled = false;
		
		if (delegate == null)
			return handled;
		
		try {
			ListView v = (ListView) parent;
			int headerCount = v.getHeaderViewsCount();
			int listCount = v.getAdapter().getCount();
			position = position - headerCount;
			if (position >= 0 && position <= listCount);
			else
				return handled;

		} catch (Exception e) {
			YYExceptionHandler.handle(e);
		}
		
		YYIndexPath indexPath = null;
		if (!mPathHashMap.containsKey(position)) {
			indexPath = getIndexPath(position);
		} else {
			indexPath = mPathHashMap.get(position);
		}
		
		if (indexPath.isSectionHeader()) {
			YYLog.i("选中header ：section " + indexPath.section);
			delegate.onItemLongClickSectionHeader(indexPath.section);
			handled = true;
		} else if (indexPath.isSectionFooter()) {
			YYLog.i("选中footer ：section " + indexPath.section);
			delegate.onItemLongClickSectionFooter(indexPath.section);
			handled = true;
		} else if (indexPath.isCell()) {
			YYLog.i("选中cell ：section " + indexPath.section + " row " + indexPath.row);
			delegate.onItemLongClickCell(indexPath.section, indexPath.row);
			handled = true;
		}
		
		return handled;
	}
	
	/**
	 * Clears the position cache after notifying observers, so later lookups recompute paths from
	 * the changed data source.
	 */
	@Override
	public void notifyDataSetChanged() 
	{
		super.notifyDataSetChanged();
		
		mPathHashMap.clear();
	}
}
