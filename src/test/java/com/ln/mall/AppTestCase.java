package com.ln.mall;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import com.MainActivity;
import com.dallevel.login.CLoginActivity;
import com.elnelin.UserLoginViewPageActivity;
import com.net.constants.HttpConsts;
import com.yy.common.util.YYUser;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: a fresh shop server stand-in per test, the app's host settings pointed
 * at it, and the few steps every test starts with.
 */
public abstract class AppTestCase {

    /** The demo account of the shop server's seed data. */
    protected static final String DEMO_PHONE = "13800000000";
    protected static final String DEMO_PASSWORD = "123456";

    protected ShopServer server;
    protected Application app;

    static {
        // loopj 1.4.8 hands one HttpContext to all its threads, and the desktop httpclient 4.5 that
        // stands in for Android's reads the request's connection from it: two requests at once can
        // fail with "Connection has been shut down". The tests send them one at a time.
        com.yy.common.http.AsyncHttpHelper.getHttpClient().setThreadPool(java.util.concurrent.Executors.newSingleThreadExecutor());
    }

    @Before
    public void startServer() throws Exception {
        // Robolectric gives every test a new application but keeps static fields: YYUser would
        // hold on to the previous test's user file.
        for (String field : new String[] {"userPreferences", "yyUserSingle"}) {
            java.lang.reflect.Field f = com.yy.common.util.YYUser.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        }
        server = ShopServer.start(0);
        app = RuntimeEnvironment.getApplication();
        HttpConsts.setServer(server.baseUrl());
        HttpConsts.setJyjServer(server.baseUrl());
    }

    @After
    public void stopServer() {
        // A request still queued or retrying would otherwise answer the next test's main looper,
        // which then runs this test's handlers on screens that are gone.
        com.yy.common.http.AsyncHttpHelper.getHttpClient().cancelAllRequests(true);
        server.stop();
    }

    /** Runs the main looper (and so the HTTP callbacks posted to it) until the condition holds. */
    protected static void idleUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Moves the main looper's clock on (delayed posts, timers). */
    protected static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity that the app asked to start, waiting for it; fails if none comes. */
    protected Intent nextStarted(String what) {
        Intent[] next = new Intent[1];
        idleUntil(what, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity that the given intent names, as the framework would. */
    protected static Activity follow(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in on the login screen with the given phone and password. */
    protected static CLoginActivity typeLogin(String phone, String password) {
        CLoginActivity login = launch(CLoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_user_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_user_psd)).setText(password);
        login.findViewById(R.id.tag_skip).performClick();
        return login;
    }

    /** Logs the demo account in through the login screen and opens the main screen it leads to. */
    protected MainActivity loginAsDemo() {
        typeLogin(DEMO_PHONE, DEMO_PASSWORD);
        Intent main = nextStarted("the main screen after login");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return (MainActivity) follow(main);
    }

    /** Taps the indicator of the given tab in the screen's tab bar, as a user does; returns the tab host. */
    protected static TabHost tapTab(Activity activity, int index) {
        TabHost tabs = activity.findViewById(android.R.id.tabhost);
        tabs.getTabWidget().getChildTabViewAt(index).performClick();
        return tabs;
    }

    protected static String text(Activity activity, int id) {
        View v = activity.findViewById(id);
        return ((android.widget.TextView) v).getText().toString();
    }

    /** GETs an appapi path of the shop server as the demo user; checks ret is 1 and returns the data. */
    protected com.google.gson.JsonElement serverData(String pathAndQuery) throws java.io.IOException {
        java.net.URL url = new java.net.URL(server.baseUrl() + "appapi/" + pathAndQuery + (pathAndQuery.contains("?") ? "&" : "?") + "userid=1001");
        try (java.io.InputStream in = url.openStream()) {
            com.google.gson.JsonObject answer = new com.google.gson.JsonParser()
                    .parse(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(answer.toString(), 1, answer.get("ret").getAsInt());
            return answer.get("data");
        }
    }

    /** The demo user logged in to the shop, then to the mall on its login page as a user types it. */
    protected MainActivity mallLogin() {
        return mallLogin(DEMO_PHONE, DEMO_PASSWORD);
    }

    /** The account logged in to the shop from the start, then to the mall on its login page; returns the main screen. */
    protected MainActivity mallLogin(String phone, String password) {
        typeLogin(phone, password);
        MainActivity main = (MainActivity) follow(nextStarted("the main screen after login"));
        typeMallLogin(launch(UserLoginViewPageActivity.class, new Intent()), phone, password);
        idleUntil("the mall login", () -> YYUser.getInstance().isLogined());
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    /** Types the account and password on a mall login page, however it was opened, and taps 登录; returns the page. */
    protected static UserLoginViewPageActivity typeMallLogin(UserLoginViewPageActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.edittext_account)).setText(phone);
        ((EditText) login.findViewById(R.id.edittext_password)).setText(password);
        login.findViewById(R.id.button_commit_login).performClick();
        return login;
    }

    /** GETs a mall (mObdator) path of the shop server as the demo user; checks its status and returns its data. */
    protected com.google.gson.JsonObject mall(String pathAndQuery) throws java.io.IOException {
        java.net.URL url = new java.net.URL(server.baseUrl() + "mObdator/" + pathAndQuery + (pathAndQuery.contains("?") ? "&" : "?") + "userid=1001");
        try (java.io.InputStream in = url.openStream()) {
            com.google.gson.JsonObject answer = new com.google.gson.JsonParser()
                    .parse(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(answer.toString(), "0000", answer.getAsJsonObject("status").get("code").getAsString());
            return answer.getAsJsonObject("data");
        }
    }
}
