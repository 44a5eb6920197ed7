/*
 * Drives the settings screen and the two host-selection screens under Robolectric. Each test
 * starts either from a logged-in main screen or from an activity launched directly. openSettings
 * logs in with the demo account, moves to the fifth tab and clicks its settings button, and it
 * keeps the main controller for the logout test. Tests change two static values, the build debug
 * flag and the configured update, and both are put back after each test. The host tests check what
 * the screens show and also what HttpConsts and URLApi return after saving.
 */
package com.ln.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import com.MainActivity;
import com.SelectHostActivity;
import com.common.ormlite.cache.Cache;
import com.common.util.URLApi;
import com.dallevel.login.CLoginActivity;
import com.elnelin.setingpage.SettingHomeActivity;
import com.net.constants.HttpConsts;
import com.obdator.commonwidget.CellView;
import com.pgyersdk.update.PgyUpdateManager;
import com.yy.activity.YYAppHostSelectActivity;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYUser;
import com.yy.libs.tinker.ObdatorBuildInfo;
import io.realm.Realm;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (update check, clear cache, log out, host row), the server hosts. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestCase {

    /**
     * Set only by openSettings. The logout test pauses and resumes it to see where the main screen
     * sends a logged-out user.
     */
    private ActivityController<MainActivity> main;

    /**
     * Runs after every test, because these static values would otherwise carry into the next test
     * in the same process.
     */
    @After
    public void resetBuild() {
        ObdatorBuildInfo.DEBUG = false;
        // Clearing the configured update brings back the no-update answer that the first half of
        // the update test relies on.
        PgyUpdateManager.setAvailableUpdate(null, null);
    }

    /** Logs in and opens the settings from the my-page tab, as the program does. */
    private SettingHomeActivity openSettings() {
        // The next started activity is expected to be the main screen, so the demo login has to
        // succeed here.
        typeLogin(DEMO_PHONE, DEMO_PASSWORD);
        main = Robolectric.buildActivity(MainActivity.class, nextStarted("the main screen")).setup();
        // Index 4 is the last of the five tabs, the one that holds the settings button.
        TabHost tabs = tapTab(main.get(), 4);
        // The button lives in the tab's fragment. Until that fragment is attached under the
        // current tab tag, findViewById finds nothing.
        idleUntil("the my-page tab", () -> main.get().getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()) != null);
        main.get().findViewById(R.id.imageview_setting).performClick();
        Intent intent = nextStarted("the settings");
        assertEquals(SettingHomeActivity.class.getName(), intent.getComponent().getClassName());
        // Turns the started intent into a running activity so the test can click its rows.
        return (SettingHomeActivity) follow(intent);
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a CellView.
     */
    private static CellView cell(Activity a, int id) {
        return (CellView) a.findViewById(id);
    }

    /**
     * Both host screens save through the right button of their navigation bar.
     */
    private static void save(Activity hosts) {
        hosts.findViewById(R.id.yy_navigation_bar_right_button).performClick();
    }

    // ------------------------------------------------------------------ settings

    /** The Pgyer stand-in reports no update unless one is configured; then the screen offers it. */
    @Test
    public void updateCheckSaysNoUpdateUnlessOneIsConfigured() {
        SettingHomeActivity settings = openSettings();
        cell(settings, R.id.cellview_updataApp).performClick();
        // With no update configured, the check ends in a toast and must open no dialog.
        idleUntil("the answer", () -> "没有更新".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Once a URL and a version are configured, the same click opens a dialog whose message
        // carries that version.
        PgyUpdateManager.setAvailableUpdate("http://127.0.0.1/app.apk", "1.0.4");
        cell(settings, R.id.cellview_updataApp).performClick();
        idleUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("请更新版本:1.0.4", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** 清除缓存 empties the image cache, the cache folders and the Realm cache, and shows 0K. */
    @Test
    public void clearCacheEmptiesTheCaches() throws Exception {
        // A 4096-byte file in the image cache folder makes the size shown on the row larger than
        // zero before clearing.
        File images = new File(app.getExternalCacheDir(), "uil-images");
        images.mkdirs();
        File image = new File(images, "image1");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[4096]);
        }
        // An empty file in the internal cache dir checks that folders other than the image one are
        // emptied too.
        File other = new File(app.getCacheDir(), "other");
        other.createNewFile();
        // A Realm Cache row is written before the screen opens, so the clear has to delete it.
        Realm realm = YYApplication.getmRealm();
        realm.executeTransaction(r -> {
            Cache c = new Cache();
            c.setCache_id("home");
            r.copyToRealmOrUpdate(c);
        });
        SettingHomeActivity settings = openSettings();
        // The label is measured when the screen opens, so it must reflect the files just written.
        assertFalse("0K".equals(cell(settings, R.id.cellview_clean_cache).getInfoText()));

        // Everything is checked right after the click with no waiting, so the deletions and the
        // new label must all be done by the time the click returns.
        cell(settings, R.id.cellview_clean_cache).performClick();
        assertFalse(image.exists());
        assertFalse(other.exists());
        assertEquals(0, realm.where(Cache.class).findAll().size());
        assertEquals("0K", cell(settings, R.id.cellview_clean_cache).getInfoText());
    }

    /** 退出登录 asks first, then clears the user and the Realm cache; the main screen goes back to login. */
    @Test
    public void logoutClearsTheUserAndReturnsToLogin() {
        SettingHomeActivity settings = openSettings();
        // Written after the settings are open, so the row is there when logout runs.
        YYApplication.getmRealm().executeTransaction(r -> {
            Cache c = new Cache();
            c.setCache_id("home");
            r.copyToRealmOrUpdate(c);
        });
        settings.findViewById(R.id.tv_setting_logout).performClick();
        // The click shows a confirmation dialog; the clearing is checked only after its positive
        // button is pressed.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出登录?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the settings screen is finishing before checking the user state.
        idleUntil("the settings to close", settings::isFinishing);
        assertFalse(YYUser.getInstance().isCLogined());
        // All user preferences are gone, not only the logged-in flag.
        assertTrue(YYUser.getUserPreferences().getAll().isEmpty());
        assertEquals(0, YYApplication.getmRealm().where(Cache.class).findAll().size());

        // Drops the intents started so far, so the next one read is the one the main screen starts
        // on resume.
        shadowOf(app).clearNextStartedActivities();
        // Pausing and resuming makes the main screen check the login state again. With nobody
        // logged in, it opens the login screen.
        main.pause().resume();
        assertEquals(CLoginActivity.class.getName(), nextStarted("the login screen").getComponent().getClassName());
    }

    /** The host row is only there when YYAppState says the build is a developer one. */
    @Test
    public void theHostRowIsShownOnlyWhenDeveloping() {
        // openSettings runs while DEBUG is still false, so the row is hidden.
        assertEquals(android.view.View.GONE, cell(openSettings(), R.id.cellview_hosts).getVisibility());
        ObdatorBuildInfo.DEBUG = true;
        // A second settings screen is launched directly, without login, once DEBUG is true.
        SettingHomeActivity settings = launch(SettingHomeActivity.class, new Intent());
        assertEquals(android.view.View.VISIBLE, cell(settings, R.id.cellview_hosts).getVisibility());
        // The row shows two hosts, one per line. Here both are the test server's base URL.
        assertEquals(server.baseUrl() + "\n" + server.baseUrl(), cell(settings, R.id.cellview_hosts).getInfoText());
    }

    // ------------------------------------------------------------------ server hosts

    /** Typed hosts are saved (with their closing "/") and the next request goes to them. */
    @Test
    public void savedHostsTakeTheNextRequest() {
        // Set before opening so the host row is visible and can be clicked.
        ObdatorBuildInfo.DEBUG = true;
        SettingHomeActivity settings = openSettings();
        cell(settings, R.id.cellview_hosts).performClick();
        Intent intent = nextStarted("the host screen");
        assertEquals(SelectHostActivity.class.getName(), intent.getComponent().getClassName());
        Activity hosts = follow(intent);
        // The B2B field starts with the host currently in use.
        assertEquals(server.baseUrl(), ((EditText) hosts.findViewById(R.id.eidt_b2b_host)).getText().toString());

        ListView mall = hosts.findViewById(R.id.listview_fatting);
        // Clicking the first entry of the mall list copies its host into the B2B field.
        mall.performItemClick(mall.getAdapter().getView(0, null, mall), 0, 0);
        assertEquals("http://beta.shop.example/", ((EditText) hosts.findViewById(R.id.eidt_b2b_host)).getText().toString());

        // A second server is started on port 0 so that a free port is picked. The old one is kept
        // so it can be stopped later.
        ShopServer old = server;
        server = ShopServer.start(0);
        // The typed host drops the base URL's trailing slash; the saved values are expected to
        // have it again.
        String typed = server.baseUrl().substring(0, server.baseUrl().length() - 1);
        ((EditText) hosts.findViewById(R.id.eidt_b2b_host)).setText(typed);
        ((EditText) hosts.findViewById(R.id.eidt_o2o_host)).setText(typed);
        save(hosts);
        assertTrue(hosts.isFinishing());
        // Saving finishes the screen with RESULT_OK before the hosts are read back.
        assertEquals(Activity.RESULT_OK, shadowOf(hosts).getResultCode());
        assertEquals(server.baseUrl(), HttpConsts.getServer());
        assertEquals(server.baseUrl(), URLApi.getTestHost());
        // Delivers the host screen's result to settings by hand, after which the row shows the new
        // hosts.
        shadowOf(settings).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(server.baseUrl() + "\n" + server.baseUrl(), cell(settings, R.id.cellview_hosts).getInfoText());

        // With the old server stopped, a successful login can only have been answered by the new
        // one.
        old.stop();
        loginAsDemo();      // answered by the new host only
    }

    /** An empty or malformed host is refused by the screen, which stays open and saves nothing. */
    @Test
    public void anEmptyOrMalformedHostIsRefused() {
        SelectHostActivity hosts = launch(SelectHostActivity.class, new Intent());
        ((EditText) hosts.findViewById(R.id.eidt_o2o_host)).setText("");
        // With the JYJ field empty, the save is refused with a toast.
        save(hosts);
        assertEquals("请选择JYJ host", ShadowToast.getTextOfLatestToast());
        ((EditText) hosts.findViewById(R.id.eidt_o2o_host)).setText("http://127.0.0.1:9/");
        ((EditText) hosts.findViewById(R.id.eidt_b2b_host)).setText("127.0.0.1 9");
        // A valid JYJ host combined with a B2B value that has a space instead of a colon fails the
        // http-address check.
        save(hosts);
        assertEquals("B2B host 不是有效的http地址", ShadowToast.getTextOfLatestToast());
        // After both refusals the screen is still open and neither server value has changed.
        assertFalse(hosts.isFinishing());
        assertEquals(server.baseUrl(), HttpConsts.getServer());
        assertEquals(server.baseUrl(), HttpConsts.getJyjServer());
    }

    /** YYAppHostSelectActivity lists the hosts of AppHostsQA.xml; the chosen one is saved and read back. */
    @Test
    public void theQaHostListSavesTheChosenHost() {
        YYAppHostSelectActivity qa = launch(YYAppHostSelectActivity.class, new Intent());
        ListView list = qa.findViewById(R.id.listview);
        // At least two entries are needed, because the second one is chosen.
        assertTrue(list.getAdapter().getCount() >= 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        // The chosen host is read from textView2 of a freshly built row view for position 1.
        String chosen = ((android.widget.TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.textView2)).getText().toString();
        save(qa);
        assertEquals("已设定网络为：" + chosen, ShadowToast.getTextOfLatestToast());
        // The chosen host becomes both the test host and the JYJ server.
        assertEquals(chosen, URLApi.getTestHost());
        assertEquals(chosen, HttpConsts.getJyjServer());
    }
}
