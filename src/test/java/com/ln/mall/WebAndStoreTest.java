/*
 * Checks how the app's web pages handle qeegoo links, how tapped push notifications open screens,
 * and the store, notice and promotion screens that show server data. Links are handed straight to
 * each page's WebViewClient, where a true result from shouldOverrideUrlLoading means the app
 * handled the link itself. The screen that the link starts is then read from the started intents
 * and followed. Page contents are fetched over HTTP with get, list contents are read with rows,
 * and the cart state is asked from the server with cartCount. forgetOpenScreens clears the static
 * set of screens that the base activity records as open, left over from earlier tests.
 */
package com.ln.mall;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;
import cn.jpush.android.api.JPushInterface;
import com.MainActivity;
import com.common.jpush.JpushReceiver;
import com.elnelin.UserLoginViewPageActivity;
import com.daltatix.MallFragmentWebView;
import com.evnovan.FlagStoreGoodsListActivity;
import com.evnovan.SuperStoreHomeActivity;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.obdator.commonwidget.pull2refresh.PullToRefreshWebView;
import com.lanlafen.CommonWebViewActivity;
import com.lanlafen.CommonWebViewNoTitleActivity;
import com.lanlafen.CommonWebViewRightButtonActivity;
import com.lanlafen.DailySpecialsWebViewActivity;
import com.lanlafen.WebViewActivity;
import com.melnolio.NoticeFragment;
import com.melnolio.PromotionInformationFragment;
import com.lanretor.MallGoodsInfoAcrivity;
import com.lanretor.MallGoodsListActivity;
import com.yy.activity.base.YYNavActivity;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import jyj.home.JyjMainActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages and qeegoo:// links, coupons from a promotion page, push, the old web home, flagship stores, notices and promotions. */
@RunWith(RobolectricTestRunner.class)
public class WebAndStoreTest extends AppTestCase {

    /** The intent the JPush SDK broadcasts when the user taps a notification. */
    static Intent notificationTapped(String pushType, String contentId) {
        Intent tap = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // The extras JSON is built by plain concatenation without escaping, so pushType and
        // contentId must not contain quotes or backslashes.
        tap.putExtra(JPushInterface.EXTRA_EXTRA, "{\"pushType\":\"" + pushType + "\",\"contentId\":\"" + contentId + "\"}");
        tap.putExtra(JPushInterface.EXTRA_MSG_ID, "m1");
        return tap;
    }

    static WebViewClient client(YYNavActivity page) {
        // Reads the WebViewClient the page installed on its web view through the Robolectric
        // shadow. Links can then be offered to it without loading anything.
        return shadowOf((WebView) page.findViewById(R.id.webView)).getWebViewClient();
    }

