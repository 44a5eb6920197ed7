package com.ln.mall;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;
import android.widget.TabHost;
import android.widget.TextView;
import jyj.home.search.JyjSearchActivity;
import jyj.search.JyjSearchFragment;
import com.MainActivity;
import com.elnelin.UserLoginViewPageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.common.ormlite.cache.Cache;
import com.obdator.commonwidget.HorizontalPicker;
import com.obdator.commonwidget.pull2refresh.PullToRefreshExpandableListView;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.obdator.commonwidget.pull2refresh.PullToRefreshRecyclerViewEmptySupport;
import com.obdator.commonwidget.pull2refresh.PullToRefreshWebView;
import com.yy.common.util.YYApplication;
import io.realm.Realm;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import jyj.cart.JyjCartActivity;
import jyj.cart.JyjCartFragment;
import jyj.goods.info.JyjGoodsInfoAcrivity;
import jyj.goods.list.JyjGoodsListActivity;
import jyj.goods.list.bean.FilterBean;
import jyj.goods.list.filter.JyjCarOneFragment;
import jyj.goods.list.filter.JyjCarTwoFragment;
import jyj.goods.list.filter.JyjSelectCarModelFragment;
import jyj.home.JyjMainActivity;
import jyj.mall.JyjMallFragment;
import jyj.order.JyjOrderConfirmActivity;
import jyj.order.JyjOrderListMainActivity;
import jyj.order.opay.JyjOrderSubmitSuccessActivity;
import jyj.user.JyjUserFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The JYJ parts mall: main screen, search, goods list, details, cart, confirm, my page. */
@RunWith(RobolectricTestRunner.class)
public class JyjTest extends AppTestCase {

    /** POSTs a form to the JYJ server as the demo user; returns the answer's data (ret must be 1). */
    private JsonObject jyj(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + "?userid=1001").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            JsonObject answer = new JsonParser().parse(read(c.getInputStream())).getAsJsonObject();
            assertEquals(answer.toString(), 1, answer.get("ret").getAsInt());
            return answer.has("data") ? answer.getAsJsonObject("data") : null;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The goods rows of the demo user's JYJ cart on the server. */
    private JsonArray cartRows() {
        JsonObject cart = jyj("api/mall/cart/list", "");
        JsonArray rows = new JsonArray();
        if (cart.has("shoppingCarts")) {
            for (JsonElement seller : cart.getAsJsonArray("shoppingCarts")) rows.addAll(seller.getAsJsonObject().getAsJsonArray("list"));
        }
        return rows;
    }

    private JsonObject row(String goodsId) {
        for (JsonElement r : cartRows()) {
            if (goodsId.equals(r.getAsJsonObject().get("goodsId").getAsString())) return r.getAsJsonObject();
        }
        throw new AssertionError("no cart row " + goodsId);
    }

    /**
     * The JYJ main screen as its callers open it (AppWebViewClient's goJYJ link, the pay results),
     * logged in to the mall account from its my page (JYJ goes by the mall login's token).
     */
    private JyjMainActivity jyjMain() {
        MainActivity main = loginAsDemo();
        JyjMainActivity jyj = (JyjMainActivity) follow(new Intent(main, JyjMainActivity.class));
        JyjUserFragment me = tab(jyj, 3, JyjUserFragment.class);
        me.getView().findViewById(R.id.button_tologin).performClick();
        Intent intent = nextStarted("the mall login");
        assertEquals(UserLoginViewPageActivity.class.getName(), intent.getComponent().getClassName());
        Activity login = follow(intent);
        ((EditText) login.findViewById(R.id.edittext_account)).setText(DEMO_PHONE);
        ((EditText) login.findViewById(R.id.edittext_password)).setText(DEMO_PASSWORD);
        login.findViewById(R.id.button_commit_login).performClick();
        idleUntil("the mall login", login::isFinishing);
        while (shadowOf(app).getNextStartedActivity() != null) { }
        return jyj;
    }

