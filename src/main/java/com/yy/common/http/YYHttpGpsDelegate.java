/*
 * Success arrives only with a non-null fix; finished follows every fix received.
 */
package com.yy.common.http;

/**
 * Callbacks of YYHttpGps.
 */
public interface YYHttpGpsDelegate {

	void responseGpsStart();

	void responseGpsSuccess(YYHttpGps httpGps);

	void responseGpsFinished();
}
