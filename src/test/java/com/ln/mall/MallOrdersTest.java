/*
 * Drives the mall order screens under Robolectric against the test server and checks the screens
 * and the server against each other. Each test creates its orders and moves them between states
 * through direct server calls (get, order), then launches, clicks and scrolls the screens. It then
 * polls the server's copy (header, state) or the rebuilt list rows with idleUntil until both
 * agree. The list helpers read the sectioned adapter by building every position's view fresh and
 * collecting its visible texts. The user field is read by every get call, so a test that switches
 * accounts must do it before its first order.
 */
package com.ln.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.HelpActivity;
import com.elnelin.order.UserCancelHeaderInfoActivity;
import com.elnelin.order.UserOrderHeaderInfoActivity;
import com.elnelin.order.UserOrderInfoActivity;
import com.elnelin.order.UserOrderListMainActivity;
import com.elnelin.order.orderpay.MallOrderSubmitPayForOrdersActivity;
import com.elnelin.order.orderpay.MallOrderSubmitPayOrderActivity;
import com.elnelin.order.orderpay.MallOrderSubmitPayOrdersResultActivity;
import com.elnelin.order.orderpay.MallOrderSubmitPayResultActivity;
import com.elnelin.order.orderpay.LoanSubmitSuccessActivity;
import com.elnelin.order.orderpay.PayWebViewActivity;
import com.elnelin.order.saleafterorder.UserOrderReturnAddActivity;
import com.obdator.commonwidget.CellView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.yy.common.adapter.YYSectionAdapter;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mall orders by state, cancel, receipt, details, trace, payment, loan, returns (com.elnelin.order). */
@RunWith(RobolectricTestRunner.class)
public class MallOrdersTest extends AppTestCase {

    // ------------------------------------------------------------------ helpers

    /** The account the server calls of the test act for: the demo's, or the shop with a credit line (1002). */
    private String user = "1001";

