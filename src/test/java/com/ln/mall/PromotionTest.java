/*
 * Drives the mall's promotion screens on a tall simulated screen: the goods page, cart, confirm
 * page, goods-set list, coupon lists and two web pages. Each test logs in and acts through clicks
 * and drawer rows. It waits for the texts shown, then reads the server's cart or newest order
 * through mall calls to check what was stored. Drawers are fragments found with newest, and their
 * rows are built and tapped with pick and read with rowText. shown and waitShown find visible
 * views by id and text prefix, and lastOrder reduces the newest order to one line for comparison.
 */
package com.ln.mall;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.elnelin.coupon.DiscountUselessFragment;
import com.elnelin.coupon.UserDiscountMainActivity;
import com.elnelin.order.MallOrderConfirmActivity;
import com.evrivel.MallGoodsSelectGiftFragment;
import com.evtalia.MallGoodsChangeProFragment;
import com.evtalia.MallGoodsSelectProFragment;
import com.google.gson.JsonObject;
import com.lanlafen.CommonWebViewActivity;
import com.lanlafen.DailySpecialsWebViewActivity;
import com.lanretor.MallGoodsHasSetListActivity;
import com.lanretor.MallGoodsInfoAcrivity;
import com.obdator.commonwidget.CellView;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.qualevan.MallCartActivity;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Promotions, gifts, trade-up goods and goods sets; coupons on the confirm page; claimed coupons and the daily specials. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")   // a tall screen: the cart lays out both promotion sections without scrolling
public class PromotionTest extends AppTestCase {

    /** The newest fragment of the class (among the fragments and their children) once it has its view. */
    private static <T extends Fragment> T newest(FragmentManager fm, Class<T> cls, String what) {
        // The one-slot array lets the lambda keep the fragment it found. The search runs again on
        // every poll until a match that has a view exists.
        Object[] found = new Object[1];
        idleUntil(what, () -> (found[0] = search(fm, cls)) != null);
        return cls.cast(found[0]);
    }

    private static Fragment search(FragmentManager fm, Class<?> cls) {
        Fragment last = null;
        for (Fragment f : fm.getFragments()) {
            // A later match replaces an earlier one. When the same drawer class has opened more
            // than once, the instance listed last is returned.
            if (cls.isInstance(f) && f.getView() != null) last = f;
            // Children are searched only in fragments that still have a host, and a match among
            // them replaces the one so far.
            Fragment child = f.getHost() == null ? null : search(f.getChildFragmentManager(), cls);
            if (child != null) last = child;
        }
        return last;
    }

