package com.yy.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An address of the old (YY) API or of a web page: the action (full URL without the query) and
 * its parameters. Parameters with a null value are left out.
 */
public class YYURL {

	private static final String kParam_token = "token";

	public final String action;
	public final Map<String, String> params;

	public YYURL(String action, Map<String, String> params) {
		this.action = action;
		this.params = (params == null) ? new LinkedHashMap<String, String>() : params;
	}

	/**
	 * Adds the logged-in user's token (empty when nobody is logged in).
	 */
	public void autoAddToken() {
		params.put(kParam_token, YYUser.getInstance().getUserToken());
	}

	/**
	 * The action followed by the URL-encoded parameters, e.g. http://host/a.mpi?goodsId=12&token=t
	 */
	public String joinActionAndParams() {
		StringBuilder sb = new StringBuilder(action);
		char separator = action.contains("?") ? '&' : '?';
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (entry.getValue() == null) {
				continue;
			}
			sb.append(separator).append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
			separator = '&';
		}
		return sb.toString();
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
