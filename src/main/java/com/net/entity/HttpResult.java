/*
 * Holds a server reply envelope of data, a ret status and an error text, where success means ret
 * equals "1". toString renders the whole object back to JSON with Gson.
 */
package com.net.entity;

import com.google.gson.Gson;

/**
 * @param <T>
 *            用来服务器返回结果.
 */
public class HttpResult<T> {

	private T data;
	private String ret;
	private String error;

	public String getRet() {
		return ret;
	}

	public String getError() {
		return error;
	}

	public Boolean isSuccess() {
		if ("1".equals(ret)) {
			return true;
		} else {
			return false;
		}
	}

	public T getData() {
		return data;
	}

	@Override
	public String toString() {
		return toJson(this);
	}

	public static String toJson(HttpResult result) {
		if (result != null) {
			return new Gson().toJson(result);
		}
		return null;
	}

	public static class BaseStatus {
		public String code, msg;

		public Boolean isSuccess() {
			// BaseStatus uses its own rule: success only when code is exactly "0000".
			if ("0000".equals(code)) {
				return true;
			} else {
				return false;
			}
		}
	}

}
