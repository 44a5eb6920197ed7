package com.yy.common.http;

import com.yy.common.util.YYResponse;

/**
 * Callbacks of YYHttpJson; tag is the number the request was sent with.
 */
public interface YYHttpJsonDelegate {

	void responseJsonStart(int tag);

	/**
	 * Every answer the server gave, successful or not (check response.isSuccess()).
	 */
	void _responseJsonSuccess(YYResponse response, int tag);

	/**
	 * No usable answer: the connection failed or the body was not JSON.
	 */
	void responseJsonFail(String message, int tag);

	void responseJsonFinished(int tag);
}
