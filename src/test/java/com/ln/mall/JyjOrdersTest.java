/*
 * Robolectric tests for the JYJ screens: orders to pay, paying and the loan, quotes for car parts,
 * and goods returns. Each test logs in as the demo user and often sets up state by POSTing
 * straight to the server with jyj or jyjMall. It then drives the screens and checks the result
 * both on screen and by asking the server again. rowWith and page find a list row or a shown
 * fragment, and addPart walks the part-name screen and hands its result back. Picker and gallery
 * results are passed along by hand with receiveResult, in the same order the screens start one
 * another.
 */
package com.ln.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.net.Uri;
import com.SelectPhotoActivity;
import com.obdator.commonwidget.HorizontalPicker;
import java.io.File;
import java.io.FileOutputStream;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import jyj.order.JyjOrderListMainActivity;
import jyj.order.opay.JyjLoanSubmitSuccessActivity;
import com.obdator.commonwidget.CellView;
import jyj.returnorder.JyjApplyReturnFragment;
import jyj.returnorder.JyjReturnOrderFragment;
import jyj.returnorder.JyjReturnOrderListMainActivity;
import jyj.home.inquiry.JyjInquiryActivity;
import jyj.user.inquiry.list.JyjUserInquiryActivity;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import jyj.order.JyjOrderPayFragment;
import jyj.order.opay.JyjOrderSubmitSuccessActivity;
import com.elnelin.order.orderpay.PayWebViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JYJ orders by state. */
@RunWith(RobolectricTestRunner.class)
public class JyjOrdersTest extends AppTestCase {

