/*
 * Turns loopj async HTTP responses into app-level results. Body bytes are parsed as JSON on a new
 * thread, or inline in synchronous mode, and routing runs through postRunnable. A JSON object
 * becomes a YYResponse, which the optional ExperienceInterface may consume first; otherwise it
 * reaches onSuccess(YYResponse) or onFailure(String), chosen by isSuccess. In this class every
 * other outcome (array, plain text, parse error, missing or failed body) ends in the private
 * JSONObject onFailure, which shows a notice and calls onFailure(String).
 */
package com.yy.common.http;

import com.loopj.android.http.TextHttpResponseHandler;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONException;
import com.yy.libs.org.json.JSONObject;
import com.yy.libs.org.json.JSONTokener;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

public abstract class ApiHandler extends TextHttpResponseHandler {

	/**
	 * Optional UI hooks around a request. When onResponse returns true, it has taken the response
	 * and the normal success or failure callback is skipped.
	 */
	public interface ExperienceInterface {
		public void onRequestStart();

		public void onRequestFinish();

		public void onRequestCancel();

		public boolean onResponse(YYResponse response);

		public void showNotify(String msg);
	}

	public abstract void onSuccess(YYResponse response);

	/**
	 * Receives the user-facing message on failure paths, including server replies whose isSuccess
	 * is false. Does nothing by default.
	 */
	public void onFailure(String msg) {

	}

	public static final String kResponse_data = "data";
	public static final String kResponse_list = "list";
	public static final String kResponse_totalPages = "totalPages";
	public static final String kResponse_pageNo = "curPageNo";
	public static final String kResponse_status = "status";
	public static final String kResponse_msg = "msg";
	public static final String kResponse_code = "code";
	public static final String kResponse_result = "result";

	/**
	 * May be null, and each hook call checks it first.
	 */
	private final ExperienceInterface experience;

	public ApiHandler(ExperienceInterface experience) {
		super();
		this.experience = experience;
	}

	@Override
	public void onStart() {
		if (experience != null)
			experience.onRequestStart();
	}

	@Override
	public void onFinish() {
		if (experience != null)
			experience.onRequestFinish();
	}

	private void showNotify(String msg) {
		if (experience != null)
			experience.showNotify(msg);
	}

	@Override
	public void onCancel() {
		super.onCancel();
		if (experience != null)
			experience.onRequestCancel();
	}

	/**
	 * Reached only with a parsed JSON object, including the empty object created for a 204 reply.
	 * The flag records whether the experience hook consumed the response.
	 */
	private void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		YYLog.i("onSuccess(int, Header[], JSONObject)\n" + response);
		YYResponse res = new YYResponse(response);
		// 判断是否需要过滤错误
		boolean is = false;
		if (experience != null) {
			is = experience.onResponse(res);
		}

