package com.yy.common.http;

import com.yy.common.util.YYResponse;

/**
 * Receives an answer read back from YYCacheHttpJson's cache.
 */
public interface YYCacheHttpJsonDelegate {
	void responseJsonCache(YYResponse response, int tag);
}
