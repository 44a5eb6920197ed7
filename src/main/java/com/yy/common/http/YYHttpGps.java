package com.yy.common.http;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * A location client (Baidu location) bound to one screen: each fix it receives is reported to the
 * delegate, after which the client stops.
 */
public class YYHttpGps {

	private final LocationClient locationClient;

	public YYHttpGps(Context context, final YYHttpGpsDelegate delegate) {
		locationClient = new LocationClient(context);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				locationClient.stop();
				if (location != null) {
					delegate.responseGpsSuccess(YYHttpGps.this);
				}
				delegate.responseGpsFinished();
			}
		});
	}
}