    @Test
    public void aGuestClaimsOnAnActivityPushsPageAfterTheMallLoginAndFindsTheCouponInMyCoupons() throws Exception {
        loginAsDemo();
        // Clears screens recorded by earlier tests, so that only the main screen launched next is
        // counted as open.
        forgetOpenScreens();
        launch(MainActivity.class, new Intent(app, MainActivity.class));
        // The receiver is called directly with a tap of pushType 2 and content P1, which opens the
        // promotion page for activity P1.
        new JpushReceiver().onReceive(app, notificationTapped("2", "P1"));
        Intent open = nextStarted("the promotion page");
        assertEquals(CommonWebViewActivity.class.getName(), open.getComponent().getClassName());
        CommonWebViewActivity guestPage = (CommonWebViewActivity) follow(open);
        String guestUrl = shadowOf((WebView) guestPage.findViewById(R.id.webView)).getLastLoadedUrl();
        // startsWith leaves room for further query parameters after the activity id.
        assertTrue(guestUrl, guestUrl.startsWith(server.baseUrl() + "mObdator/promotion/activityPage.mpi?activityId=P1"));
        // Not yet in the mall: 领取 leads to its login, which brings the user back to the page.
        assertTrue(client(guestPage).shouldOverrideUrlLoading(guestPage.findViewById(R.id.webView), "qeegoo://promotion?id=C2"));
        UserLoginViewPageActivity login = (UserLoginViewPageActivity) follow(nextStarted("the mall login"));
        // Logs into the mall with the demo credentials on the login screen that the claim link
        // opened.
        typeMallLogin(login, DEMO_PHONE, DEMO_PASSWORD);
        idleUntil("the mall login", login::isFinishing);
        // The login hands RESULT_OK back, after which the promotion page is started again.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        Intent back = nextStarted("the promotion page again");
        assertEquals(CommonWebViewActivity.class.getName(), back.getComponent().getClassName());
        CommonWebViewActivity page = (CommonWebViewActivity) follow(back);
        WebView web = page.findViewById(R.id.webView);
        String pageUrl = shadowOf(web).getLastLoadedUrl();
        // The reopened URL extends the guest one, keeping the activity id and adding what the
        // login brought.
        assertTrue(pageUrl, pageUrl.startsWith(guestUrl));
        // The page is fetched over HTTP to confirm that the server serves the claim link on it.
        assertTrue(get(pageUrl).contains("qeegoo://promotion?id=C2"));

        // Now that the user is logged in, the same link claims the coupon, and the answer arrives
        // as a toast.
        assertTrue(client(page).shouldOverrideUrlLoading(web, "qeegoo://promotion?id=C2"));
        idleUntil("the claim", () -> ShadowToast.getLatestToast() != null);
        assertEquals("领取成功：满300减50", ShadowToast.getTextOfLatestToast());
        // The page, asked with the token the login brought, knows the member's claim.
        assertTrue(get(pageUrl).contains("满300减50 已领取"));
        // A second claim is refused with the server's word.
        client(page).shouldOverrideUrlLoading(web, "qeegoo://promotion?id=C2");
        idleUntil("the refusal", () -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        // The page's 我的优惠券 link shows the claimed coupon among the usable ones.
        assertTrue(get(pageUrl).contains("qeegoo://myCoupons?"));
        assertTrue(client(page).shouldOverrideUrlLoading(web, "qeegoo://myCoupons?"));
        Activity mine = follow(nextStarted("my coupons"));
        // The coupons screen lists amounts in textview_money, and 50.00 is the discount of the
        // claimed coupon.
        idleUntil("the claimed coupon", () -> rows(mine, R.id.textview_money).contains("50.00"));
    }

    @Test
    public void linksOfTheAppOpenItsScreensAndOthersStayInThePage() throws Exception {
        loginAsDemo();
        // Opened straight, with the title and the URL passed as extras.
        CommonWebViewActivity page = (CommonWebViewActivity) follow(new Intent(app, CommonWebViewActivity.class)
                .putExtra("title", "活动").putExtra("url", server.baseUrl() + "mObdator/promotion/activityPage.mpi?activityId=P1"));
        WebView web = page.findViewById(R.id.webView);
        assertEquals("活动", text(page, R.id.yy_navigation_bar_title));

        // brandName is percent-encoded UTF-8 and has to arrive decoded.
        assertTrue(client(page).shouldOverrideUrlLoading(web, "qeegoo://listGoods?brandId=2&brandName=%E6%A1%B6%E8%A3%85&keyWords=oil"));
        Intent list = nextStarted("the goods list");
        assertEquals(MallGoodsListActivity.class.getName(), list.getComponent().getClassName());
        // The brand id and name travel together as a JSON string in brandData, and keyWords
        // travels separately. carModel is left out because the link has none.
        JSONObject brand = new JSONObject(list.getStringExtra("brandData"));
        assertEquals("2", brand.getString("id"));
        assertEquals("桶装", brand.getString("name"));
        assertEquals("oil", list.getStringExtra("keyWords"));
        assertNull(list.getStringExtra("carModel"));

        // The app's login and JYJ links each start their own screen.
        assertTrue(client(page).shouldOverrideUrlLoading(web, "qeegoo://login?"));
        assertEquals(UserLoginViewPageActivity.class.getName(), nextStarted("login").getComponent().getClassName());
        assertTrue(client(page).shouldOverrideUrlLoading(web, "qeegoo://goJYJ?"));
        assertEquals(JyjMainActivity.class.getName(), nextStarted("the JYJ mall").getComponent().getClassName());
        // An unknown host of the app's scheme is swallowed; a web link loads in place.
        assertTrue(client(page).shouldOverrideUrlLoading(web, "qeegoo://nothing?id=1"));
        assertFalse(client(page).shouldOverrideUrlLoading(web, server.baseUrl() + "mObdator/index/article.mpi?articleId=N1"));
        // Neither the unknown link nor the web link started any screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aLoggedOutClaimGoesToLoginAndAGoodsPushOverAnotherScreenOpensTheGoodsThroughTheMainScreen() throws Exception {
        // There is no login in this test, so the claim below is made by a logged-out user.
        forgetOpenScreens();
        CommonWebViewActivity page = (CommonWebViewActivity) follow(new Intent(app, CommonWebViewActivity.class)
                .putExtra("url", server.baseUrl() + "mObdator/promotion/activityPage.mpi?activityId=P1").putExtra("strurl", "back"));
        // Claiming while logged out starts the login screen and closes the page.
        assertTrue(client(page).shouldOverrideUrlLoading(page.findViewById(R.id.webView), "qeegoo://promotion?id=C1"));
        Intent login = nextStarted("login");
        assertEquals(UserLoginViewPageActivity.class.getName(), login.getComponent().getClassName());
        // The login receives the page's strurl value under the extra url.
        assertEquals("back", login.getStringExtra("url"));
        assertTrue(page.isFinishing());

        // The device reports the app's task in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, CommonWebViewActivity.class);
        // Sets the running-task list so that the app appears in front with the web page on top.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        // pushType 3 with content 101 is a push for a goods item.
        new JpushReceiver().onReceive(app, notificationTapped("3", "101"));
        // With the app in front, the push goes through the main screen first.
        Intent main = nextStarted("the main screen");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Running the main screen makes it start the goods page with the pushed goods id.
        follow(main);
        Intent goods = nextStarted("the goods page");
        assertEquals(MallGoodsInfoAcrivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("101", goods.getStringExtra("goodsId"));
    }

    @Test
    public void aFlagshipStorePageLeadsToItsGoodsOfACategorySortedByPrice() throws Exception {
        mallLogin();
        // As the goods details open the store of a goods.
        CommonWebViewNoTitleActivity store = (CommonWebViewNoTitleActivity) follow(new Intent(app, CommonWebViewNoTitleActivity.class)
                .putExtra("url", server.baseUrl() + "mObdator/flagShipStore/storeIndex.mpi?storeId=S3").putExtra("title", "箱装旗舰店").putExtra("id", "S3"));
        WebView web = store.findViewById(R.id.webView);
        // The category link the store page is expected to carry; the store, category id, level and
        // name all ride in the query.
        String link = "qeegoo://listGoodsShip?flagshipStoreId=S3&categoryId=22&categoryLevel=2&categoryName=进口水果";
        assertTrue(get(shadowOf(web).getLastLoadedUrl()).contains(link));
        assertTrue(client(store).shouldOverrideUrlLoading(web, link));
        FlagStoreGoodsListActivity list = (FlagStoreGoodsListActivity) follow(nextStarted("the store's goods"));
        // The store title handed to the store page shows in the list's navigation bar text.
        assertEquals("箱装旗舰店", text(list, R.id.yy_navigation_bar_edittext));
        // Waits for the category's two goods in their default order.
        idleUntil("the goods", () -> rows(list, R.id.textview_desc).size() == 2);
        assertEquals(Arrays.asList("泰国山竹 2.5kg/箱", "智利车厘子 2.5kg/箱"), rows(list, R.id.textview_desc));
        // The first click on the price sort asks for ascending price.
        list.findViewById(R.id.radio_Price_sort).performClick();
        // The ascending list looks like the first one: give its answer time to come before asking again.
        long answered = System.currentTimeMillis() + 1500;
        idleUntil("the goods by price up", () -> System.currentTimeMillis() > answered
                && rows(list, R.id.textview_price).equals(Arrays.asList("￥80.00", "￥188.00")));
        // A second click reverses the order to descending.
        list.findViewById(R.id.radio_Price_sort).performClick();
        idleUntil("the goods by price down", () -> rows(list, R.id.textview_price)
                .equals(Arrays.asList("￥188.00", "￥80.00")));
        // A keyword handed to a store's list narrows it.
        FlagStoreGoodsListActivity found = (FlagStoreGoodsListActivity) follow(new Intent(app, FlagStoreGoodsListActivity.class)
                .putExtra("strFlagshipStoreId", "S3").putExtra("keyWords", "{\"id\":\"山竹\",\"name\":\"山竹\"}"));
        // The keyword arrives as a JSON object with id and name, and it leaves only one of the
        // goods.
        idleUntil("the store's goods of the keyword", () -> rows(found, R.id.textview_desc).equals(Arrays.asList("泰国山竹 2.5kg/箱")));

        // The details link opens a plain web page whose content counts the store's goods on sale.
        assertTrue(client(store).shouldOverrideUrlLoading(web, "qeegoo://shopDetails?flagshipStoreId=S3"));
        Intent details = nextStarted("the store details");
        assertEquals(WebViewActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(get(details.getStringExtra("url")).contains("在售商品 4 种"));
    }

    @Test
    public void theNoticeAndPromotionListsOpenTheirPagesAndADailySpecialGoesToTheCart() throws Exception {
        mallLogin();
        // Nothing in the app hosts these two lists any more: a bare screen of the app's base class holds them.
        YYNavActivity notices = host(NoticeFragment.newInstance());
        // Two notices are expected, in the order the server sends them.
        idleUntil("the notices", () -> rows(notices, R.id.textview_title).size() == 2);
        assertEquals(Arrays.asList("春节期间配送安排", "新用户注册送券"), rows(notices, R.id.textview_title));
        // Clicking a notice by its title opens a web page with a right button, and the page
        // content is checked over HTTP.
        clickRow(notices, R.id.textview_title, "新用户注册送券");
        Intent notice = nextStarted("the notice page");
        assertEquals(CommonWebViewRightButtonActivity.class.getName(), notice.getComponent().getClassName());
        assertTrue(get(notice.getStringExtra("url")).contains("注册即送满100减10优惠券。"));

        // The same kind of list shows promotions when given FIND_TYPE_PROMOTION.
        YYNavActivity promotions = host(PromotionInformationFragment.newInstance(PromotionInformationFragment.FIND_TYPE_PROMOTION));
        idleUntil("the promotions", () -> rows(promotions, R.id.textview_title).size() == 2);
        // The time line of the second row is compared word for word.
        assertEquals("活动时间: 2026-02-01 至 2026-02-28", rows(promotions, R.id.textview_time).get(1));
        clickRow(promotions, R.id.textview_title, "周末秒杀");
        Intent open = nextStarted("the daily specials page");
        assertEquals(DailySpecialsWebViewActivity.class.getName(), open.getComponent().getClassName());
        DailySpecialsWebViewActivity page = (DailySpecialsWebViewActivity) follow(open);
        // Waits for the share button to show before the link is offered to the page.
        idleUntil("the share button", () -> page.findViewById(R.id.iv_more).getVisibility() == View.VISIBLE);
        WebView web = page.findViewById(R.id.webView);
        String link = "qeegoo://dailySpecialsAdd?goodsId=204&goodsNum=1&promotionId=S204";
        assertTrue(get(shadowOf(web).getLastLoadedUrl()).contains(link));
        assertTrue(client(page).shouldOverrideUrlLoading(web, link));
        // The add is checked against the server's cart, which should then hold one goods item.
        idleUntil("the goods in the cart", () -> cartCount() == 1);
    }

    @Test
    public void theOldWebHomePageLoadsTheStoresHomeAndItsLinksOpenTheScreens() throws Exception {
        MainActivity main = loginAsDemo();
        // It was a tab of the main screen once: it is put there as the tab bar would.
        MallFragmentWebView home = new MallFragmentWebView();
        // commitNow attaches the fragment at once, so its view can be read on the next line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.realtabcontent, home).commitNow();
        // The pull-to-refresh wrapper holds the actual WebView.
        WebView web = ((PullToRefreshWebView) home.getView().findViewById(R.id.webView)).getRefreshableView();
        // Waits until the fragment has asked the web view to load a page.
        idleUntil("the home page", () -> shadowOf(web).getLastLoadedUrl() != null);
        String page = get(shadowOf(web).getLastLoadedUrl());
        assertTrue(page, page.contains("qeegoo://article?id=N2&needLogin=0"));

        // The article link opens the notice page with the right button.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "qeegoo://article?id=N2&needLogin=0"));
        Intent notice = nextStarted("the notice");
        assertEquals(CommonWebViewRightButtonActivity.class.getName(), notice.getComponent().getClassName());
        assertTrue(get(notice.getStringExtra("url")).contains("注册即送满100减10优惠券。"));
        // A category link opens the goods list, which is expected to hold four goods.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "qeegoo://listGoods?categoryId=2&categoryName=水果&categoryLevel=1"));
        MallGoodsListActivity fruit = (MallGoodsListActivity) follow(nextStarted("the fruit"));
        idleUntil("the fruit", () -> rows(fruit, R.id.textview_desc).size() == 4);
    }

    @Test
    public void theStoreHomeMenuShowsTheChosenPageOfTheStore() {
        // Declared in the manifest; nothing in the app opens it yet.
        SuperStoreHomeActivity store = launch(SuperStoreHomeActivity.class, new Intent(app, SuperStoreHomeActivity.class));
        ViewPager pages = store.findViewById(R.id.id_stickynavlayout_viewpager);
        // Page 1 of the pager is the all-goods page.
        assertEquals("全部商品", pages.getAdapter().getPageTitle(1).toString());
        // Opens the menu. The 500 ms advance lets work delayed by the click run before the menu is
        // read.
        store.findViewById(R.id.tv_hot_store).performClick();
        advance(500);
        ListView menu = store.findViewById(R.id.listview_menu);
        assertEquals(4, menu.getAdapter().getCount());
        // Choosing entry 1 switches the pager to page 1 and closes the right drawer.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        advance(500);
        assertEquals(1, pages.getCurrentItem());
        assertFalse(((DrawerLayout) store.findViewById(R.id.drawer_layout_store)).isDrawerOpen(Gravity.RIGHT));
        RecyclerView goods = store.findViewById(R.id.recycle_view);
        // The goods grid is expected to hold 24 items.
        assertEquals(24, goods.getAdapter().getItemCount());
    }

    private YYNavActivity host(Fragment list) {
        // A bare YYNavActivity, which setup creates, starts and resumes, hosts the fragment.
        YYNavActivity host = Robolectric.buildActivity(YYNavActivity.class).setup().get();
        // commitNow adds the fragment to the content at once, so its views exist when the caller
        // starts waiting.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return host;
    }

    private int cartCount() {
        try {
            // Asks the server for the cart of user id 1001 and reads goodsAllCount from its data
            // object.
            String answer = get(server.baseUrl() + "mObdator/shoppingcart/getShoppingCartNum.mpi?userid=1001");
            return new JSONObject(answer).getJSONObject("data").getInt("goodsAllCount");
        } catch (Exception e) {
            // Any network or JSON failure becomes an AssertionError, so callers such as the
            // waiting lambda need no checked exceptions.
            throw new AssertionError(e);
        }
    }

    static void clickRow(Activity screen, int id, String text) {
        // Works on the ListView inside the screen's pull-to-refresh list.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter rather than taken from the screen, so rows
            // that are not laid out can be matched too.
            View row = list.getAdapter().getView(i, null, list);
            TextView t = row.findViewById(id);
            // The first row whose view with this id has exactly this text is clicked, with its
            // index passed as both position and id.
            if (t != null && text.equals(t.getText().toString())) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        // A missing row fails the test instead of doing nothing.
        throw new AssertionError("no row " + text);
    }

    /** The text of the view with this id in each row of the screen's goods list (R.id.listview). */
    static List<String> rows(Activity screen, int id) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows without a view of this id are skipped, so the result can be shorter than the
            // adapter.
            TextView t = list.getAdapter().getView(i, null, list).findViewById(id);
            if (t != null) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    /** Robolectric keeps static fields between tests: forget the screens the base activity counts as open. */
    static void forgetOpenScreens() throws Exception {
        // The static set is a private field of YYNavActivity, so it is reached by reflection. If
        // the field is renamed, this throws NoSuchFieldException.
        Field open = YYNavActivity.class.getDeclaredField("wActivitySet");
        open.setAccessible(true);
        ((Set<?>) open.get(null)).clear();
    }

    static String get(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            // Reads the whole response body to its end and decodes it as UTF-8.
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
