/*
 * Exercises app start: the splash's choice between the login and main screens, the login screen's
 * own checks and the server's answers, and the main screen's tab bar. splashNext lets simulated
 * time run until the splash starts a screen. checkTabBarAndPages, with assertPageShows, checks the
 * bar's layout and that each tab brings up its own fragment; this is done for both the default tab
 * icons and those the server supplies. Back-key handling and a flag the server sends after login
 * are checked as well.
 */
package com.ln.mall;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import com.MainActivity;
import com.dallevel.login.CLoginActivity;
import com.ixraria.SplashActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYUser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App start, login, the main shell. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestCase {

    /** Lets the splash's timers run out and returns the screen it opens. */
    private String splashNext() {
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        // Moves the clock in 100 ms steps, at most 60 times, so the splash gets up to six
        // simulated seconds to start its next screen.
        for (int i = 0; i < 60 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            advance(100);
        }
        Intent next = nextStarted("the screen after the splash");
        // The splash must close itself once it has handed over.
        assertTrue(splash.isFinishing());
        return next.getComponent().getClassName();
    }

    @Test
    public void startCreatesTheAppAndTheSplashOpensLoginWhenNobodyIsLoggedIn() {
        // The application context is expected to exist before the test body does anything.
        assertTrue(YYApplication.getAppContext() != null);
        // With no user logged in, the splash goes to login.
        assertEquals(CLoginActivity.class.getName(), splashNext());
    }

    @Test
    public void theSplashOpensTheMainScreenWhenAUserIsLoggedIn() {
        // The demo login leaves a logged-in user behind, and the splash then opens the main
        // screen.
        loginAsDemo();
        assertTrue(YYUser.getInstance().isCLogined());
        assertEquals(MainActivity.class.getName(), splashNext());
    }

    @Test
    public void theDemoAccountLogsIn() {
        MainActivity main = loginAsDemo();
        assertEquals(DEMO_PHONE, YYUser.getInstance().getPhone());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        // The toast text for a wrong password comes from the server's reply, so the test waits for
        // it.
        CLoginActivity login = typeLogin(DEMO_PHONE, "wrong");
        idleUntil("the server's answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        // No screen may be started after a failed login.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(YYUser.getInstance().isCLogined());
    }

    @Test
    public void anEmptyPhoneOrPasswordIsCaughtByTheScreen() {
        // Empty fields are caught without waiting for any answer, so each toast is checked right
        // away.
        typeLogin("", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        typeLogin(DEMO_PHONE, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Neither attempt starts a screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Fragment classes in tab order: index i is the page expected after tapping tab i.
     */
    private static final Class<?>[] PAGES = {com.dallevel.main.CMainFragment.class, com.dallevel.main.CGoodsListFragment.class,
            com.dallevel.main.CCommonBillFragment.class, com.dallevel.main.CCartFragment.class, com.dallevel.main.CUserFragment.class};

    /** The tab bar is at the bottom of the window with the five indicators side by side; the home page shows, and a tap on each tab shows its page. */
    private static void checkTabBarAndPages(MainActivity main) {
        TabWidget bar = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
        View window = main.getWindow().getDecorView();
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // The bar's bottom edge equals the window's height, so the bar sits at the bottom.
        assertEquals(window.getHeight(), at[1] + bar.getHeight());
        String[] names = {"首页", "全部菜品", "常用清单", "购物车", "我的"};
        assertEquals(names.length, bar.getTabCount());
        for (int i = 0; i < names.length; i++) {
            View tab = bar.getChildTabViewAt(i);
            assertEquals(names[i], ((TextView) tab.findViewById(R.id.textview)).getText().toString());
            // The tabs share the width evenly. With a 480-pixel window, tab 2 starts at 2*480/5 =
            // 192, using integer division.
            assertEquals(i * window.getWidth() / names.length, (int) tab.getX());
        }
        // The home page shows without any tap.
        assertPageShows(main, 0);
        // Tapping from the last tab back to the first makes every tap change the selection, tab 0
        // included, and leaves tab 0 selected at the end.
        for (int i = names.length - 1; i >= 0; i--) {
            tapTab(main, i);
            assertPageShows(main, i);
        }
    }

    /** The given tab is the selected one and its page, alone in the content, is shown. */
    private static void assertPageShows(MainActivity main, int index) {
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // A one-element array lets the lambda keep the fragment it found, since the locals it
        // captures must be effectively final.
        Fragment[] shown = new Fragment[1];
        // Waits until the fragment under the current tab tag exists and is resumed.
        idleUntil("the page of tab " + index, () -> (shown[0] = main.getSupportFragmentManager()
                .findFragmentByTag(tabs.getCurrentTabTag())) != null && shown[0].isResumed());
        assertEquals(PAGES[index], shown[0].getClass());
        assertTrue(shown[0].getView().isShown());
        assertSame(main.findViewById(R.id.realtabcontent), shown[0].getView().getParent());
        // Exactly one child in the content means the pages of earlier tabs no longer occupy it.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.realtabcontent)).getChildCount());
        assertTrue(tabs.getTabWidget().getChildTabViewAt(index).isSelected());
    }

    @Test
    public void theMainScreenHasItsTabBarAndATapOnEachTabShowsItsPage() {
        checkTabBarAndPages(loginAsDemo());
    }

    /** iconFlag 1: the tabs are rebuilt with the server's icons, and each still shows its page. */
    @Test
    public void theServersTabIconsRebuildTheTabsAndEachStillShowsItsPage() {
        // Makes the server answer with its own tab icons.
        server.setIconFlag(1);
        // The image loader is set up once per process; its disk cache folder may be an earlier test's.
        ImageLoader.getInstance().getDiskCache().getDirectory().mkdirs();
        MainActivity main = loginAsDemo();
        TabWidget bar = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
        // the default tabs show no image in imageview1; the server's show its selected icon there
        idleUntil("the tabs with the server's icons", () -> bar.getTabCount() > 4
                && ((ImageView) bar.getChildTabViewAt(0).findViewById(R.id.imageview1)).getDrawable() != null
                && ((ImageView) bar.getChildTabViewAt(4).findViewById(R.id.imageview)).getDrawable() != null);
        // The rebuilt tabs must pass the same layout and page checks as the default ones.
        checkTabBarAndPages(main);
        for (int i = 0; i < bar.getTabCount(); i++) {
            ImageView selected = bar.getChildTabViewAt(i).findViewById(R.id.imageview1);
            // Only tab 0 shows its selected icon, because the checks above end with tab 0
            // selected. Every tab still has that icon loaded.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, selected.getVisibility());
            assertNotNull(selected.getDrawable());
        }
    }

    @Test
    public void theIndexFlagComesFromTheServer() {
        loginAsDemo();
        // The flag lands in user preferences once the server's answer arrives after login.
        idleUntil("the index flag", () -> YYUser.getUserPreferences().getInt("messageFlag", 0) == 1);
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = loginAsDemo();
        // The first back press only warns with a toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press straight after the first finishes the main screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
