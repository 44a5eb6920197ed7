/*
 * Static front for one shared AsyncHttpClient, created once with a 30-second timeout, so every
 * request made through these methods uses the same client. Each verb has a Context overload and
 * one that falls back to YYApplication's application context. The RequestInfo supplies its own URL
 * and is passed as the request parameters. The context passed in is what cancelRequests later
 * matches, and the deprecated counters read the client's private request map by reflection.
 */
package com.yy.common.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;
import com.yy.common.util.YYApplication;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class AsyncHttpHelper {
	private static final AsyncHttpClient mClient = new AsyncHttpClient();
	/**
	 * Milliseconds, so 30 seconds. The static block applies it once, before any request can be
	 * made.
	 */
	private static final int HTTP_TIMEOUT = 30000;
	static {
		mClient.setTimeout(HTTP_TIMEOUT);
	}

	public static AsyncHttpClient getHttpClient() {
		return mClient;
	}

	public static RequestHandle get(Context context, RequestInfo data, ResponseHandlerInterface handler) {
		return mClient.get(context, data.getUrl(), data, handler);
	}

	public static RequestHandle get(RequestInfo data, ResponseHandlerInterface handler) {
		return get(getAppContext(), data, handler);
	}

	public static RequestHandle post(Context context, RequestInfo data, ResponseHandlerInterface handler) {
		return mClient.post(context, data.getUrl(), data, handler);
	}

	public static RequestHandle post(RequestInfo data, ResponseHandlerInterface handler) {
		return mClient.post(getAppContext(), data.getUrl(), data, handler);
	}

	public static RequestHandle delete(Context context, RequestInfo data, ResponseHandlerInterface handler) {
		// The null argument is the header array, so no extra headers are sent.
		return mClient.delete(context, data.getUrl(), null, data, handler);
	}

	public static RequestHandle delete(RequestInfo data, ResponseHandlerInterface handler) {
		return mClient.delete(getAppContext(), data.getUrl(), null, data, handler);
	}

	public static RequestHandle put(Context context, RequestInfo data, ResponseHandlerInterface handler) {
		return mClient.put(context, data.getUrl(), data, handler);
	}

	public static RequestHandle put(RequestInfo data, ResponseHandlerInterface handler) {
		return mClient.put(getAppContext(), data.getUrl(), data, handler);
	}

	/**
	 * Cancels only the requests started with this same context; true lets requests that are
	 * already running be interrupted.
	 */
	public static void cancelRequests(Context context) {
		mClient.cancelRequests(context, true);
	}

	/**
	 * 获取当前所有请求数量
	 * 
	 * @deprecated
	 * @return 请求数量
	 */
	@Deprecated
	public static int getAllRequestCount() {
		// Sums the handle lists of every context in the map. Returns 0 when the map cannot be
		// read.
		Map<Context, List<RequestHandle>> requestMap = getRequestMap();
		if (requestMap == null)
			return 0;
		int count = 0;
		Collection<List<RequestHandle>> values = requestMap.values();
		for (List<RequestHandle> list : values) {
			count += list.size();
		}
		return count;
	}

	/**
	 * 获取指定上下文中的请求数量
	 * 
	 * @deprecated
	 * @param context 指定上下文
	 * @return 请求数量
	 */
	@Deprecated
	public static int getRequestCount(Context context) {
		Map<Context, List<RequestHandle>> requestMap = getRequestMap();
		if (requestMap == null)
			return 0;
		List<RequestHandle> requestList = requestMap.get(context);
		return requestList == null ? 0 : requestList.size();
	}

	/**
	 * Returns the client's own live map, not a copy. Returns null when the field is missing or
	 * inaccessible, which both counters treat as zero.
	 */
	@SuppressWarnings("unchecked")
	private static Map<Context, List<RequestHandle>> getRequestMap() {
		try {
			// requestMap is private in AsyncHttpClient, so it is read by reflection
			Field requestMap = AsyncHttpClient.class.getDeclaredField("requestMap");
			requestMap.setAccessible(true);
			return (Map<Context, List<RequestHandle>>) requestMap.get(mClient);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static Context getAppContext() {
		return YYApplication.getAppContext();
	}
}