    /**
     * Appends the acting account to every call. The separator follows what the path already has:
     * "appapi/addcart?goodsid=101" gets "&userid=1001", "appapi/submitorderfromcart" gets
     * "?userid=1001". The whole answer must be one JSON object, or getAsJsonObject throws. The
     * stream is closed by try-with-resources even when parsing fails.
     */
    private JsonObject get(String path) throws Exception {
        String sep = path.contains("?") ? "&" : "?";
        try (InputStream in = new URL(server.baseUrl() + path + sep + "userid=" + user).openStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Orders the goods (id, num, ...) through the app's own server calls; returns the order id. */
    private String order(String... goodsIdAndNum) throws Exception {
        // Arguments are read in pairs, so an odd count throws at the missing quantity. For ("101",
        // "1", "202", "2") this makes two cart calls, and the single submit below turns the cart
        // into one order with two lines.
        for (int i = 0; i < goodsIdAndNum.length; i += 2) {
            get("appapi/addcart?goodsid=" + goodsIdAndNum[i] + "&num=" + goodsIdAndNum[i + 1]);
        }
        // Throws if the answer has no data object or no id, for example when the cart was empty.
        return get("appapi/submitorderfromcart").getAsJsonObject("data").get("id").getAsString();
    }

    /** The mall order header as the server now holds it. */
    private JsonObject header(String id) throws Exception {
        // Reads the header afresh on every call, so two calls in one assertion may see different
        // server states.
        return get("mObdator/order/orderHeaderView.mpi?orderHeaderId=" + id).getAsJsonObject("data");
    }

    /** A mall state of the order as the server now holds it (header, or "orderList" line i). */
    private String state(String headerId, int line) {
        // A negative line selects the header's status and any other value selects that line of
        // orderList, so state(id, 1) is the second line. Checked exceptions are wrapped because
        // callers use this inside idleUntil lambdas, which cannot throw them.
        try {
            JsonObject h = header(headerId);
            return line < 0 ? h.get("orderHeaderStatus").getAsString()
                    : h.getAsJsonArray("orderList").get(line).getAsJsonObject().get("orderStatus").getAsString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The order list screen as the app opens it after an order (no extras: all orders), help closed. */
    private UserOrderListMainActivity orderList() {
        // Launching with an empty intent is taken as the all-orders case.
        UserOrderListMainActivity list = launch(UserOrderListMainActivity.class, new Intent());
        // Taking the next started intent removes it from Robolectric's queue. A later nextStarted
        // therefore sees only starts that come after the overlay.
        Intent help = shadowOf(app).getNextStartedActivity();
        // The overlay is shown only on the first visit, so a start of any other kind is just
        // dropped here.
        if (help != null && HelpActivity.class.getName().equals(help.getComponent().getClassName())) {
            Activity shown = follow(help);
            // Tapping the overlay's image must finish it, or the assertion fails the test.
            shown.findViewById(R.id.imageview).performClick();
            assertTrue(shown.isFinishing());
        }
        return list;
    }

    /** The page of the order list pager (0 all, 1 to pay, 2 to receive, 3 returns), once loaded. */
    private static Fragment page(UserOrderListMainActivity list, int index, int radioId) {
        // Switching the pager is done through its radio button, the way a user does it; the
        // fragment may appear only later.
        list.findViewById(radioId).performClick();
        // A one-element array lets the polling lambda hand the found fragment back out.
        Fragment[] f = new Fragment[1];
        // Polls until a fragment of the class for this index exists and has a view, because a
        // fragment without its view has no list to read yet.
        idleUntil("page " + index, () -> {
            for (Fragment x : list.getSupportFragmentManager().getFragments()) {
                // The index picks the expected simple class name (0 to 3), so an index outside
                // that range throws. Matching by simple name ignores the package.
                if (x.getClass().getSimpleName().equals(new String[] {"OrderAllFragment", "OrderWaitForPayFragment",
                        "OrderWaitForReciveFragment", "OrderReturnGoodsFragment"}[index]) && x.getView() != null) f[0] = x;
            }
            return f[0] != null;
        });
        return f[0];
    }

    /**
     * The list may be the pull-to-refresh wrapper or a plain ListView. The wrapper is unwrapped to
     * the ListView inside it, and any other view fails the cast.
     */
    private static ListView listOf(View root) {
        View v = root.findViewById(R.id.listview);
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /**
     * A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter, so that
     * wrapper is stripped to reach the sectioned adapter.
     */
    private static YYSectionAdapter sections(View root) {
        ListAdapter a = listOf(root).getAdapter();
        return (YYSectionAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    /** Waits until the list's rows show the text, and returns them joined. */
    private static String rowsShowing(View root, String text) {
        // The last rows read are kept in a one-element array so a timeout can report them.
        String[] all = new String[1];
        try {
            // The assignment inside the condition refreshes the snapshot on every poll, so the
            // returned text is the one that matched.
            idleUntil("rows showing " + text, () -> (all[0] = rows(root)).contains(text));
        } catch (AssertionError e) {
            // Rethrows with the last rows and the latest toast added, since a server refusal
            // usually shows only as a toast.
            throw new AssertionError(e.getMessage() + " in " + all[0] + " toast: " + ShadowToast.getTextOfLatestToast());
        }
        return all[0];
    }

    /**
     * Walks every adapter position, including section headers and footers, and builds each view
     * fresh with no convert view. The text therefore shows what the adapter would render now, not
     * what is on screen.
     */
    private static String rows(View root) {
        YYSectionAdapter a = sections(root);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) texts(a.getView(i, null, (ViewGroup) root), sb);
        return sb.toString();
    }

    /**
     * Skips any view that is not VISIBLE together with its whole subtree, so hidden buttons and
     * labels add nothing.
     */
    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Each visible TextView, buttons included, adds its text and a '|'. A footer holding a
        // cancel label and an amount therefore reads "label|amount|", the form the exact footer
        // assertions compare against.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** Clicks a view in the footer of the given order (section) of the list. */
    private static void clickInFooter(View root, int section, int id) {
        // The section's footer is found by its adapter position and built fresh. The click
        // therefore runs the listener that getView attaches now.
        YYSectionAdapter a = sections(root);
        View footer = a.getView(a.getPositionFromFooterView(section), null, (ViewGroup) root);
        View button = footer.findViewById(id);
        // Requiring visibility makes a hidden button fail here, since performClick on a hidden
        // view still runs its listener.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }

    /** The texts the footer of the given order (section) of the list shows, joined. */
    private static String footer(View root, int section) {
        // Reads the footer of one section in the same '|' joined form as rows.
        YYSectionAdapter a = sections(root);
        StringBuilder sb = new StringBuilder();
        texts(a.getView(a.getPositionFromFooterView(section), null, (ViewGroup) root), sb);
        return sb.toString();
    }

    /** Taps a goods row of the given order (section) of the list. */
    private static void clickCell(View root, int section, int row) {
        // The item click position must include the ListView's header views, while the adapter
        // position does not. With one header view, adapter position 3 is clicked as 4.
        ListView lv = listOf(root);
        YYSectionAdapter a = sections(root);
        int pos = a.getPositionFromItem(section, row);
        lv.performItemClick(a.getView(pos, null, lv), pos + lv.getHeaderViewsCount(), 0);
    }

    /** The cancel-reason dialog: picks the radio (and types the text), then commits. */
    private static AlertDialog giveReason(int radioId, String text) {
        // Works on the most recent AlertDialog, so it must be called after the tap that opens the
        // reason dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(radioId).performClick();
        // With null text the field is left as it is; with text, the typed reason is what the
        // dialog checks for length.
        if (text != null) ((EditText) dialog.findViewById(R.id.cancel_goods_reason)).setText(text);
        dialog.findViewById(R.id.button_dialog_commit).performClick();
        return dialog;
    }

    /** The rows of the trace screen, joined. */
    private static String traceRows(Activity traced) {
        // The trace screen's list has no pull wrapper or header views, so its adapter is read
        // directly.
        ListView rows = traced.findViewById(R.id.listview);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) texts(rows.getAdapter().getView(i, null, rows), sb);
        return sb.toString();
    }

    // ------------------------------------------------------------------ orders by state

    /**
     * The four pages list the orders by state, each footer showing only what its page sets; the
     * help overlay shows on the first visit only.
     */
    @Test
    public void ordersByStateWithHelpOnFirstVisit() throws Exception {
        // The sections list the newest order first: onItsWay is section 0 and toPay is section 1
        // in the footers below.
        String toPay = order("101", "2");
        String onItsWay = order("202", "1");
        get("appapi/changeorderstatus?id=" + onItsWay + "&status=2");
        // The list is launched directly, not through orderList, so the help overlay's intent is
        // still queued for the check below.
        mallLogin();
        UserOrderListMainActivity list = launch(UserOrderListMainActivity.class, new Intent());
        Intent help = nextStarted("the help overlay");
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());

        View all = page(list, 0, R.id.radio_order_all).getView();
        String shown = rowsShowing(all, toPay);
        assertTrue(shown, shown.contains(onItsWay) && shown.contains("待付款") && shown.contains("待收货"));
        // Amounts are taken from the server, so the expected footers follow the server's money
        // format.
        String money = header(toPay).get("totalMoney").getAsString(), money2 = header(onItsWay).get("totalMoney").getAsString();
        // The all page and the to-pay page write the amount with different colon and currency
        // characters. The expected strings copy each page exactly.
        assertEquals("取消订单|去付款|订单金额:￥" + money + "|待付款|¥" + money + "|", footer(all, 1));
        assertEquals("订单金额:￥" + money2 + "|确认收货|", footer(all, 0));

        View payPage = page(list, 1, R.id.radio_order_wait_pay).getView();
        String waiting = rowsShowing(payPage, toPay);
        assertFalse(waiting, waiting.contains(onItsWay));
        assertEquals("取消订单|去付款|订单金额：¥" + money + "|待付款|¥" + money + "|", footer(payPage, 0));
        View comingPage = page(list, 2, R.id.radio_order_wait_receipt).getView();
        // Rows on the to-receive page show package numbers prefixed with PK, so waiting for "PK"
        // waits for that page's own data.
        String coming = rowsShowing(comingPage, "PK");
        // The trailing '|' matches the id only as a whole text, so it cannot match inside a longer
        // number.
        assertTrue(coming, coming.contains("待收货") && !coming.contains(toPay + "|"));
        assertEquals("包裹金额：¥" + money2 + "|确认收货|", footer(comingPage, 0));

        // After the queue is cleared, a second launch that starts nothing shows the overlay is
        // tied to the first visit.
        shadowOf(app).clearNextStartedActivities();
        launch(UserOrderListMainActivity.class, new Intent());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ cancel, details and trace

    /**
     * From the list an order is cancelled with a reason (a typed one needs 3 characters); on its
     * detail page one line of another is cancelled alone: the order stays to pay for the rest. The
     * line's detail and the order's trace show what happened.
     */
    @Test
    public void cancelAnOrderOrOneLineWithAReason() throws Exception {
        // whole is the older order, so it is section 1 on the all page.
        String whole = order("101", "1");
        String two = order("101", "1", "202", "2");
        mallLogin();
        UserOrderListMainActivity list = orderList();
        View all = page(list, 0, R.id.radio_order_all).getView();
        rowsShowing(all, whole);

        clickInFooter(all, 1, R.id.textview_cancel);              // the older order
        // A typed reason that is too short is refused with a toast and the dialog stays open for
        // another choice.
        AlertDialog dialog = giveReason(R.id.radio_mall_goods_other, "太贵");
        assertEquals("取消订单理由不得少于3个字符", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The same dialog is still the latest one, so a preset reason with no text is committed on
        // it.
        giveReason(R.id.radio_mall_goods_repeat, null);
        // The header's state is taken as 500 once cancelled, as the later line checks also use.
        idleUntil("the order cancelled", () -> "500".equals(state(whole, -1)));
        rowsShowing(all, "已取消");
        // The server's trace for the order must carry the chosen preset reason.
        String trace = get("mObdator/order/orderTracks.mpi?orderId=" + whole).toString();
        assertTrue(trace, trace.contains("重复下单"));

        // Section 0 is the newer order two, and its second goods row opens the order's detail
        // screen.
        clickCell(all, 0, 1);
        Intent detail = nextStarted("the order's detail");
        assertEquals(UserOrderHeaderInfoActivity.class.getName(), detail.getComponent().getClassName());
        Activity info = follow(detail);
        rowsShowing(info.findViewById(android.R.id.content), "香蕉");
        // On the detail screen each line is its own section, so the footer of section 1 cancels
        // only the second line.
        clickInFooter(info.findViewById(android.R.id.content), 1, R.id.textview_cancel);
        giveReason(R.id.radio_mall_goods_costly, null);
        idleUntil("the line cancelled", () -> "500".equals(state(two, 1)));
        // The header keeps its to-pay state while the second line is cancelled. Its total must now
        // equal the first line's total alone.
        assertEquals("106", state(two, -1));
        assertEquals(header(two).getAsJsonArray("orderList").get(0).getAsJsonObject().get("totalMoney").getAsString(),
                header(two).get("totalMoney").getAsString());
        // The detail screen finishes once the server has answered the cancel.
        idleUntil("the detail closing on the answer", info::isFinishing);

        Intent lineInfo = new Intent(app, UserOrderInfoActivity.class);
        // The line screen is opened straight from the server's copy of the second line, which is
        // now cancelled.
        lineInfo.putExtra("orderData", header(two).getAsJsonArray("orderList").get(1).toString());
        Activity line = follow(lineInfo);
        idleUntil("the line's detail", () -> text(line, R.id.textview_order_header_status).contains("已取消"));
        line.findViewById(R.id.textview_order_trace).performClick();
        Activity traced = follow(nextStarted("the trace"));
        idleUntil("the trace", () -> text(traced, R.id.textview_order_header_status).equals("已取消"));
        String steps = traceRows(traced);
        assertTrue(steps, steps.contains("价格较贵") && steps.contains("订单已提交"));
    }

    /** A line's cancel left with back does not narrow the order's own cancel to that line. */
    @Test
    public void theOrdersCancelAfterALinesCancelWasLeftCancelsEveryLine() throws Exception {
        String two = order("101", "1", "202", "2");
        mallLogin();
        Activity info = follow(new Intent(app, UserOrderHeaderInfoActivity.class).putExtra("orderData", header(two).toString()));
        View root = info.findViewById(android.R.id.content);
        rowsShowing(root, "香蕉");
        // Opens the second line's cancel dialog; it is then dismissed without a reason.
        clickInFooter(root, 1, R.id.textview_cancel);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        // The header's own cancel must now cover every line, as the three states below require.
        info.findViewById(R.id.textview_cancel_header).performClick();
        giveReason(R.id.radio_mall_goods_repeat, null);
        idleUntil("the detail closing on the answer", info::isFinishing);
        assertEquals("500", state(two, -1));
        assertEquals("500", state(two, 0));
        assertEquals("500", state(two, 1));
    }

    /** A line's detail opened from its order pays that line, or cancels it with a reason. */
    @Test
    public void aLinesDetailPaysOrCancelsThatLine() throws Exception {
        String two = order("101", "1", "202", "2");
        // The second line's own id, which the pay page must receive instead of the header id.
        String lineId = header(two).getAsJsonArray("orderList").get(1).getAsJsonObject().get("orderId").getAsString();
        mallLogin();
        Activity info = follow(new Intent(app, UserOrderHeaderInfoActivity.class).putExtra("orderData", header(two).toString()));
        View root = info.findViewById(android.R.id.content);
        rowsShowing(root, "香蕉");
        // The first goods row of section 1 opens the second line's own screen.
        clickCell(root, 1, 0);
        Activity line = follow(nextStarted("the line's detail"));
        assertEquals(View.VISIBLE, line.findViewById(R.id.textview_commit).getVisibility());
        line.findViewById(R.id.textview_commit).performClick();
        Intent pay = nextStarted("the pay page");
        assertEquals(MallOrderSubmitPayOrderActivity.class.getName(), pay.getComponent().getClassName());
        // Paying from a line's screen passes that line's id as orderId.
        assertEquals(lineId, pay.getStringExtra("orderId"));
        assertEquals(View.VISIBLE, line.findViewById(R.id.textview_cancel).getVisibility());
        line.findViewById(R.id.textview_cancel).performClick();
        giveReason(R.id.radio_mall_goods_costly, null);
        idleUntil("the line cancelled", () -> "500".equals(state(two, 1)));
        // Cancelling the line leaves the header in the to-pay state that the other tests also read
        // as 106.
        assertEquals("106", state(two, -1));
        idleUntil("the detail closing on the answer", line::isFinishing);
    }

    /** An order cancelled on the to-pay page after paging on leaves the list, read again from page 1. */
    @Test
    public void aCancelAfterPagingOnReadsTheToPayListAgainFromPage1() throws Exception {
        java.util.List<String> ids = new java.util.ArrayList<>();
        // Eleven unpaid orders fill one full page of ten plus one more row on a second page.
        for (int i = 0; i < 11; i++) ids.add(order("101", "1"));
        mallLogin();
        UserOrderListMainActivity list = orderList();
        com.elnelin.order.payorder.OrderWaitForPayFragment toPay =
                (com.elnelin.order.payorder.OrderWaitForPayFragment) page(list, 1, R.id.radio_order_wait_pay);
        View root = toPay.getView();
        // Counts pay labels in the rows: splitting with limit -1 gives one more part than there
        // are labels. "a去付款b去付款" splits into 3 parts, which is 2 orders.
        idleUntil("page 1", () -> rows(root).split("去付款", -1).length - 1 == 10);
        // Calls the fragment's pull-up handler directly to load the next page, with no gesture.
        toPay.onPullUpToRefresh(null);
        idleUntil("page 2", () -> rows(root).split("去付款", -1).length - 1 == 11);
        clickInFooter(root, 0, R.id.textview_cancel);
        giveReason(R.id.radio_mall_goods_repeat, null);
        String[] cancelled = new String[1];
        // The cancelled order is found by polling the server for the first id whose header is 500,
        // since which order is in section 0 depends on the list's sort.
        idleUntil("an order cancelled", () -> (cancelled[0] = ids.stream().filter(id -> "500".equals(state(id, -1))).findFirst().orElse(null)) != null);
        // Exactly ten pay labels without the cancelled id means the list was read again from page
        // 1. Appending page 1 to what was already shown would repeat rows.
        idleUntil("the ten left, once each", () -> rows(root).split("去付款", -1).length - 1 == 10 && !rows(root).contains(cancelled[0]));
    }

    /** A list the server refuses (the login has gone) offers a retry instead of loading on. */
    @Test
    public void aRefusedOrderListOffersARetry() {
        // No mallLogin here, so the server refuses the list calls.
        UserOrderListMainActivity list = orderList();
        for (int index = 0; index < 2; index++) {
            // Only the all page and the to-pay page are checked; the first index uses the all
            // radio and the second the to-pay radio.
            TextView empty = page(list, index, index == 0 ? R.id.radio_order_all : R.id.radio_order_wait_pay).getView().findViewById(R.id.view_empty);
            // The empty view must show BaseFragment's fail-and-retry text rather than stay blank
            // or keep loading.
            idleUntil("the retry on page " + index, () -> com.common.fragment.BaseFragment.EMPTY_FAIL_CLICK.equals(empty.getText().toString()));
        }
    }

    // ------------------------------------------------------------------ receipt

    /** Receipt of a whole package, then of a supplier direct-send line; the server completes the orders. */
    @Test
    public void confirmReceiptOfAPackageOrADirectSendLine() throws Exception {
        // parcel holds two goods in one package; direct orders goods 304, which the list shows
        // under the supplier direct-send tab.
        String parcel = order("101", "1", "202", "1");
        String direct = order("304", "1");
        get("appapi/changeorderstatus?id=" + parcel + "&status=2");
        get("appapi/changeorderstatus?id=" + direct + "&status=2");
        mallLogin();
        View coming = page(orderList(), 2, R.id.radio_order_wait_receipt).getView();
        // The package number shown in the rows is PK followed by the order's serial number from
        // the order detail call.
        String pk = "PK" + get("appapi/getorderdetail?sn=" + parcel).getAsJsonObject("data").get("sn").getAsString();
        rowsShowing(coming, pk);

        clickInFooter(coming, 1, R.id.textview_ok);               // the older order's package
        // and the list reloaded without it: a later answer would replace the direct-send list
        idleUntil("the package received", () -> "300".equals(state(parcel, -1)) && !rows(coming).contains(pk));
        // Receiving the package must leave the direct-send order untouched in its earlier state.
        assertEquals("150", state(direct, -1));

        // The tab swap reloads the rows; until its answer arrives the adapter still holds the
        // package rows.
        coming.findViewById(R.id.radio_order_supplier_direct_send).performClick();
        idleUntil("the direct-send list", () -> {                     // until it comes, the rows are the packages'
            YYSectionAdapter a = sections(coming);
            StringBuilder head = new StringBuilder();
            // Reads only section 0's header view, guarded against an empty adapter.
            if (a.getCount() > 0) texts(a.getView(a.getPositionFromHeaderView(0), null, (ViewGroup) coming), head);
            // The line number shown is the order id followed by "01", as the returns test also
            // builds it.
            return head.toString().contains("订单号: " + direct + "01");
        });
        clickInFooter(coming, 0, R.id.textview_ok);
        idleUntil("the line received", () -> "300".equals(state(direct, -1)));
        // The app-side order detail must report the order as received through its own status
        // field.
        assertEquals("5", get("appapi/getorderdetail?sn=" + direct).getAsJsonObject("data").get("status").getAsString());
    }

    // ------------------------------------------------------------------ payment

    /** Paying one order goes through the bank choice and the pay page; the gateway never reports it paid. */
    @Test
    public void payOneOrderStaysUnpaid() throws Exception {
        // Three of goods 101 in one order, paid alone from the to-pay page.
        String id = order("101", "3");
        mallLogin();
        View waiting = page(orderList(), 1, R.id.radio_order_wait_pay).getView();
        rowsShowing(waiting, id);
        clickInFooter(waiting, 0, R.id.textview_pay);
        Intent payIntent = nextStarted("the pay screen");
        assertEquals(MallOrderSubmitPayOrderActivity.class.getName(), payIntent.getComponent().getClassName());
        Activity pay = follow(payIntent);
        String amount = header(id).get("totalMoney").getAsString();
        // The amount is compared with the server's total, so only a pay screen that has loaded the
        // order matches.
        idleUntil("the amount", () -> text(pay, R.id.textView_total_money).equals("￥" + amount));
        assertEquals("订单号：" + id, text(pay, R.id.textView_header_id));

        pay.findViewById(R.id.layout_settle_type).performClick();
        // The bank choice opens as a popup window, so the wait is for Robolectric's latest popup.
        idleUntil("the banks", () -> shadowOf(app).getLatestPopupWindow() != null);
        ListView banks = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listview_pop);
        View bank = banks.getAdapter().getView(0, null, banks);
        // Picking the first bank must copy its name onto the pay screen.
        banks.performItemClick(bank, 0, 0);
        assertEquals(((TextView) bank.findViewById(R.id.textview_list_bank)).getText().toString(), text(pay, R.id.textView_bank_name));

        pay.findViewById(R.id.button_commit).performClick();
        Intent page = nextStarted("the pay page");
        assertEquals(PayWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Feeds RESULT_OK with an empty intent back to the pay screen as if the pay page had
        // returned.
        shadowOf(pay).receiveResult(page, Activity.RESULT_OK, new Intent());
        Intent result = nextStarted("the pay result");
        assertEquals(MallOrderSubmitPayResultActivity.class.getName(), result.getComponent().getClassName());
        Activity shown = follow(result);
        // The result screen hides its success text and the order stays unpaid on the server.
        assertEquals(View.GONE, shown.findViewById(R.id.textView_result_success).getVisibility());
        assertEquals("106", state(id, -1));
    }

    /** Several ticked orders are paid together for their summed amount; they stay to pay. */
    @Test
    public void payTickedOrdersTogether() throws Exception {
        String a = order("101", "1");
        String b = order("202", "2");
        mallLogin();
        View waiting = page(orderList(), 1, R.id.radio_order_wait_pay).getView();
        rowsShowing(waiting, a);
        // a later answer of the list's first loads would rebuild it and drop the ticks
        idleUntil("the list's late answers", () -> !HomeAndSearchTest.loading());
        // Paying with nothing ticked only shows a toast and starts nothing.
        waiting.findViewById(R.id.textview_pay_selected).performClick();
        assertEquals("请选择要付款的订单", ShadowToast.getTextOfLatestToast());
        for (int section = 0; section < 2; section++) {
            YYSectionAdapter s = sections(waiting);
            // Each order is ticked through the select image in its section header, built fresh
            // like the rows.
            s.getView(s.getPositionFromHeaderView(section), null, (ViewGroup) waiting).findViewById(R.id.imageview_select).performClick();
        }
        // The expected total is the two server totals added.
        String sum = money(header(a).get("totalMoney").getAsString(), header(b).get("totalMoney").getAsString());
        idleUntil("the total", () -> ((TextView) waiting.findViewById(R.id.textview_price)).getText().toString().contains(sum));
        waiting.findViewById(R.id.textview_pay_selected).performClick();
        Intent payIntent = nextStarted("the pay-several screen");
        assertEquals(MallOrderSubmitPayForOrdersActivity.class.getName(), payIntent.getComponent().getClassName());
        Activity pay = follow(payIntent);
        // Only the end of the text is checked, after any label or currency sign in front of the
        // sum.
        assertTrue(text(pay, R.id.textView_total_money).endsWith(sum));
        pay.findViewById(R.id.button_commit).performClick();
        Intent page = nextStarted("the pay page");
        shadowOf(pay).receiveResult(page, Activity.RESULT_OK, new Intent());
        Intent result = nextStarted("the pay result");
        assertEquals(MallOrderSubmitPayOrdersResultActivity.class.getName(), result.getComponent().getClassName());
        Activity shown = follow(result);
        // The multi-order result screen shows its failure text, and both orders stay to pay.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.textView_result_fail).getVisibility());
        assertEquals("106", state(a, -1));
        assertEquals("106", state(b, -1));
    }

    /**
     * Adds without rounding; setScale(2) only pads, so "12.5" and "3.25" give "15.75" and "10" and
     * "5" give "15.00". A value with more than two decimals throws ArithmeticException.
     */
    private static String money(String x, String y) {
        // The two orders' amounts added, as the server writes money.
        return new java.math.BigDecimal(x).add(new java.math.BigDecimal(y)).setScale(2).toPlainString();
    }

    // ------------------------------------------------------------------ loan

    /** The loan page shows the order's terms; the code must be asked for first; the gateway never grants. */
    @Test
    public void loanIsNeverGranted() throws Exception {
        String id = order("101", "2");
        mallLogin();
        Intent intent = new Intent(app, LoanSubmitSuccessActivity.class);
        intent.putExtra("orderId", id);                             // as the order list's 申请贷款 builds it
        // The loan screen is launched directly for the order rather than reached from the list.
        Activity loan = launch(LoanSubmitSuccessActivity.class, intent);
        String amount = header(id).get("totalMoney").getAsString();
        // Here the amount is shown without a currency sign, matched exactly against the server
        // total.
        idleUntil("the loan terms", () -> text(loan, R.id.textView_total_money).equals(amount));
        // The login's phone is filled in for the applicant.
        assertEquals(DEMO_PHONE, ((CellView) loan.findViewById(R.id.cell_user_phone)).getInfoText());

        loan.findViewById(R.id.btn_submit).performClick();
        // Submitting with an empty code is stopped on the screen with a toast.
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
        advance(100);                                               // the buttons take one click at a time
        ((CellView) loan.findViewById(R.id.cell_code)).setInfoText("123456");
        // A code typed without asking for one first is refused with a different toast, which is
        // waited for.
        loan.findViewById(R.id.btn_submit).performClick();
        idleUntil("the refusal", () -> "请先获取验证码".equals(ShadowToast.getTextOfLatestToast()));

        advance(100);
        loan.findViewById(R.id.tv_get_code).performClick();
        long sent = System.currentTimeMillis() + 1500;                // the code request answers before the submit goes
        // Waits on the wall clock, not on Robolectric's scheduler, so the code request's real
        // network answer has time to arrive.
        idleUntil("the code request", () -> System.currentTimeMillis() > sent);
        loan.findViewById(R.id.btn_submit).performClick();
        Intent result = nextStarted("the loan result");
        assertEquals(MallOrderSubmitPayResultActivity.class.getName(), result.getComponent().getClassName());
        Activity shown = follow(result);
        // The gateway refuses the loan, and the order stays to pay.
        assertEquals("借款未获批准", text(shown, R.id.textView_result_fail));
        assertEquals("106", state(id, -1));
    }

    /**
     * A shop with a credit line is offered 申请贷款 instead of paying, in the order list and on the
     * order's page; each opens the loan for that order, which the gateway refuses.
     */
    @Test
    public void aShopWithACreditLineReachesTheLoanFromTheListAndTheOrder() throws Exception {
        // The account is switched before any order is made, so these orders belong to the shop
        // with the credit line.
        user = "1002";
        String one = order("101", "2");
        String two = order("101", "1", "202", "1");
        mallLogin("13800000002", DEMO_PASSWORD);
        View all = page(orderList(), 0, R.id.radio_order_all).getView();
        rowsShowing(all, one);
        String money = header(one).get("totalMoney").getAsString();
        // For this shop the footer offers the loan button in place of the pay button.
        assertEquals("取消订单|申请贷款|订单金额:￥" + money + "|待付款|¥" + money + "|", footer(all, 1));
        clickInFooter(all, 1, R.id.textview_apply_loan);
        Intent fromList = nextStarted("the loan from the list");
        assertEquals(one, fromList.getStringExtra("orderId"));
        Activity loan = follow(fromList);
        idleUntil("the loan terms", () -> text(loan, R.id.textView_total_money).equals(money));
        // The shop's credit line, shown on the loan screen beside the order's amount.
        assertEquals("¥50000.00", ((CellView) loan.findViewById(R.id.cell_total_money)).getInfoText());

        // The first goods row of section 0 opens the newer order two.
        clickCell(all, 0, 0);
        Activity info = follow(nextStarted("the order's page"));
        View payLoan = info.findViewById(R.id.textview_pay_loan_header);
        assertEquals(View.VISIBLE, payLoan.getVisibility());
        // The order's page shows the loan button and hides the pay button.
        assertEquals(View.GONE, info.findViewById(R.id.textview_pay_header).getVisibility());
        payLoan.performClick();
        Intent fromOrder = nextStarted("the loan from the order");
        assertEquals(two, fromOrder.getStringExtra("orderId"));
        Activity apply = follow(fromOrder);
        // Waiting for the shop's phone shows the loan screen has loaded the new login's data.
        idleUntil("the phone", () -> "13800000002".equals(((CellView) apply.findViewById(R.id.cell_user_phone)).getInfoText()));
        apply.findViewById(R.id.tv_get_code).performClick();
        long sent = System.currentTimeMillis() + 1500;                // the code request answers before the submit goes
        idleUntil("the code request", () -> System.currentTimeMillis() > sent);
        ((CellView) apply.findViewById(R.id.cell_code)).setInfoText("123456");
        apply.findViewById(R.id.btn_submit).performClick();
        Activity shown = follow(nextStarted("the loan result"));
        assertEquals("借款未获批准", text(shown, R.id.textView_result_fail));
        assertEquals("106", state(two, -1));
    }

    // ------------------------------------------------------------------ returns

    /**
     * A received order's goods are returned from the returns page; the return is sent back, a
     * second one withdrawn; a line cannot go back twice.
     */
    @Test
    public void applyForReturnsThenSendBackOrWithdraw() throws Exception {
        // The order is moved through two status calls to a received state, so its goods become
        // returnable.
        String id = order("101", "2", "202", "1");
        get("appapi/changeorderstatus?id=" + id + "&status=2");
        get("appapi/changeorderstatus?id=" + id + "&status=5");
        mallLogin();
        UserOrderListMainActivity list = orderList();
        View returnsPage = page(list, 3, R.id.radio_order_return_goods).getView();
        // The returns page offers a button that opens the list of returnable orders.
        returnsPage.findViewById(R.id.tv_order_apply).performClick();
        Activity pick = follow(nextStarted("the returnable orders"));
        View picked = pick.findViewById(android.R.id.content);
        rowsShowing(picked, "菠菜");
        clickInFooter(picked, 0, R.id.textview_return);
        Intent applyIntent = nextStarted("the return form");
        assertEquals(UserOrderReturnAddActivity.class.getName(), applyIntent.getComponent().getClassName());
        Activity apply = follow(applyIntent);
        // All goods are selected, but a submit without a reason is refused with a toast.
        apply.findViewById(R.id.tv_select_all).performClick();
        apply.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择或输入退货原因", ShadowToast.getTextOfLatestToast());
        apply.findViewById(R.id.radio_mall_return_damaged).performClick();
        apply.findViewById(R.id.tv_submit).performClick();
        // The form finishes once the server has accepted the return.
        idleUntil("the return made", () -> apply.isFinishing());

        JsonObject made = get("mObdator/order/listReturnOrder.mpi?pageNo=1").getAsJsonObject("data");
        // Returning every goods of the two-line order makes two return headers on the server.
        assertEquals(2, made.getAsJsonArray("orderHeaderList").size());
        // A second return of line "01" asked straight from the server is refused with the error
        // asserted here.
        assertEquals("订单" + id + "01可退数量为1", get("mObdator/order/addReturnOrderSelect.mpi?orderIdAndQuantityInfo="
                + id + "01:2&returnReason=x").get("error").getAsString());

        View returns = page(list, 3, R.id.radio_order_return_goods).getView();
        ((PullToRefreshListView) returns.findViewById(R.id.listview)).setRefreshing();
        rowsShowing(returns, "待寄回");
        // Section 0's return is marked sent back and section 1's is withdrawn.
        clickInFooter(returns, 0, R.id.textview_delivery);
        clickInFooter(returns, 1, R.id.textview_cancel_return);
        // Polls the server's return list until both new states appear; the checked exception is
        // wrapped for the lambda.
        idleUntil("the returns changed", () -> {
            try {
                String now = get("mObdator/order/listReturnOrder.mpi?pageNo=1").toString();
                return now.contains("已寄回，待退款") && now.contains("已取消");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        rowsShowing(returns, "已寄回，待退款");
        // The first row of the sent-back return opens its header page, and that page's first row
        // opens the line detail.
        clickCell(returns, 0, 0);
        Intent headIntent = nextStarted("the return's page");
        assertEquals(UserCancelHeaderInfoActivity.class.getName(), headIntent.getComponent().getClassName());
        Activity head = follow(headIntent);
        clickCell(head.findViewById(android.R.id.content), 0, 0);
        Activity detail = follow(nextStarted("the return's detail"));
        idleUntil("the return's state", () -> text(detail, R.id.textview_order_status).equals("已寄回，待退款"));
        detail.findViewById(R.id.textview_order_trace).performClick();
        Activity traced = follow(nextStarted("the return's trace"));
        idleUntil("the return's trace", () -> text(traced, R.id.textview_order_header_status).equals("已寄回，待退款"));
        String steps = traceRows(traced);
        // The trace must show both the sent-back step and the chosen damage reason.
        assertTrue(steps, steps.contains("已寄回，待商家退款") && steps.contains("包装破损"));
    }
}
