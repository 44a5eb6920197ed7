package com.yy.common.http;

import com.loopj.android.http.RequestParams;

/**
 * One request of the old API for the loopj client: its parameters plus the URL they go to.
 */
public class RequestInfo extends RequestParams {

	private final String url;

	public RequestInfo(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
