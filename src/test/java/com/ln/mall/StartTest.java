package com.ln.mall;

import android.content.Intent;
import android.view.KeyEvent;
import com.MainActivity;
import com.dallevel.login.CLoginActivity;
import com.ixraria.SplashActivity;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYUser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01 app start, J02 login, J03 the main shell. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestCase {

    /** Lets the splash's timers run out and returns the screen it opens. */
    private String splashNext() {
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        for (int i = 0; i < 60 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            advance(100);
        }
        Intent next = nextStarted("the screen after the splash");
        assertTrue(splash.isFinishing());
        return next.getComponent().getClassName();
    }

    @Test
    public void startCreatesTheAppAndTheSplashOpensLoginWhenNobodyIsLoggedIn() {
        assertTrue(YYApplication.getAppContext() != null);
        assertEquals(CLoginActivity.class.getName(), splashNext());
    }

    @Test
    public void theSplashOpensTheMainScreenWhenAUserIsLoggedIn() {
        loginAsDemo();
        assertTrue(YYUser.getInstance().isLogined1());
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
        CLoginActivity login = typeLogin(DEMO_PHONE, "wrong");
        idleUntil("the server's answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(YYUser.getInstance().isLogined1());
    }

    @Test
    public void anEmptyPhoneOrPasswordIsCaughtByTheScreen() {
        typeLogin("", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        typeLogin(DEMO_PHONE, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theMainScreenShowsFiveTabsEachWithItsFragment() {
        MainActivity main = loginAsDemo();
        android.support.v4.app.FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        Class<?>[] expected = {com.dallevel.main.CMainFragment.class, com.dallevel.main.CGoodsListFragment.class,
                com.dallevel.main.CCommonBillFragment.class, com.dallevel.main.CCartFragment.class,
                com.dallevel.main.CUserFragment.class};
        for (int i = 0; i < expected.length; i++) {
            main.setSelectedTab(i);
            idleUntil("tab " + i, () -> true);
            android.support.v4.app.Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
            assertEquals(expected[i], shown.getClass());
            assertTrue(shown.isAdded());
        }
    }

    @Test
    public void theIndexFlagComesFromTheServer() {
        loginAsDemo();
        idleUntil("the index flag", () -> YYUser.getUserPreferences().getInt("messageFlag", 0) == 1);
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = loginAsDemo();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
