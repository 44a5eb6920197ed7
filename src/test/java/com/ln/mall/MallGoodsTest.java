/*
 * Robolectric tests that drive the mall screens through their views (clicks, synthetic touches on
 * quantity pickers, dialog buttons) and then check both what the screens show and what the test
 * server holds. The private helpers read the server cart back as a compact "id:num" string, find
 * list rows by the start of their text, tap a picker's plus end and press the latest alert
 * dialog's positive button. The tests combine these with the inherited launch, wait and
 * server-query helpers. Tests that need a member log in first and often seed the server cart
 * through the mall endpoints, because later assertions compare exact cart strings and money
 * totals.
 */
package com.ln.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.MainActivity;
import com.google.gson.JsonObject;
import com.elnelin.order.orderpay.MallOrderSubmitSuccessActivity;
import com.elnelin.register.SelectAreaActivity;
import com.elnelin.register.model.AreasBean;
import com.elnelin.useraddress.UserHomeAddressActivity;
import com.elnelin.useraddress.UserReceiptAddAddressActivity;
import com.lanretor.MallGoodsInfoAcrivity;
import com.obdator.commonwidget.CellView;
import com.qualevan.MallCartActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mall goods details, photos, add to cart (server and guest), favourite, buy now, mall cart, checkout, addresses and areas. */
@RunWith(RobolectricTestRunner.class)
public class MallGoodsTest extends AppTestCase {

    /** The server's mall cart: "id:num" of its rows, and which are ticked. */
    private String serverCart() throws Exception {
        // Only the noPromotion group's goodsList is read, so goods the answer holds in any other
        // group never show in the returned string.
        JsonObject cart = mall("shoppingcart/shoppingcartBase.mpi");
        StringBuilder sb = new StringBuilder();
        for (com.google.gson.JsonElement row : cart.getAsJsonObject("noPromotion").getAsJsonArray("goodsList")) {
            JsonObject r = row.getAsJsonObject();
            // Each row becomes id:num with a dash added when selected is not "1", followed by a
            // space; e.g. 101 ticked at two units and 303 unticked at one give "101:2 303:1-".
            sb.append(r.get("goodsId").getAsString()).append(':').append(r.get("goodsNum").getAsInt())
                    .append("1".equals(r.get("selected").getAsString()) ? "" : "-").append(' ');
        }
        // trim drops the space after the last row; an empty goodsList gives an empty string.
        return sb.toString().trim();
    }

