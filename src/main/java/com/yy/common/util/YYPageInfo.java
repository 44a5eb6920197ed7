package com.yy.common.util;

import com.net.http.HttpParams;

/**
 * Paging state of a list screen: the page to ask for (from 1), its size and the server's page count.
 */
public class YYPageInfo {
	public int pageNo = 1;
	public int pageSize = HttpParams.PAGE_SIZE;
	public int totalPages;

	public boolean isLastPage() {
		return pageNo >= totalPages;
	}
}
