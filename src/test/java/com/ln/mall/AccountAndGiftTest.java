/*
 * Robolectric tests drive the mall screens against the shop server that AppTestCase starts,
 * checking what the screens show and what the server stored, read back over plain HTTP GETs. Each
 * test logs in through the base class, follows the activities the app asks to start with
 * nextStarted and follow, and pumps the main looper with idleUntil, since every server answer
 * arrives as a callback posted there. Photo picking is faked by writing a one-colour PNG into the
 * cache and returning it as the picker's result. The bytes of that same file are later compared
 * with what the server serves back.
 */
package com.ln.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.MainActivity;
import com.bigkoo.pickerview.OptionsPickerView;
import com.elnelin.UserFragment;
import com.elnelin.UserLoginViewPageActivity;
import com.elnelin.account.UploadImage;
import com.elnelin.authentication.AuthImage;
import com.elnelin.authentication.AuthSuccessActivity;
import com.elnelin.authentication.AuthenticationActivity;
import com.elnelin.bills.SpecialBillFragment;
import com.elnelin.bills.UserBillInfoActivity;
import com.elnelin.order.logistics.UserOrderTraceActivity;
import com.evrivel.UserGiftActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlafen.WebViewActivity;
import com.obdator.commonwidget.CellView;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.yy.common.util.YYUser;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop certification, special invoice, find password, gift trace. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndGiftTest extends AppTestCase {

    /**
     * Reads the whole response body as UTF-8 text; an HTTP error status surfaces as an IOException
     * from openStream and fails the test.
     */
    private String get(String address) throws IOException {
        try (InputStream in = new URL(address).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The data of a mObdator path of the server, asked with the given query. */
    private JsonObject mall(String path, String query) throws IOException {
        // Unlike the base class's mall(String), this overload adds no userid and does not check
        // the status code, so it also serves calls made before any login, such as checkPhone.
        return new JsonParser().parse(get(server.baseUrl() + "mObdator/" + path + ".mpi?" + query)).getAsJsonObject().getAsJsonObject("data");
    }

    /**
     * Fails with a ClassCastException if the id names a view that is not a CellView.
     */
    private static String info(View root, int cell) {
        return ((CellView) root.findViewById(cell)).getInfoText();
    }

    /** A photo as the photo picker hands it back (its file and address). */
    private Intent photo(String name, int colour) throws IOException {
        // The file is named after its slot or picture, so a test can rebuild the path later and
        // compare these exact bytes with what the server keeps.
        File file = new File(app.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40x30 bitmap filled with one colour; different colours keep the photos' bytes
            // distinct from each other.
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(colour);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Carries the file both as a plain path and as a file URI string.
        return new Intent().putExtra("imagePath", file.getPath()).putExtra("imageUri", Uri.fromFile(file).toString());
    }

    /**
     * Depth-first, pre-order walk: a view is added before its children, so the list keeps layout
     * order, which callers rely on when they take the third ListView or the last Button.
     */
    private static void collect(View v, Class<?> cls, List<View> into) {
        if (cls.isInstance(v)) into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), cls, into);
        }
    }

    // ------------------------------------------------------------------ shop certification

    /** Picks a photo into a slot of the certification grid; waits until the upload fills the slot. */
    private void pick(AuthenticationActivity cert, int slot, int colour) throws IOException {
        GridView grid = cert.findViewById(R.id.gv_image);
        // A view built by the adapter for the slot carries the slot's click handling, so clicking
        // its camera icon starts the photo picker.
        grid.getAdapter().getView(slot, null, grid).findViewById(R.id.iv_camera).performClick();
        // Answers the picker activity that the click started with RESULT_OK and the generated
        // photo, as the picker would on return.
        shadowOf(cert).receiveResult(nextStarted("the photo picker"), Activity.RESULT_OK, photo("slot" + slot, colour));
        // The slot's item gets a non-empty image URL only once the upload's callback has run on
        // the main looper.
        idleUntil("the upload of slot " + slot, () -> !((AuthImage) grid.getAdapter().getItem(slot)).getImgUrl().isEmpty());
    }

    /**
     * A shop registered but not certified certifies from the member centre: area, address, e-mail
     * and photos (a third one deleted again); without the licence it is told to upload it. The
     * server keeps the photos and the shop then awaits review.
     */
    @Test
    public void aNewShopIsCertifiedWithItsPhotosAndAwaitsReview() throws Exception {
        // Asks the server to send a registration code to the phone and takes it from the answer,
        // then registers the shop with that code.
        String code = mall("login/checkPhone", "phone=13700000009").get("mobilePhoneCode").getAsString();
        get(server.baseUrl() + "mObdator/login/register.mpi?name=%E6%96%B0%E5%BA%97&connector=%E8%B5%B5%E5%85%AD"
                + "&phone=13700000009&loginName=newshop9&pwd=abc123&pwdRepeat=abc123&mobilePhoneCode=" + code);
        // The fresh account is registered but not certified, which is the state that brings up the
        // certification entry below.
        MainActivity main = mallLogin("13700000009", "abc123");
        UserFragment centre = new UserFragment();
        // commitNow attaches the member centre synchronously, so its view exists before
        // findViewById is called on it.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent, centre).commitNow();
        View goToAuth = centre.getView().findViewById(R.id.tv_go_to_auth);
        // The entry is checked by polling rather than directly, since the member centre's data
        // arrives through a callback.
        idleUntil("the certification entry", () -> goToAuth.getVisibility() == View.VISIBLE);
        goToAuth.performClick();
        Intent open = nextStarted("the certification");
        assertEquals(AuthenticationActivity.class.getName(), open.getComponent().getClassName());
        // nextStarted only records the request; follow builds and sets up the named activity so
        // the test can use it.
        AuthenticationActivity cert = (AuthenticationActivity) follow(open);
        View form = cert.getWindow().getDecorView();
        // The form fills its cells from the account after a request; a matching phone cell marks
        // it loaded, and the contact then comes from the registration.
        idleUntil("the account's details", () -> "13700000009".equals(info(form, R.id.cell_phone)));
        assertEquals("赵六", info(form, R.id.cell_contact));

        pick(cert, 0, 0xFF3366CC);                                   // the shop front
        pick(cert, 2, 0xFF999999);                                   // a bank licence, deleted again
        GridView grid = cert.findViewById(R.id.gv_image);
        // Deletion goes through the server; success is known only from the toast shown when its
        // answer arrives.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.iv_del).performClick();
        idleUntil("the photo deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        ((CellView) form.findViewById(R.id.cell_email)).setInfoText("shop9@example.com");
        ((CellView) form.findViewById(R.id.cell_address)).setInfoText("中关村大街9号");
        // Clicking the area cell opens an OptionsPickerView dialog; the wait covers the time until
        // it is showing.
        form.findViewById(R.id.cell_area).performClick();
        idleUntil("the area picker", () -> ShadowDialog.getLatestDialog() instanceof OptionsPickerView && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> columns = new ArrayList<>(), buttons = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), ListView.class, columns);
        collect(picker.getWindow().getDecorView(), Button.class, buttons);
        // Columns are in layout order, so the third ListView is the district column for the
        // province and city selected in the picker.
        ListView districts = (ListView) columns.get(2);
        assertEquals(2, districts.getAdapter().getCount());          // 朝阳区, 海淀区
        // Selects position 1, the second district; after confirming, this gives the area text
        // asserted below and the area id the server keeps.
        districts.performItemClick(districts.getAdapter().getView(1, null, districts), 1, 1);
        buttons.get(buttons.size() - 1).performClick();                // confirm
        assertEquals("北京市北京市海淀区", info(form, R.id.cell_area));

        // The first submit has only the shop front; the empty business licence slot stops it with
        // a toast before anything is sent.
        form.findViewById(R.id.tv_jmrz).performClick();
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        // Slot 1 is the business licence; filling it lets the second submit through to
        // AuthSuccessActivity.
        pick(cert, 1, 0xFFCC3333);                                   // the business licence
        form.findViewById(R.id.tv_jmrz).performClick();
        assertEquals(AuthSuccessActivity.class.getName(), nextStarted("the certification sent").getComponent().getClassName());

        // The server keeps the certification under the logged-in user's id, read back from YYUser.
        String user = "userid=" + YYUser.getInstance().getUserId();
        JsonObject kept = mall("member/goCertification", user);
        // The picked district comes back as its area id.
        assertEquals("110108", kept.get("areaId").getAsString());
        // Empty, because the photo in slot 2 was deleted before submitting.
        assertEquals("", kept.get("bankAccountUrl").getAsString());
        File licence = new File(app.getCacheDir(), "slot1.png");
        // Downloads the stored licence and compares it byte for byte with the generated file.
        try (InputStream in = new URL(kept.get("businessLicenseUrl").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(licence.toPath()), in.readAllBytes());
        }
        // Only the address of the shop front is checked: it is served from the server's uploads
        // path.
        assertTrue(kept.get("shopPhotoUrl").getAsString().startsWith(server.baseUrl() + "uploads/"));
        // After submitting, the account's party status is -1; the fresh member centre below shows
        // it as under review.
        assertEquals("-1", mall("member/userInformation", user).get("partyStatus").getAsString());

        // The member centre shows the state the server gives.
        UserFragment again = new UserFragment();
        // A new fragment loads the account's state again instead of keeping what the first one
        // loaded before the submit.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent, again).commitNow();
        TextView state = again.getView().findViewById(R.id.tv_update_to_member);
        // Waits for both the visibility and the text, so a view shown before its state is set does
        // not end the wait.
        idleUntil("the review state", () -> state.getVisibility() == View.VISIBLE && "认证审核中".equals(state.getText().toString()));
    }

    // ------------------------------------------------------------------ special invoice

    /** Picks a photo into a picture of the special invoice; waits until the upload gives it its address. */
    private void pick(UserBillInfoActivity bills, UploadImage picture, int colour) throws IOException {
        // Clicking the picture's preview starts the photo picker for this UploadImage.
        picture.findViewById(R.id.iv_pic_view).performClick();
        // The view id goes into the file name, so each picture gets its own file and the test can
        // find the licence's bytes later.
        shadowOf(bills).receiveResult(nextStarted("the photo picker"), Activity.RESULT_OK, photo("invoice" + picture.getId(), colour));
        // The UploadImage keeps an empty URL until its upload's callback has run.
        idleUntil("the upload", () -> !picture.getmImageUrl().isEmpty());
    }

    /** The special invoice needs its licence photo; with it the details and the photo are saved. */
    @Test
    public void aSpecialInvoiceIsSavedWithItsLicencePhoto() throws Exception {
        // The demo account, which has userid 1001 in the queries below, is logged in to the shop
        // and the mall.
        mallLogin();
        UserBillInfoActivity bills = launch(UserBillInfoActivity.class, new Intent(app, UserBillInfoActivity.class));
        List<View> tabs = new ArrayList<>();
        collect(bills.findViewById(R.id.tab_view), TextView.class, tabs);
        // Clicks only the tab whose label equals the special-invoice string; the other TextViews
        // under the tab bar are left alone.
        for (View t : tabs) if (bills.getString(R.string.special_ticket).equals(((TextView) t).getText().toString())) t.performClick();
        // A one-element array lets the lambda hand out the page it finds.
        View[] page = new View[1];
        idleUntil("the special invoice", () -> {
            for (Fragment f : bills.getSupportFragmentManager().getFragments()) {
                // Only the visible SpecialBillFragment counts; getUserVisibleHint tells the shown
                // page apart from others the manager still holds.
                if (f instanceof SpecialBillFragment && f.getUserVisibleHint()) page[0] = f.getView();
            }
            // The company cell holding the seeded name marks the page's data as loaded.
            return page[0] != null && "北京演示餐饮有限公司".equals(info(page[0], R.id.cell_company_invoice));
        });
        View v = page[0];
        ((CellView) v.findViewById(R.id.cell_company_invoice_phone)).setInfoText("010-65000000");
        ((CellView) v.findViewById(R.id.cell_company_invoice_address)).setInfoText("北京市朝阳区建国路1号院2号楼");
        ((CellView) v.findViewById(R.id.cell_bank_name)).setInfoText("演示银行朝阳支行");
        ((CellView) v.findViewById(R.id.cell_bank_id)).setInfoText("6222000000000001");
        // The toolbar's right icon saves; without the licence photo the save stops with a toast.
        bills.findViewById(R.id.iv_right).performClick();
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());

        pick(bills, v.findViewById(R.id.pic_one_left), 0xFFCC3333);    // the business licence
        pick(bills, v.findViewById(R.id.pic_one_right), 0xFF3366CC);   // the bank's permit
        // The second save, with both pictures, reaches the server through a callback, so the
        // result is polled below.
        bills.findViewById(R.id.iv_right).performClick();
        String[] licence = new String[1];
        idleUntil("the invoice saved", () -> {
            try {
                // BooleanSupplier cannot throw checked exceptions, so an IOException is rethrown
                // as an AssertionError, which fails the wait at once.
                licence[0] = mall("member/enterInvoice", "userid=1001").get("businessLicenseImagePath").getAsString();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return !licence[0].isEmpty();
        });
        // One of the typed text fields is checked on the server as well.
        assertEquals("6222000000000001", mall("member/enterInvoice", "userid=1001").get("bankAccount").getAsString());
        // The same name photo() gave the left picture, so these are the bytes that were uploaded.
        File picked = new File(app.getCacheDir(), "invoice" + R.id.pic_one_left + ".png");
        try (InputStream in = new URL(licence[0]).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), in.readAllBytes());
        }
    }

    // ------------------------------------------------------------------ find password

    /**
     * 找回密码 on the login screen opens the server's page; its code (kept by the SMS stand-in) and a
     * new password reset the account, a wrong code does not, and the new password logs in.
     */
    @Test
    public void findPasswordOpensThePageThatResetsWithTheSmsCode() throws Exception {
        // Launched directly rather than through the shop login, so no account is logged in at
        // first.
        UserLoginViewPageActivity login = launch(UserLoginViewPageActivity.class, new Intent(app, UserLoginViewPageActivity.class));
        login.findViewById(R.id.textview_reset_pwd).performClick();
        Intent open = nextStarted("find password");
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        Activity page = follow(open);
        assertEquals("找回密码", text(page, R.id.yy_navigation_bar_title));
        // Robolectric's WebView shadow records the last address the view was told to load; the
        // page is not rendered.
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "mObdator/login/goFindPwd.mpi"));
        // Fetches the same page directly, since the WebView does not run it; the form is then
        // driven over HTTP.
        assertTrue(get(url).contains("获取验证码"));

        String form = server.baseUrl() + "mObdator/login/goFindPwd.mpi?phone=" + DEMO_PHONE;
        // Asking with the phone makes the server put a code in its answer; the regex takes the six
        // digits just before a closing p tag.
        Matcher sent = Pattern.compile("(\\d{6})</p>").matcher(get(form));
        assertTrue(sent.find());
        // Picks a code that surely differs from the sent one: 111111 when the sent code is 000000,
        // otherwise 000000.
        String wrong = "000000".equals(sent.group(1)) ? "111111" : "000000";
        // The wrong code must leave the password unchanged, so that the reset with the right code
        // that follows still succeeds.
        assertTrue(get(form + "&code=" + wrong + "&pwd=654321").contains("短信验证码错误"));
        assertTrue(get(form + "&code=" + sent.group(1) + "&pwd=654321").contains("密码已重置"));

        // Goes back from the web page to the login screen, which is still open.
        page.findViewById(R.id.yy_navigation_bar_left_button).performClick();
        // Logs in to the mall with the new password on the same login activity.
        typeMallLogin(login, DEMO_PHONE, "654321");
        // The login screen finishes itself once the login succeeds, which ends the wait.
        idleUntil("the login with the new password", login::isFinishing);
        assertTrue(YYUser.getInstance().isLogined());
    }

    // ------------------------------------------------------------------ gift trace

    /** A gift on its way is traced from its courier and number: the courier's steps so far. */
    @Test
    public void aGiftOnItsWayIsTracedByItsCourierNumber() throws Exception {
        mallLogin();
        UserGiftActivity gifts = launch(UserGiftActivity.class, new Intent(app, UserGiftActivity.class));
        ListView list = ((PullToRefreshListView) gifts.findViewById(R.id.listview)).getRefreshableView();
        // The adapter's count includes the pull-to-refresh list's headers and footers; without
        // them it must be the three seeded gifts.
        idleUntil("my gifts", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
        // Position headers+2 is the third gift, the one on its way; getView builds its row so that
        // its logistics link can be clicked.
        View footer = list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list);
        footer.findViewById(R.id.textview_logistics).performClick();
        Intent open = nextStarted("the gift's trace");
        assertEquals(UserOrderTraceActivity.class.getName(), open.getComponent().getClassName());
        Activity traced = follow(open);
        ListView steps = traced.findViewById(R.id.listview);
        StringBuilder shown = new StringBuilder();
        // Each poll rebuilds the text of every row, joining each TextView's text with a '|', and
        // stops once the pickup step appears.
        idleUntil("the courier's steps", () -> {
            // Cleared each round, so text from an earlier, partial pass is not counted twice.
            shown.setLength(0);
            for (int i = 0; i < steps.getAdapter().getCount(); i++) {
                List<View> texts = new ArrayList<>();
                collect(steps.getAdapter().getView(i, null, steps), TextView.class, texts);
                for (View t : texts) shown.append(((TextView) t).getText()).append('|');
            }
            return shown.toString().contains("已揽收");
        });
        String all = shown.toString();
        // The trailing '|' checks that each label's TextView ends with its value and holds nothing
        // more.
        assertTrue(all, all.contains("物流公司：顺丰速运|") && all.contains("运单号：SF1234567890|"));
        // The trace holds the pickup and the submission but no delivery step yet.
        assertTrue(all, all.contains("顺丰速运已揽收，运单号SF1234567890") && all.contains("礼品兑换已提交") && !all.contains("已签收"));
        // The list's first step is shown as the current one: the latest.
        View current = steps.getAdapter().getView(steps.getHeaderViewsCount(), null, steps);
        assertEquals("顺丰速运已揽收，运单号SF1234567890", ((TextView) current.findViewById(R.id.textview_opt_desc)).getText().toString());
    }
}