    /** The first shown view with the id under the root (a text view: whose text starts so), or null. */
    private static View shown(View root, int id, String start) {
        // The search is pre-order and depth-first. A hidden view hides its whole subtree, and the
        // first visible match in child order wins.
        if (root.getVisibility() != View.VISIBLE) return null;
        // When start is given, the view with the id must be a TextView or the cast fails.
        if (root.getId() == id && (start == null || ((TextView) root).getText().toString().startsWith(start))) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), id, start);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static View waitShown(Activity a, int id, String start) {
        View root = a.getWindow().getDecorView();
        idleUntil("a shown " + a.getResources().getResourceEntryName(id) + " " + start, () -> shown(root, id, start) != null);
        // The search runs once more after the wait to hand back the view itself.
        return shown(root, id, start);
    }

    /** A tap on the row of a drawer's list. */
    private static void pick(Fragment drawer, int position) {
        ListView list = drawer.getView().findViewById(R.id.listview_pop);
        // A fresh row is built from the adapter and passed with its position to performItemClick,
        // which calls the list's item listener. The row therefore need not be laid out, and the id
        // passed is 0.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    private static String rowText(Fragment drawer, int position, int id) {
        ListView list = drawer.getView().findViewById(R.id.listview_pop);
        // Like pick, this reads a freshly built adapter row, so it sees the adapter's data even
        // for rows that are not on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static String info(Activity a, int cell) {
        // A cell shows its value as info text, such as the total and coupon amounts on the confirm
        // page.
        return ((CellView) a.findViewById(cell)).getInfoText();
    }

    private MallGoodsInfoAcrivity openGoods(String goodsId) {
        return launch(MallGoodsInfoAcrivity.class, new Intent(app, MallGoodsInfoAcrivity.class).putExtra("goodsId", goodsId));
    }

    /** The last mall order of the demo user: its total and "name@price xnum" lines. */
    private String lastOrder() throws Exception {
        // An empty orderStatus is sent, and the first element of list is taken.
        JsonObject o = mall("order/listOrder.mpi?orderStatus=").getAsJsonArray("list").get(0).getAsJsonObject();
        StringBuilder sb = new StringBuilder(o.get("totalMoney").getAsString());
        for (com.google.gson.JsonElement l : o.getAsJsonArray("orderList")) {
            JsonObject line = l.getAsJsonObject();
            sb.append(' ').append(line.get("goodsName").getAsString()).append('@').append(line.get("unitPrice").getAsString())
                    .append('x').append(line.get("orderingQuantity").getAsString());
        }
        return sb.toString();
    }

    /**
     * Goods 101 starts under its special price, and row 1 of the promotions drawer switches the
     * goods page to the gift promotion at 3.50. Added to the cart, the goods sit under G101 on the
     * server. In the cart, the drawer's row 0 brings the total back to 2.80 and moves the goods
     * under noPromotion with S101. On the confirm page, row 0 again gives 2.80, and the order
     * holds one piece at 2.80.
     */
    @Test
    public void aPromotionIsChosenOnTheGoodsPageAndChangedInTheCartAndOnTheBuyNowPage() throws Exception {
        mallLogin();
        MallGoodsInfoAcrivity info = openGoods("101");
        idleUntil("the special price first", () -> "特价 ￥2.80".equals(text(info, R.id.textview_promotion_name)));
        // The promotion layout is clicked, and the drawer fragment is awaited through newest
        // before its rows are read.
        info.findViewById(R.id.layout_promotion_info).performClick();
        MallGoodsChangeProFragment change = newest(info.getSupportFragmentManager(), MallGoodsChangeProFragment.class, "the promotions drawer");
        assertEquals("买2份菠菜赠生菜1份", rowText(change, 1, R.id.textview_change_promotion_name));
        pick(change, 1);
        assertEquals("买2份菠菜赠生菜1份", text(info, R.id.textview_promotion_name));
        assertEquals("￥3.50", text(info, R.id.textview_member_price));
        info.findViewById(R.id.textview_add_to_cart).performClick();
        idleUntil("the cart badge", () -> "1".equals(text(info, R.id.textview_msg_num)));
        // hasPromotion groups the cart by promotion, so the first group's promotionId shows which
        // promotion the added goods joined.
        assertEquals("G101", mall("shoppingcart/shoppingcartBase.mpi").getAsJsonArray("hasPromotion").get(0).getAsJsonObject().get("promotionId").getAsString());

        // In the cart the row's chooser lists the goods' promotions: back to the special price.
        MallCartActivity cart = launch(MallCartActivity.class, new Intent());
        waitShown(cart, R.id.textview_promotion_name, "买2份菠菜赠生菜1份");
        assertEquals("合计:￥3.50", text(cart, R.id.textview_cart_pay_money));
        waitShown(cart, R.id.textview_goods_chooseProFlag, null).performClick();
        MallGoodsSelectProFragment select = newest(cart.getSupportFragmentManager(), MallGoodsSelectProFragment.class, "the cart's promotions drawer");
        pick(select, 0);
        idleUntil("the special price in the cart", () -> "合计:￥2.80".equals(text(cart, R.id.textview_cart_pay_money)));
        assertEquals("S101", mall("shoppingcart/shoppingcartBase.mpi").getAsJsonObject("noPromotion").getAsJsonArray("goodsList")
                .get(0).getAsJsonObject().get("promotionId").getAsString());

        // Buy now under the gift promotion the goods page shows, changed on the confirm page to the trade-up.
        info.findViewById(R.id.textview_express_buy).performClick();
        Intent buy = nextStarted("the buy-now page");
        // The buy-now intent carries the promotion still chosen on the goods page, which the
        // change made in the cart did not alter.
        assertEquals("G101", buy.getStringExtra("promotionId"));
        MallOrderConfirmActivity confirm = (MallOrderConfirmActivity) follow(buy);
        idleUntil("the buy-now total", () -> "￥3.50".equals(info(confirm, R.id.cell_all_price)));
        waitShown(confirm, R.id.textview_goods_chooseProFlag, null).performClick();
        MallGoodsSelectProFragment onConfirm = newest(confirm.getSupportFragmentManager(), MallGoodsSelectProFragment.class, "the confirm page's drawer");
        pick(onConfirm, 0);
        idleUntil("the special price on the confirm page", () -> "￥2.80".equals(info(confirm, R.id.cell_all_price)));
        confirm.findViewById(R.id.textview_order_submit).performClick();
        // The next page must start after submitting, before the server's newest order is read.
        nextStarted("the submitted page");
        assertEquals("2.80 菠菜@2.80x1", lastOrder());
    }

    /**
     * Goods 201 under G201 and goods 101 under H101 are added on the server, for a total of 53.50.
     * Row 1 of the gift drawer replaces the first gift. Row 1 of the trade-up drawer adds 20.00,
     * so 53.50 + 20.00 gives 73.50. The order lists the gift at 0.00 and the trade-up goods at
     * 20.00 beside the two bought goods.
     */
    @Test
    public void aGiftAndATradeUpGoodsChosenInTheCartGoIntoTheOrderAndTheTradeUpIsPaid() throws Exception {
        mallLogin();
        mall("shoppingcart/addGoodsToSC.mpi?goodsId=201&goodsNum=1&promotionId=G201");
        mall("shoppingcart/addGoodsToSC.mpi?goodsId=101&goodsNum=1&promotionId=H101");
        MallCartActivity cart = launch(MallCartActivity.class, new Intent());
        idleUntil("the cart's total", () -> "合计:￥53.50".equals(text(cart, R.id.textview_cart_pay_money)));
        // The one-of gift is the first until another is chosen.
        waitShown(cart, R.id.textview_promotion_gift_price, "香蕉");
        waitShown(cart, R.id.textview_choose_chooseProFlag, null).performClick();
        // Both drawers are MallGoodsSelectGiftFragment. newest returns the instance listed last,
        // so the trade-up drawer below is a different fragment from this one.
        MallGoodsSelectGiftFragment gifts = newest(cart.getSupportFragmentManager(), MallGoodsSelectGiftFragment.class, "the gifts drawer");
        assertEquals("胡萝卜 2.5kg/袋", rowText(gifts, 1, R.id.textview_desc));
        pick(gifts, 1);
        waitShown(cart, R.id.textview_promotion_gift_price, "胡萝卜");

        waitShown(cart, R.id.textview_choose_gift, null).performClick();
        MallGoodsSelectGiftFragment tradeUp = newest(cart.getSupportFragmentManager(), MallGoodsSelectGiftFragment.class, "the trade-up drawer");
        assertEquals(" ￥20.00", rowText(tradeUp, 1, R.id.textview_price));
        pick(tradeUp, 1);
        idleUntil("the trade-up in the total", () -> "合计:￥73.50".equals(text(cart, R.id.textview_cart_pay_money)));
        waitShown(cart, R.id.textview_huangou_goods_desc, "高筋面粉");
        waitShown(cart, R.id.textview_huangou_price, "￥20.00");

        cart.findViewById(R.id.textview_cart_pay).performClick();
        Activity confirm = follow(nextStarted("the confirm page"));
        idleUntil("the confirm total", () -> "￥73.50".equals(info(confirm, R.id.cell_all_price)));
        confirm.findViewById(R.id.textview_order_submit).performClick();
        nextStarted("the submitted page");
        assertEquals("73.50 红富士苹果@50.00x1 胡萝卜@0.00x1 菠菜@3.50x1 高筋面粉@20.00x1", lastOrder());
    }

    /**
     * Goods 102 costs 4.00 and has one promotion. With one piece, the trade-up chooser shows a
     * toast. With the picker at 3, the total is 3 x 4.00 = 12.00, and trade-up row 0 adds 1.00 for
     * 13.00, which the order repeats line by line.
     */
    @Test
    public void aBuyNowTradeUpWaitsForItsLeastQuantityThenIsPaid() throws Exception {
        mallLogin();
        MallGoodsInfoAcrivity info = openGoods("102");
        idleUntil("the goods' one promotion", () -> "买满3份生菜可1元换购菠菜".equals(text(info, R.id.textview_promotion_name)));
        info.findViewById(R.id.textview_express_buy).performClick();
        MallOrderConfirmActivity confirm = (MallOrderConfirmActivity) follow(nextStarted("the buy-now page"));
        idleUntil("the buy-now total", () -> "￥4.00".equals(info(confirm, R.id.cell_all_price)));
        waitShown(confirm, R.id.textview_choose_gift, null).performClick();
        assertEquals("未达到换购条件", ShadowToast.getTextOfLatestToast());

        ((com.obdator.commonwidget.HorizontalPicker) waitShown(confirm, R.id.hpicker_goods, null)).setValue(3);
        idleUntil("three pieces", () -> "￥12.00".equals(info(confirm, R.id.cell_all_price)));
        waitShown(confirm, R.id.textview_choose_gift, null).performClick();
        pick(newest(confirm.getSupportFragmentManager(), MallGoodsSelectGiftFragment.class, "the trade-up drawer"), 0);
        idleUntil("the trade-up in the total", () -> "￥13.00".equals(info(confirm, R.id.cell_all_price)));
        waitShown(confirm, R.id.textview_huangou_goods_desc, "菠菜");
        confirm.findViewById(R.id.textview_order_submit).performClick();
        nextStarted("the submitted page");
        assertEquals("13.00 生菜@4.00x3 菠菜@1.00x1", lastOrder());
    }

    /**
     * The set cell of goods 101 counts two sets and opens the sets list. The first set shows an
     * original price of 11.00 and a saving of 2.50, so it costs 8.50, the cart's payMoney once it
     * is added. Its order lines, two at 2.50 and one at 3.50, also sum to 8.50. After the order,
     * the cart has no promotion groups left.
     */
    @Test
    public void theSetCellOfAGoodsListsItsSetsAndOneIsAddedToTheCart() throws Exception {
        mallLogin();
        MallGoodsInfoAcrivity info = openGoods("101");
        idleUntil("the set cell", () -> "共2款".equals(((CellView) info.findViewById(R.id.cell_goods_set_num)).getInfoText()));
        info.findViewById(R.id.cell_goods_set_num).performClick();
        Intent open = nextStarted("the sets page");
        assertEquals(MallGoodsHasSetListActivity.class.getName(), open.getComponent().getClassName());
        Activity sets = follow(open);
        ListView list = ((PullToRefreshListView) sets.findViewById(R.id.listview)).getRefreshableView();
        // The pull-to-refresh list's adapter counts its header and footer views, so they are
        // subtracted to get the data rows.
        idleUntil("the sets", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        waitShown(sets, R.id.textView_goods_set_big_price, "原价：￥11.00");
        // getChildAt counts laid-out children with the headers first, so the index just after the
        // headers is the first data row.
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("立省￥2.50", ((TextView) row.findViewById(R.id.textView_goods_set_save_price)).getText().toString());
        row.findViewById(R.id.textView_add_cart).performClick();
        // Checked exceptions from the server call are wrapped in AssertionError, an unchecked
        // error the condition can throw.
        idleUntil("the set in the cart", () -> {
            try {
                return mall("shoppingcart/shoppingcartBase.mpi").get("payMoney").getAsString().equals("8.50");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        MallCartActivity cart = launch(MallCartActivity.class, new Intent());
        waitShown(cart, R.id.textview_goodset_name, "清炒时蔬套装");
        assertEquals("去结算(1)", text(cart, R.id.textview_cart_pay));
        cart.findViewById(R.id.textview_cart_pay).performClick();
        Activity confirm = follow(nextStarted("the confirm page"));
        idleUntil("the set's total", () -> "￥8.50".equals(info(confirm, R.id.cell_all_price)));
        confirm.findViewById(R.id.textview_order_submit).performClick();
        nextStarted("the submitted page");
        assertEquals("8.50 菠菜@2.50x2 生菜@3.50x1", lastOrder());
        assertEquals(0, mall("shoppingcart/shoppingcartBase.mpi").getAsJsonArray("hasPromotion").size());
    }

    /**
     * Goods 201 and 101 are added without promotions, and the confirm page totals 47.80. The
     * discount cell's popup offers one coupon, which takes 20.00 off for 27.80, the total the
     * order records. Afterwards the coupon code appears in the coupon list fetched with select=1,
     * and the confirm data for a new cart lists no ticket.
     */
    @Test
    public void aCouponChosenOnTheConfirmPageIsTakenOffTheOrderAndUsedUp() throws Exception {
        mallLogin();
        mall("shoppingcart/addGoodsToSC.mpi?goodsId=201&goodsNum=1");
        mall("shoppingcart/addGoodsToSC.mpi?goodsId=101&goodsNum=1");
        MallCartActivity cart = launch(MallCartActivity.class, new Intent());
        idleUntil("the cart", () -> "去结算(2)".equals(text(cart, R.id.textview_cart_pay)));
        cart.findViewById(R.id.textview_cart_pay).performClick();
        MallOrderConfirmActivity confirm = (MallOrderConfirmActivity) follow(nextStarted("the confirm page"));
        idleUntil("the confirm total", () -> "￥47.80".equals(info(confirm, R.id.cell_all_price)));
        confirm.findViewById(R.id.cell_discount).performClick();
        // The coupons are read from the popup window opened last, not from the activity's views.
        ListView tickets = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listview_pop);
        assertEquals(1, tickets.getAdapter().getCount());   // the used and the expired coupons are not offered
        tickets.performItemClick(tickets.getAdapter().getView(0, null, tickets), 0, 0);
        assertEquals("￥27.80", info(confirm, R.id.cell_all_price));
        assertEquals("-￥20.00", info(confirm, R.id.cell_Coupons));
        confirm.findViewById(R.id.textview_order_submit).performClick();
        nextStarted("the submitted page");
        assertTrue(lastOrder().startsWith("27.80 "));
        assertTrue(mall("member/myCoupons.mpi?select=1").toString().contains("Q10010001"));

        // Used up, it is no longer offered.
        mall("shoppingcart/addGoodsToSC.mpi?goodsId=101&goodsNum=1");
        assertEquals(0, mall("shoppingcart/goConfirmSCNew.mpi").getAsJsonObject("shoppingCart").getAsJsonArray("ticketList").size());
    }

    /**
     * A coupon is claimed by handing a link of the app's own scheme to the page's web client, and
     * the test waits for the toast. The usable-coupons list then has two rows, the first worth
     * 10.00. The specials page's batch-add link is handed over the same way. Once the cart pays
     * 349.80, the confirm page offers two coupons, and row 1 takes 10.00 off for 339.80.
     */
    @Test
    public void aClaimedCouponIsInMyCouponsAndOnTheConfirmPageOfTheBatchAddedSpecials() throws Exception {
        mallLogin();
        CommonWebViewActivity page = (CommonWebViewActivity) follow(new Intent(app, CommonWebViewActivity.class)
                .putExtra("url", server.baseUrl() + "mObdator/promotion/activityPage.mpi?activityId=P1"));
        WebView web = page.findViewById(R.id.webView);
        // shouldOverrideUrlLoading is called directly on the client the activity set, so the link
        // is handled without the page loading.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "qeegoo://promotion?id=C1");
        idleUntil("the claim", () -> "领取成功：满100减10".equals(ShadowToast.getTextOfLatestToast()));

        UserDiscountMainActivity mine = launch(UserDiscountMainActivity.class, new Intent(app, UserDiscountMainActivity.class));
        DiscountUselessFragment usable = newest(mine.getSupportFragmentManager(), DiscountUselessFragment.class, "the usable coupons");
        ListView coupons = ((PullToRefreshListView) usable.getView().findViewById(R.id.listview)).getRefreshableView();
        idleUntil("the claimed coupon", () -> coupons.getAdapter().getCount() - coupons.getHeaderViewsCount() - coupons.getFooterViewsCount() == 2);
        assertEquals("10.00", ((TextView) coupons.getAdapter().getView(coupons.getHeaderViewsCount(), null, coupons)
                .findViewById(R.id.textview_money)).getText().toString());

        // The daily specials page adds them all at once; the confirm page offers the claimed coupon.
        String specialsUrl = server.baseUrl() + "mObdator/promotion/activityPage.mpi?activityId=P2";
        DailySpecialsWebViewActivity specials = (DailySpecialsWebViewActivity) follow(new Intent(app, DailySpecialsWebViewActivity.class)
                .putExtra("title", "每日特价").putExtra("url", specialsUrl));
        // The page's HTML is fetched separately. The pattern takes the first batch-add link, query
        // included, up to the next double quote.
        Matcher link = Pattern.compile("qeegoo://dailySpecialsBatchAdd\\?[^\"]*").matcher(WebAndStoreTest.get(specialsUrl));
        assertTrue(link.find());
        WebView specialsWeb = specials.findViewById(R.id.webView);
        shadowOf(specialsWeb).getWebViewClient().shouldOverrideUrlLoading(specialsWeb, link.group());
        idleUntil("the specials in the cart", () -> {
            try {
                return "349.80".equals(mall("shoppingcart/shoppingcartBase.mpi").get("payMoney").getAsString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The confirm page is opened directly with the activityName extra set to "1", not through
        // the cart.
        MallOrderConfirmActivity confirm = (MallOrderConfirmActivity) follow(new Intent(app, MallOrderConfirmActivity.class).putExtra("activityName", "1"));
        idleUntil("the confirm total", () -> "￥349.80".equals(info(confirm, R.id.cell_all_price)));
        confirm.findViewById(R.id.cell_discount).performClick();
        ListView tickets = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listview_pop);
        assertEquals(2, tickets.getAdapter().getCount());
        tickets.performItemClick(tickets.getAdapter().getView(1, null, tickets), 1, 0);
        assertEquals("-￥10.00", info(confirm, R.id.cell_Coupons));
        assertEquals("￥339.80", info(confirm, R.id.cell_all_price));
    }
}
