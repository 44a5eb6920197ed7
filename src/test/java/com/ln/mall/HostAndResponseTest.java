package com.ln.mall;

import com.common.util.URLApi;
import com.net.constants.HttpConsts;
import com.yy.common.http.RequestInfo;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;
import com.yy.libs.org.json.JSONObject;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules under start, login and the main shell: how an old-API answer is read, how its URLs are built, where the hosts are kept. */
@RunWith(RobolectricTestRunner.class)
public class HostAndResponseTest {

    @Test
    public void anAnswerIsReadAsSuccessTokenInvalidOrFailureWithItsPaging() {
        YYResponse ok = new YYResponse(new JSONObject(
                "{\"status\":{\"code\":\"0000\",\"msg\":\"\"},\"data\":{\"list\":[],\"curPageNo\":2,\"totalPages\":3}}"));
        assertTrue(ok.isSuccess());
        assertFalse(ok.isTokenInvalid());
        assertEquals(2, ok.pageInfo.pageNo);
        assertEquals(3, ok.pageInfo.totalPages);

        YYResponse expired = new YYResponse(new JSONObject("{\"status\":{\"code\":\"0001\",\"msg\":\"请重新登录\"}}"));
        assertFalse(expired.isSuccess());
        assertTrue(expired.isTokenInvalid());

        YYResponse refused = new YYResponse(new JSONObject("{\"status\":{\"code\":\"1002\",\"msg\":\"库存不足\"}}"));
        assertFalse(refused.isSuccess());
        assertFalse(refused.isTokenInvalid());
        assertEquals("库存不足", refused.statusMsg);
        assertEquals(0, refused.data.length());
    }

    @Test
    public void urlsAreBuiltOnTheSavedHostWithEncodedParametersAndTheCheckInfo() {
        HttpConsts.setServer("http://127.0.0.1:9/");
        RequestInfo flag = URLApi.getMObdatorIndexFlag();
        assertEquals("http://127.0.0.1:9/mObdator/index/flag.mpi", flag.getUrl());
        URLApi.addCheckInfo(flag);
        String query = flag.toString();
        assertTrue(query, query.contains("token=") && query.contains("time=") && query.contains("timeCheckValue="));

        Map<String, String> params = new LinkedHashMap<>();
        params.put("keyword", "大豆 油");
        params.put("skipped", null);
        assertEquals("http://h/a.mpi?keyword=%E5%A4%A7%E8%B1%86+%E6%B2%B9",
                new YYURL("http://h/a.mpi", params).joinActionAndParams());
    }

    @Test
    public void theHostsAreSavedInTheAppSettings() {
        HttpConsts.setServer("http://127.0.0.1:1/");
        HttpConsts.setJyjServer("http://127.0.0.1:2/");
        assertEquals("http://127.0.0.1:1/",
                YYApplication.getAppContext().getSharedPreferences("App_Preferences.xml", 0).getString("host_server", null));
        assertEquals("http://127.0.0.1:1/", URLApi.getMallHost());
        assertEquals("http://127.0.0.1:2/", URLApi.getHost());
    }
}
