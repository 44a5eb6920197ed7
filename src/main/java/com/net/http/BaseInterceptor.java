/*
 * OkHttp interceptor that appends the current user's id as a userid query parameter to each
 * outgoing request URL before passing it down the chain.
 */
package com.net.http;

import com.yy.common.util.YYUser;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共参数拦截器
 */
public class BaseInterceptor implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {
		//修改请求地址，添加用户id参数
		String userId = YYUser.getInstance().getUserid();
		Request originalRequest = chain.request();
		HttpUrl addUrl = originalRequest.url().newBuilder()
				.addQueryParameter("userid", userId)
				.build();

		Request request = originalRequest.newBuilder().url(addUrl).build();
		return chain.proceed(request);
	}

}
