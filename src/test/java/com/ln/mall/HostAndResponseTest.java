/*
 * Plain Robolectric tests, without the app login, for the shared request layer. YYResponse sorts
 * an answer by its status code into success, token invalid or failure, and reads paging from the
 * data. URLApi and YYURL build request URLs on the host saved by HttpConsts, and that host is
 * stored in the app settings. YYHttpJson is run against a local HTTP server that answers HTML
 * instead of JSON.
 */
package com.ln.mall;

import com.common.util.URLApi;
import com.net.constants.HttpConsts;
import com.yy.common.http.YYHttpJson;
import com.yy.common.http.YYHttpJsonDelegate;
import com.yy.common.http.RequestInfo;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;
import com.yy.libs.org.json.JSONObject;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules under start, login and the main shell: how an old-API answer is read, how its URLs are built, where the hosts are kept. */
@RunWith(RobolectricTestRunner.class)
public class HostAndResponseTest {

    @Test
    public void anAnswerIsReadAsSuccessTokenInvalidOrFailureWithItsPaging() {
        // Code 0000 means success, and curPageNo and totalPages inside data fill pageInfo.
        YYResponse ok = new YYResponse(new JSONObject(
                "{\"status\":{\"code\":\"0000\",\"msg\":\"\"},\"data\":{\"list\":[],\"curPageNo\":2,\"totalPages\":3}}"));
        assertTrue(ok.isSuccess());
        assertFalse(ok.isTokenInvalid());
        assertEquals(2, ok.pageInfo.pageNo);
        assertEquals(3, ok.pageInfo.totalPages);

        // Code 0001 is the token-invalid case and is not a success.
        YYResponse expired = new YYResponse(new JSONObject("{\"status\":{\"code\":\"0001\",\"msg\":\"请重新登录\"}}"));
        assertFalse(expired.isSuccess());
        assertTrue(expired.isTokenInvalid());

        // Any other code is a plain failure. The message is kept in statusMsg, and a missing data
        // part reads as empty, with length 0.
        YYResponse refused = new YYResponse(new JSONObject("{\"status\":{\"code\":\"1002\",\"msg\":\"库存不足\"}}"));
        assertFalse(refused.isSuccess());
        assertFalse(refused.isTokenInvalid());
        assertEquals("库存不足", refused.statusMsg);
        assertEquals(0, refused.data.length());
    }

    @Test
    public void urlsAreBuiltOnTheSavedHostWithEncodedParametersAndTheCheckInfo() {
        // Port 9 is only part of the host string; no request is sent. The flag URL is the saved
        // host plus mObdator/index/flag.mpi.
        HttpConsts.setServer("http://127.0.0.1:9/");
        RequestInfo flag = URLApi.getMObdatorIndexFlag();
        assertEquals("http://127.0.0.1:9/mObdator/index/flag.mpi", flag.getUrl());
        URLApi.addCheckInfo(flag);
        String query = flag.toString();
        // The query is passed as the assertion message, so a failure prints the whole string.
        assertTrue(query, query.contains("token=") && query.contains("time=") && query.contains("timeCheckValue="));

        // LinkedHashMap keeps the parameters in order. The null value is left out, and 大豆 油 is
        // UTF-8 percent-encoded with the space turned into +.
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
        // setServer writes host_server into App_Preferences.xml. It feeds getMallHost, while
        // setJyjServer feeds getHost.
        assertEquals("http://127.0.0.1:1/",
                YYApplication.getAppContext().getSharedPreferences("App_Preferences.xml", 0).getString("host_server", null));
        assertEquals("http://127.0.0.1:1/", URLApi.getMallHost());
        assertEquals("http://127.0.0.1:2/", URLApi.getHost());
    }

    /** An answer that is not JSON, such as an error page, reaches the screen as a failure, and each request ends once. */
    @Test
    public void anAnswerThatIsNotJsonIsReportedAsAFailure() throws Exception {
        // Port 0 picks a free port. A path ending in ok gets status 200 and any other path 502,
        // both with the same HTML body.
        HttpServer pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pages.createContext("/", exchange -> {
            byte[] body = "<html><body>Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("ok") ? 200 : 502, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        pages.start();
        List<String> heard = new ArrayList<>();
        try {
            YYHttpJson json = new YYHttpJson(YYApplication.getAppContext(), new YYHttpJsonDelegate() {
                public void responseJsonStart(int tag) {
                }

                public void _responseJsonSuccess(YYResponse response, int tag) {
                    heard.add(tag + " success");
                }

                public void responseJsonFail(String message, int tag) {
                    heard.add(tag + " " + message);
                }

                public void responseJsonFinished(int tag) {
                    heard.add(tag + " finished");
                }
            });
            String base = "http://127.0.0.1:" + pages.getAddress().getPort() + "/";
            json.sendGET(new YYURL(base + "ok", null), 1);
            json.sendGET(new YYURL(base + "down", null), 2);
            // Callbacks reach the list through the main looper, so the loop sleeps and idles it.
            // It ends once all four expected events (two per request) are heard, or after 10
            // seconds.
            for (long end = System.currentTimeMillis() + 10000; heard.size() < 4 && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            // A further pause and idle give any late extra callback time to arrive; one would
            // break the exact list asserted below.
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
        } finally {
            pages.stop(0);
        }
        // The two requests may finish in either order, so sorting makes the list independent of
        // timing.
        heard.sort(null);
        // The 200 HTML answer fails as a format error, and the 502 fails as a network error.
        // Neither calls success, and each request finishes exactly once.
        assertEquals("[1 finished, 1 返回数据格式错误，请稍后重试, 2 finished, 2 网络连接错误，请稍后重试]", heard.toString());
    }
}
