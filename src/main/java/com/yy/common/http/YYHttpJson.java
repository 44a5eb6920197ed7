package com.yy.common.http;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends requests of the old JSON API through the shared loopj client and reports each one to the
 * delegate under the tag it was sent with: start, the parsed answer (or a failure message), finish.
 */
public class YYHttpJson {

	private final Context context;
	private final YYHttpJsonDelegate delegate;
	private final List<RequestHandle> requests = new ArrayList<>();

	public YYHttpJson(Context context, YYHttpJsonDelegate delegate) {
		this.context = context;
		this.delegate = delegate;
	}

	public void sendGET(YYURL url, int tag) {
		YYLog.i("GET " + url.joinActionAndParams());
		requests.add(AsyncHttpHelper.getHttpClient().get(context, url.action,
				new RequestParams(url.params), newHandler(url, tag)));
	}

	/**
	 * The parameters go in the form body.
	 */
	public void sendPOST(YYURL url, int tag) {
		YYLog.i("POST " + url.joinActionAndParams());
		requests.add(AsyncHttpHelper.getHttpClient().post(context, url.action,
				new RequestParams(url.params), newHandler(url, tag)));
	}

	/**
	 * Stops the requests still running; the delegate hears nothing more from them.
	 */
	public void cancelRequest() {
		for (RequestHandle request : requests) {
			request.cancel(true);
		}
		requests.clear();
	}

	/**
	 * Called with every parsed answer before the delegate gets it.
	 */
	protected void onResponse(YYURL url, YYResponse response) {
	}

	private ApiHandler newHandler(final YYURL url, final int tag) {
		// loopj reports the end of a request before ApiHandler has parsed the answer on its own
		// thread: the delegate hears "finished" once both have come, so always after the answer.
		final boolean[] finishedAndAnswered = new boolean[2];
		final Runnable answered = new Runnable() {
			@Override
			public void run() {
				finishedAndAnswered[1] = true;
				if (finishedAndAnswered[0]) {
					delegate.responseJsonFinished(tag);
				}
			}
		};
		ApiHandler.ExperienceInterface experience = new ApiHandler.ExperienceInterface() {
			@Override
			public void onRequestStart() {
				delegate.responseJsonStart(tag);
			}

			@Override
			public void onRequestFinish() {
				finishedAndAnswered[0] = true;
				if (finishedAndAnswered[1]) {
					delegate.responseJsonFinished(tag);
				}
			}

			@Override
			public void onRequestCancel() {
			}

			@Override
			public boolean onResponse(YYResponse response) {
				YYHttpJson.this.onResponse(url, response);
				delegate._responseJsonSuccess(response, tag);
				answered.run();
				return true;
			}

			@Override
			public void showNotify(String msg) {
			}
		};
		return new ApiHandler(experience) {
			@Override
			public void onSuccess(YYResponse response) {
				// Not reached: onResponse above takes every answer.
			}

			@Override
			public void onFailure(String msg) {
				delegate.responseJsonFail(msg, tag);
				answered.run();
			}

			@Override
			public void onSuccess(int statusCode, org.apache.http.Header[] headers, String responseString) {
				super.onSuccess(statusCode, headers, responseString);
				answered.run();
			}
		};
	}
}
