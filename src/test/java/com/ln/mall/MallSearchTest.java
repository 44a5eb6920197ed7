/*
 * Drives the mall goods list and each way into it under Robolectric against the test server: a web
 * page link, a category intent, a typed keyword, spoken words and a camera scan each open
 * MallGoodsListActivity. Each test then polls until the list rows match the goods the server
 * returns. The brand and car-model drawers are fragments of that activity. shown, logos,
 * brandDrawer and brands find their views through the activity's support fragment manager and
 * return null until a drawer has a view, so the idleUntil checks can simply try again. choose and
 * grid find a part selector's GridView by the JSON key its items carry, and scan reaches
 * ScanActivity's camera by reflection.
 */
package com.ln.mall;

import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.speech.RecognizerIntent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.GridView;
import android.widget.TextView;
import com.MainActivity;
import com.ScanActivity;
import com.daltatix.MallFragmentWebView;
import com.VoiceRegActivity;
import com.lanlafen.CommonWebViewActivity;
import com.lanretor.MallGoodsListActivity;
import com.lanretor.slidingmenu.BrandFragment;
import com.lanretor.slidingmenu.FilterBrandCarOneFragment;
import com.lanretor.slidingmenu.FilterBrandCarTwoFragment;
import com.lanretor.slidingmenu.SelectCarModelFragment;
import com.talnorex.MallGoodsSearchActivity;
import com.yy.viewcontroller.YYZBar;
import java.lang.reflect.Field;
import net.sourceforge.zbar.ImageScanner;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import static com.ln.mall.WebAndStoreTest.client;
import static com.ln.mall.WebAndStoreTest.get;
import static com.ln.mall.WebAndStoreTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mall goods list with its filter drawers, search screens, part selectors, scan. */
@RunWith(RobolectricTestRunner.class)
public class MallSearchTest extends AppTestCase {

