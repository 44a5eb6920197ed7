/*
 * Robolectric tests for the goods list's category drawer, the search screen's tabs, the car page's
 * hot and viewed tabs, the draw links in web pages and the store pages reached from favourites and
 * goods details, plus a check of how the app's JSONObject parses text. Screens are opened with
 * inherited launch and follow helpers and with statics borrowed from other test classes. The
 * private helpers build rows straight from adapters, open drawer groups and search nested fragment
 * managers for a fragment of a given class. The search-screen tests first clear the Realm page
 * cache, so the tabs show the server's data rather than cached pages.
 */
package com.ln.mall;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.MainActivity;
import com.common.ormlite.cache.Cache;
import com.daltatix.MallFragmentWebView;
import com.elnelin.collection.StoresFragment;
import com.elnelin.collection.UserFavoriteMainActivity;
import com.lanlafen.CommonWebViewActivity;
import com.lanlafen.CommonWebViewNoTitleActivity;
import com.lanlafen.CommonWebViewWithLoginButtonActivity;
import com.lanretor.MallGoodsInfoAcrivity;
import com.lanretor.MallGoodsListActivity;
import com.lanretor.slidingmenu.CategoryFragment;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.obdator.commonwidget.pull2refresh.PullToRefreshWebView;
import com.talnorex.SearchMainFragment;
import com.talnorex.carmodels.ModelMainFragment;
import com.talnorex.carmodels.slidingmenupage.BrandCarOneFragment;
import com.talnorex.carmodels.slidingmenupage.BrandCarTwoFragment;
import com.yy.common.util.YYApplication;
import com.yy.libs.org.json.JSONObject;
import io.realm.Realm;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.ln.mall.MallSearchTest.shown;
import static com.ln.mall.WebAndStoreTest.client;
import static com.ln.mall.WebAndStoreTest.get;
import static com.ln.mall.WebAndStoreTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods list drawers, search pages, the draw page, stores; the JSON rule they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MallListAndSearchTest extends AppTestCase {

    @Test
    public void theAppsJsonObjectHoldsNothingForTextThatIsNoJsonObject() {
        // Plain text, an empty string, null, an array and truncated JSON each yield an object with
        // no keys; String.valueOf labels a failure, showing "null" for the null case.
        for (String text : new String[] {"油", "", null, "[1,2]", "{\"id\":"}) {
            assertEquals(String.valueOf(text), 0, new JSONObject(text).length());
        }
        // Well-formed object text is read normally, down to a nested array's object.
        JSONObject parsed = new JSONObject("{\"id\":\"3\",\"list\":[{\"name\":\"粮油\"}]}");
        assertEquals("3", parsed.stringForKey("id"));
        assertEquals("粮油", parsed.arrayForKey("list").getJSONObject(0).stringForKey("name"));
    }

    @Test
    public void aKeywordsListIsNarrowedByACategoryOfTheCategoryDrawer() {
        loginAsDemo();
        // As the search screen opens the typed keyword.
        MallGoodsListActivity list = (MallGoodsListActivity) follow(new Intent(app, MallGoodsListActivity.class).putExtra("keyWords", "脆"));
        // The keyword 脆 alone gives three goods, in the server's order.
        idleUntil("the goods", () -> rows(list, R.id.textview_desc).equals(Arrays.asList("生菜 500g/份", "胡萝卜 2.5kg/袋", "红富士苹果 5kg/箱")));

        list.findViewById(R.id.radio_select_category).performClick();
        // The drawer fragment only exists once shown, so the helper may return null during the
        // wait.
        idleUntil("the categories", () -> categories(list) != null && categories(list).getExpandableListAdapter().getGroupCount() == 3);
        ExpandableListView categories = categories(list);
        // The wearing categories first: 蔬菜 opens on its own "all" row and its two kinds.
        assertEquals("根茎类", kinds(categories).get(2));
        // The other tab, the plain categories, as the same tree.
        Object wearing = categories.getExpandableListAdapter();
        shown(list, CategoryFragment.class).getView().findViewById(R.id.radio_order_all).performClick();
        // The plain tree also has three groups, so the wait also requires a new adapter to tell
        // the switch apart from the old tree.
        idleUntil("the plain categories", () -> categories.getExpandableListAdapter() != wearing
                && categories.getExpandableListAdapter().getGroupCount() == 3);
        assertEquals("根茎类", kinds(categories).get(2));
        // Two groups opened one after the other, before the first answer, each get their own kinds.
        for (int group = 1; group <= 2; group++) {
            // Both groups are clicked before any idling, so both requests are outstanding at once.
            categories.performItemClick(categories.getExpandableListAdapter().getGroupView(group, false, null, categories),
                    categories.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
        }
        // More than one child means the kinds have come, not just the group's single first row.
        idleUntil("the kinds of both", () -> categories.getExpandableListAdapter().getChildrenCount(1) > 1
                && categories.getExpandableListAdapter().getChildrenCount(2) > 1);
        String kindOf1 = ((TextView) categories.getExpandableListAdapter().getChildView(1, 1, false, null, categories)
                .findViewById(R.id.tv_category_child)).getText().toString();
        // The second child differs between the two groups, so each answer went to its own group.
        assertFalse(kindOf1.equals(((TextView) categories.getExpandableListAdapter().getChildView(2, 1, false, null, categories)
                .findViewById(R.id.tv_category_child)).getText().toString()));
        // Child 2 of group 0 is 根茎类, as kinds showed.
        categories.performItemClick(categories.getExpandableListAdapter().getChildView(0, 2, true, null, categories),
                categories.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 2)), 0);
        // The keyword and the kind together leave only 胡萝卜.
        idleUntil("the keyword's roots", () -> rows(list, R.id.textview_desc).equals(Arrays.asList("胡萝卜 2.5kg/袋")));
        // The category tab takes the chosen kind's name as its text.
        assertEquals("根茎类", text(list, R.id.radio_select_category));
    }

    @Test
    @Config(qualifiers = "h2000dp")   // a tall screen: the opened category fits, so the list starts no smooth scroll (see JyjTest)
    public void theSearchPagesShowTheServersDataAndLeadToGoodsLists() {
        forgetCachedPages();
        MainActivity main = loginAsDemo();
        // Nothing hosts the search screen any more: it is put in the main screen as its tab bar would.
        SearchMainFragment search = new SearchMainFragment();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.realtabcontent, search).commitNow();
        View page = search.getView();
        idleUntil("the pages", () -> page.findViewById(R.id.listview_hot) != null);

        // Recommended: the hot categories, brands and cars; a brand lists its goods.
        ListView hot = ((PullToRefreshListView) page.findViewById(R.id.listview_hot)).getRefreshableView();
        // At least four brands are needed because index 3 is read next.
        idleUntil("the hot brands", () -> grid(hot, "热门品牌") != null && grid(hot, "热门品牌").getAdapter().getCount() >= 4);
        GridView brands = grid(hot, "热门品牌");
        assertEquals("桶装", ((JSONObject) brands.getAdapter().getItem(3)).stringForKey("name"));
        // The row view comes from the adapter, since performItemClick only needs a view and a
        // position.
        brands.performItemClick(brands.getAdapter().getView(3, null, brands), 3, 3);
        assertEquals(Arrays.asList("花生油 5L/桶", "大豆油 20L/桶"), goods(nextStarted("the brand's goods")));

        // All categories: a category lists its goods.
        page.findViewById(R.id.rb_category).performClick();
        ExpandableListView categories = page.findViewById(R.id.listview_maintain);
        idleUntil("the categories", () -> categories.getExpandableListAdapter() != null && categories.getExpandableListAdapter().getGroupCount() == 6);   // the grocery and the car parts trees
        categories.performItemClick(categories.getExpandableListAdapter().getGroupView(1, false, null, categories),
                categories.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 0);
        // Opening group 1, 水果, loads three kinds asynchronously.
        idleUntil("the kinds of 水果", () -> categories.getExpandableListAdapter().getChildrenCount(1) == 3);
        categories.performItemClick(categories.getExpandableListAdapter().getChildView(1, 0, true, null, categories),
                categories.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        // The first kind of 水果 lists four goods.
        assertEquals(4, goods(nextStarted("the fruit")).size());

        // All brands by initial: 箱装 (X) lists its goods.
        page.findViewById(R.id.rb_brand).performClick();
        ExpandableListView letters = page.findViewById(R.id.listview_all_cate);
        // Four initial groups, the last being X.
        idleUntil("the brands", () -> letters.getExpandableListAdapter() != null && letters.getExpandableListAdapter().getGroupCount() == 4);
        assertEquals("X", letters.getExpandableListAdapter().getGroup(3));
        letters.performItemClick(letters.getExpandableListAdapter().getChildView(3, 0, true, null, letters),
                letters.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 0)), 0);
        assertEquals(4, goods(nextStarted("the boxed goods")).size());

        // Cars: a logo opens its brands and series in the drawer, a series its models, a model the goods that fit it.
        page.findViewById(R.id.rb_car_type).performClick();
        ExpandableListView logos = page.findViewById(R.id.listView_all);
        idleUntil("the car logos", () -> logos.getExpandableListAdapter() != null && logos.getExpandableListAdapter().getGroupCount() == 2);
        // Child 0 of group 0 is the 大众 logo, which opens a drawer fragment.
        logos.performItemClick(logos.getExpandableListAdapter().getChildView(0, 0, true, null, logos),
                logos.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        // The drawer's fragment is searched for among the search fragment's nested children.
        idleUntil("the brands of 大众", () -> child(search, BrandCarOneFragment.class) != null);
        ListView carBrands = child(search, BrandCarOneFragment.class).getView().findViewById(R.id.child_listview);
        // Row 1 of the brands list holds a grid of series; its first is 速腾.
        GridView series = carBrands.getAdapter().getView(1, null, carBrands).findViewById(R.id.gridview);
        series.performItemClick(series.getAdapter().getView(0, null, series), 0, 0);
        idleUntil("the models of 速腾", () -> child(search, BrandCarTwoFragment.class) != null
                && modelRow(child(search, BrandCarTwoFragment.class), "速腾 2019款 1.4T 自动") >= 0);
        ListView models = ((PullToRefreshListView) child(search, BrandCarTwoFragment.class).getView().findViewById(R.id.listview)).getRefreshableView();
        // The model is clicked by its found position, since its row index depends on the server's
        // list.
        int row = modelRow(child(search, BrandCarTwoFragment.class), "速腾 2019款 1.4T 自动");
        models.performItemClick(models.getAdapter().getView(row, null, models), row, row);
        assertEquals(Arrays.asList("东北大米 10kg/袋", "高筋面粉 5kg/袋"), goods(nextStarted("the goods that fit 速腾")));
    }

    @Test
    public void theCarPagesHotTabListsTheCarsFittingMostGoodsAndItsViewedTabTheMembersModels() throws Exception {
        forgetCachedPages();
        // The member views model M5 through a goods list, so the viewed tab has a model to list.
        MainActivity main = mallLogin();
        // The member has looked at the goods of a model.
        assertEquals(Arrays.asList("东北大米 10kg/袋"), goods(new Intent(app, MallGoodsListActivity.class)
                .putExtra("carModel", "{\"id\":\"M5\",\"name\":\"凯美瑞 2018款 2.0L 自动\"}")));
        SearchMainFragment search = new SearchMainFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.realtabcontent, search).commitNow();
        idleUntil("the pages", () -> search.getView().findViewById(R.id.listview_hot) != null);
        search.getView().findViewById(R.id.rb_car_type).performClick();
        idleUntil("the car page", () -> child(search, ModelMainFragment.class) != null);
        View cars = child(search, ModelMainFragment.class).getView();

        cars.findViewById(R.id.radio_order_hot).performClick();
        ListView hot = cars.findViewById(R.id.listview_hot);
        // 热门 lists two car makes.
        idleUntil("the hot cars", () -> labels(hot).size() == 2);
        assertEquals(Arrays.asList("大众", "丰田"), labels(hot));

        cars.findViewById(R.id.radio_order_history).performClick();
        ListView viewed = cars.findViewById(R.id.listview_history);
        idleUntil("the viewed models", () -> labels(viewed).equals(Arrays.asList("凯美瑞 2018款 2.0L 自动")));
        // Header rows come first in the adapter, so the first model sits at the header count.
        int first = viewed.getHeaderViewsCount();
        viewed.performItemClick(viewed.getAdapter().getView(first, null, viewed), first, first);
        assertEquals(Arrays.asList("东北大米 10kg/袋"), goods(nextStarted("the model's goods")));
        // A long press asks to forget the model; the server then holds none.
        viewed.getOnItemLongClickListener().onItemLongClick(viewed, viewed.getAdapter().getView(first, null, viewed), first, first);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The server is polled directly; the IOException is wrapped because the lambda cannot
        // throw it.
        idleUntil("the model forgotten", () -> {
            try {
                return !get(server.baseUrl() + "mObdator/index/listHistoryCarModel.mpi?userid=1001").contains("M5");
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        // Viewed again, the model goes with 清除历史记录, on the server and on screen.
        goods(new Intent(app, MallGoodsListActivity.class).putExtra("carModel", "{\"id\":\"M5\",\"name\":\"凯美瑞 2018款 2.0L 自动\"}"));
        // Switching to 热门 and back makes 历史 load again.
        cars.findViewById(R.id.radio_order_hot).performClick();
        cars.findViewById(R.id.radio_order_history).performClick();
        idleUntil("the viewed model again", () -> labels(viewed).equals(Arrays.asList("凯美瑞 2018款 2.0L 自动")));
        // The adapter's last row is the clear-history row; clicking it clears the list.
        viewed.getAdapter().getView(viewed.getAdapter().getCount() - 1, null, viewed).performClick();
        idleUntil("the history cleared", () -> labels(viewed).isEmpty());
        assertFalse(get(server.baseUrl() + "mObdator/index/listHistoryCarModel.mpi?userid=1001").contains("M5"));
        TextView empty = cars.findViewById(R.id.view_empty);
        idleUntil("the no-history text", () -> empty.getVisibility() == View.VISIBLE && "暂无浏览记录!".equals(empty.getText().toString()));
        // 热门 after the empty 历史 shows its cars without that text.
        cars.findViewById(R.id.radio_order_hot).performClick();
        // 热门 hides the empty-history text.
        idleUntil("the hot cars without the text", () -> empty.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("大众", "丰田"), labels(hot));
        // Back on the empty 历史, the member views two models; coming back to the page lists both, without the text.
        cars.findViewById(R.id.radio_order_history).performClick();
        idleUntil("the no-history text again", () -> empty.getVisibility() == View.VISIBLE);
        goods(new Intent(app, MallGoodsListActivity.class).putExtra("carModel", "{\"id\":\"M5\",\"name\":\"凯美瑞 2018款 2.0L 自动\"}"));
        goods(new Intent(app, MallGoodsListActivity.class).putExtra("carModel", "{\"id\":\"M4\",\"name\":\"速腾 2019款 1.4T 自动\"}"));
        // onResume is called directly to stand for coming back to the page.
        child(search, ModelMainFragment.class).onResume();
        idleUntil("both viewed models", () -> labels(viewed).size() == 2);
        // Most recently viewed first: M4 was viewed after M5.
        assertEquals(Arrays.asList("速腾 2019款 1.4T 自动", "凯美瑞 2018款 2.0L 自动"), labels(viewed));
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void theDrawLinksOpenTheMembersDrawPage() throws Exception {
        MainActivity main = mallLogin();
        // A page's order-draw link opens the draw page in a screen of its own.
        CommonWebViewActivity page = (CommonWebViewActivity) follow(new Intent(app, CommonWebViewActivity.class)
                .putExtra("url", server.baseUrl() + "mObdator/promotion/activityPage.mpi?activityId=P1"));
        // True means the app handles the qeegoo link itself instead of loading it.
        assertTrue(client(page).shouldOverrideUrlLoading(page.findViewById(R.id.webView), "qeegoo://orderDraw?"));
        Intent draw = nextStarted("the draw page");
        // The page at the started intent's url tells this member they have 0 chances.
        assertTrue(get(draw.getStringExtra("url")).contains("演示餐厅，每收货一笔订单可抽奖一次，您有 0 次抽奖机会"));

        // The old web home page's draw link opens it in a screen with a login button.
        MallFragmentWebView home = new MallFragmentWebView();
        main.getSupportFragmentManager().beginTransaction().add(R.id.realtabcontent, home).commitNow();
        WebView web = ((PullToRefreshWebView) home.getView().findViewById(R.id.webView)).getRefreshableView();
        // The home page's client is set once the page loads, so the wait is on a loaded URL.
        idleUntil("the home page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "qeegoo://drawIndex?"));
        // The drawIndex link opens the screen that has a login button.
        CommonWebViewWithLoginButtonActivity lottery = (CommonWebViewWithLoginButtonActivity) follow(nextStarted("the draw screen"));
        String shown = shadowOf((WebView) lottery.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(get(shown).contains("演示餐厅，每收货一笔订单可抽奖一次"));

        // Given a plain link and one to sign with the token, the screen stays on the plain one.
        String plain = server.baseUrl() + "mObdator/promotion/activityPage.mpi?activityId=P1";
        Activity both = follow(new Intent(app, CommonWebViewWithLoginButtonActivity.class).putExtra("url", plain)
                .putExtra("strurl", server.baseUrl() + "mObdator/draw/index.mpi"));
        // With both url and strurl given, the plain url is the one loaded.
        assertEquals(plain, shadowOf((WebView) both.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aFavouriteStoreAndAGoodsFlagshipRowOpenTheirStorePages() throws Exception {
        mallLogin();
        UserFavoriteMainActivity favourites = launch(UserFavoriteMainActivity.class, new Intent(app, UserFavoriteMainActivity.class));
        favourites.findViewById(R.id.rb_favorite_stores).performClick();
        ListView stores = ((PullToRefreshListView) child(favourites, StoresFragment.class).getView().findViewById(R.id.listview)).getRefreshableView();
        // The count leaves out header and footer rows, so 2 means two favourite stores.
        idleUntil("the favourite stores", () -> stores.getAdapter().getCount() - stores.getHeaderViewsCount() - stores.getFooterViewsCount() == 2);
        // Second store row: the header count plus one.
        int second = stores.getHeaderViewsCount() + 1;
        View row = stores.getAdapter().getView(second, null, stores);
        String name = ((TextView) row.findViewById(R.id.textview_servie_name)).getText().toString();
        stores.performItemClick(row, second, second);
        Intent store = nextStarted("the store page");
        assertEquals(CommonWebViewNoTitleActivity.class.getName(), store.getComponent().getClassName());
        // The started intent's url is fetched from the server to read the store page.
        String storePage = get(store.getStringExtra("url"));
        // The store's page shows the name its favourite row shows.
        assertTrue(storePage, storePage.contains("<h3>" + name + "</h3>") && storePage.contains("categoryName=食用油"));

        MallGoodsInfoAcrivity info = launch(MallGoodsInfoAcrivity.class, new Intent(app, MallGoodsInfoAcrivity.class).putExtra("goodsId", "201"));
        idleUntil("the flagship row", () -> "箱装旗舰店".equals(text(info, R.id.textView_flagShipStore)));
        assertEquals(View.VISIBLE, info.findViewById(R.id.layout_flagShipStore).getVisibility());
        info.findViewById(R.id.layout_flagShipStore).performClick();
        Intent flagship = nextStarted("the goods' store");
        // The flagship row of goods 201 leads to store S3, whose page exists and shows its own
        // category.
        assertEquals("S3", flagship.getStringExtra("id"));
        assertTrue(get(flagship.getStringExtra("url")).contains("categoryName=进口水果"));
        assertFalse(get(flagship.getStringExtra("url")).contains("店铺不存在"));

        // The row counts the members keeping the store: none keep 箱装旗舰店, the demo member keeps
        // 散装旗舰店 (the first favourite store) until the favourite stores list drops it.
        assertEquals("0人已收藏", text(info, R.id.textView_favories_num));
        // The demo member keeps 散装旗舰店, shown on goods 101's flagship row.
        assertEquals("1人已收藏", flagshipCount("101", "散装旗舰店"));
        // A long press on the first store row asks to drop it; the dialog is confirmed next.
        stores.getOnItemLongClickListener().onItemLongClick(stores, MemberTest.row(stores, 0), stores.getHeaderViewsCount(), 0);
        MemberTest.confirmDialog();
        idleUntil("the store dropped", () -> MemberTest.rows(stores) == 1);
        // Once dropped, the same row counts no one.
        assertEquals("0人已收藏", flagshipCount("101", "散装旗舰店"));
    }

    /** The favourite count that a goods' details show on its flagship store's row. */
    private String flagshipCount(String goodsId, String store) {
        // A fresh details screen is launched for each call, so the count is read from the server
        // again.
        MallGoodsInfoAcrivity info = launch(MallGoodsInfoAcrivity.class, new Intent(app, MallGoodsInfoAcrivity.class).putExtra("goodsId", goodsId));
        idleUntil("the flagship row", () -> store.equals(text(info, R.id.textView_flagShipStore)));
        return text(info, R.id.textView_favories_num);
    }

    /** A new device: no page of the search screen cached yet (Robolectric keeps the store's static state). */
    private static void forgetCachedPages() {
        // Every Cache row is deleted inside one Realm transaction.
        Realm realm = YYApplication.getmRealm();
        realm.beginTransaction();
        realm.where(Cache.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    /** The texts of the label of each row of a list of cars. */
    private static List<String> labels(ListView list) {
        List<String> out = new java.util.ArrayList<>();
        // getView with a null convertView builds every row of the adapter, not only the attached
        // ones, so off-screen models are counted too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView t = list.getAdapter().getView(i, null, list).findViewById(R.id.textview_label);
            // Rows without a label view, such as the clear-history row, are skipped.
            if (t != null) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    /** The goods the list that the intent opens shows, once its answer has come. */
    private static List<String> goods(Intent open) {
        // The intent must open the goods list; otherwise this fails before following it.
        assertEquals(MallGoodsListActivity.class.getName(), open.getComponent().getClassName());
        MallGoodsListActivity list = (MallGoodsListActivity) follow(open);
        PullToRefreshListView view = list.findViewById(R.id.listview);
        // The wait ends only once refreshing has stopped and at least one row is shown, so an
        // empty list never returns.
        idleUntil("the goods", () -> !view.isRefreshing() && !rows(list, R.id.textview_desc).isEmpty());
        return rows(list, R.id.textview_desc);
    }

    /** Opens the first category of the drawer and gives the texts of its rows once its kinds have come. */
    private static List<String> kinds(ExpandableListView categories) {
        // Clicking group 0 opens it and requests its kinds.
        categories.performItemClick(categories.getExpandableListAdapter().getGroupView(0, false, null, categories),
                categories.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)), 0);
        // Exactly three rows: the group's all row and its two kinds.
        idleUntil("the kinds", () -> categories.getExpandableListAdapter().getChildrenCount(0) == 3);
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // The third child is built as the last one.
            View row = categories.getExpandableListAdapter().getChildView(0, i, i == 2, null, categories);
            out.add(((TextView) row.findViewById(R.id.tv_category_child)).getText().toString());
        }
        return out;
    }

    private static ExpandableListView categories(MallGoodsListActivity list) {
        CategoryFragment drawer = shown(list, CategoryFragment.class);
        // Null while the drawer fragment is not shown, which the waits in the drawer test rely on.
        return drawer == null ? null : drawer.getView().findViewById(R.id.listview_maintain);
    }

    /** The grid of the recommended row with this title. */
    private static GridView grid(ListView hot, String title) {
        // Rows are built from the adapter; the title sits in parentitem3, and rows without it are
        // passed over.
        for (int i = 0; i < hot.getAdapter().getCount(); i++) {
            View row = hot.getAdapter().getView(i, null, hot);
            TextView name = row.findViewById(R.id.parentitem3);
            if (name != null && title.equals(name.getText().toString())) {
                return row.findViewById(R.id.gridview);
            }
        }
        return null;
    }

    /** The fragment of this class among the children of the parent, or of the screen. */
    private static <T extends Fragment> T child(Object parent, Class<T> cls) {
        // A fragment is searched through its child manager, anything else as a FragmentActivity;
        // any other object fails the cast.
        List<Fragment> all = parent instanceof Fragment ? ((Fragment) parent).getChildFragmentManager().getFragments()
                : ((android.support.v4.app.FragmentActivity) parent).getSupportFragmentManager().getFragments();
        for (Fragment f : all) {
            // A match counts only once its view exists; otherwise the search goes on into that
            // fragment's children.
            if (cls.isInstance(f) && f.getView() != null) {
                return cls.cast(f);
            }
            // Depth-first into added fragments only, so the first match in manager order wins.
            T inner = f.isAdded() ? child(f, cls) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The position of the model with this name in the models list, or -1. */
    private static int modelRow(Fragment models, String name) {
        // Rows are built from the inner list's adapter, header rows included, so the returned
        // index is an adapter position.
        ListView list = ((PullToRefreshListView) models.getView().findViewById(R.id.listview)).getRefreshableView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView t = list.getAdapter().getView(i, null, list).findViewById(R.id.textview_car);
            if (t != null && name.equals(t.getText().toString())) {
                return i;
            }
        }
        return -1;
    }
}
