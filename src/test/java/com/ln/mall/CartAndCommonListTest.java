/*
 * Tests the cart and the common list against the shop server: quantities change through the
 * quantity picker in the goods tab, the goods details, search results and the cart, and each
 * change is checked both on screen and through the server's appapi answers. api calls the server
 * directly, both to seed the cart and favourites before a screen opens and to read back its state
 * afterwards, while serverCart, serverCartNum and serverTotal decode the cart answer. settle runs
 * the looper with a moving clock until a screen condition holds, which the lists need before their
 * rows exist.
 */
package com.ln.mall;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.MainActivity;
import com.dallevel.goods.GoodsDetailsActivity;
import com.dallevel.search.CSearchGoodsListActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdator.commonwidget.HorizontalPicker;
import com.obdator.commonwidget.pull2refresh.PullToRefreshExpandableListView;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Add to cart / change quantity, the common list, adding to / removing from it, the cart. */
@RunWith(RobolectricTestRunner.class)
public class CartAndCommonListTest extends AppTestCase {

    /**
     * Indexes of the main screen's tabs passed to tapTab; index 1 is the goods tab.
     */
    private static final int TAB_BILL = 2, TAB_CART = 3;

    /** An appapi answer of the shop server for the demo user. */
    private JsonObject api(String pathAndQuery) throws Exception {
        // The user id is joined with & or ? depending on whether the path already has a query:
        // goodslistforcart?checked=0 becomes goodslistforcart?checked=0&userid=1001, and
        // goodscountforcart becomes goodscountforcart?userid=1001.
        URL url = new URL(server.baseUrl() + "appapi/" + pathAndQuery + (pathAndQuery.contains("?") ? "&" : "?") + "userid=1001");
        try (InputStream in = url.openStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The server's cart: goods id -> quantity. */
    private Map<String, Integer> serverCart() throws Exception {
        Map<String, Integer> cart = new HashMap<>();
        // An answer whose data has no carList yields an empty map, which serverCartNum reads as 0
        // for every goods.
        JsonObject data = api("goodslistforcart?checked=0").getAsJsonObject("data");
        if (data.has("carList")) {
            for (JsonElement row : data.getAsJsonArray("carList")) {
                cart.put(row.getAsJsonObject().get("id").getAsString(), row.getAsJsonObject().get("num").getAsInt());
            }
        }
        return cart;
    }

    /** The server's quantity of one goods in the cart, 0 when it has no row. */
    private int serverCartNum(String goodsId) {
        // The checked exception is rethrown as an AssertionError so this method can be called
        // inside settle's BooleanSupplier lambdas, which cannot throw.
        try {
            Integer n = serverCart().get(goodsId);
            return n == null ? 0 : n;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Follows the ticks on the server: for example 0.00 once every row is unticked.
     */
    private String serverTotal() throws Exception {
        return api("goodslistforcart?checked=0").getAsJsonObject("data").getAsJsonObject("priceInfo").get("totalAmount").getAsString();
    }

    private MainActivity openTab(int index) {
        MainActivity main = loginAsDemo();
        tapTab(main, index);
        // Called with a condition that is already true, only to let the tab switch's queued work
        // run before views are looked up.
        idleUntil("the tab's fragment", () -> true);
        return main;
    }

    /** Runs the looper with its clock moving (so lists lay their rows out) until the condition holds. */
    private static void settle(String what, BooleanSupplier condition) {
        idleUntil(what, () -> {
            // Each check advances the clock by 20 ms, so posted layout and network callbacks get
            // their turn.
            advance(20);
            return condition.getAsBoolean();
        });
    }

    private static ExpandableListView list(MainActivity main) {
        // The pull-to-refresh wrapper holds the actual ExpandableListView, whose children are the
        // visible rows.
        return ((PullToRefreshExpandableListView) main.findViewById(R.id.ptr_expandable_listview)).getRefreshableView();
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the minus (left end) or the plus (right end) of a quantity picker. */
    private static void tap(HorizontalPicker picker, boolean plus) {
        // Touches 2 px inside an end at mid-height: a picker 200 px wide is tapped at x 198 for
        // plus and x 2 for minus.
        float x = plus ? picker.getWidth() - 2 : 2, y = picker.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point make a tap, not a drag.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static HorizontalPicker picker(View row) {
        return row.findViewById(R.id.hpicker);
    }

    @Test
    public void quantitiesChangeFromTheGoodsListAndTheDetailsPicker() throws Exception {
        MainActivity main = openTab(1);
        RecyclerView goods = main.findViewById(R.id.gridview_like_goods);
        // Ready once the list has rows and HomeAndSearchTest.loading() reports nothing loading.
        settle("the goods list", () -> goods.getChildCount() > 0 && !HomeAndSearchTest.loading());
        View first = goods.getChildAt(0);
        assertEquals("菠菜", rowText(first, R.id.textview_desc));
        tap(picker(first), true);
        // The first add is recognized by its success toast; the second by the server's count for
        // 101 reaching 2, so both requests have arrived.
        settle("the first add", () -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(picker(first), true);
        settle("the second add", () -> serverCartNum("101") == 2 && !HomeAndSearchTest.loading());
        assertEquals("2", picker(first).getText().toString());

        // The details screen is opened from the row, and its picker must start at the server's
        // count of 2.
        first.performClick();
        GoodsDetailsActivity details = (GoodsDetailsActivity) follow(nextStarted("the goods details"));
        HorizontalPicker detailsPicker = details.findViewById(R.id.hpicker);
        settle("the details and their cart count", () -> "2".contentEquals(detailsPicker.getText()) && !HomeAndSearchTest.loading());
        // One minus leaves 1 on the server, and the details' total then ends with ￥2.80, the price
        // of one unit of 101, as the cart test also shows.
        tap(detailsPicker, false);
        settle("the details' change", () -> serverCartNum("101") == 1);
        settle("the details' totals", () -> text(details, R.id.tv_cart_total_money).endsWith("￥2.80"));
        // The badge count equals the cart quantity.
        assertEquals("1", text(details, R.id.textview_msg_num));
    }

    @Test
    public void quantitiesChangeFromTheSearchResults() throws Exception {
        loginAsDemo();
        // The results screen is launched directly with the keywords extra.
        CSearchGoodsListActivity results = launch(CSearchGoodsListActivity.class, new Intent().putExtra("keywords", "油"));
        RecyclerView goods = results.findViewById(R.id.rcview_goods);
        settle("the results", () -> goods.getChildCount() > 0);
        // The row is found by name, so the order of results does not matter; if no row matches,
        // soyOil stays null and the tap fails.
        View soyOil = null;
        for (int i = 0; i < goods.getChildCount(); i++) {
            if (rowText(goods.getChildAt(i), R.id.textview_desc).equals("大豆油")) soyOil = goods.getChildAt(i);
        }
        tap(picker(soyOil), true);
        settle("the add", () -> serverCartNum("304") == 1);
        // One unit of goods 304 makes the server's realAmount 190.00.
        assertEquals("190.00", api("goodscountforcart").getAsJsonObject("data").getAsJsonObject("priceInfo").get("realAmount").getAsString());
    }

    @Test
    public void theCartShowsTheServersRowsAndTotalsAndADropToZeroRemovesTheRow() throws Exception {
        // Seeds the server's cart before the tab opens: 2 of 101 and 1 of 304.
        api("addcart?goodsid=101&num=2");
        api("addcart?goodsid=304&num=1");
        MainActivity main = openTab(TAB_CART);
        ExpandableListView list = list(main);
        settle("the cart", () -> list.getChildCount() == 2);
        // 185.60 is 5.60 for two of 101 plus 180.00 for 304, with the 10.00 deposit shown on its
        // own label.
        assertEquals("合计: ￥185.60", text(main, R.id.tv_cart_total_money));
        assertEquals("押金: ￥10.00", text(main, R.id.tv_cart_yajin_money));
        View spinach = list.getChildAt(0);
        assertEquals("菠菜", rowText(spinach, R.id.textview_desc));
        assertEquals("已选2斤", rowText(spinach, R.id.textview_select_num));
        assertEquals("小计￥5.60", rowText(spinach, R.id.textview_select_price));

        // One minus takes 2.80 off the total, giving 182.80.
        tap(picker(spinach), false);
        settle("one less", () -> text(main, R.id.tv_cart_total_money).endsWith("￥182.80"));
        assertEquals("小计￥2.80", rowText(list.getChildAt(0), R.id.textview_select_price));
        // A second minus brings 101 to zero, which removes its row; the total label then reads
        // with two spaces after the colon.
        tap(picker(list.getChildAt(0)), false);
        settle("the row to go", () -> list.getChildCount() == 1);
        assertEquals("大豆油", rowText(list.getChildAt(0), R.id.textview_desc));
        assertEquals("合计:  ￥180.00", text(main, R.id.tv_cart_total_money));
        // The server drops the row for 101 rather than keeping it with quantity 0.
        assertFalse(serverCart().containsKey("101"));
        assertEquals("180.00", serverTotal());
    }

    @Test
    public void theTotalsAreTheSumsOfTheTickedRowsAndSelectAllTicksOrUnticksEveryRow() throws Exception {
        // Three goods, all ticked at first, so select all starts selected.
        api("addcart?goodsid=101&num=2");
        api("addcart?goodsid=201&num=1");
        api("addcart?goodsid=304&num=1");
        MainActivity main = openTab(TAB_CART);
        ExpandableListView list = list(main);
        settle("the cart", () -> list.getExpandableListAdapter().getGroupCount() == 3 && list.getChildCount() > 0);
        View selectAll = main.findViewById(R.id.tv_select_all);
        assertTrue(selectAll.isSelected());

        // Unticking the first row, 5.60 for two of 101, drops the total from 230.60 to 225.00
        // while the deposit stays 10.00.
        list.getChildAt(0).findViewById(R.id.iv_cart_shop_selector).performClick();
        settle("the untick", () -> text(main, R.id.tv_cart_total_money).equals("合计:  ￥225.00"));
        assertEquals("押金: ￥10.00", text(main, R.id.tv_cart_yajin_money));
        assertFalse(list.getChildAt(0).findViewById(R.id.iv_cart_shop_selector).isSelected());
        assertFalse(selectAll.isSelected());
        // The server's total follows the untick as well.
        assertEquals("225.00", serverTotal());

        // Select all ticks every row again and restores the full 230.60.
        selectAll.performClick();
        settle("select all", () -> text(main, R.id.tv_cart_total_money).equals("合计:  ￥230.60"));
        assertTrue(selectAll.isSelected());
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_cart_shop_selector).isSelected());

        // A second click unticks every row and the total falls to 0.00.
        selectAll.performClick();
        settle("unselect all", () -> text(main, R.id.tv_cart_total_money).equals("合计:  ￥0.00"));
        assertFalse(list.getChildAt(0).findViewById(R.id.iv_cart_shop_selector).isSelected());
        assertEquals("0.00", serverTotal());
        // Unticking keeps all three rows in the server's cart.
        assertEquals(3, serverCart().size());
    }

    @Test
    public void anEmptyCartShowsItsEmptyViewAndHasNothingToSelect() {
        MainActivity main = openTab(TAB_CART);
        // An empty cart shows its empty view and hides the operate bar.
        settle("the empty cart", () -> main.findViewById(R.id.ll_view_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.rl_cart_operate).getVisibility());
        // With nothing in the cart, select all only shows a toast.
        main.findViewById(R.id.tv_select_all).performClick();
        assertEquals("你还没有选商品哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCommonListShowsTheServersGoodsAndAddsThemToTheCart() throws Exception {
        // Two favourites, of which only 203 is also in the cart.
        api("addmyfavorites?goodsid=102");
        api("addmyfavorites?goodsid=203");
        api("addcart?goodsid=203&num=1");
        MainActivity main = openTab(TAB_BILL);
        ExpandableListView list = list(main);
        settle("the common list", () -> list.getChildCount() == 2);
        View lettuce = list.getChildAt(0);
        assertEquals("生菜", rowText(lettuce, R.id.textview_desc));
        // Rows on the common list show 已加入 and hide their tick box.
        assertEquals("已加入", rowText(lettuce, R.id.textview_select_favorite));
        assertEquals(View.GONE, lettuce.findViewById(R.id.iv_cart_shop_selector).getVisibility());
        // The second row, 203, shows its cart quantity of 1.
        assertEquals("已选1斤", rowText(list.getChildAt(1), R.id.textview_select_num));

        // Adding from the common list puts 102 into the server's cart with quantity 1, shown as
        // 小计￥4.00.
        tap(picker(lettuce), true);
        settle("the add", () -> rowText(list.getChildAt(0), R.id.textview_select_price).equals("小计￥4.00"));
        assertEquals(Integer.valueOf(1), serverCart().get("102"));
    }

    @Test
    public void aCartRowGoesOntoTheCommonListAndComesOffItThere() throws Exception {
        // Goods 303 is in the cart but not on the common list, so its row starts as 未加入.
        api("addcart?goodsid=303&num=1");
        MainActivity main = openTab(TAB_CART);
        ExpandableListView cart = list(main);
        settle("the cart", () -> cart.getChildCount() == 1);
        assertEquals("未加入", rowText(cart.getChildAt(0), R.id.textview_select_favorite));
        // The add button puts the goods on the server's favourites list, which is then checked
        // through getfavoritoslist.
        cart.getChildAt(0).findViewById(R.id.textview_add_bill).performClick();
        settle("the row to be marked", () -> rowText(cart.getChildAt(0), R.id.textview_select_favorite).equals("已加入"));
        assertEquals("303", api("getfavoritoslist?class_id=0").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString());

        // The same main screen switches to the common list tab, so the list is looked up again
        // after the switch.
        tapTab(main, TAB_BILL);
        idleUntil("the common list's fragment", () -> true);
        ExpandableListView bill = list(main);
        settle("the common list", () -> bill.getChildCount() == 1 && rowText(bill.getChildAt(0), R.id.textview_desc).equals("花生油"));
        // Removing the only row empties the list, and the server then answers with no data field.
        bill.getChildAt(0).findViewById(R.id.textview_remove_bill).performClick();
        settle("the empty common list", () -> main.findViewById(R.id.ll_view_empty).getVisibility() == View.VISIBLE);
        assertNull(api("getfavoritoslist?class_id=0").get("data"));
    }
}
