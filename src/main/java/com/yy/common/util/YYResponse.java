// JSON shape: {"status":{"code":"0000","msg":"..."}, "data":{..., "list":[...], "curPageNo":1, "totalPages":3}}
// "0000" = success, "0001" = token invalid (user is logged out); any other code is a failure whose
// "msg" is shown. Some answers carry extra keys inside "status" (e.g. "message", "isUpdate", "updateUrl").
package com.yy.common.util;

import com.yy.libs.org.json.JSONObject;

/**
 * One parsed answer of the old (YY) JSON API: the whole object, its status code and message, the
 * data object and the paging read from it.
 */
public class YYResponse {

	public static final String kResponse_status = "status";
	public static final String kResponse_code = "code";
	public static final String kResponse_msg = "msg";
	public static final String kResponse_data = "data";
	public static final String kResponse_list = "list";
	public static final String kResponse_pageNo = "curPageNo";
	public static final String kResponse_totalPages = "totalPages";

	private static final String kStatus_success = "0000";
	private static final String kStatus_tokenInvalid = "0001";

	public JSONObject jsonResponse;
	public JSONObject data;
	public String statusCode;
	public String statusMsg;
	public YYPageInfo pageInfo;

	public YYResponse(JSONObject json) {
		jsonResponse = json;
		JSONObject status = json.getJSONObject(kResponse_status, null);
		if (status != null) {
			statusCode = status.stringForKey(kResponse_code);
			statusMsg = status.stringForKey(kResponse_msg);
		}
		data = json.getJSONObject(kResponse_data, null);
		if (data == null) {
			data = new JSONObject();
		}
		pageInfo = new YYPageInfo();
		pageInfo.pageNo = data.getInt(kResponse_pageNo, 1);
		pageInfo.totalPages = data.getInt(kResponse_totalPages, 0);
	}

	public boolean isSuccess() {
		return kStatus_success.equals(statusCode);
	}

	public boolean isTokenInvalid() {
		return kStatus_tokenInvalid.equals(statusCode);
	}
}
