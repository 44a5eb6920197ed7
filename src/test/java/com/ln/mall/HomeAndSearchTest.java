/*
 * Robolectric tests that log in as the demo user and drive the home page, goods details, search
 * screen and search results through their own views. They compare what the screens show with the
 * server's JSON, read through serverData, and with the intents each click starts. The static
 * helpers are also used by the order tests. texts and collect read visible labels in tree order,
 * loading reports whether a dialog is still up, shownTab finds the fragment of the current tab,
 * and clickItem clicks a row by position. Each test keeps one order of steps: wait for data with
 * idleUntil, act, then check what nextStarted returns or the stored preferences.
 */
package com.ln.mall;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import com.MainActivity;
import com.dallevel.goods.GoodsDetailsActivity;
import com.dallevel.main.CCartFragment;
import com.dallevel.main.CGoodsListFragment;
import com.dallevel.search.CSearchActivity;
import com.dallevel.search.CSearchGoodsListActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yy.common.util.YYUser;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home page, goods details, keyword search, results. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndSearchTest extends AppTestCase {

    /** The texts of every shown view with this id under root, in tree order. */
    static List<String> texts(View root, int id) {
        // The list is filled by a depth-first walk: each view comes before its children, and
        // children go in index order. Tests compare the result with ordered lists, so this order
        // matters.
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        // A view that is INVISIBLE or GONE prunes its whole subtree. A visible label inside a
        // hidden parent is therefore never collected.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Both the id and the TextView type must match. A non-TextView that carries the id is not
        // collected, but its children are still searched.
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** Whether a call's loading dialog is still up, i.e. an answer is still to come. */
    static boolean loading() {
        // Every dialog Robolectric has recorded as shown is checked. Only one still showing
        // counts, so dismissed dialogs do not keep this true, and with no dialogs at all the
        // result is false.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    static Fragment shownTab(MainActivity main) {
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // The current tab's tag doubles as the fragment tag. Until the tab's fragment has been
        // added, findFragmentByTag returns null and no instanceof check passes.
        return main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
    }

    static void clickItem(AdapterView<?> list, int position) {
        // The row view is built fresh by the adapter with no convertView, so positions that are
        // not laid out on the small test screen can still be clicked. The row id passed is the
        // position itself.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void theHomePageShowsTheServersHomeAndLeadsOnFromEachPart() throws Exception {
        MainActivity main = loginAsDemo();
        View root = main.getWindow().getDecorView();
        // Only an exact match of the four category names, in this order, ends the wait, so a
        // partly drawn list does not count.
        idleUntil("the categories", () -> texts(root, R.id.textview_cmian_name).equals(Arrays.asList("促销", "蔬菜", "水果", "粮油")));
        // two banner topics (one dot each), then the goods of the two topic sections
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.rg_ad_high_light)).getChildCount());
        // The expected goods are taken from the server's own apphome answer: every topic in
        // topicMidList order, each topic's goods in order. The assertion below therefore also
        // checks the order in which the sections are drawn.
        JsonObject home = serverData("apphome").getAsJsonObject();
        List<String> topicGoods = new ArrayList<>();
        for (JsonElement topic : home.getAsJsonArray("topicMidList")) {
            for (JsonElement g : topic.getAsJsonObject().getAsJsonArray("goods")) {
                topicGoods.add(g.getAsJsonObject().get("name").getAsString());
            }
        }
        assertEquals(topicGoods, texts(main.findViewById(R.id.rlv_goodslist), R.id.textview_desc));

        // the banner on show opens the results of its topic
        android.support.v4.view.ViewPager banner = main.findViewById(R.id.vp_main_picture);
        // The ViewPager keeps more than one page as a child. The page whose left edge equals the
        // pager's scrollX is the one on screen; for example, at scrollX 0 that is the page at left
        // 0.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                banner.getChildAt(i).findViewById(R.id.pic_viewPager).performClick();
            }
        }
        Intent topic = nextStarted("the banner's results");
        assertEquals(CSearchGoodsListActivity.class.getName(), topic.getComponent().getClassName());
        // These are the same bannerId and flag extras that the results test uses to open a topic's
        // goods.
        assertEquals("501", topic.getStringExtra("bannerId"));
        assertTrue(topic.getBooleanExtra("flag", false));

        // a goods of a topic section opens its details
        ((ViewGroup) main.findViewById(R.id.recycle_view2)).getChildAt(1).performClick();
        // The second goods row of the topic section leads to goods 104.
        Intent details = nextStarted("the goods details");
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("104", details.getStringExtra("goodsId"));

        main.findViewById(R.id.spinner_layout).performClick();
        assertEquals(CSearchActivity.class.getName(), nextStarted("the search").getComponent().getClassName());

        // a category opens the 全部菜品 tab on it: chosen there, with its subcategories
        clickItem((AdapterView<?>) main.findViewById(R.id.rlv_classlist), 2);
        // Position 2 of the category list is 水果 (促销, 蔬菜, 水果, 粮油). The wait needs four things at
        // once: the goods tab shown, its two subcategories, at least one goods cell, and no
        // loading dialog.
        idleUntil("the subcategories of 水果 and its goods", () -> shownTab(main) instanceof CGoodsListFragment
                && texts(root, R.id.textview_hot_category_name).equals(Arrays.asList("时令水果", "进口水果"))
                && ((ViewGroup) main.findViewById(R.id.gridview_like_goods)).getChildCount() > 0 && !loading());
        // Tab index 1 is the 全部菜品 tab.
        assertEquals(1, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        // The third row of rv_category is 水果, and its white background marks it as the chosen
        // category.
        View chosen = ((RecyclerView) main.findViewById(R.id.rv_category)).getChildAt(2).findViewById(R.id.textview_cmian_name);
        assertEquals("水果", ((TextView) chosen).getText().toString());
        assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.ColorDrawable) chosen.getBackground()).getColor());
    }

    @Test
    public void theDetailsShowTheGoodsAndTheCartAndTheCartButtonOpensTheCartTab() throws Exception {
        // Two calls put goods into the demo cart before login: 2 of goods 101 and 1 of goods 304,
        // 3 pieces in all. The counts asserted further down follow from these.
        serverData("addcart?goodsid=101&num=2");
        serverData("addcart?goodsid=304&num=1");
        MainActivity home = loginAsDemo();
        idleUntil("the topic goods", () -> texts(home.findViewById(R.id.rlv_goodslist), R.id.textview_desc).contains("菠菜"));
        ((ViewGroup) home.findViewById(R.id.recycle_view2)).getChildAt(0).performClick();
        // The first row of the topic section is 菠菜, which the description URL below shows to be
        // goods 101.
        GoodsDetailsActivity details = (GoodsDetailsActivity) follow(nextStarted("the details of 菠菜"));
        idleUntil("the goods", () -> "菠菜".equals(text(details, R.id.textview_goods_name)));
        assertEquals(View.VISIBLE, details.findViewById(R.id.textview_promotion_title).getVisibility());
        assertEquals("￥2.80  500g/份", text(details, R.id.text_price));
        assertEquals("￥3.50/斤", text(details, R.id.text_price_unit));
        assertEquals("赤根菜", text(details, R.id.tv_goods_alias));
        assertEquals("河北", text(details, R.id.tv_goods_chandi));
        // the description page comes from the host setting's server, with the goods' text
        String description = shadowOf((android.webkit.WebView) details.findViewById(R.id.webView_detail)).getLastLoadedUrl();
        // The page URL is the test server's base URL plus the goods id. Fetching it confirms the
        // server really serves the goods' description text.
        assertEquals(server.baseUrl() + "appapi/getgoodscontentforid?goodsid=101", description);
        try (java.io.InputStream in = new java.net.URL(description).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("叶片肥厚，适合清炒和凉拌。"));
        }
        assertEquals("1/2", text(details, R.id.textview_image_num));
        // The picker starts at 2, the count of goods 101 already in the cart.
        assertEquals("2", text(details, R.id.hpicker));
        // 2 pieces at ￥2.80 make ￥5.60.
        assertEquals("合计:  ￥5.60", text(details, R.id.tv_cart_total_money));
        // The badge waits for 3, the 2 + 1 pieces added before login. The server's own count is
        // then read to confirm the same number.
        idleUntil("the cart count", () -> "3".equals(text(details, R.id.textview_msg_num)));
        assertEquals(3, serverData("goodscountforcart").getAsJsonObject().get("goodscount").getAsInt());

        details.findViewById(R.id.button_cart).performClick();
        MainActivity main = (MainActivity) follow(nextStarted("the main screen"));
        // Opening the main screen finishes the details screen, so back does not return to it.
        assertTrue(details.isFinishing());
        idleUntil("the cart tab", () -> shownTab(main) instanceof CCartFragment);
        // Tab index 3 is the cart tab.
        assertEquals(3, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    /** Opens the search screen from the home page's search bar. */
    private CSearchActivity openSearch(MainActivity main) {
        main.findViewById(R.id.spinner_layout).performClick();
        CSearchActivity search = (CSearchActivity) follow(nextStarted("the search"));
        // Hot words arrive from the server after the screen opens. Waiting for at least one of
        // them keeps the callers from reading an empty list.
        idleUntil("the hot words", () -> !texts(search.getWindow().getDecorView(), R.id.tv_hot_word).isEmpty());
        return search;
    }

    /** The keywords in the history list (its rows, not only those laid out on the small screen). */
    private static List<String> history(CSearchActivity search) {
        // The adapter is read rather than the laid-out rows, so keywords scrolled off the small
        // screen still count. Only items that are Strings are kept, which leaves out rows with
        // other or no data.
        android.widget.ListAdapter rows = ((android.widget.ListView) search.findViewById(R.id.listview)).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof String) {
                out.add((String) rows.getItem(i));
            }
        }
        return out;
    }

    @Test
    public void theSearchShowsHotWordsAndKeepsAndClearsItsHistory() throws Exception {
        MainActivity main = loginAsDemo();
        CSearchActivity search = openSearch(main);
        List<String> hot = new ArrayList<>();
        // The expected hot words come straight from the server's first page, in its order.
        for (JsonElement w : serverData("searchlistforhot?pageno=1").getAsJsonArray()) {
            hot.add(w.getAsJsonObject().get("keyword").getAsString());
        }
        assertEquals(hot, texts(search.getWindow().getDecorView(), R.id.tv_hot_word));
        assertEquals(Arrays.asList(), history(search));

        // an empty keyword is refused with a hint; a typed one opens its results
        EditText edit = search.findViewById(R.id.yy_navigation_bar_edit);
        // Robolectric keeps the activity's current focus apart from the views' own: hand it over
        shadowOf(search).setCurrentFocus(edit);
        // With the box empty, the search action is refused: a hint toast is shown, and no activity
        // is started, which the null next intent confirms.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        edit.setText("土豆");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent typed = nextStarted("the typed keyword's results");
        assertEquals("土豆", typed.getStringExtra("keywords"));
        // A typed keyword opens its results and finishes the search screen.
        assertTrue(search.isFinishing());

        // a hot word opens its results and goes into the history
        search = openSearch(main);
        // Position 1 is the second hot word, the same as hot.get(1).
        clickItem(search.findViewById(R.id.gridview), 1);
        Intent picked = nextStarted("the hot word's results");
        assertEquals(CSearchGoodsListActivity.class.getName(), picked.getComponent().getClassName());
        assertEquals(hot.get(1), picked.getStringExtra("keywords"));
        CSearchActivity again = openSearch(main);
        // The reopened screen lists only the picked hot word; the typed 土豆 from before does not
        // appear.
        idleUntil("the history", () -> history(again).equals(Arrays.asList(hot.get(1))));
        assertEquals(Arrays.asList("搜索历史"), texts(again.findViewById(R.id.listview), R.id.textView_header));
        assertEquals(Arrays.asList("清除搜索历史"), texts(again.findViewById(R.id.listview), R.id.textView1));

        // the footer clears it
        android.widget.ListView list = again.findViewById(R.id.listview);
        // The last adapter position is the 清除搜索历史 footer row.
        clickItem(list, list.getAdapter().getCount() - 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        idleUntil("the history cleared", () -> history(again).isEmpty());
        // Clearing writes "[]" under mySearch rather than removing the key.
        assertEquals("[]", YYUser.getUserPreferences().getString("mySearch", null));
    }

    @Test
    public void theHistoryKeepsTheNewest15KeywordsAndMovesARepeatedOneToTheFront() {
        MainActivity main = loginAsDemo();
        List<String> old = new ArrayList<>();
        // This fills the history to 15 entries, 词1 to 词15, in the comma-joined mySearch form that
        // the screen reads.
        for (int i = 1; i <= 15; i++) {
            old.add("词" + i);
        }
        YYUser.getUserPreferences().edit().putString("mySearch", String.join(",", old)).commit();
        CSearchActivity search = openSearch(main);
        idleUntil("the history", () -> history(search).equals(old));

        // a 16th keyword comes first and the oldest one goes
        clickItem(search.findViewById(R.id.gridview), 0);
        // Hot word 0 is 苹果, which becomes the 16th keyword.
        assertEquals("苹果", nextStarted("the results").getStringExtra("keywords"));
        // expected is [苹果, 词1 … 词14]. 词15, the oldest, is dropped, so the list stays at 15.
        List<String> expected = new ArrayList<>(old.subList(0, 14));
        expected.add(0, "苹果");
        assertEquals(String.join(",", expected), YYUser.getUserPreferences().getString("mySearch", null));

        // picking a keyword of the history moves it to the front, once
        CSearchActivity again = openSearch(main);
        idleUntil("the history", () -> history(again).equals(expected));
        android.widget.ListView list = again.findViewById(R.id.listview);
        // headers + 1 is the first keyword row, so headers + 1 + 5 is expected index 5, which is
        // 词5.
        clickItem(list, list.getHeaderViewsCount() + 1 + 5);
        assertEquals(expected.get(5), nextStarted("the results").getStringExtra("keywords"));
        // 词5 moves to the front once and is not duplicated: [词5, 苹果, 词1 … 词4, 词6 … 词14], still 15
        // entries.
        expected.add(0, expected.remove(5));
        assertEquals(String.join(",", expected), YYUser.getUserPreferences().getString("mySearch", null));
    }

    @Test
    public void theResultsListTheKeywordsGoodsAndTheTopicsGoods() throws Exception {
        loginAsDemo();
        // A keyword extra alone opens the results by search.
        Intent byKeyword = new Intent(app, CSearchGoodsListActivity.class).putExtra("keywords", "油");
        CSearchGoodsListActivity results = launch(CSearchGoodsListActivity.class, byKeyword);
        idleUntil("the keyword's goods", () -> texts(results.getWindow().getDecorView(), R.id.textview_desc)
                .equals(Arrays.asList("花生油", "大豆油")));
        assertEquals("油", text(results, R.id.yy_navigation_bar_text));
        // the server counts the search among its hot words
        boolean counted = false;
        for (JsonElement w : serverData("searchlistforhot?pageno=1").getAsJsonArray()) {
            // The |= keeps counted true once any hot word equals 油, whatever its place on the
            // page.
            counted |= w.getAsJsonObject().get("keyword").getAsString().equals("油");
        }
        assertTrue(counted);

        // bannerId together with flag true opens a topic's goods instead of a keyword search.
        Intent byTopic = new Intent(app, CSearchGoodsListActivity.class).putExtra("bannerId", "502").putExtra("flag", true);
        CSearchGoodsListActivity topic = launch(CSearchGoodsListActivity.class, byTopic);
        idleUntil("the topic's goods", () -> texts(topic.getWindow().getDecorView(), R.id.textview_desc)
                .equals(Arrays.asList("泰国山竹", "智利车厘子")));
        RecyclerView rows = topic.findViewById(R.id.rcview_goods);
        // The click goes to the inner layout_goods_item of the second row, 智利车厘子, which leads to
        // goods 204.
        rows.getChildAt(1).findViewById(R.id.layout_goods_item).performClick();
        Intent details = nextStarted("the goods details");
        assertEquals("204", details.getStringExtra("goodsId"));
    }
}