		if (!is) {
			if (res.isSuccess()) {
				onSuccess(res);
			} else {
				onFailure(res.statusMsg);
			}
		}
	}

	/**
	 * A top-level JSON array is not accepted as success. Its JSONException makes it report as a
	 * data-format error.
	 */
	private void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		YYLog.i("onSuccess(int, Header[], JSONArray) was not overriden, but callback was received");
		onFailure(statusCode, headers, new JSONException("Response is a JSON array"), (JSONObject) null);
	}

	/**
	 * Picks the message by throwable type: a JSONException (parse failure or wrong body shape)
	 * gives the data-format message, and anything else gives the network-connection message. The
	 * message goes to both the experience notice and onFailure(String); statusCode and the error
	 * body are not used.
	 */
	private void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		YYLog.i("onFailure(int, Header[], Throwable, JSONObject)");
		throwable.printStackTrace();
		String msg;
		if (throwable instanceof JSONException)
			msg = "返回数据格式错误，请稍后重试";
		else
			msg = "网络连接错误，请稍后重试"; 
		showNotify(msg);
		onFailure(msg);
	}

	private void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		YYLog.i("onFailure(int, Header[], Throwable, JSONArray) was not overriden, but callback was received");
		throwable.printStackTrace();
		onFailure(statusCode, headers, throwable, (JSONObject) null);
	}

	/**
	 * Plain-text bodies arrive here and the carried throwable decides the message. On a 2xx reply
	 * that throwable is a JSONException, so non-JSON success text shows the format message.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		YYLog.i("onFailure(int, Header[], String, Throwable) was not overriden, but callback was received");
		onFailure(statusCode, headers, throwable, (JSONObject) null);
	}

	/**
	 * The byte callbacks of this class never call this; they route plain text to onFailure
	 * instead.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		YYLog.i("onSuccess(int, Header[], String) was not overriden, but callback was received");
	}

	/**
	 * Final so parsing and routing always run. A 204 No Content reply has no body to parse and
	 * becomes an empty JSON object, handled directly on the calling thread.
	 */
	@Override
	public final void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBytes) {
		if (statusCode != HttpStatus.SC_NO_CONTENT) {
			Runnable parser = new Runnable() {
				public void run() {
					try {
						final Object jsonResponse = parseResponse(responseBytes);
						// Parsing runs off the caller's thread, so routing is handed back through
						// postRunnable instead of calling the callbacks from the parser thread.
						postRunnable(new Runnable() {
							public void run() {
								if (jsonResponse instanceof JSONObject) {
									onSuccess(statusCode, headers, (JSONObject) jsonResponse);
								} else if (jsonResponse instanceof JSONArray) {
									onSuccess(statusCode, headers, (JSONArray) jsonResponse);
								} else if (jsonResponse instanceof String) {
									onFailure(statusCode, headers, (String) jsonResponse,
											new JSONException("Response cannot be parsed as JSON data"));
								} else {
									onFailure(statusCode, headers,
											new JSONException("Unexpected response type " + (jsonResponse == null ? "null" : jsonResponse.getClass().getName())),
											(JSONObject) null);
								}
							}
						});
					} catch (final JSONException ex) {
						postRunnable(new Runnable() {
							public void run() {
								onFailure(statusCode, headers, ex, (JSONObject) null);
							}
						});
					}
				}
			};
			// Synchronous mode parses and routes on the current thread; otherwise each response
			// starts one new thread.
			if (!getUseSynchronousMode()) {
				new Thread(parser).start();
			} else {
				parser.run();
			}
		} else {
			onSuccess(statusCode, headers, new JSONObject());
		}
	}

	@Override
	public final void onFailure(final int statusCode, final Header[] headers, final byte[] responseBytes, final Throwable throwable) {
		// An error body is parsed the same way, so a JSON error reply reaches the JSONObject
		// failure path together with its original throwable.
		if (responseBytes != null) {
			Runnable parser = new Runnable() {
				public void run() {
					try {
						final Object jsonResponse = parseResponse(responseBytes);
						postRunnable(new Runnable() {
							public void run() {
								if (jsonResponse instanceof JSONObject) {
									onFailure(statusCode, headers, throwable, (JSONObject) jsonResponse);
								} else if (jsonResponse instanceof JSONArray) {
									onFailure(statusCode, headers, throwable, (JSONArray) jsonResponse);
								} else if (jsonResponse instanceof String) {
									// A non-JSON error body goes to the String overload, which
									// reports it as a connection error.
									onFailure(statusCode, headers, (String) jsonResponse, throwable);
								} else {
									onFailure(statusCode, headers,
											new JSONException("Unexpected response type " + jsonResponse.getClass().getName()),
											(JSONObject) null);
								}
							}
						});
					} catch (final JSONException ex) {
						postRunnable(new Runnable() {
							public void run() {
								onFailure(statusCode, headers, ex, (JSONObject) null);
							}
						});
					}
				}
			};
			if (!getUseSynchronousMode()) {
				new Thread(parser).start();
			} else {
				parser.run();
			}
		} else {
			YYLog.i("response body is null, calling onFailure(Throwable, JSONObject)");
			onFailure(statusCode, headers, throwable, (JSONObject) null);
		}
	}

	/**
	 * Decodes with the handler's charset, trims, and drops a leading byte order mark. Only text
	 * starting with { or [ goes to JSONTokener, which throws JSONException when it is malformed.
	 * Other text comes back as the trimmed String, for example "  ok " gives "ok". Null bytes give
	 * null.
	 */
	private Object parseResponse(byte[] responseBody) throws JSONException {
		Object result = null;
		if (responseBody == null)
			return null;
		String jsonString = getResponseString(responseBody, getCharset());
		if (jsonString != null) {
			jsonString = jsonString.trim();
			if (jsonString.startsWith("\uFEFF")) {
				jsonString = jsonString.substring(1);
			}
			if (jsonString.startsWith("{") || jsonString.startsWith("[")) {
				result = new JSONTokener(jsonString).nextValue();
			}
		}
		if (result == null) {
			result = jsonString;
		}
		return result;
	}

}