    @Test
    public void aCategoryLinkListsItsGoodsAndTheBrandDrawerNarrowsThem() throws Exception {
        loginAsDemo();
        CommonWebViewActivity page = (CommonWebViewActivity) follow(new Intent(app, CommonWebViewActivity.class)
                .putExtra("url", server.baseUrl() + "mObdator/promotion/activityPage.mpi?activityId=P1"));
        // A true return shows the app took the custom-scheme link itself instead of loading it;
        // the category name is percent-encoded UTF-8 and must show decoded on the list's category
        // tab.
        assertTrue(client(page).shouldOverrideUrlLoading(page.findViewById(R.id.webView),
                "qeegoo://listGoods?categoryId=3&categoryName=%E7%B2%AE%E6%B2%B9&categoryLevel=1"));
        MallGoodsListActivity list = (MallGoodsListActivity) follow(nextStarted("the goods list"));
        // The goods arrive asynchronously, so the row count is polled rather than read straight
        // after follow.
        idleUntil("the goods", () -> rows(list, R.id.textview_desc).size() == 4);
        assertEquals("粮油", text(list, R.id.radio_select_category));

        list.findViewById(R.id.radio_select_brand).performClick();
        // brands(list) stays null until the BrandFragment has a view, hence the null check before
        // the adapter is read; both initial groups must be loaded before a child view can be
        // built.
        idleUntil("the drawer", () -> brands(list) != null && brands(list).getExpandableListAdapter().getGroupCount() == 2);
        ExpandableListView brands = brands(list);
        // Grouped by initial: 袋装 (D) and 桶装 (T).
        assertEquals("T", brands.getExpandableListAdapter().getGroup(1));
        // The child view is built by the adapter rather than found on screen, and the click's flat
        // position is derived from the packed position of group 1, child 0, so the first brand
        // under T is the one picked.
        View tong = brands.getExpandableListAdapter().getChildView(1, 0, true, null, brands);
        brands.performItemClick(tong, brands.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        // The drawer's right navigation button confirms the chosen brand, and the list reloads
        // with that filter.
        brandDrawer(list).findViewById(R.id.yy_navigation_bar_right_button).performClick();
        // equals on the lists also checks order, so the two oils must come back in this order.
        idleUntil("the brand's goods", () -> rows(list, R.id.textview_desc).equals(Arrays.asList("花生油 5L/桶", "大豆油 20L/桶")));
        assertEquals("桶装", text(list, R.id.radio_select_brand));
    }

    @Test
    public void theCarModelDrawerAndItsPartSelectorsPickAModelAndListTheGoodsThatFitIt() throws Exception {
        mallLogin();
        // As the search screen's category page opens a category.
        MallGoodsListActivity list = (MallGoodsListActivity) follow(new Intent(app, MallGoodsListActivity.class)
                .putExtra("categoryData", "{\"id\":\"3\",\"name\":\"粮油\",\"categoryLevel\":\"1\"}"));
        idleUntil("the goods", () -> rows(list, R.id.textview_desc).size() == 4);

        list.findViewById(R.id.radio_select_carModel).performClick();
        // The same null-then-loaded pattern as the brand drawer, here for SelectCarModelFragment's
        // logo list, grouped by initial.
        idleUntil("the car logos", () -> logos(list) != null && logos(list).getExpandableListAdapter().getGroupCount() == 2);
        ExpandableListView logos = logos(list);
        assertEquals("D", logos.getExpandableListAdapter().getGroup(0));
        logos.performItemClick(logos.getExpandableListAdapter().getChildView(0, 0, true, null, logos),
                logos.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        // The logo's brands, each with its series: 上汽大众's 朗逸.
        idleUntil("the brands", () -> shown(list, FilterBrandCarOneFragment.class) != null);
        // Each brand row holds a GridView of its series; the first brand's row is built so that
        // its first series cell can be clicked.
        ListView brands = shown(list, FilterBrandCarOneFragment.class).getView().findViewById(R.id.child_listview);
        assertEquals(2, brands.getAdapter().getCount());
        GridView series = brands.getAdapter().getView(0, null, brands).findViewById(R.id.gridview);
        series.performItemClick(series.getAdapter().getView(0, null, series), 0, 0);
        // Both the model fragment and its four rows are awaited, since the fragment can have a
        // view before the models load; the first row is the "全部" entry, which stays through every
        // filter.
        idleUntil("the models", () -> shown(list, FilterBrandCarTwoFragment.class) != null
                && modelRows(shown(list, FilterBrandCarTwoFragment.class).getView(), R.id.textview_car).size() == 4);
        View models = shown(list, FilterBrandCarTwoFragment.class).getView();

        // The year tab opens a part selector whose cells are JSON objects with a carYear key;
        // choose taps the 2018 one.
        models.findViewById(R.id.radio_order_model).performClick();
        choose(models, "carYear", "2018");
        idleUntil("the 2018 models", () -> modelRows(models, R.id.textview_car)
                .equals(Arrays.asList("全部", "朗逸 2018款 1.6L 自动", "朗逸 2018款 1.4T 双离合")));
        assertEquals("2018", ((TextView) models.findViewById(R.id.radio_order_model)).getText().toString());
        // The emission filter combines with the year, narrowing the two 2018 models to the single
        // 1.4T one.
        models.findViewById(R.id.radio_order_emission).performClick();
        choose(models, "capacity", "1.4T");
        idleUntil("the 2018 1.4T model", () -> modelRows(models, R.id.textview_car)
                .equals(Arrays.asList("全部", "朗逸 2018款 1.4T 双离合")));

        ListView modelList = ((com.obdator.commonwidget.pull2refresh.PullToRefreshListView) models.findViewById(R.id.listview)).getRefreshableView();
        // Every adapter row is built and the one whose car text matches is clicked; rows without a
        // textview_car view are passed over by the null check.
        for (int i = 0; i < modelList.getAdapter().getCount(); i++) {
            View row = modelList.getAdapter().getView(i, null, modelList);
            TextView car = row.findViewById(R.id.textview_car);
            if (car != null && "朗逸 2018款 1.4T 双离合".equals(car.getText().toString())) {
                modelList.performItemClick(row, i, i);
            }
        }
        // Picking a model reloads the goods list with only the goods that fit it, and the model's
        // name replaces the tab label.
        idleUntil("the goods that fit it", () -> rows(list, R.id.textview_desc).equals(Arrays.asList("大豆油 20L/桶")));
        assertEquals("朗逸 2018款 1.4T 双离合", text(list, R.id.radio_select_carModel));
        // The server keeps the model among the member's viewed ones.
        assertTrue(get(server.baseUrl() + "mObdator/index/listHistoryCarModel.mpi?userid=1001").contains("\"M3\""));
        // The drawer's history lists it; its footer clears the history on the server and on screen.
        list.findViewById(R.id.radio_select_carModel).performClick();
        // The drawer is reopened; shown takes the last SelectCarModelFragment that has a view.
        View drawer = shown(list, SelectCarModelFragment.class).getView();
        drawer.findViewById(R.id.radio_order_history).performClick();
        ListView viewed = drawer.findViewById(R.id.listview_history);
        // The history list counts headers and footers too, so it has data only when its count
        // exceeds them.
        idleUntil("the viewed model", () -> viewed.getAdapter().getCount() > viewed.getHeaderViewsCount() + viewed.getFooterViewsCount());
        // The adapter's last position is the footer, and clicking the view it builds starts the
        // clear.
        viewed.getAdapter().getView(viewed.getAdapter().getCount() - 1, null, viewed).performClick();
        // Both the toast and the list shrinking back to headers and footers alone are required
        // before the server is checked again.
        idleUntil("the history cleared", () -> "清空成功".equals(ShadowToast.getTextOfLatestToast())
                && viewed.getAdapter().getCount() == viewed.getHeaderViewsCount() + viewed.getFooterViewsCount());
        assertFalse(get(server.baseUrl() + "mObdator/index/listHistoryCarModel.mpi?userid=1001").contains("\"M3\""));
    }

    @Test
    public void aTypedKeywordListsItsGoodsAndJoinsTheHistoryAndTheServersHotWords() throws Exception {
        loginAsDemo();
        // As the goods list's search box opens it, in keyword mode.
        Intent open = new Intent(app, MallGoodsSearchActivity.class).putExtra("selectedItemPosition", 0);
        MallGoodsSearchActivity search = launch(MallGoodsSearchActivity.class, open);
        GridView hot = search.findViewById(R.id.gridview);
        // Four hot words come from the server before anything is searched.
        idleUntil("the hot words", () -> hot.getAdapter().getCount() == 4);
        assertEquals("苹果", ((TextView) hot.getAdapter().getView(0, null, hot).findViewById(R.id.tv_hot_word)).getText().toString());

        EditText box = search.findViewById(R.id.yy_navigation_bar_edittext);
        box.setText("油");
        // Acting as the keyboard's search key; the box's text becomes the goods list's keyWords
        // extra.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent found = nextStarted("the goods list");
        assertEquals("油", found.getStringExtra("keyWords"));
        MallGoodsListActivity list = (MallGoodsListActivity) follow(found);
        idleUntil("the goods", () -> rows(list, R.id.textview_desc).equals(Arrays.asList("花生油 5L/桶", "大豆油 20L/桶")));

        // The same intent reopens the search screen: the typed keyword is now its one history row
        // and has joined the hot words, which go from four to five.
        MallGoodsSearchActivity again = launch(MallGoodsSearchActivity.class, open);
        ListView history = again.findViewById(R.id.listview);
        assertEquals(1, history.getAdapter().getCount());
        GridView hotNow = again.findViewById(R.id.gridview);
        idleUntil("the hot words", () -> hotNow.getAdapter().getCount() == 5);
    }

    @Test
    public void theSpokenWordsOfTheVoiceSearchAreSearchedAsKeywords() {
        loginAsDemo();
        MallGoodsListActivity list = (MallGoodsListActivity) follow(new Intent(app, MallGoodsListActivity.class).putExtra("keyWords", "米"));
        list.findViewById(R.id.iv_fragmentpage_voice).performClick();
        VoiceRegActivity voice = (VoiceRegActivity) follow(nextStarted("the voice search"));
        // Searching before anything is said or typed only shows a prompt toast and opens no list.
        voice.findViewById(R.id.tv_voice_search).performClick();
        assertEquals("请说出或输入要搜索的商品", ShadowToast.getTextOfLatestToast());

        voice.findViewById(R.id.tv_voice_speak).performClick();
        // The speak button starts the system recogniser for a result; the same intent is used to
        // hand its answer back.
        Intent listen = shadowOf(voice).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.getAction());
        // The recogniser hears the words.
        shadowOf(voice).receiveResult(listen, android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new java.util.ArrayList<>(Arrays.asList("花生油", "花生"))));
        voice.findViewById(R.id.tv_voice_search).performClick();
        Intent found = nextStarted("the goods list");
        assertEquals(MallGoodsListActivity.class.getName(), found.getComponent().getClassName());
        assertEquals("花生油", found.getStringExtra("keyWords"));
        // Searching finishes the voice screen after it starts the list.
        assertTrue(voice.isFinishing());
    }

