/*
 * Opens the app at its splash screen on a simulated phone and walks it as a user would: the login
 * fields, the skip control, every tab of the main screen, then the search page, the first goods
 * item and the settings page. touch sends real down and up events to the window's root, so a view
 * that is empty, off the window or covered fails. touchOpens also requires that the touch starts
 * the expected activity, and it checks that activity's layout with assertLaidOut.
 */
package com.ln.mall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TabHost;
import com.MainActivity;
import com.dallevel.goods.GoodsDetailsActivity;
import com.dallevel.order.COrderConfirmActivity;
import com.dallevel.search.CSearchActivity;
import com.elnelin.setingpage.SettingHomeActivity;
import com.ixraria.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The ways in from the start on a phone of 360 by 740 dp, drawn with native graphics and followed by touch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenTest extends AppTestCase {

    /**
     * Resource ids resolve to their layout entry name for messages; other ids cannot be resolved
     * that way, so the class's simple name is used.
     */
    private static String name(View v) {
        return hasResourceId(v) ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
    }

    /** An id from the layouts, not one that code numbers from 0. */
    private static boolean hasResourceId(View v) {
        // Resource ids carry a package byte in their top 8 bits, so 0x7f0a0012 >>> 24 is 0x7f. Ids
        // numbered at run time stay below that, so the shift gives 0 for them.
        return v.getId() != View.NO_ID && v.getId() >>> 24 != 0;
    }

    /**
     * Touches the middle of the view's visible part through its window, as a finger does: fails if the view is
     * 0 px, off the window, or if the touch reaches another view.
     */
    private static void touch(View v) {
        View root = v.getRootView();
        Rect shown = new Rect();
        assertTrue(name(v) + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
        // getGlobalVisibleRect is false when no part of the view shows. Intersecting with the
        // root's size then trims the rectangle to the window.
        assertTrue(name(v) + " is off the screen", v.getGlobalVisibleRect(shown) && shown.intersect(0, 0, root.getWidth(), root.getHeight()));
        long t = SystemClock.uptimeMillis();
        // The events go to the root, not to v, so normal hit testing picks the receiver, and a
        // view lying over v would take the touch.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        advance(150);   // a view in a scrolling list shows its press after the tap timeout
        // The pressed state proves that the down event reached v. A text field may take focus
        // instead, so focus counts for an EditText.
        assertTrue("the touch does not reach " + name(v), v.isPressed() || v instanceof EditText && v.hasFocus());
        // The up event at the same point completes a tap. The 50 ms advance lets the click that
        // the view posts on release run.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        advance(50);
    }

    /** Every shown view with an id is more than 0 px and, unless it scrolls, inside the window. */
    private static void assertLaidOut(View v, boolean scrolls) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Web views, empty groups and the tab content frame skip the size and position checks, but
        // the frame's children are still walked.
        boolean empty = v instanceof WebView || v instanceof ViewGroup && ((ViewGroup) v).getChildCount() == 0
                || v.getId() == android.R.id.tabcontent;
        if (hasResourceId(v) && !empty) {
            assertTrue(name(v) + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            View root = v.getRootView();
            assertTrue(name(v) + " is off the screen", scrolls || at[0] >= 0 && at[1] >= 0
                    && at[0] + v.getWidth() <= root.getWidth() && at[1] + v.getHeight() <= root.getHeight());
        }
        if (v instanceof ViewGroup) {
            // Once true, inner stays true for all descendants, so views inside a list, pager or
            // scroll view may lie outside the window. The scrolling container itself is checked
            // with its parent's flag.
            boolean inner = scrolls || v instanceof ScrollView || v instanceof android.support.v4.widget.NestedScrollView
                    || v instanceof AbsListView || v instanceof RecyclerView || v instanceof ViewPager || v instanceof HorizontalScrollView;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                assertLaidOut(((ViewGroup) v).getChildAt(i), inner);
            }
        }
    }

    private static void assertLaidOut(Activity a) {
        assertLaidOut(a.getWindow().getDecorView(), false);
    }

    private Activity touchOpens(View v, Class<? extends Activity> expected) {
        touch(v);
        Intent next = nextStarted(expected.getSimpleName());
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity opened = follow(next);
        idleUntil(expected.getSimpleName() + "'s answers", () -> !HomeAndSearchTest.loading());
        assertLaidOut(opened);
        return opened;
    }

    @Test
    public void fromTheStartEachTouchedControlIsOnTheScreenAndTakesTheTouch() {
        launch(SplashActivity.class, new Intent());
        // The loop waits at most 60 steps of 100 ms, 6 s of simulated time, for the splash screen
        // to start its next activity.
        for (int i = 0; i < 60 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            advance(100);
        }
        Activity login = follow(nextStarted("the login screen"));
        assertLaidOut(login);
        // Each field is touched first, which proves it is reachable, and only then given its text
        // directly.
        touch(login.findViewById(R.id.et_user_account));
        ((EditText) login.findViewById(R.id.et_user_account)).setText(DEMO_PHONE);
        touch(login.findViewById(R.id.et_user_psd));
        ((EditText) login.findViewById(R.id.et_user_psd)).setText(DEMO_PASSWORD);
        MainActivity main = (MainActivity) touchOpens(login.findViewById(R.id.tag_skip), MainActivity.class);

        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // The tabs run from the last down to the first, so tab 0 is current when the loop ends.
        // Each page gets a further 500 ms before its layout is checked.
        for (int i = tabs.getTabWidget().getTabCount() - 1; i >= 0; i--) {
            touch(tabs.getTabWidget().getChildTabViewAt(i));
            final int tab = i;
            idleUntil("tab " + i + "'s page", () -> tabs.getCurrentTab() == tab && !HomeAndSearchTest.loading());
            advance(500);
            assertLaidOut(main);
        }
        touchOpens(main.findViewById(R.id.spinner_layout), CSearchActivity.class).finish();

        touch(tabs.getTabWidget().getChildTabViewAt(1));
        RecyclerView goods = main.findViewById(R.id.gridview_like_goods);
        idleUntil("the goods", () -> goods.getChildCount() > 0 && !HomeAndSearchTest.loading());
        Activity details = touchOpens(goods.getChildAt(0), GoodsDetailsActivity.class);
        // The navigation bar's left button must finish the page. The settings page below is
        // checked the same way.
        touch(details.findViewById(R.id.yy_navigation_bar_left_button));
        assertTrue(details.isFinishing());

        touch(tabs.getTabWidget().getChildTabViewAt(4));
        Activity settings = touchOpens(main.findViewById(R.id.imageview_setting), SettingHomeActivity.class);
        touch(settings.findViewById(R.id.yy_navigation_bar_left_button));
        assertTrue(settings.isFinishing());
    }
}