    /** The cart row showing the named goods. */
    private static View row(ListView list, String name) {
        // Only the list's attached children are scanned, and the match is on the start of the
        // description, so a scrolled-off row is not found and a longer description still matches
        // its name.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView desc = list.getChildAt(i).findViewById(R.id.textview_goods_desc);
            if (desc != null && desc.getText().toString().startsWith(name)) return list.getChildAt(i);
        }
        // Null is the "row gone" signal that the delete check in the cart test waits for.
        return null;
    }

    /** The first text view with the id under the root whose text starts so, or null. */
    private static TextView find(View root, int id, String start) {
        // Depth-first: the root is tested before its children, and the first match in child order
        // wins, even when a later row would also match.
        if (root.getId() == id && root instanceof TextView && ((TextView) root).getText().toString().startsWith(start)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), id, start);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Clicks the list row whose text view (id) starts so, as a tap on it would. */
    private static void clickRow(Activity activity, ListView list, int id, String start) {
        // Rows arrive asynchronously, so this waits for one to exist; the match may be a text view
        // nested deep inside the row.
        idleUntil("the row " + start, () -> find(list, id, start) != null);
        // The loop below climbs from the matched text view to the list's direct child, because
        // getPositionForView and the item click need the row itself, not a view inside it.
        View v = find(list, id, start);
        while (v.getParent() != list) v = (View) v.getParent();
        // Clicking through the list runs its item-click listener with the row's adapter position,
        // as a real tap would.
        list.performItemClick(v, list.getPositionForView(v), 0);
    }

    /** A tap on the right end (+) of a quantity picker. */
    private static void tapPlus(View picker) {
        // x is two pixels inside the right edge and y is mid-height; e.g. a 200 by 40 picker is
        // tapped at (198, 20).
        float x = picker.getWidth() - 2, y = picker.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so the pair is a short tap rather
        // than a move.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The cast assumes the latest dialog is an AlertDialog; any other dialog type fails here with
     * a ClassCastException.
     */
    private static void confirmDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The goods id goes to the details screen as the "goodsId" string extra.
     */
    private MallGoodsInfoAcrivity openGoods(String goodsId) {
        Intent intent = new Intent(app, MallGoodsInfoAcrivity.class);
        intent.putExtra("goodsId", goodsId);
        return launch(MallGoodsInfoAcrivity.class, intent);
    }

    /**
     * One member session runs through details, photos, the quantity dialog, add to cart, favourite
     * on and off, and buy now, each step checked against the server.
     */
    @Test
    public void goodsDetailsAddToTheCartFavouriteAndBuyNow() throws Exception {
        mallLogin();
        MallGoodsInfoAcrivity info = openGoods("101");
        // Details load asynchronously, so name and price are waited for, not read at once.
        idleUntil("the goods name", () -> "菠菜".equals(text(info, R.id.textview_goods_name)));
        idleUntil("the special price", () -> "￥2.80".equals(text(info, R.id.textview_member_price)));
        ViewGroup photos = info.findViewById(R.id.viewpager_photo);
        idleUntil("the photos", () -> photos.getChildCount() > 0);
        // Tapping the first pager photo opens the full-screen viewer.
        photos.getChildAt(0).findViewById(com.dl7.tag.R.id.image).performClick();
        Activity photo = follow(nextStarted("the full-screen photos"));
        // For goods 101 the full-screen pager holds two photos.
        assertEquals(2, ((android.support.v4.view.ViewPager) photo.findViewById(R.id.viewpager_photo)).getAdapter().getCount());
        ((ViewGroup) photo.findViewById(R.id.viewpager_photo)).getChildAt(0).findViewById(com.dl7.tag.R.id.image).performClick();
        // A tap on a full-screen photo closes the viewer.
        assertTrue(photo.isFinishing());

        View picker = info.findViewById(R.id.hpicker);
        long t = SystemClock.uptimeMillis();
        // A tap at the picker's centre, unlike tapPlus at its right end, opens the number dialog
        // whose field is filled below.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, picker.getWidth() / 2f, picker.getHeight() / 2f, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, picker.getWidth() / 2f, picker.getHeight() / 2f, 0));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext_number)).setText("99999999999");
        confirmDialog();
        idleUntil("the quantity dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        // After the eleven-digit entry is confirmed, the picker still reads 1.
        assertEquals("1", text(info, R.id.hpicker));

        info.findViewById(R.id.textview_add_to_cart).performClick();
        // The badge shows 1 only after the server answers, hence the wait.
        idleUntil("the cart badge", () -> "1".equals(text(info, R.id.textview_msg_num)));
        // One unit, ticked, as the missing dash shows.
        assertEquals("101:1", serverCart());

        info.findViewById(R.id.textview_favories).performClick();
        idleUntil("the favourite mark", () -> "已收藏".equals(text(info, R.id.textview_favories)));
        assertTrue(mallFavourite("101"));
        info.findViewById(R.id.textview_favories).performClick();
        // The second click removes the favourite; the wait polls the server until the flag clears.
        idleUntil("the favourite mark gone", () -> !mallFavourite("101"));

        info.findViewById(R.id.textview_express_buy).performClick();
        Activity confirm = follow(nextStarted("the buy-now confirm page"));
        // The buy-now confirm page fills in the member's address asynchronously.
        idleUntil("the address", () -> text(confirm, R.id.textview_name).startsWith("张三"));
        confirm.findViewById(R.id.textview_order_submit).performClick();
        assertEquals(MallOrderSubmitSuccessActivity.class.getName(), nextStarted("the submitted page").getComponent().getClassName());
        // The first order in the status=1 list is taken as the one just placed.
        com.google.gson.JsonObject order = serverData("getorderlist?status=1").getAsJsonArray().get(0).getAsJsonObject();
        // One unit at the special price of 2.80.
        assertEquals("2.80", order.get("total_amount").getAsString());
        assertEquals("101:1", serverCart());      // buy now leaves the cart as it was
    }

    /**
     * No login here: the cart lives on the device, and only pricing and checkout involve the
     * server.
     */
    @Test
    public void aGuestsCartIsKeptOnTheDeviceAndPricedByTheServer() throws Exception {
        MallGoodsInfoAcrivity info = openGoods("303");
        idleUntil("the goods name", () -> "花生油".equals(text(info, R.id.textview_goods_name)));
        info.findViewById(R.id.textview_add_to_cart).performClick();
        info.findViewById(R.id.textview_add_to_cart).performClick();
        // Read without waiting: for a guest, two taps already leave the badge at 2.
        assertEquals("2", text(info, R.id.textview_msg_num));
        MallCartActivity cart = launch(MallCartActivity.class, new Intent());
        ListView list = cart.findViewById(R.id.listview);
        idleUntil("the local cart's row", () -> row(list, "花生油") != null);
        assertEquals("去结算(2)", text(cart, R.id.textview_cart_pay));
        // The local row still shows a price even though no member is logged in.
        assertEquals("￥108.00", ((TextView) row(list, "花生油").findViewById(R.id.textview_member_price)).getText().toString());
        cart.findViewById(R.id.textview_cart_pay).performClick();
        // A guest checking out gets the login toast instead of a confirm page.
        assertEquals("请登录", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartTicksChangesDeletesFavouritesAndChecksOut() throws Exception {
        mallLogin();
        // The cart is seeded through the endpoint instead of the details screen: two of 101, then
        // one of 303.
        mall("shoppingcart/addGoodsToSC.mpi?goodsId=101&goodsNum=2");
        mall("shoppingcart/addGoodsToSC.mpi?goodsId=303&goodsNum=1");
        MallCartActivity cart = launch(MallCartActivity.class, new Intent());
        ListView list = cart.findViewById(R.id.listview);
        // 113.60 is 2 × 2.80 for 101 plus 108.00 for the one unit of 303.
        idleUntil("the cart's rows and total", () -> "合计:￥113.60".equals(text(cart, R.id.textview_cart_pay_money)) && row(list, "花生油") != null);
        assertEquals("去结算(3)", text(cart, R.id.textview_cart_pay));

        row(list, "花生油").findViewById(R.id.imageview_goods_select).performClick();
        // Unticking 303 leaves only 101: 2 × 2.80 = 5.60.
        idleUntil("the untick", () -> "合计:￥5.60".equals(text(cart, R.id.textview_cart_pay_money)));
        assertEquals("101:2 303:1-", serverCart());

        tapPlus(row(list, "菠菜").findViewById(R.id.hpicker_goods));
        // One plus makes three of 101: 3 × 2.80 = 8.40, and the server cart follows.
        idleUntil("the new quantity", () -> "合计:￥8.40".equals(text(cart, R.id.textview_cart_pay_money)));
        assertEquals("101:3 303:1-", serverCart());

        row(list, "花生油").findViewById(R.id.iv_collection).performClick();
        // The cart reloads after the favourite's answer; the delete below waits for that reload.
        idleUntil("the favourite mark", () -> mallFavourite("303") && shadowOf(((android.widget.ImageView) row(list, "花生油")
                .findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId() == R.drawable.icon_cart_collection_active);

        // Deleting goes through a confirm dialog.
        row(list, "菠菜").findViewById(R.id.iv_delete).performClick();
        confirmDialog();
        // Both conditions are needed, so the check does not pass while the list is merely empty
        // during a reload.
        idleUntil("the row to go", () -> row(list, "菠菜") == null && row(list, "花生油") != null);
        // Only the unticked 303 remains.
        assertEquals("303:1-", serverCart());

        cart.findViewById(R.id.textview_cart_pay).performClick();
        // With nothing ticked, checkout refuses with a toast.
        assertEquals("请选择要结算的商品", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * "1" in favoriesFlag of the goods' base info counts as a favourite; any other value counts as
     * none.
     */
    private boolean mallFavourite(String goodsId) {
        try {
            return "1".equals(mall("goods/baseInfoForGoods.mpi?goodsId=" + goodsId).get("favoriesFlag").getAsString());
        } catch (Exception e) {
            // The checked exception is wrapped so the waiting lambdas can call this method without
            // declaring it.
            throw new AssertionError(e);
        }
    }

    /**
     * The cart holds two of 101 and one of 304, and 304 is unticked before the cart opens.
     */
    @Test
    public void cartCheckOutConfirmsAndSubmitsAMallOrder() throws Exception {
        mallLogin();
        mall("shoppingcart/addGoodsToSC.mpi?goodsId=101&goodsNum=2");
        mall("shoppingcart/addGoodsToSC.mpi?goodsId=304&goodsNum=1");
        mall("shoppingcart/selectSCGoods.mpi?goodsId=304&isSelected=");
        MallCartActivity cart = launch(MallCartActivity.class, new Intent());
        // The pay button counts only ticked units: two of 101.
        idleUntil("the cart", () -> "去结算(2)".equals(text(cart, R.id.textview_cart_pay)));
        cart.findViewById(R.id.textview_cart_pay).performClick();
        Activity confirm = follow(nextStarted("the confirm page"));
        // The confirm page shows the member's default address.
        idleUntil("the default address", () -> text(confirm, R.id.textview_order_address).endsWith("朝阳区 建国路1号院2号楼"));
        assertEquals("张三 13800000000", text(confirm, R.id.textview_name));
        confirm.findViewById(R.id.textview_order_submit).performClick();
        Intent done = nextStarted("the submitted page");
        assertEquals(MallOrderSubmitSuccessActivity.class.getName(), done.getComponent().getClassName());
        Activity success = follow(done);
        com.google.gson.JsonObject order = serverData("getorderlist?status=1").getAsJsonArray().get(0).getAsJsonObject();
        // The success page's header carries the id of the newest order.
        assertTrue(text(success, R.id.textView_header_id).contains(order.get("id").getAsString()));
        // Only ticked goods are ordered: 2 × 2.80 = 5.60.
        assertEquals("5.60", order.get("total_amount").getAsString());
        // The ordered goods leave the cart and the unticked 304 stays.
        assertEquals("304:1-", serverCart());
    }

    @Test
    public void addressesAreListedAddedInAChosenAreaAndEdited() throws Exception {
        loginAsDemo();
        Activity list = launch(UserHomeAddressActivity.class, new Intent());
        View root = list.getWindow().getDecorView();
        // The decor view is searched because the address text sits inside list rows.
        idleUntil("the user's own address", () -> find(root, R.id.textview_user_address, "北京市 朝阳区 建国路1号院2号楼") != null);
        list.findViewById(R.id.yy_navigation_bar_right_button).performClick();
        Intent addIntent = nextStarted("the new address page");
        UserReceiptAddAddressActivity add = (UserReceiptAddAddressActivity) follow(addIntent);
        idleUntil("the preset area's answer", () -> !HomeAndSearchTest.loading());
        ((CellView) add.findViewById(R.id.cell_name)).setInfoText("李四");
        ((CellView) add.findViewById(R.id.cell_phone)).setInfoText("13900000001");
        ((CellView) add.findViewById(R.id.cell_address)).setInfoText("中关村大街1号");
        // On this page the button_delete button saves the address; with no area chosen it refuses
        // with a toast.
        add.findViewById(R.id.button_delete).performClick();
        idleUntil("the refusal without an area", () -> "请选择所在地区".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        add.findViewById(R.id.cell_area).performClick();
        Intent areaIntent = nextStarted("the area page");
        SelectAreaActivity area = (SelectAreaActivity) follow(areaIntent);
        ListView areas = area.findViewById(R.id.listview);
        clickRow(area, areas, R.id.textView_city, "北京市");      // the province
        // The list is replaced by level-2 entries before the next click, so the second 北京市 click
        // picks the city and not the province row again.
        idleUntil("the cities", () -> "2".equals(((AreasBean.AreaBean) areas.getItemAtPosition(0)).areaLevel));
        clickRow(area, areas, R.id.textView_city, "北京市");      // its city
        clickRow(area, areas, R.id.textView_city, "海淀区");
        // Picking the district closes the area picker.
        assertTrue(area.isFinishing());
        // Robolectric does not deliver results between activities, so the picker's result is
        // handed back to the form by hand.
        shadowOf(add).receiveResult(areaIntent, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        // The area cell joins province, city and district with spaces.
        assertEquals("北京市 北京市 海淀区", ((CellView) add.findViewById(R.id.cell_area)).getInfoText());
        add.findViewById(R.id.button_delete).performClick();
        // A saved address closes the form.
        idleUntil("the saved address", () -> add.isFinishing());
        // The list page gets an empty OK result, as when the form finishes.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, new Intent());
        idleUntil("the new address in the list", () -> find(root, R.id.textview_user_address, "北京市 海淀区 中关村大街1号") != null);
        // The server now holds the old address and the new one.
        assertEquals(2, mall("member/listRecAddress.mpi").getAsJsonArray("list").size());

        // The rows live inside the pull-to-refresh wrapper's inner list.
        ListView rows = ((com.obdator.commonwidget.pull2refresh.PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        clickRow(list, rows, R.id.textview_user_address, "北京市 海淀区");
        Activity edit = follow(nextStarted("the edit page"));
        idleUntil("the address to edit", () -> "李四".equals(((CellView) edit.findViewById(R.id.cell_name)).getInfoText()));
        // On the edit page the right bar button deletes the address after a confirm dialog.
        edit.findViewById(R.id.yy_navigation_bar_right_button).performClick();
        confirmDialog();
        idleUntil("the deletion", () -> edit.isFinishing());
        // Back to the one original address.
        assertEquals(1, mall("member/listRecAddress.mpi").getAsJsonArray("list").size());
    }
}
