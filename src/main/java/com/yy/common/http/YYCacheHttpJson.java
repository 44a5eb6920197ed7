package com.yy.common.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.yy.common.util.YYApplication;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;
import com.yy.libs.org.json.JSONObject;

/**
 * A YYHttpJson that keeps the last successful answer to each URL it fetched (in its own
 * SharedPreferences file), so a screen can show it again while offline.
 */
public class YYCacheHttpJson extends YYHttpJson {

	private static final String CACHE_PREFERENCES = "YYCacheHttpJson";

	public YYCacheHttpJson(Context context, YYHttpJsonDelegate delegate) {
		super(context, delegate);
	}

	private static SharedPreferences cache(Context context) {
		return context.getSharedPreferences(CACHE_PREFERENCES, Context.MODE_PRIVATE);
	}

	@Override
	protected void onResponse(YYURL url, YYResponse response) {
		if (response.isSuccess()) {
			cache(YYApplication.getAppContext()).edit()
					.putString(url.joinActionAndParams(), response.jsonResponse.toString())
					.apply();
		}
	}

	/**
	 * Hands the cached answer to this URL to the delegate; nothing happens when there is none.
	 */
	public void getPreferencesCacheData(Context context, YYURL url, YYCacheHttpJsonDelegate delegate, int tag) {
		String cached = cache(context).getString(url.joinActionAndParams(), null);
		if (!TextUtils.isEmpty(cached)) {
			delegate.responseJsonCache(new YYResponse(new JSONObject(cached)), tag);
		}
	}
}
