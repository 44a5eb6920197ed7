/*
 * Drives the shop app's order screens under Robolectric against a local test server, asserting
 * both what the screens show and what the server then holds. Each test first sets up server state
 * directly through the appapi helpers for user 1001, then logs in or launches a screen, clicks
 * views and follows the started intents. Afterwards it reads the server again to check the effect.
 * The my-page helpers force a RecyclerView layout so that order rows exist as view holders before
 * any row is read or clicked. Tests share the server and the demo user, so they depend only on
 * what each test itself creates.
 */
package com.ln.mall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import com.MainActivity;
import com.SelectPhotoActivity;
import com.dallevel.login.CLoginActivity;
import com.dallevel.main.CUserFragment;
import com.dallevel.order.COrderConfirmActivity;
import com.dallevel.order.CUserOrderInfoActivity;
import com.dallevel.order.pay.COrderSubmitSuccessActivity;
import com.elnelin.order.UserOrderListMainActivity;
import com.elnelin.order.orderpay.MallOrderSubmitPayResultActivity;
import com.elnelin.order.orderpay.PayWebViewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdator.commonwidget.CellView;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Confirm and submit, order submitted and pay, my page, avatar, order details. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppTestCase {

    // ------------------------------------------------------------------ helpers

    /** The body of a GET; fails on an HTTP error. */
    private static byte[] get(String address) throws Exception {
        // openStream throws an IOException on an HTTP error status, so callers can treat any
        // exception as "not there"; the avatar test polls on exactly that.
        try (InputStream in = new URL(address).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream, and the loop stops there because only a positive
            // count is copied.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** What the server answers to appapi/name for the demo user. */
    private JsonObject api(String name, String query) throws Exception {
        // The user id is fixed at 1001 and the query is appended after it, so an empty query
        // leaves a harmless trailing '&'.
        String body = new String(get(server.baseUrl() + "appapi/" + name + "?userid=1001&" + query), StandardCharsets.UTF_8);
        return new JsonParser().parse(body).getAsJsonObject();
    }

    /**
     * Status "0" is read by these tests as the full list: orders in statuses 0, 1, 2 and 5 are all
     * looked up in it, and an empty answer means the user has no orders at all.
     */
    private JsonArray orders(String status) throws Exception {
        return api("getorderlist", "status=" + status + "&pageno=1").getAsJsonArray("data");
    }

    /** Puts the goods in the demo user's cart and orders them; returns the order (id, sn, totalAmount). */
    private JsonObject order(String... goodsIdAndNum) throws Exception {
        // Arguments come in id/quantity pairs, so ("101", "2", "304", "1") adds two carts rows; an
        // odd count fails on i + 1.
        for (int i = 0; i < goodsIdAndNum.length; i += 2) {
            api("addcart", "goodsid=" + goodsIdAndNum[i] + "&num=" + goodsIdAndNum[i + 1]);
        }
        // Ordering from the cart goes through the server alone, so no screen is needed to create
        // orders before the app is opened.
        return api("submitorderfromcart", "").getAsJsonObject("data");
    }

    private static String info(Activity a, int cellId) {
        // Cell views keep their right-hand value as info text, separate from their label, so the
        // value is read this way.
        return ((CellView) a.findViewById(cellId)).getInfoText();
    }

    /** Opens the my-page tab and waits until it lists the given number of orders. */
    private CUserFragment myPage(MainActivity main, int rows) {
        // Tab index 4 is the my-page tab and index 3 the cart, as the tests use them.
        TabHost tabs = tapTab(main, 4);
        // A one-element array lets the polling lambda store the fragment it found, since a
        // captured local cannot be assigned.
        CUserFragment[] page = new CUserFragment[1];
        // The fragment is looked up by the current tab's tag and must also be resumed, because its
        // views and order request only exist from then on.
        idleUntil("the my-page tab", () -> (page[0] = (CUserFragment) main.getSupportFragmentManager()
                .findFragmentByTag(tabs.getCurrentTabTag())) != null && page[0].isResumed());
        waitRows(page[0], rows);
        return page[0];
    }

    private static void waitRows(CUserFragment page, int rows) {
        RecyclerView list = page.getView().findViewById(R.id.rlv_user_orderlist);
        idleUntil(rows + " order rows", () -> {
            // Robolectric does not lay out these views by itself; measuring at a fixed 480 px
            // width with unbounded height makes the list bind every row, not only those that would
            // fit on screen.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            list.layout(0, 0, 480, list.getMeasuredHeight());
            // Both counts must match: the adapter count proves the server answer arrived, and the
            // child count proves the rows are bound, which findViewHolderForAdapterPosition needs
            // in clickInRow and rowView.
            return list.getAdapter().getItemCount() == rows && list.getChildCount() == rows;
        });
    }

    /** Clicks a view of the given order row on the my-page tab. */
    private static void clickInRow(CUserFragment page, int row, int id) {
        RecyclerView list = page.getView().findViewById(R.id.rlv_user_orderlist);
        View button = list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
        // performClick would still run the listener of a hidden view, so visibility is asserted to
        // keep the test true to what a user could tap.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }

    private static String statusOf(JsonArray orders, String sn) {
        for (int i = 0; i < orders.size(); i++) {
            JsonObject o = orders.get(i).getAsJsonObject();
            if (o.get("sn").getAsString().equals(sn)) return o.get("status").getAsString();
        }
        // A missing order yields null, which makes the caller's assertEquals fail with a clear
        // "expected ... but was null".
        return null;
    }

    // ------------------------------------------------------------------ confirm and submit

    /** The cart's 结算 confirms the ticked rows only; submitting orders them and they leave the cart. */
    @Test
    public void confirmShowsTheTickedRowsAndSubmitOrdersThem() throws Exception {
        MainActivity main = loginAsDemo();
        // Ticked rows: 2.80 x 2 + 180.00 = 185.60 subtotal, and with the 10.00 deposit the total
        // is 195.60; the 45.00 row is excluded.
        api("addcart", "goodsid=101&num=2");     // 2.80 x 2
        api("addcart", "goodsid=304&num=1");     // 180.00 + 10.00 deposit
        api("addcart", "goodsid=201&num=1");     // 45.00, unticked below
        api("updategoodscheckedcart", "goodsids=201&ischecked=0");
        tapTab(main, 3);
        // The pay button only exists once the cart fragment has inflated, so the test waits for it
        // before clicking.
        idleUntil("the cart", () -> main.findViewById(R.id.tv_cart_pay) != null);
        main.findViewById(R.id.tv_cart_pay).performClick();
        Intent intent = nextStarted("the confirm screen");
        assertEquals(COrderConfirmActivity.class.getName(), intent.getComponent().getClassName());

        Activity confirm = follow(intent);
        // An empty total means the server's confirm answer has not been applied yet; every later
        // read depends on it.
        idleUntil("the ticked rows", () -> !text(confirm, R.id.textView_total_money).isEmpty());
        assertEquals("张三　13800000000", text(confirm, R.id.textview_name));
        assertEquals("北京市 朝阳区 建国路1号院2号楼", text(confirm, R.id.textview_order_address));
        assertEquals("共2类", text(confirm, R.id.textview_goods_class_num));
        // The payment cell shows a delivery date, so only its yyyy-mm-dd shape is checked, never a
        // fixed day.
        assertTrue(info(confirm, R.id.cell_pay_type).matches("\\d{4}-\\d{2}-\\d{2}"));      // the delivery date
        assertEquals("￥185.60", text(confirm, R.id.textview_xiaoji));
        assertEquals("+￥10.00", info(confirm, R.id.cell_yajin));
        assertEquals("￥195.60", text(confirm, R.id.textView_total_money));

        confirm.findViewById(R.id.textview_order_submit).performClick();
        Intent done = nextStarted("the submitted screen");
        assertEquals(COrderSubmitSuccessActivity.class.getName(), done.getComponent().getClassName());
        // The confirm screen closes itself on submit, so back navigation cannot resubmit the same
        // cart.
        assertTrue(confirm.isFinishing());
        // Status "1" lists only unpaid orders, and a fresh user has one, so index 0 is the order
        // just made.
        JsonObject made = orders("1").get(0).getAsJsonObject();
        assertEquals(made.get("sn").getAsString(), done.getStringExtra("submitOrderId"));
        assertEquals("195.60", made.get("real_amount").getAsString());
        assertEquals("195.60", done.getStringExtra("submitOrderAmount"));
        // The cart's remaining row must be the unticked 201, which proves only ticked rows were
        // ordered and removed.
        JsonArray cart = api("goodslistforcart", "checked=0").getAsJsonObject("data").getAsJsonArray("carList");
        assertEquals(1, cart.size());
        assertEquals("201", cart.get(0).getAsJsonObject().get("id").getAsString());

        Activity submitted = follow(done);
        assertEquals("订单号：" + made.get("sn").getAsString(), text(submitted, R.id.textView_header_id));
        assertEquals("¥195.60", text(submitted, R.id.textView_total_money));
    }

    /** With nothing ticked the confirm screen shows the server's refusal and no order is made. */
    @Test
    public void nothingTickedMakesNoOrder() throws Exception {
        loginAsDemo();
        api("addcart", "goodsid=101&num=1");
        api("updategoodscheckedcart", "goodsids=101&ischecked=0");
        // Launched directly with an empty intent, the screen still asks the server for the ticked
        // rows and shows its refusal as a toast.
        Activity confirm = launch(COrderConfirmActivity.class, new Intent());
        idleUntil("the refusal", () -> "请先在购物车中勾选商品".equals(ShadowToast.getTextOfLatestToast()));
        confirm.findViewById(R.id.textview_order_submit).performClick();
        idleUntil("the submit refusal", () -> "购物车中没有勾选的商品".equals(ShadowToast.getTextOfLatestToast()));
        // Submitting anyway must leave the user with no orders in any status.
        assertEquals(0, orders("0").size());
    }

    // ------------------------------------------------------------------ order submitted and pay

    /**
     * Pay tools, the pay page and the result: the payment asks for the order shown with the bank
     * picked, the result shows its amount; the payment stand-in never pays, so the order stays unpaid.
     */
    @Test
    public void paymentGoesThroughThePayPageAndStaysUnpaid() throws Exception {
        JsonObject o = order("202", "1");
        Intent intent = new Intent(app, COrderSubmitSuccessActivity.class);
        intent.putExtra("submitOrderId", o.get("sn").getAsString());
        intent.putExtra("submitOrderAmount", o.get("totalAmount").getAsString());
        // The same extras the confirm screen passes are set by hand, so this test starts from an
        // order made through the server.
        COrderSubmitSuccessActivity submitted = launch(COrderSubmitSuccessActivity.class, intent);

        submitted.findViewById(R.id.layout_settle_type).performClick();
        idleUntil("the pay tools", () -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow tools = shadowOf(app).getLatestPopupWindow();
        ListView banks = tools.getContentView().findViewById(R.id.listview_pop);
        // The adapter's first view is built directly, since the popup list is never laid out;
        // performItemClick then runs the list's item listener as a tap would.
        View first = banks.getAdapter().getView(0, null, banks);
        banks.performItemClick(first, 0, 0);
        assertEquals("演示网银（不扣款）", text(submitted, R.id.textView_bank_name));
        assertFalse(tools.isShowing());

        submitted.findViewById(R.id.button_commit).performClick();
        Intent page = nextStarted("the pay page");
        assertEquals(PayWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The pay page URL is fetched from the test server, and its text must say that no money is
        // taken.
        assertTrue(new String(get(page.getStringExtra("url")), StandardCharsets.UTF_8).contains("不会扣款"));
        // Returning RESULT_OK from the pay page only ends that page; the shown outcome comes from
        // the server, which reports failure here.
        shadowOf(submitted).receiveResult(page, Activity.RESULT_OK, new Intent());
        Intent result = nextStarted("the pay result");
        assertEquals(MallOrderSubmitPayResultActivity.class.getName(), result.getComponent().getClassName());
        Activity shown = follow(result);
        assertEquals("很抱歉,订单支付失败", text(shown, R.id.textView_result_fail));
        assertEquals(View.GONE, shown.findViewById(R.id.textView_result_success).getVisibility());
        assertEquals("¥" + o.get("totalAmount").getAsString(), text(shown, R.id.textView_total_money));
        // The greedy pattern drops everything up to the last "paySerNo=", leaving the serial that
        // the result lookup below expects.
        String serNo = page.getStringExtra("url").replaceFirst(".*paySerNo=", "");
        JsonObject paid = new JsonParser().parse(new String(get(server.baseUrl() + "mObdator/pay/getPayResult.mpi?paySerNo=" + serNo),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
        assertEquals(o.get("sn").getAsString(), paid.get("orderId").getAsString());
        // Status still "1" (unpaid) after the pay flow confirms that nothing was charged.
        assertEquals("1", statusOf(orders("0"), o.get("sn").getAsString()));

        submitted.findViewById(R.id.button_commit1).performClick();
        assertEquals(UserOrderListMainActivity.class.getName(), nextStarted("the order list").getComponent().getClassName());
        assertTrue(submitted.isFinishing());
    }

    // ------------------------------------------------------------------ my page

    /** Orders by state; cancel, pay and confirm change them on the server; 再来一单 refills the cart. */
    @Test
    public void myPageListsOrdersByStateAndChangesThem() throws Exception {
        // Both orders exist before login, and the list shows the newest first, so row 0 is the
        // second order.
        String first = order("101", "3").get("sn").getAsString();
        String second = order("202", "1").get("sn").getAsString();
        MainActivity main = loginAsDemo();
        CUserFragment page = myPage(main, 2);
        assertEquals(second, text(page, 0, R.id.textview_order_header_id));
        assertEquals("待付款", text(page, 0, R.id.tv_order_state));

        page.getView().findViewById(R.id.rb_corder_pay).performClick();
        waitRows(page, 2);
        // On the to-pay filter, cancelling row 0 moves the second order to status 0 and leaves one
        // row, the first order.
        clickInRow(page, 0, R.id.textview_cancel_order);            // the newest: second
        waitRows(page, 1);
        assertEquals("0", statusOf(orders("0"), second));
        clickInRow(page, 0, R.id.textview_order_pay);
        // Paying moves the first order to status 2, which takes it off the to-pay filter.
        waitRows(page, 0);
        assertEquals("2", statusOf(orders("0"), first));

        page.getView().findViewById(R.id.rb_corder_receipt).performClick();
        waitRows(page, 1);
        // On the to-receive filter the pay button is hidden, and only confirming receipt is
        // offered, which gives status 5.
        assertEquals(View.GONE, rowView(page, 0, R.id.textview_order_pay).getVisibility());
        clickInRow(page, 0, R.id.textview_confirm_order);
        waitRows(page, 0);
        assertEquals("5", statusOf(orders("0"), first));

        page.getView().findViewById(R.id.rb_corder_finished).performClick();
        waitRows(page, 1);
        // The reorder button must switch to the cart tab and put back the same goods and quantity,
        // 101 x 3.
        clickInRow(page, 0, R.id.textview_order_add_cart);
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        idleUntil("the cart tab", () -> tabs.getCurrentTab() == 3);
        JsonArray cart = api("goodslistforcart", "checked=0").getAsJsonObject("data").getAsJsonArray("carList");
        assertEquals(1, cart.size());
        assertEquals("101", cart.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(3, cart.get(0).getAsJsonObject().get("num").getAsInt());
    }

    /** The order list's answer that comes after the my-page tab was left (its views are gone) is dropped; back on the tab the orders show. */
    @Test
    public void anOrderListAnswerAfterMyPageWasLeftIsDropped() throws Exception {
        order("101", "3");
        MainActivity main = loginAsDemo();
        tapTab(main, 4);
        // Tapping away before the next idle means the page's order request is sent while its views
        // are already being removed.
        tapTab(main, 0);    // both run at the next idle: the page asks for its orders and its views go at once
        long end = System.currentTimeMillis() + 1000;
        // Idling for a second of wall-clock time gives the late answer time to arrive and be
        // handled while the page is not shown.
        idleUntil("the order list's answer", () -> System.currentTimeMillis() > end);
        // Reopening the tab must still show the single order, so the dropped answer left nothing
        // broken.
        myPage(main, 1);
    }

    /** A change the server's rules refuse (the row is stale) shows the server's message and changes nothing. */
    @Test
    public void aChangeTheServerRefusesShowsItsMessage() throws Exception {
        JsonObject o = order("101", "1");
        MainActivity main = loginAsDemo();
        CUserFragment page = myPage(main, 1);
        // The order is cancelled on the server behind the screen's back, so the row still offers
        // pay from stale data.
        api("changeorderstatus", "id=" + o.get("id").getAsString() + "&status=0");   // cancelled elsewhere
        clickInRow(page, 0, R.id.textview_order_pay);
        idleUntil("the refusal", () -> "订单已取消，不能付款".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", statusOf(orders("0"), o.get("sn").getAsString()));
        // The server's rules refuse confirming receipt of a cancelled order as well, as shown by
        // its error text.
        assertEquals("订单已取消，不能确认收货", api("changeorderstatus", "id=" + o.get("id").getAsString() + "&status=5").get("error").getAsString());
    }

    /** Nobody logged in: the my-page tab sends to the login screen. */
    @Test
    public void myPageSendsToLoginWhenLoggedOut() {
        MainActivity main = launch(MainActivity.class, new Intent());
        // Activities started while MainActivity launched are cleared so that nextStarted sees only
        // what the tab tap starts.
        shadowOf(app).clearNextStartedActivities();
        tapTab(main, 4);
        assertEquals(CLoginActivity.class.getName(), nextStarted("the login screen").getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    // ------------------------------------------------------------------ avatar

    /** The avatar opens the photo picker; the picked photo is shown and uploaded, and the server keeps it. */
    @Test
    public void aPickedPhotoBecomesTheAvatar() throws Exception {
        MainActivity main = loginAsDemo();
        // The demo user has no orders here, so the page is ready once its empty list is laid out.
        CUserFragment page = myPage(main, 0);
        ImageView logo = page.getView().findViewById(R.id.imageview_user_logo);
        logo.performClick();
        Intent pick = nextStarted("the photo picker");
        assertEquals(SelectPhotoActivity.class.getName(), pick.getComponent().getClassName());
        // hasToCut asks the picker to crop, which is why a 60x40 photo later shows as 40x40.
        assertTrue(pick.getBooleanExtra("hasToCut", false));

        SelectPhotoActivity picker = (SelectPhotoActivity) follow(pick);
        picker.findViewById(R.id.tv_pick_photo).performClick();
        Intent gallery = nextStarted("the gallery");
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File photo = new File(app.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real PNG is written so the picker has a decodable image at a file URI to crop and
            // return.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picker returns its result and closes as soon as the gallery answers, and the path it
        // returns points at an existing file.
        assertTrue(picker.isFinishing());
        Intent picked = shadowOf(picker).getResultIntent();
        File file = new File(picked.getStringExtra("imagePath"));
        assertTrue(file.exists());

        // The picker's result is delivered to the main activity under the request of the picker
        // intent, as a real return would.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, picked);
        // The picked photo (cut square from 60x40) is shown in place of the default face.
        idleUntil("the picked photo", () -> logo.getDrawable().getIntrinsicWidth() == 40 && logo.getDrawable().getIntrinsicHeight() == 40);
        // The clock is moved on 2000 ms before polling for the upload.
        advance(2000);
        byte[][] kept = new byte[1][];
        idleUntil("the upload", () -> {
            try {
                // The uploaded name is built from user id 1001; until the file exists the GET
                // throws, so the poll keeps going.
                kept[0] = get(server.baseUrl() + "uploads/avatar-1001-1.jpg");
                return true;
            } catch (Exception notYet) {
                return false;
            }
        });
        // The server must keep exactly the bytes of the file the picker returned.
        assertArrayEquals(Files.readAllBytes(file.toPath()), kept[0]);
    }

    // ------------------------------------------------------------------ order details

    /** A row of my orders opens its details: goods, contact and the price breakdown. */
    @Test
    public void anOrderRowOpensItsDetails() throws Exception {
        // Same goods as the confirm test without the unticked row, so the expected sums are again
        // 185.60, 10.00 and 195.60.
        String sn = order("101", "2", "304", "1").get("sn").getAsString();
        MainActivity main = loginAsDemo();
        CUserFragment page = myPage(main, 1);
        RecyclerView list = page.getView().findViewById(R.id.rlv_user_orderlist);
        // Clicking the row itself, not one of its buttons, opens the details with the order's sn
        // as extra.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = nextStarted("the order details");
        assertEquals(CUserOrderInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(sn, intent.getStringExtra("sn"));

        Activity details = follow(intent);
        // An empty sn text means the details answer has not been applied yet.
        idleUntil("the details", () -> !text(details, R.id.tv_order_sn).isEmpty());
        assertEquals("订单号：" + sn, text(details, R.id.tv_order_sn));
        assertEquals("待付款", text(details, R.id.textview_order_header_status));
        assertEquals("张三     13800000000", text(details, R.id.textview_connector));
        assertEquals("￥185.60", info(details, R.id.cell_all_price));
        assertEquals("+￥10.00", info(details, R.id.cell_yajin));
        assertEquals("￥195.60", text(details, R.id.textview_yingfu_price));
        RecyclerView goods = details.findViewById(R.id.recycle_view);
        // Two goods lines, one per ordered goods id.
        assertEquals(2, goods.getAdapter().getItemCount());
    }

    /**
     * Only works after waitRows has laid the list out, otherwise the view holder is null.
     */
    private static View rowView(CUserFragment page, int row, int id) {
        RecyclerView list = page.getView().findViewById(R.id.rlv_user_orderlist);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    /**
     * Reads the text of one view in an order row on the my-page tab.
     */
    private static String text(CUserFragment page, int row, int id) {
        return ((android.widget.TextView) rowView(page, row, id)).getText().toString();
    }
}