    private static <T extends Fragment> T tab(JyjMainActivity main, int index, Class<T> cls) {
        TabHost tabs = tapTab(main, index);
        Fragment[] f = new Fragment[1];
        idleUntil("tab " + index, () -> (f[0] = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag())) != null
                && f[0].isResumed());
        return cls.cast(f[0]);
    }

    /** The address of the n-th link of the page whose text is the given one. */
    private static String link(String page, String text, int n) {
        Matcher m = Pattern.compile("<a href=\"([^\"]+)\">" + Pattern.quote(text) + "</a>").matcher(page);
        for (int i = 0; i <= n; i++) assertTrue(text, m.find());
        return m.group(1);
    }

    // ------------------------------------------------------------------ main screen

    /** The web home page comes from the server; its links open details and the goods list and fill the cart. */
    @Test
    public void webHomeLinksOpenDetailsAndFillTheCart() throws Exception {
        JyjMainActivity main = jyjMain();
        JyjMallFragment home = tab(main, 0, JyjMallFragment.class);
        WebView web = ((PullToRefreshWebView) home.getView().findViewById(R.id.webView)).getRefreshableView();
        String address = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "api/mall/goods/gotoIndex", address);
        String page = read(new URL(address).openStream());
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, link(page, "加入购物车", 1)));      // 5002
        idleUntil("the add toast", () -> "成功加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", row("5002").get("orderingQuantity").getAsString());

        client.shouldOverrideUrlLoading(web, link(page, "前刹车片 陶瓷", 0));
        Intent details = nextStarted("the goods details");
        assertEquals(JyjGoodsInfoAcrivity.class.getName(), details.getComponent().getClassName());
        assertEquals("5004", details.getStringExtra("goodsId"));

        client.shouldOverrideUrlLoading(web, link(page, "制动系统", 0));
        Intent list = nextStarted("the goods list");
        assertEquals(JyjGoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("5", ((FilterBean) list.getSerializableExtra("datas")).categoryId);
    }

    // ------------------------------------------------------------------ goods details

    /** Details show the server's goods; the picked quantity goes to the cart, and buy now opens the confirm screen. */
    @Test
    public void detailsAddThePickedQuantityAndBuyNow() {
        jyjMain();
        Intent intent = new Intent(app, JyjGoodsInfoAcrivity.class).putExtra("goodsId", "5004");
        JyjGoodsInfoAcrivity details = (JyjGoodsInfoAcrivity) follow(intent);
        idleUntil("the goods", () -> "前刹车片 陶瓷".equals(text(details, R.id.textview_goods_name)));
        assertEquals("￥220.00", text(details, R.id.textview_member_price));
        assertEquals("OE:1K0698151A", text(details, R.id.textview_oe));
        assertEquals("正厂件", text(details, R.id.tv_flag));

        ((HorizontalPicker) details.findViewById(R.id.hpicker)).setValue(3);
        details.findViewById(R.id.textview_add_to_cart).performClick();
        idleUntil("the add toast", () -> "成功加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", row("5004").get("orderingQuantity").getAsString());

        // more than the stock of 15 is refused by the server and nothing is added
        ((HorizontalPicker) details.findViewById(R.id.hpicker)).setValue(13);
        details.findViewById(R.id.textview_add_to_cart).performClick();
        idleUntil("the refusal", () -> ShadowToast.getTextOfLatestToast().startsWith("商品库存不足"));
        assertEquals("3", row("5004").get("orderingQuantity").getAsString());

        details.findViewById(R.id.textview_express_buy).performClick();
        Intent confirm = nextStarted("the confirm screen");
        assertEquals(JyjOrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("5004", confirm.getStringExtra("goodsId"));
        assertEquals("13", confirm.getStringExtra("goodsNum"));
    }

    // ------------------------------------------------------------------ cart

    /** A goods row of the cart tab (group = seller, child = goods). */
    private static View cartRow(JyjCartFragment cart, int group, int child) {
        ExpandableListView list = ((PullToRefreshExpandableListView) cart.getView().findViewById(R.id.ptr_expandable_listview))
                .getRefreshableView();
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    /** The cart's total and count, once every answer it waits for has landed. */
    private static String totals(Activity screen) {
        idleUntil("the cart's answers", () -> !HomeAndSearchTest.loading());
        return text(screen, R.id.tv_cart_total_money) + " " + text(screen, R.id.tv_cart_pay);
    }

    /** The cart screen opened from the goods list shows the server's cart; ticks, quantity and delete go to the server and the totals follow. */
    @Test
    public void cartTicksChangesAndDeletesOnTheServer() {
        jyjMain();
        jyj("api/mall/cart/add", "goodsId=5001&goodsNum=2");
        jyj("api/mall/cart/add", "goodsId=5003&goodsNum=1");
        Activity list = follow(new Intent(app, JyjGoodsListActivity.class).putExtra("datas", new FilterBean()));
        list.findViewById(R.id.button_cart).performClick();
        Intent intent = nextStarted("the cart screen");
        assertEquals(JyjCartActivity.class.getName(), intent.getComponent().getClassName());
        JyjCartActivity screen = (JyjCartActivity) follow(intent);
        JyjCartFragment cart = (JyjCartFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_jyj_cart);
        assertEquals("合计：¥135.50 去结算(3)", totals(screen));
        assertFalse(screen.findViewById(R.id.tv_jumpto_goodslist).isShown());

        cartRow(cart, 1, 0).findViewById(R.id.iv_goods_select).performClick();          // untick 5003
        assertEquals("合计：¥70.00 去结算(2)", totals(screen));
        assertEquals("0", row("5003").get("checked").getAsString());
        cartRow(cart, 0, 0).findViewById(R.id.iv_goods_select).performClick();          // untick 5001
        assertEquals("合计：¥0.00 去结算(0)", totals(screen));
        cartRow(cart, 0, 0).findViewById(R.id.iv_goods_select).performClick();          // tick 5001 again
        assertEquals("合计：¥70.00 去结算(2)", totals(screen));
        ((HorizontalPicker) cartRow(cart, 0, 0).findViewById(R.id.hpicker_goods)).setValue(4);
        assertEquals("合计：¥140.00 去结算(4)", totals(screen));
        assertEquals("4", row("5001").get("orderingQuantity").getAsString());

        cart.getView().findViewById(R.id.yy_navigation_bar_right_button).performClick(); // 编辑
        screen.findViewById(R.id.tv_cart_pay).performClick();                             // 删除 the ticked 5001
        idleUntil("5001 deleted", () -> cartRows().size() == 1);
        assertEquals("5003", cartRows().get(0).getAsJsonObject().get("goodsId").getAsString());
        // Emptied, the cart offers 去逛逛, which goes back to the goods list.
        cartRow(cart, 0, 0).findViewById(R.id.iv_goods_select).performClick();          // tick 5003
        idleUntil("5003 ticked", () -> "1".equals(row("5003").get("checked").getAsString()) && !HomeAndSearchTest.loading());
        screen.findViewById(R.id.tv_cart_pay).performClick();
        idleUntil("the empty cart", () -> cartRows().size() == 0 && screen.findViewById(R.id.tv_jumpto_goodslist).isShown());
        screen.findViewById(R.id.tv_jumpto_goodslist).performClick();
        assertTrue(screen.isFinishing());
    }

    // ------------------------------------------------------------------ confirm order

    /** 去结算 confirms the ticked rows; submitting makes the order of them and opens the submitted screen. */
    @Test
    public void confirmOrdersTheTickedRows() {
        JyjMainActivity main = jyjMain();
        jyj("api/mall/cart/add", "goodsId=5001&goodsNum=2");
        jyj("api/mall/cart/add", "goodsId=5002&goodsNum=1");
        jyj("api/mall/cart/checkBuy", "goodsIds=5002&checked=0");
        tab(main, 2, JyjCartFragment.class);
        idleUntil("the cart", () -> "去结算(2)".equals(text(main, R.id.tv_cart_pay)));
        main.findViewById(R.id.tv_cart_pay).performClick();
        Intent intent = nextStarted("the confirm screen");
        assertEquals(JyjOrderConfirmActivity.class.getName(), intent.getComponent().getClassName());

        Activity confirm = follow(intent);
        idleUntil("the ticked rows", () -> "共2件商品".equals(text(confirm, R.id.textView_jyj_total_quantity)));
        assertEquals("¥70.00", text(confirm, R.id.textView_jyj_total_price));
        assertEquals("张三 13800000000", text(confirm, R.id.textview_name));
        confirm.findViewById(R.id.textview_order_submit).performClick();
        Intent done = nextStarted("the submitted screen");
        assertEquals(JyjOrderSubmitSuccessActivity.class.getName(), done.getComponent().getClassName());

        JsonObject order = jyj("api/mall/order/lists", "pageNo=1&pageSize=20&type=1").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(70.0, order.get("totalMoney").getAsDouble(), 0.001);
        assertTrue(done.getStringExtra("submitOrder").contains(order.get("code").getAsString()));
        assertEquals(1, cartRows().size());
        assertEquals("5002", cartRows().get(0).getAsJsonObject().get("goodsId").getAsString());
    }

    // ------------------------------------------------------------------ search and goods list

    /** The goods names of the list screen's rows, as its adapter holds them. */
    private static String names(JyjGoodsListActivity list) {
        RecyclerView rows = ((PullToRefreshRecyclerViewEmptySupport) list.findViewById(R.id.recycle_view)).getRefreshableView();
        RecyclerView.Adapter adapter = rows.getAdapter();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            b.append(((android.widget.TextView) row.itemView.findViewById(R.id.textview_desc)).getText()).append(';');
        }
        return b.toString();
    }

    /** Typing in the search box shows the server's suggestions; picking one lists the goods of that name. */
    @Test
    public void searchSuggestsGoodsNamesAndListsThePickedOne() {
        JyjMainActivity main = jyjMain();
        tab(main, 0, JyjMallFragment.class).getView().findViewById(R.id.spinner_layout).performClick();
        Intent intent = nextStarted("the search screen");
        assertEquals(JyjSearchActivity.class.getName(), intent.getComponent().getClassName());
        Activity search = follow(intent);
        ((EditText) search.findViewById(R.id.yy_navigation_bar_edittext)).setText("滤清器");
        ListView suggestions = search.findViewById(R.id.listview_key);
        idleUntil("the suggestions", () -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 2);
        suggestions.performItemClick(null, 1, 1);                                        // 空气滤清器 朗逸适用
        Intent listIntent = nextStarted("the goods list");
        JyjGoodsListActivity list = (JyjGoodsListActivity) follow(listIntent);
        idleUntil("the listed goods", () -> "空气滤清器 朗逸适用;".equals(names(list)));
    }

    /**
     * A category of the server's tree, picked on the category page, lists its goods; the list sorts by price and
     * filters by parts type through the drop-down menu, as the server computes.
     */
    @Test
    @Config(qualifiers = "h2000dp")   // a tall screen: the opened group fits, so the list starts no smooth scroll (whose frames can spin for good here)
    public void aPickedCategoryListsItsGoodsSortedAndFilteredByType() {
        JyjMainActivity main = jyjMain();
        View page = tab(main, 1, JyjSearchFragment.class).getView();
        idleUntil("the categories", () -> page.findViewById(R.id.listview_maintain) != null && !HomeAndSearchTest.loading()
                && ((ExpandableListView) page.findViewById(R.id.listview_maintain)).getExpandableListAdapter().getGroupCount() == 6);
        ExpandableListView groups = page.findViewById(R.id.listview_maintain);
        View engine = groups.getExpandableListAdapter().getGroupView(3, false, null, groups);
        assertEquals("发动机系统", ((android.widget.TextView) engine.findViewById(R.id.textview_label)).getText().toString());
        groups.performItemClick(engine, 3, 3);
        idleUntil("its second level", () -> groups.getExpandableListAdapter().getChildrenCount(3) == 3);  // 全部, 滤清器, 火花塞
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 0)), 0);
        JyjGoodsListActivity list = (JyjGoodsListActivity) follow(nextStarted("the goods list"));
        // the list is asked for more than once as it opens, and each sort is one more answer: each lands before the next tap
        idleUntil("the category's goods", () -> names(list).split(";").length == 3 && !HomeAndSearchTest.loading());  // 5001 35.00, 5002 48.00, 5003 65.50
        list.findViewById(R.id.tv_price).performClick();
        idleUntil("cheapest first", () -> names(list).startsWith("机油滤清器") && !HomeAndSearchTest.loading());
        list.findViewById(R.id.tv_price).performClick();
        idleUntil("dearest first", () -> names(list).startsWith("铱金火花塞") && !HomeAndSearchTest.loading());

        list.findViewById(R.id.tv_goods_type).performClick();
        ListView types = findListView(list.findViewById(R.id.dropDownMenu));
        types.performItemClick(null, 2, 2);                                              // 品牌件
        idleUntil("the brand parts", () -> "空气滤清器 朗逸适用;".equals(names(list)));
        assertEquals("品牌件", text(list, R.id.tv_goods_type));
    }

    /** The view of the page on top of the goods list's right drawer when it is one of the class, else null. */
    private static View drawer(JyjGoodsListActivity list, Class<? extends Fragment> cls) {
        Fragment f = list.getSupportFragmentManager().findFragmentById(R.id.menu_content_right);
        return cls.isInstance(f) ? f.getView() : null;
    }

    /** Runs the drawer's slide until it is open or shut, as the frames Robolectric never draws would. */
    private static void slide(DrawerLayout drawers, boolean open) {
        idleUntil(open ? "the drawer open" : "the drawer shut", () -> {
            advance(16);
            drawers.computeScroll();
            return drawers.isDrawerOpen(Gravity.RIGHT) == open;
        });
    }

    /** In the car drawer, a series' 全部 row filters the list by the whole series. */
    @Test
    public void theCarDrawersAllRowFiltersByTheSeries() {
        jyjMain();
        Realm realm = YYApplication.getmRealm();                                          // no car logos cached by an earlier test
        realm.beginTransaction();
        realm.where(Cache.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        FilterBean filter = new FilterBean();
        JyjGoodsListActivity list = (JyjGoodsListActivity) follow(new Intent(app, JyjGoodsListActivity.class).putExtra("datas", filter));
        list.findViewById(R.id.tv_select_car).performClick();
        slide(list.getDrawerLayout(), true);
        advance(200);                                                                     // the drawer asks for the logos after a moment
        idleUntil("the car logos", () -> drawer(list, JyjSelectCarModelFragment.class) != null && !HomeAndSearchTest.loading()
                && ((ExpandableListView) drawer(list, JyjSelectCarModelFragment.class).findViewById(R.id.listView_all))
                .getExpandableListAdapter().getGroupCount() == 3);                       // 热, D, F
        ExpandableListView logos = drawer(list, JyjSelectCarModelFragment.class).findViewById(R.id.listView_all);
        logos.performItemClick(logos.getExpandableListAdapter().getChildView(1, 0, true, null, logos),
                logos.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);   // 大众
        idleUntil("the brands of 大众", () -> drawer(list, JyjCarOneFragment.class) != null);
        ListView brands = drawer(list, JyjCarOneFragment.class).findViewById(R.id.child_listview);
        GridView series = brands.getAdapter().getView(0, null, brands).findViewById(R.id.gridview);
        series.performItemClick(series.getAdapter().getView(0, null, series), 0, 0);   // 朗逸
        idleUntil("the models page", () -> drawer(list, JyjCarTwoFragment.class) != null);
        ListView models = ((PullToRefreshListView) drawer(list, JyjCarTwoFragment.class).findViewById(R.id.listview)).getRefreshableView();
        idleUntil("the models of 朗逸", () -> models.getAdapter().getCount() - models.getHeaderViewsCount() - models.getFooterViewsCount() == 4
                && !HomeAndSearchTest.loading());                                        // 全部 and its three models
        View all = models.getAdapter().getView(models.getHeaderViewsCount(), null, models);
        assertEquals("全部", ((TextView) all.findViewById(R.id.textview_car)).getText().toString());
        models.performItemClick(all, models.getHeaderViewsCount(), 0);
        slide(list.getDrawerLayout(), false);
        idleUntil("the goods listed", () -> !names(list).isEmpty() && !HomeAndSearchTest.loading());
        assertEquals("朗逸", text(list, R.id.tv_select_car));
        assertEquals("CS1", filter.carSeriesId);
    }

    private static ListView findListView(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findListView(g.getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ my page

    /** Logged in (from its 去登录), my page shows the member's company and opens the orders to pay. */
    @Test
    public void myPageShowsTheMemberAndOpensOrders() {
        JyjMainActivity main = jyjMain();
        tab(main, 0, JyjMallFragment.class);
        JyjUserFragment me = tab(main, 3, JyjUserFragment.class);
        idleUntil("the member's company", () -> "演示餐厅".equals(((android.widget.TextView) me.getView().findViewById(R.id.textview_company)).getText().toString()));
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.layout_user_info_logined).getVisibility());
        me.getView().findViewById(R.id.cell_jyj_order_wait_pay).performClick();
        Intent orders = nextStarted("the orders to pay");
        assertEquals(JyjOrderListMainActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(106, orders.getIntExtra("state", 0));
    }
}
