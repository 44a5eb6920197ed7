/*
 * Unchecked exception carrying the server status code next to its message, logged when
 * constructed.
 */
package com.net.http;

import com.utils.BaseLog;

public class ApiException extends RuntimeException {

	public String mCode;

	public ApiException(String code, String resultMessage) {
		super(resultMessage);
		mCode = code;
		BaseLog.e("ApiException----->" + code + ":" + resultMessage);
	}
}