    /** POSTs a form to the JYJ server as the demo user; returns the answer's data (ret must be 1). */
    private JsonObject jyj(String path, String form) throws Exception {
        // Every call carries userid=1001 in the query, while the form goes in the body as
        // URL-encoded UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + "?userid=1001").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // The whole answer is the assertion message, so a refusal prints the server's reason.
            assertEquals(answer.toString(), 1, answer.get("ret").getAsInt());
            // The result is null when the answer has no data. Callers that read fields from it
            // depend on data being present.
            return answer.has("data") ? answer.getAsJsonObject("data") : null;
        }
    }

    /** The first view of the list's rows that holds a view with the given id. */
    private static View rowWith(ListView list, int id) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are built fresh with no convertView, so rows that are not laid out are found
            // too. null is returned when no row matches, which the wait conditions check before
            // reading the row.
            View row = adapter.getView(i, null, list);
            if (row.findViewById(id) != null) return row;
        }
        return null;
    }

    /** The to-pay tab lists the new order; cancelling it with a reason cancels it on the server and returns its stock. */
    @Test
    public void toPayListsTheOrderAndCancelsItWithAReason() throws Exception {
        loginAsDemo();
        jyj("api/mall/cart/add", "goodsId=5005&goodsNum=2");
        jyj("api/mall/order/checkout", "");
        // Two of goods 5005 go through cart, checkout and create with settleType 2. The new
        // order's code is kept for the checks on screen and on the server.
        String code = jyj("api/mall/order/create", "addressId=1001&settleType=2&note=").get("orderHeaderCode").getAsString();

        Intent intent = new Intent(app, JyjOrderListMainActivity.class).putExtra("state", 106);   // as my page's 待付款 builds it
        FragmentActivity orders = (FragmentActivity) launch(JyjOrderListMainActivity.class, intent);
        // A one-element array lets the lambda store the fragment it finds. Only a
        // JyjOrderPayFragment that already has its view counts.
        JyjOrderPayFragment[] pay = new JyjOrderPayFragment[1];
        idleUntil("the to-pay tab", () -> {
            for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
                if (f instanceof JyjOrderPayFragment && f.getView() != null) pay[0] = (JyjOrderPayFragment) f;
            }
            return pay[0] != null;
        });
        // The list with rows is the inner view of the pull-to-refresh wrapper.
        ListView list = ((PullToRefreshListView) pay[0].getView().findViewById(R.id.listview)).getRefreshableView();
        idleUntil("the order", () -> list.getAdapter() != null && rowWith(list, R.id.textview_order_header_id) != null);
        assertEquals("订单号：" + code, ((TextView) rowWith(list, R.id.textview_order_header_id)
                .findViewById(R.id.textview_order_header_id)).getText().toString());

        TextView cancel = rowWith(list, R.id.tv_gray_btn).findViewById(R.id.tv_gray_btn);
        assertEquals("取消订单", cancel.getText().toString());
        cancel.performClick();
        // The cancel button opens the reason dialog. A reason must be picked before the commit.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radio_mall_goods_repeat).performClick();
        dialog.findViewById(R.id.button_dialog_commit).performClick();
        idleUntil("the cancel toast", () -> "取消成功！".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject order = jyj("api/mall/order/view", "id=" + code);
        // After the cancel, the server shows status 302 and the order has left the type 1 list.
        assertEquals("302", order.get("orderStatus").getAsString());
        assertEquals(0, jyj("api/mall/order/lists", "pageNo=1&pageSize=20&type=1").get("totalCount").getAsInt());
        // Goods 5005 is checked at quantity 3 once the order is cancelled.
        assertEquals(3, jyj("api/mall/goods/getGoodsById", "goodsId=5005").getAsJsonObject("goods").get("quantity").getAsInt());
    }

    // ------------------------------------------------------------------ pay and loan

    /** The submitted order is paid through the yeePay page; the gateway stand-in never pays, so the result is a failure. */
    @Test
    public void payGoesThroughThePayPageAndStaysUnpaid() throws Exception {
        loginAsDemo();
        jyj("api/mall/cart/add", "goodsId=5001&goodsNum=1");
        jyj("api/mall/order/checkout", "");
        // One of goods 5001 gives the ¥35.00 total shown below. The whole create answer is passed
        // on as the submitOrder extra.
        JsonObject made = jyj("api/mall/order/create", "addressId=1001&settleType=2&note=");
        Intent intent = new Intent(app, JyjOrderSubmitSuccessActivity.class).putExtra("submitOrder", made.toString());
        Activity submitted = launch(JyjOrderSubmitSuccessActivity.class, intent);
        assertEquals("¥35.00", ((TextView) submitted.findViewById(R.id.textView_total_money)).getText().toString());

        submitted.findViewById(R.id.button_commit).performClick();                        // 确认支付
        Intent page = nextStarted("the pay page");
        assertEquals(PayWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page's URL is fetched directly to confirm it is the pay page that does not charge.
        try (InputStream in = new URL(page.getStringExtra("url")).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("不会扣款"));
        }
        // Handing RESULT_OK back to the submit screen plays the return from the pay page. That
        // makes the screen start its result screen.
        shadowOf(submitted).receiveResult(page, Activity.RESULT_OK, new Intent());
        Intent result = nextStarted("the pay result");
        Activity shown = follow(result);
        assertEquals("很抱歉,订单支付失败", ((TextView) shown.findViewById(R.id.textView_result_fail)).getText().toString());
        assertEquals("去支付", ((TextView) shown.findViewById(R.id.button_commit)).getText().toString());
        // The server still shows payStatus 0 after the failed pay.
        assertEquals("0", jyj("api/mall/order/view", "id=" + made.get("orderHeaderCode").getAsString()).get("payStatus").getAsString());
    }

    /** A loan order opens the loan page; with the SMS code the application goes in, and the lender stand-in refuses it. */
    @Test
    public void loanApplicationIsRefusedAndTheOrderStaysUnpaid() throws Exception {
        loginAsDemo();
        jyj("api/mall/cart/add", "goodsId=5002&goodsNum=2");
        jyj("api/mall/order/checkout", "");
        // settleType 8 makes a loan order; the loan page is opened with that order's code.
        String code = jyj("api/mall/order/create", "addressId=1001&settleType=8&note=").get("orderHeaderCode").getAsString();
        Activity loan = launch(JyjLoanSubmitSuccessActivity.class, new Intent(app, JyjLoanSubmitSuccessActivity.class).putExtra("orderId", code));
        idleUntil("the loan page", () -> "96.00".equals(((TextView) loan.findViewById(R.id.textView_total_money)).getText().toString()));
        CellView phone = loan.findViewById(R.id.cell_user_phone);
        assertEquals(DEMO_PHONE, phone.getInfoText());

        // The real code is fetched from the server. The first submit then uses a code sure to
        // differ from it: 111111 if the code is 000000, otherwise 000000.
        String sms = jyj("api/mall/lzidpay/getSmsCode", "mobile=" + DEMO_PHONE + "&type=2").get("smsCode").getAsString();
        ((CellView) loan.findViewById(R.id.cell_code)).setInfoText("000000".equals(sms) ? "111111" : "000000");
        loan.findViewById(R.id.btn_submit).performClick();
        idleUntil("the wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((CellView) loan.findViewById(R.id.cell_code)).setInfoText(sms);
        loan.findViewById(R.id.btn_submit).performClick();
        // String.valueOf keeps the check from failing on a null toast text while no toast has
        // shown yet.
        idleUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("贷款申请未通过"));
        assertEquals("0", jyj("api/mall/order/view", "id=" + code).get("payStatus").getAsString());
    }

    // ------------------------------------------------------------------ quotes

    /** Picks the one name the part-name search finds for the words and hands it back to the quote form. */
    private void addPart(Activity inquiry, String words) {
        // Adding a part opens the part-name screen. Quotes with no car yet refuse it, as the quote
        // test shows first.
        inquiry.findViewById(R.id.layout_add).performClick();
        Intent pick = nextStarted("the part names");
        Activity names = follow(pick);
        ((EditText) names.findViewById(R.id.et_search)).setText(words);
        RecyclerView list = names.findViewById(R.id.rv_pj_search);
        // The search must narrow down to exactly one name and leave no loading dialog, so the row
        // clicked is the intended name.
        idleUntil("the name of " + words, () -> list.getAdapter().getItemCount() == 1 && !HomeAndSearchTest.loading());
        // Binding a holder for position 0 by hand avoids depending on the list being laid out.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        // The name screen's result code and intent are handed back to the quote form, as finishing
        // it would.
        shadowOf(inquiry).receiveResult(pick, shadowOf(names).getResultCode(), shadowOf(names).getResultIntent());
    }

    /** A VIN finds the car; two parts picked from the server's names, one with its OE, count and a photo, are asked for and listed in my quotes. */
    @Test
    public void quoteByVinIsSubmittedAndListedInMyQuotes() throws Exception {
        loginAsDemo();
        Activity inquiry = launch(JyjInquiryActivity.class, new Intent(app, JyjInquiryActivity.class));
        // Without a car, adding a part only shows a hint.
        inquiry.findViewById(R.id.layout_add).performClick();                                   // no car yet
        assertEquals("请先输入17位vin码或手动选择车型", ShadowToast.getTextOfLatestToast());
        ((EditText) inquiry.findViewById(R.id.et_vin)).setText("LSVAA4182E2000001");
        // Typing the 17-character VIN makes the screen look up the car and show its type.
        idleUntil("the car of the VIN", () -> "大众 朗逸 2014款 1.6L 自动".equals(((TextView) inquiry.findViewById(R.id.tv_carType)).getText().toString()));
        addPart(inquiry, "刹车");                                                                // 前刹车片
        addPart(inquiry, "空气");                                                                // 空气滤清器

        RecyclerView parts = inquiry.findViewById(R.id.rv_pj);
        // Both parts must be in the adapter and at least one row laid out before rows are read by
        // index.
        idleUntil("the part rows laid out", () -> parts.getAdapter().getItemCount() == 2 && parts.getChildCount() > 0);
        View first = parts.getChildAt(0);
        assertEquals("前刹车片", ((EditText) first.findViewById(R.id.et_pj_name)).getText().toString());
        ((EditText) first.findViewById(R.id.et_oe)).setText("1K0698151A");
        ((HorizontalPicker) first.findViewById(R.id.hpicker_pj_num)).setValue(2);
        // The camera icon opens the photo picker, and its pick button opens the gallery.
        first.findViewById(R.id.iv_camera1).performClick();
        Intent pick = nextStarted("the photo picker");
        SelectPhotoActivity picker = (SelectPhotoActivity) follow(pick);
        picker.findViewById(R.id.tv_pick_photo).performClick();
        Intent gallery = nextStarted("the gallery");
        // The picked image is a real 40 × 30 PNG written to the cache, so the upload has a file to
        // send.
        File photo = new File(app.getCacheDir(), "part.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The gallery result goes to the picker first; the picker's own result then goes to the
        // quote form. Reversing the order would leave nothing to pass on.
        shadowOf(inquiry).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The delete icon showing and the camera hidden mark the photo as uploaded.
        idleUntil("the uploaded photo", () -> parts.getChildAt(0).findViewById(R.id.iv_del1).getVisibility() == View.VISIBLE
                && parts.getChildAt(0).findViewById(R.id.iv_camera1).getVisibility() == View.GONE);

        inquiry.findViewById(R.id.tv_submit).performClick();
        idleUntil("the success dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_look) != null);
        // The new quote is the first entry of the status 2 list, which is 询价中.
        JsonObject asked = jyjMall("listAskOrder", "status=2&pageNo=1&pageSize=20").getAsJsonArray("askOrderList").get(0).getAsJsonObject();
        assertEquals("询价中", asked.get("statusName").getAsString());
        assertEquals("LSVAA4182E2000001", asked.get("vin").getAsString());
        JsonObject part = asked.getAsJsonArray("infoMoreList").get(0).getAsJsonObject();
        assertEquals("前刹车片", part.get("productName").getAsString());
        // The count and OE typed into the first row reach the server, and its photo URL serves a
        // non-empty file.
        assertEquals("2", part.get("amount").getAsString());
        assertEquals("1K0698151A", part.get("oem").getAsString());
        try (InputStream in = new URL(part.get("askImage1").getAsString()).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        JsonObject second = asked.getAsJsonArray("infoMoreList").get(1).getAsJsonObject();
        assertEquals("空气滤清器", second.get("productName").getAsString());
        // The second part keeps the default count of 1.
        assertEquals("1", second.get("amount").getAsString());

        // 查看询价 opens my quotes
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_look).performClick();
        Intent mine = nextStarted("my quotes");
        assertEquals(JyjUserInquiryActivity.class.getName(), mine.getComponent().getClassName());
    }

    /** A part-name search that fails (the server out of reach) leaves later typing searching. */
    @Test
    public void aFailedPartSearchLeavesLaterTypingSearching() throws Exception {
        loginAsDemo();
        Activity names = launch(jyj.home.inquiry.JyjInqiyrySearchActivity.class, new Intent(app, jyj.home.inquiry.JyjInqiyrySearchActivity.class));
        RecyclerView list = names.findViewById(R.id.rv_pj_search);
        // With an empty search the server returns all four names.
        idleUntil("every name", () -> list.getAdapter().getItemCount() == 4 && !HomeAndSearchTest.loading());
        int closed;
        // The socket is bound to a free port and then closed. Nothing listens there afterwards, so
        // a search sent to it fails.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        com.net.constants.HttpConsts.setServer("http://127.0.0.1:" + closed + "/");
        ((EditText) names.findViewById(R.id.et_search)).setText("刹车");
        idleUntil("the failure", () -> "请求超时,请重试".equals(ShadowToast.getTextOfLatestToast()));
        // The server is restored before the next search. A result for 空气 then shows that the
        // failed search did not stop later ones.
        com.net.constants.HttpConsts.setServer(server.baseUrl());
        ((EditText) names.findViewById(R.id.et_search)).setText("空气");
        idleUntil("the name of 空气", () -> list.getAdapter().getItemCount() == 1);
    }

    /** A part row deleted from the quote form leaves the next part its own count, and typing goes to that part. */
    @Test
    public void aDeletedPartRowLeavesTheNextPartsValues() throws Exception {
        loginAsDemo();
        Activity inquiry = launch(JyjInquiryActivity.class, new Intent(app, JyjInquiryActivity.class));
        ((EditText) inquiry.findViewById(R.id.et_vin)).setText("LSVAA4182E2000001");
        idleUntil("the car of the VIN", () -> "大众 朗逸 2014款 1.6L 自动".equals(((TextView) inquiry.findViewById(R.id.tv_carType)).getText().toString()));
        addPart(inquiry, "刹车");
        addPart(inquiry, "空气");
        RecyclerView parts = inquiry.findViewById(R.id.rv_pj);
        idleUntil("the part rows laid out", () -> parts.getAdapter().getItemCount() == 2 && parts.getChildCount() > 0);
        View first = parts.getChildAt(0);
        ((EditText) first.findViewById(R.id.et_oe)).setText("1K0698151A");
        ((HorizontalPicker) first.findViewById(R.id.hpicker_pj_num)).setValue(2);
        // The first row is deleted after its OE and count were set to 1K0698151A and 2.
        first.findViewById(R.id.iv_del).performClick();
        idleUntil("one row left", () -> parts.getChildCount() == 1
                && "空气滤清器".equals(((EditText) parts.getChildAt(0).findViewById(R.id.et_pj_name)).getText().toString()));
        ((EditText) parts.getChildAt(0).findViewById(R.id.et_oe)).setText("1K0129620D");

        inquiry.findViewById(R.id.tv_submit).performClick();
        idleUntil("the success dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_look) != null);
        // The one part left must keep its own count of 1 and the OE typed after the delete, not
        // the deleted row's values.
        JsonObject part = jyjMall("listAskOrder", "status=2&pageNo=1&pageSize=20").getAsJsonArray("askOrderList").get(0).getAsJsonObject()
                .getAsJsonArray("infoMoreList").get(0).getAsJsonObject();
        assertEquals("空气滤清器", part.get("productName").getAsString());
        assertEquals("1", part.get("amount").getAsString());
        assertEquals("1K0129620D", part.get("oem").getAsString());
    }

    /** 取消 on a quote still asked for cancels it on the server, and my quotes then show it cancelled. */
    @Test
    public void aCancelledQuoteShowsCancelled() throws Exception {
        loginAsDemo();
        // The quote is made on the server directly with one part and no images. Its askOrderId is
        // kept to find its row.
        String id = jyjMall("submitAskOrder", "vin=LSVAA4182E2000001&carModelId=9001&productIds=303&productNames=前刹车片&oems=&amounts=1"
                + "&images=null,null,null&note=").get("askOrderId").getAsString();
        FragmentActivity mine = launch(JyjUserInquiryActivity.class, new Intent(app, JyjUserInquiryActivity.class));  // as my page opens it
        Fragment[] all = new Fragment[1];
        // android:switcher:<pager id>:0 is the tag that FragmentPagerAdapter gives its first page.
        // The assignment inside the condition keeps the fragment for later use.
        idleUntil("the 全部 tab", () -> (all[0] = mine.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_inquiry + ":0")) != null
                && all[0].getView() != null);
        ListView list = ((PullToRefreshListView) all[0].getView().findViewById(R.id.ptl_inquiry)).getRefreshableView();
        idleUntil("the quote", () -> list.getAdapter() != null && rowWith(list, R.id.tv_type) != null
                && "询价中".equals(((TextView) rowWith(list, R.id.tv_type).findViewById(R.id.tv_type)).getText().toString()));
        assertEquals(id, ((TextView) rowWith(list, R.id.tv_code).findViewById(R.id.tv_code)).getText().toString());

        assertEquals(View.VISIBLE, rowWith(list, R.id.layout_cancel).findViewById(R.id.layout_cancel).getVisibility());
        // The cancel acts at once, with no confirm dialog.
        rowWith(list, R.id.tv_cancel).findViewById(R.id.tv_cancel).performClick();
        idleUntil("the cancelled quote", () -> "已取消".equals(((TextView) rowWith(list, R.id.tv_type).findViewById(R.id.tv_type)).getText().toString()));
        // A cancelled quote offers no button.
        assertEquals(View.GONE, rowWith(list, R.id.layout_cancel).findViewById(R.id.layout_cancel).getVisibility());
        // The status 4 list now holds the cancelled quote.
        assertEquals("已取消", jyjMall("listAskOrder", "status=4&pageNo=1&pageSize=20").getAsJsonArray("askOrderList").get(0)
                .getAsJsonObject().get("statusName").getAsString());
    }

    /** An ask-order call of the mall server (mObdator/askorder/NAME.mpi) as the demo user. */
    private JsonObject jyjMall(String name, String form) throws Exception {
        // The same server, demo user and ret check as jyj, under the mObdator askorder path.
        return jyj("mObdator/askorder/" + name + ".mpi", form);
    }

    // ------------------------------------------------------------------ returns

    private static <T extends Fragment> T page(FragmentActivity a, Class<T> cls) {
        Object[] found = new Object[1];
        idleUntil(cls.getSimpleName(), () -> {
            // The last matching fragment that already has its view is kept.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return cls.cast(found[0]);
    }

    /** A received order's goods are returned with a reason and count; the return waits for review and can be cancelled. */
    @Test
    public void returnAReceivedOrdersGoodsThenCancelTheReturn() throws Exception {
        loginAsDemo();                                   // the seed holds a finished, paid order of 4 x 5003 and 2 x 5001
        FragmentActivity returns = launch(JyjReturnOrderListMainActivity.class, new Intent(app, JyjReturnOrderListMainActivity.class));
        ((android.widget.RadioButton) returns.findViewById(R.id.radio_apply_return)).setChecked(true);
        // Checking the radio shows the returnable-orders tab.
        JyjApplyReturnFragment apply = page(returns, JyjApplyReturnFragment.class);
        ListView orders = ((PullToRefreshListView) apply.getView().findViewById(R.id.listview)).getRefreshableView();
        // A row with the orange button is an order that can still be returned.
        idleUntil("the returnable order", () -> orders.getAdapter() != null && rowWith(orders, R.id.tv_orange_btn) != null);
        rowWith(orders, R.id.tv_orange_btn).findViewById(R.id.tv_orange_btn).performClick();
        Activity add = follow(nextStarted("the return form"));
        add.findViewById(R.id.tv_select_all).performClick();                                  // both lines of the order
        // This reason shows up on the server as 包装破损.
        add.findViewById(R.id.radio_mall_return_damaged).performClick();
        add.findViewById(R.id.tv_submit).performClick();
        idleUntil("the applied toast", () -> "申请成功！".equals(ShadowToast.getTextOfLatestToast()));

        idleUntil("a return for each line", () -> {
            try {
                // jyj throws checked exceptions, which the wait condition cannot; they are
                // rethrown as AssertionError so the test fails instead of waiting.
                return jyj("api/mall/refund/refundList", "pageNo=1&pageSize=20").getAsJsonArray("list").size() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // A TreeSet sorts the goods ids, so the check does not depend on the order of the list.
        java.util.Set<String> goodsReturned = new java.util.TreeSet<>();
        for (com.google.gson.JsonElement each : jyj("api/mall/refund/refundList", "pageNo=1&pageSize=20").getAsJsonArray("list")) {
            assertEquals("待审核", each.getAsJsonObject().get("orderStatusText").getAsString());
            assertEquals("包装破损", each.getAsJsonObject().get("cancelRemark").getAsString());
            JsonObject returned = each.getAsJsonObject().getAsJsonArray("orders").get(0).getAsJsonObject();
            goodsReturned.add(returned.get("goodsId").getAsString());
            // Each line of the order is returned with a count of 1.
            assertEquals("1", returned.get("orderingQuantity").getAsString());
        }
        assertEquals("[5001, 5003]", goodsReturned.toString());
        // The first return is kept to cancel it later. The availableRefund check that follows
        // expects 3, which matches 4 of goods 5003 less the 1 returned.
        JsonObject refund = jyj("api/mall/refund/refundList", "pageNo=1&pageSize=20").getAsJsonArray("list").get(0).getAsJsonObject();
        // the rest can still be returned, not more
        assertEquals("3", jyj("api/mall/refund/availableRefund", "pageNo=1&pageSize=20").getAsJsonArray("list").get(0)
                .getAsJsonObject().getAsJsonArray("orders").get(0).getAsJsonObject().get("orderingQuantity").getAsString());

        ((android.widget.RadioButton) returns.findViewById(R.id.radio_return)).setChecked(true);
        JyjReturnOrderFragment mine = page(returns, JyjReturnOrderFragment.class);
        ListView list = ((PullToRefreshListView) mine.getView().findViewById(R.id.listview)).getRefreshableView();
        idleUntil("the return", () -> list.getAdapter() != null && rowWith(list, R.id.tv_gray_btn) != null);
        int goods = list.getHeaderViewsCount() + 1;                                          // under the return's header
        // Clicking the goods row opens the return's details.
        list.performItemClick(list.getAdapter().getView(goods, null, list), goods, goods);
        Activity details = follow(nextStarted("the return's details"));
        idleUntil("the return's details", () -> !HomeAndSearchTest.loading());
        assertEquals("待审核", ((TextView) details.findViewById(R.id.textview_order_header_status)).getText().toString());
        rowWith(list, R.id.tv_gray_btn).findViewById(R.id.tv_gray_btn).performClick();      // 取消退货
        // The right button of the confirm dialog carries out the cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right_button).performClick();
        idleUntil("the cancel toast", () -> "取消成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The server reports the kept return as 已取消.
        assertEquals("已取消", jyj("api/mall/refund/view", "id=" + refund.get("id").getAsString()).get("orderStatusText").getAsString());
    }
}