    /** Taps the cell with this text in the shown part selector whose items carry the key. */
    private static void choose(View root, String key, String text) {
        GridView grid = grid(root, key);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Items are compared by the key's string value, so the cell text shown on screen plays
            // no part.
            if (text.equals(((org.json.JSONObject) grid.getAdapter().getItem(i)).optString(key))) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return;
            }
        }
        // A missing value fails the test at once, naming the text sought.
        throw new AssertionError("no " + text);
    }

    /**
     * Depth-first search from v: a GridView matches when its first item's text contains the key in
     * quotes, e.g. key carYear matches "carYear" in that item's JSON text; empty grids are passed
     * over.
     */
    private static GridView grid(View v, String key) {
        if (v instanceof GridView && ((GridView) v).getAdapter().getCount() > 0
                && ((GridView) v).getAdapter().getItem(0).toString().contains("\"" + key + "\"")) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            // Children are tried in order and the first match found is returned; null means no
            // grid under v carries the key.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = grid(((ViewGroup) v).getChildAt(i), key);
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    /** The texts of the view with this id in each row of the list (R.id.listview) under root. */
    private static java.util.List<String> modelRows(View root, int id) {
        android.widget.ListView list = ((com.obdator.commonwidget.pull2refresh.PullToRefreshListView) root.findViewById(R.id.listview)).getRefreshableView();
        java.util.List<String> out = new java.util.ArrayList<>();
        // Every adapter position is built, headers and footers included; positions without a view
        // of this id add nothing to the result.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView t = list.getAdapter().getView(i, null, list).findViewById(id);
            if (t != null) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    /**
     * YYZBar loads the device's native iconv library when its class is first used; instrumenting
     * its package lets Robolectric pass that load by, as it does for the framework's own.
     */
    @Test
    @Config(instrumentedPackages = "com.yy.viewcontroller")
    public void aScannedVinOrKeywordListsItsGoodsAndAnUnknownVinNone() throws Exception {
        // loginAsDemo's MainActivity hosts the web home fragment and receives the scan's result.
        MainActivity main = loginAsDemo();
        // The old web home page's scan button, the page put in the main screen as its tab bar would.
        MallFragmentWebView home = new MallFragmentWebView();
        // commitNow makes the fragment's view exist before scan clicks its button.
        main.getSupportFragmentManager().beginTransaction().add(R.id.realtabcontent, home).commitNow();
        // The code is padded and lowercase: the vin extra must come out trimmed and lowercase.
        MallGoodsListActivity list = scan(main, home, " lsvab4187j2654321 ");
        assertEquals("LSVAB4187J2654321".toLowerCase(), list.getIntent().getStringExtra("vin"));
        idleUntil("the goods that fit the car", () -> rows(list, R.id.textview_desc).equals(Arrays.asList("花生油 5L/桶", "大豆油 20L/桶")));

        // Text that is not a VIN is passed on as keyWords instead.
        MallGoodsListActivity rice = scan(main, home, "大米");
        assertEquals("大米", rice.getIntent().getStringExtra("keyWords"));
        idleUntil("the keyword's goods", () -> rows(rice, R.id.textview_desc).equals(Arrays.asList("东北大米 10kg/袋")));

        // A VIN of no car the shop knows lists nothing.
        MallGoodsListActivity none = scan(main, home, "LSVAA4182E2999999");
        // A count of zero also holds before loading, so the list's refresh is awaited to end
        // first.
        idleUntil("the answer", () -> !((com.obdator.commonwidget.pull2refresh.PullToRefreshListView) none.findViewById(R.id.listview)).isRefreshing());
        assertEquals(0, rows(none, R.id.textview_desc).size());
        // Clears the static code so no later test's camera frames see it.
        ImageScanner.setCodeInView(null);
    }

    /** Taps the page's scan button, lets the camera see the code and hands the scan's result back to the main screen. */
    private MallGoodsListActivity scan(MainActivity main, MallFragmentWebView home, String code) throws Exception {
        // The scan button starts ScanActivity for a result; the intent is taken from the main
        // screen's shadow and launched by hand.
        home.getView().findViewById(R.id.left_button).performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        ScanActivity scan = launch(ScanActivity.class, open);
        // ScanActivity's private zbar field holds the YYZBar, whose private camera field holds the
        // Camera; its shadow lets the test feed frames. Renaming either field breaks this.
        Field zbar = ScanActivity.class.getDeclaredField("zbar");
        zbar.setAccessible(true);
        Field camera = YYZBar.class.getDeclaredField("camera");
        camera.setAccessible(true);
        ShadowCamera lens = shadowOf((Camera) camera.get(zbar.get(scan)));
        // The screen's preview surface comes up: the camera starts sending frames.
        ViewGroup frame = scan.findViewById(R.id.yy_zbar);
        // The SurfaceView is the frame's last child; a surface change to 320x240 is what starts
        // the preview.
        shadowOf((SurfaceView) frame.getChildAt(frame.getChildCount() - 1)).getFakeSurfaceHolder().emitSurfaceChanged(0, 320, 240);
        assertTrue(lens.isPreviewing());
        // A frame with no code in view must leave the scan screen open.
        ImageScanner.setCodeInView(null);
        lens.invokePreviewCallback(new byte[0]);
        assertFalse("no code before the camera", scan.isFinishing());
        ImageScanner.setCodeInView(code);
        lens.invokePreviewCallback(new byte[0]);
        assertTrue(scan.isFinishing());
        // The result goes back under the original intent so the main screen matches it to its
        // request.
        shadowOf(main).receiveResult(open, android.app.Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        return (MallGoodsListActivity) follow(nextStarted("the goods list"));
    }

    /** The last fragment of this class shown in the screen's drawer. */
    static <T extends Fragment> T shown(MallGoodsListActivity list, Class<T> cls) {
        T found = null;
        // All fragments are walked and the last match kept, so a newer instance wins over an older
        // one; fragments without a view are left out.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                found = cls.cast(f);
            }
        }
        return found;
    }

    private static ExpandableListView logos(MallGoodsListActivity list) {
        SelectCarModelFragment drawer = shown(list, SelectCarModelFragment.class);
        return drawer == null ? null : drawer.getView().findViewById(R.id.listView_all);
    }

    private static View brandDrawer(MallGoodsListActivity list) {
        // Unlike shown, this returns the first BrandFragment that has a view.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof BrandFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    private static ExpandableListView brands(MallGoodsListActivity list) {
        View drawer = brandDrawer(list);
        return drawer == null ? null : drawer.findViewById(R.id.listview_all_cate);
    }
}
