/*
 * Drives the mall member screens under Robolectric against the test server: login and
 * registration, favourites, session expiry, coupons and points, the member centre, account
 * details, settings, password and phone changes, invoice titles, purchase history and gifts. Each
 * test acts on an activity's views, polls with idleUntil until the screen or a toast shows the
 * outcome, and then reads the server's own state through mall, which calls its mObdator endpoints
 * directly. page and list find a page fragment by class, rows and row count and build data rows
 * past the list's headers, and confirmDialog accepts the latest alert dialog. Most tests rest on
 * the server's seeded demo account, user id 1001, and its points, coupons, messages and addresses.
 */
package com.ln.mall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.elnelin.UpdateToMemberActivity;
import com.elnelin.UserFragment;
import com.elnelin.UserLoginViewPageActivity;
import com.elnelin.account.CompanyInfoFragment;
import com.elnelin.account.UserAccountActivity;
import com.elnelin.account.UserInfoFragment;
import com.elnelin.account_security.AccountSecurityActivity;
import com.elnelin.bills.UserBillInfoActivity;
import com.elnelin.register.UserRegisterSuccessActivity;
import com.elnelin.setingpage.SettingAboutActivity;
import com.elnelin.setingpage.SettingFeedbackActivity;
import com.elnelin.setingpage.SettingMessageActivity;
import com.elnelin.register.model.AreasBean;
import com.elnelin.authentication.AuthenticationActivity;
import com.elnelin.collection.GoodsFragment;
import com.elnelin.collection.StoresFragment;
import com.elnelin.collection.UserFavoriteMainActivity;
import com.elnelin.coupon.DiscountOutOfDateFragment;
import com.elnelin.coupon.DiscountUselessFragment;
import com.elnelin.coupon.ExchangeCouponsActivity;
import com.elnelin.coupon.UserDiscountMainActivity;
import com.elnelin.message.MessageCenterActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdator.commonwidget.CellView;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.yy.common.util.YYUser;
import java.io.IOException;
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

/** The mall member account (com.elnelin, com.evrivel). */
@RunWith(RobolectricTestRunner.class)
public class MemberTest extends AppTestCase {

    /** A mObdator path of the server with the given parameters (query string): its whole answer. */
    private JsonObject mall(String path, String query) throws IOException {
        // The URL is baseUrl, "mObdator/", the path, ".mpi?" and the query, e.g. member/userInfo
        // with userid=1001 gives mObdator/member/userInfo.mpi?userid=1001. The query is appended
        // as is, so callers percent-encode non-ASCII values themselves.
        try (InputStream in = new URL(server.baseUrl() + "mObdator/" + path + ".mpi?" + query).openStream()) {
            // The whole body is read as UTF-8 and parsed; Gson's getAsJsonObject throws if the
            // answer is not a JSON object.
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Sets the cell's info text directly; no key events are sent.
     */
    private static void type(android.app.Activity a, int cell, String text) {
        ((CellView) a.findViewById(cell)).setInfoText(text);
    }

    /** The view of a page fragment of the given class in the activity. */
    private static View page(FragmentActivity a, Class<? extends Fragment> cls) {
        // The first fragment of the class is taken; its view is null if it has not been created
        // yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The list of a page fragment of the given class in the activity. */
    private static ListView list(FragmentActivity a, Class<? extends Fragment> cls) {
        return ((PullToRefreshListView) page(a, cls).findViewById(R.id.listview)).getRefreshableView();
    }

    /** The number of data rows of a list (its headers left out). */
    static int rows(ListView lv) {
        // E.g. an adapter count of 4 with one header and one footer gives 2 data rows.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The view of a data row, as the list's adapter builds it. */
    static View row(ListView lv, int row) {
        // The header count is added, so row 0 is the first data row.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + row, null, lv);
    }

    static void confirmDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reset keeps the next getLatestAlertDialog from returning this dialog again.
        ShadowAlertDialog.reset();
    }

    private JsonObject first(String path) throws IOException {
        JsonObject data = mall(path, "userid=1001").getAsJsonObject("data");
        // Message lists answer under messageList, the others under list; an empty list makes
        // get(0) throw.
        return data.getAsJsonArray(data.has("list") ? "list" : "messageList").get(0).getAsJsonObject();
    }

    @Test
    public void mallLoginKeepsTheSessionAndAWrongPasswordShowsTheServersMessage() throws Exception {
        UserLoginViewPageActivity wrong = typeMallLogin(launch(UserLoginViewPageActivity.class, new Intent(app, UserLoginViewPageActivity.class)), DEMO_PHONE, "bad");
        // The toast carries the server's own refusal text.
        idleUntil("the refusal", () -> "密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        assertFalse(YYUser.getInstance().isLogined());

        mallLogin();
        String token = YYUser.getInstance().getUserToken();
        assertEquals("1001", YYUser.getInstance().getUserId());
        // The token is kept to check that this session is ended by a later login.
        JsonObject info = mall("member/userInformation", "token=" + token);
        assertEquals("demo01", info.getAsJsonObject("data").get("loginName").getAsString());
        // The login name logs in too, and a new login ends the earlier session.
        assertEquals(1, mall("login/login", "loginName=demo01&pwd=" + DEMO_PASSWORD).get("ret").getAsInt());
        // The earlier token now answers status code 0001 instead of the user's data.
        assertEquals("0001", mall("member/userInformation", "token=" + token).getAsJsonObject("status").get("code").getAsString());
    }

    @Test
    public void registerWithTheSmsCodeThenTheNewAccountLogsIn() throws Exception {
        UserLoginViewPageActivity page = launch(UserLoginViewPageActivity.class, new Intent(app, UserLoginViewPageActivity.class)
                .putExtra(UserLoginViewPageActivity.Extra.kIn_openType, UserLoginViewPageActivity.Extra.vOpenType_register));
        type(page, R.id.cell_connector_phone, "13912345678");
        TextView getCode = page.findViewById(R.id.tv_get_code);
        // The button is enabled before sending and disabled while its countdown runs.
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        idleUntil("the countdown", () -> text(page, R.id.tv_get_code).endsWith("s重新获取"));
        assertFalse(getCode.isEnabled());
        // The SMS stand-in answers the code it keeps for the phone (the same one until it is used).
        String code = mall("login/checkPhone", "phone=13912345678").getAsJsonObject("data").get("mobilePhoneCode").getAsString();
        type(page, R.id.cell_party_name, "阳光汽修工厂");
        type(page, R.id.cell_connector_name, "王五");
        type(page, R.id.cell_login_name, "tester01");
        type(page, R.id.cell_password, "abc123");
        type(page, R.id.cell_repassword, "abc123");
        // A code sure to differ from the real one: if the server's code is 000000 then 111111 is
        // typed, else 000000.
        type(page, R.id.cell_code, "000000".equals(code) ? "111111" : "000000");
        page.findViewById(R.id.button_submit).performClick();
        idleUntil("the wrong code refused", () -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(page, R.id.cell_code, code);
        page.findViewById(R.id.button_submit).performClick();
        // A successful registration opens certification and finishes the register page.
        assertEquals(AuthenticationActivity.class.getName(), nextStarted("certification").getComponent().getClassName());
        assertTrue(page.isFinishing());
        JsonObject login = mall("login/login", "loginName=tester01&pwd=abc123").getAsJsonObject("data");
        // The new account logs in with the status the server gives an account not yet certified.
        assertEquals("-3", login.get("partyStatus").getAsString());
        // The code is used up; the phone is now taken.
        assertEquals("该手机号已注册", mall("login/checkPhone", "phone=13912345678").get("error").getAsString());

        // 60 seconds of clock time run the countdown out, resetting the label and enabling the
        // button.
        advance(60000);
        assertEquals("重新获取", text(page, R.id.tv_get_code));
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void favouriteGoodsAndStoresAreListedRemovedAndCleared() throws Exception {
        mallLogin();
        String token = YYUser.getInstance().getUserToken();
        // Favourites are added through the server, not the screens, so the list starts with
        // exactly these two.
        for (String id : new String[] {"101", "103"}) mall("member/addFavoriteGoods", "goodsId=" + id + "&token=" + token);
        UserFavoriteMainActivity page = launch(UserFavoriteMainActivity.class, new Intent(app, UserFavoriteMainActivity.class));
        ListView goods = list(page, GoodsFragment.class);
        idleUntil("the favourite goods", () -> rows(goods) == 2);
        assertEquals("新鲜菠菜 当日采摘", ((TextView) row(goods, 0).findViewById(R.id.textview_desc)).getText().toString());
        // The row deleted is the first, and goods 103 being what remains shows it was 101.
        row(goods, 0).findViewById(R.id.iv_collection_delete).performClick();
        idleUntil("the goods removed", () -> rows(goods) == 1);
        assertEquals("103", first("member/favoriteGoods").get("goodsId").getAsString());
        // The header icon asks to clear all favourites; confirmDialog accepts.
        page.findViewById(R.id.iv_right_header_icon).performClick();
        confirmDialog();
        idleUntil("the goods cleared", () -> rows(goods) == 0);
        assertEquals(0, mall("member/favoriteGoods", "userid=1001").getAsJsonObject("data").getAsJsonArray("list").size());

        // A long press on a store asks to remove it; the store pressed is the one removed.
        page.findViewById(R.id.rb_favorite_stores).performClick();
        ListView stores = list(page, StoresFragment.class);
        idleUntil("the favourite stores", () -> rows(stores) == 2);
        assertEquals("桶装旗舰店", ((TextView) row(stores, 1).findViewById(R.id.textview_servie_name)).getText().toString());
        // The long-click listener is called directly; its position adds the header count so it
        // names data row 1, as row() does.
        stores.getOnItemLongClickListener().onItemLongClick(stores, row(stores, 1), stores.getHeaderViewsCount() + 1, 0);
        confirmDialog();
        idleUntil("the store removed", () -> rows(stores) == 1);
        // The remaining store S1 shows the one pressed was the other.
        assertEquals("S1", first("member/favoriteStores").get("storeId").getAsString());
    }

    @Test
    public void anExpiredSessionLogsOutAndOpensTheLoginScreen() throws Exception {
        mallLogin();
        // The favourite gives the list a row whose add-to-cart button sends a request with the
        // soon-invalid token.
        mall("member/addFavoriteGoods", "goodsId=101&token=" + YYUser.getInstance().getUserToken());
        // The account logs in elsewhere: this session's token is no longer valid.
        mall("login/login", "loginName=" + DEMO_PHONE + "&pwd=" + DEMO_PASSWORD);

        // A controller: adding a favourite goods to the cart.
        UserFavoriteMainActivity favourites = launch(UserFavoriteMainActivity.class, new Intent(app, UserFavoriteMainActivity.class));
        ListView goods = list(favourites, GoodsFragment.class);
        idleUntil("the favourite goods", () -> rows(goods) == 1);
        row(goods, 0).findViewById(R.id.textView_add_cart).performClick();
        // The expired session is noticed only when the add-to-cart request is answered, hence the
        // poll for the dialog.
        idleUntil("the expiry notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(YYUser.getInstance().isLogined());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(notice).getMessage().toString().contains("登录已失效"));
        // The notice's negative button opens the login screen.
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(UserLoginViewPageActivity.class.getName(), nextStarted("login").getComponent().getClassName());
        // A cart count of 0 shows the add did not go through.
        assertEquals("0", mall("shoppingcart/getShoppingCartNum", "userid=1001").getAsJsonObject("data").get("goodsAllCount").getAsString());

        // A fragment: the usable coupons page.
        ShadowAlertDialog.reset();
        mallLogin();
        // Logging in again elsewhere invalidates the fresh session before the coupons page loads.
        mall("login/login", "loginName=" + DEMO_PHONE + "&pwd=" + DEMO_PASSWORD);
        launch(UserDiscountMainActivity.class, new Intent(app, UserDiscountMainActivity.class));
        idleUntil("the expiry notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(YYUser.getInstance().isLogined());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(UserLoginViewPageActivity.class.getName(), nextStarted("login").getComponent().getClassName());
    }

    private static void exchange(ExchangeCouponsActivity page, String points) {
        ((EditText) page.findViewById(R.id.et_credit_exchange)).setText(points);
        page.findViewById(R.id.yy_navigation_bar_right_button).performClick();
    }

    @Test
    public void pointsBuyACouponThatTheCouponsAndTheMessageCentreShow() throws Exception {
        mallLogin();
        ExchangeCouponsActivity page = launch(ExchangeCouponsActivity.class, new Intent(app, ExchangeCouponsActivity.class));
        idleUntil("the points", () -> "可用积分：580".equals(text(page, R.id.tv_exchange_credit)));
        // Amounts must be multiples of 10; both refusals are checked at once, as no request is
        // sent.
        exchange(page, "25");
        assertEquals("请输入10的倍数", ShadowToast.getTextOfLatestToast());
        // 590 exceeds the 580 points available.
        exchange(page, "590");
        assertEquals("您的输入有误", ShadowToast.getTextOfLatestToast());
        exchange(page, "100");
        // 580 minus the 100 spent leaves 480.
        idleUntil("the exchange", () -> "可用积分：480".equals(text(page, R.id.tv_exchange_credit)));
        assertEquals("480", mall("member/exchangeCouponPop", "userid=1001").getAsJsonObject("data").get("integral").getAsString());
        // The points list shows what was spent, newest first.
        com.elnelin.rewarpoints.UserIntegralListActivity points = launch(com.elnelin.rewarpoints.UserIntegralListActivity.class,
                new Intent(app, com.elnelin.rewarpoints.UserIntegralListActivity.class));
        ListView spent = ((PullToRefreshListView) points.findViewById(R.id.listview)).getRefreshableView();
        // The points list has three entries, the -100 exchange first.
        idleUntil("the points list", () -> rows(spent) == 3);
        assertEquals("-100", ((TextView) row(spent, 0).findViewById(R.id.tv_integral_value)).getText().toString());

        // The message centre tells of the coupon, newest first and unread; opening it reads it and shows the coupons.
        MessageCenterActivity messages = launch(MessageCenterActivity.class, new Intent(app, MessageCenterActivity.class));
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.listview)).getRefreshableView();
        idleUntil("the messages", () -> rows(list) == 3);
        View top = row(list, 0);
        assertEquals("优惠券领取成功", ((TextView) top.findViewById(R.id.tv_top)).getText().toString());
        assertEquals(View.VISIBLE, top.findViewById(R.id.iv_remind).getVisibility());
        // Position equal to the header count is the first data row.
        list.performItemClick(top, list.getHeaderViewsCount(), 0);
        Intent coupons = nextStarted("the coupons");
        assertEquals(UserDiscountMainActivity.class.getName(), coupons.getComponent().getClassName());
        // The message's status turns to 1 once it is opened.
        assertEquals(1, first("member/myMessages").get("status").getAsInt());

        UserDiscountMainActivity mine = (UserDiscountMainActivity) follow(coupons);
        ListView usable = list(mine, DiscountUselessFragment.class);
        idleUntil("the usable coupons", () -> rows(usable) == 2);
        // The coupon bought with 100 points shows as 10.00 in the first usable row.
        assertEquals("10.00", ((TextView) row(usable, 0).findViewById(R.id.textview_money)).getText().toString());
        mine.findViewById(R.id.rb_discount_outOfDate).performClick();
        ListView expired = list(mine, DiscountOutOfDateFragment.class);
        idleUntil("the expired coupons", () -> rows(expired) == 1);

        // Clearing the messages empties them on the server.
        messages.findViewById(R.id.yy_navigation_bar_right_button).performClick();
        confirmDialog();
        idleUntil("the messages cleared", () -> rows(list) == 0);
        assertEquals(0, mall("member/myMessages", "userid=1001").getAsJsonObject("data").getAsJsonArray("messageList").size());
    }

    /** The member centre, hosted in the main screen's tab area. */
    private static View memberCentre(com.MainActivity main) {
        UserFragment centre = new UserFragment();
        // replace with commitNow makes the fragment's view exist when it is returned.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent, centre).commitNow();
        return centre.getView();
    }

    private static String info(View root, int cell) {
        return ((CellView) root.findViewById(cell)).getInfoText();
    }

    @Test
    public void memberCentreShowsTheAccountAndANewShopUpgradesToMember() throws Exception {
        View centre = memberCentre(mallLogin());
        idleUntil("the member centre", () -> "demo01".equals(((TextView) centre.findViewById(R.id.textview_username)).getText().toString()));
        assertEquals("演示餐厅", ((TextView) centre.findViewById(R.id.textview_company)).getText().toString());
        // 580 points, one coupon and one message come from the seeded account.
        idleUntil("the points", () -> "580".equals(info(centre, R.id.cell_own_point)));
        assertEquals("1", info(centre, R.id.cell_discount_coupon));
        assertEquals("1", ((TextView) centre.findViewById(R.id.textview_msg_num)).getText().toString());
        centre.findViewById(R.id.cell_discount_coupon).performClick();
        assertEquals(UserDiscountMainActivity.class.getName(), nextStarted("the coupons").getComponent().getClassName());

        // A shop registered but not certified fills in its area, contact and address to upgrade.
        String code = mall("login/checkPhone", "phone=13700000001").getAsJsonObject("data").get("mobilePhoneCode").getAsString();
        // The name and contact are percent-encoded because mall appends the query as is.
        mall("login/register", "name=%E6%96%B0%E5%BA%97&connector=%E8%B5%B5%E5%85%AD&phone=13700000001&loginName=newshop&pwd=abc123&pwdRepeat=abc123&mobilePhoneCode=" + code);
        View fresh = memberCentre(mallLogin("13700000001", "abc123"));
        // The certification entry shows for an account that is registered but not certified.
        idleUntil("the certification entry", () -> fresh.findViewById(R.id.tv_go_to_auth).getVisibility() == View.VISIBLE);
        UpdateToMemberActivity upgrade = launch(UpdateToMemberActivity.class, new Intent(app, UpdateToMemberActivity.class));
        // The contact cell is filled in from the registration's connector value.
        idleUntil("the shop's details", () -> "赵六".equals(info(upgrade.getWindow().getDecorView(), R.id.cell_contact)));
        java.util.ArrayList<AreasBean.AreaBean> area = new java.util.ArrayList<>();
        // The area picker's answer is a list of areas, province then district, under the key
        // "array".
        for (String[] a : new String[][] {{"110000", "北京市"}, {"110108", "海淀区"}}) {
            AreasBean.AreaBean bean = new AreasBean.AreaBean();
            bean.areaId = a[0];
            bean.areaName = a[1];
            area.add(bean);
        }
        upgrade.findViewById(R.id.cell_party_area).performClick();
        shadowOf(upgrade).receiveResult(nextStarted("the area picker"), android.app.Activity.RESULT_OK,
                new Intent().putExtra("array", area));
        type(upgrade, R.id.cell_connector_address, "中关村大街1号");
        type(upgrade, R.id.cell_email, "shop@example.com");
        upgrade.findViewById(R.id.button_submit).performClick();
        Intent done = nextStarted("the upgrade result");
        assertEquals(UserRegisterSuccessActivity.class.getName(), done.getComponent().getClassName());
        // User 2001 is the account registered above; its status has changed after the upgrade.
        assertEquals("-1", mall("member/userInformation", "userid=2001").getAsJsonObject("data").get("partyStatus").getAsString());
        assertEquals("升级会员", text(follow(done), R.id.yy_navigation_bar_title));
    }

    @Test
    public void personalInfoIsEditedAndTheCompanyInfoShown() throws Exception {
        mallLogin();
        UserAccountActivity account = launch(UserAccountActivity.class, new Intent(app, UserAccountActivity.class));
        View mine = page(account, UserInfoFragment.class);
        idleUntil("the personal info", () -> "张三".equals(info(mine, R.id.cell_connector_name)));
        assertEquals("demo@example.com", info(mine, R.id.cell_email));
        ((CellView) mine.findViewById(R.id.cell_connector_name)).setInfoText("张小三");
        ((CellView) mine.findViewById(R.id.cell_email)).setInfoText("zs@");
        mine.findViewById(R.id.button_submit).performClick();
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        ((CellView) mine.findViewById(R.id.cell_email)).setInfoText("zs@example.com");
        mine.findViewById(R.id.button_submit).performClick();
        // The save is polled on the server; IOException is wrapped because the lambda cannot throw
        // a checked exception.
        idleUntil("the change saved", () -> {
            try {
                return "zs@example.com".equals(mall("member/userInfo", "userid=1001").getAsJsonObject("data").get("email").getAsString());
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("张小三", mall("member/userInfo", "userid=1001").getAsJsonObject("data").get("connector").getAsString());

        account.findViewById(R.id.rb_account_address).performClick();
        View company = page(account, CompanyInfoFragment.class);
        idleUntil("the company info", () -> "北京演示餐饮有限公司".equals(info(company, R.id.cell_company_name)));
        assertEquals("110105000000001", info(company, R.id.cell_company_taxation));
        // the second tab's header icon adds an address
        View addAddress = account.findViewById(R.id.iv_right_header_icon);
        assertEquals(View.VISIBLE, addAddress.getVisibility());
        addAddress.performClick();
        assertEquals(com.elnelin.useraddress.UserReceiptAddAddressActivity.class.getName(),
                nextStarted("the new address form").getComponent().getClassName());
    }

    @Test
    public void aboutFeedbackAndTheMessageReminderSwitch() throws Exception {
        assertTrue(text(launch(SettingAboutActivity.class, new Intent()), R.id.textview_label).startsWith("商城v1.0.3"));

        mallLogin();
        SettingFeedbackActivity feedback = launch(SettingFeedbackActivity.class, new Intent(app, SettingFeedbackActivity.class));
        EditText box = feedback.findViewById(R.id.edittext_feedback);
        // Text of spaces alone counts as empty.
        box.setText("   ");
        feedback.findViewById(R.id.yy_navigation_bar_right_button).performClick();
        assertEquals("您的意见反馈不能为空！", ShadowToast.getTextOfLatestToast());
        // The feedback goes to the mall server (api.php?a=advice); its answer clears the box.
        box.setText("希望增加夜间配送");
        feedback.findViewById(R.id.yy_navigation_bar_right_button).performClick();
        idleUntil("the feedback sent", () -> "提交成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", box.getText().toString());

        SettingMessageActivity reminder = launch(SettingMessageActivity.class, new Intent(app, SettingMessageActivity.class));
        View remind = reminder.findViewById(R.id.textview_remind);
        // Reminders are on at first; each tap flips them and JPushSetUtil's flag with them.
        assertTrue(remind.isSelected());
        remind.performClick();
        assertFalse(com.common.jpush.JPushSetUtil.isRemind());
        assertFalse(remind.isSelected());
        remind.performClick();
        assertTrue(com.common.jpush.JPushSetUtil.isRemind());
        // Turning reminders back on makes the device vibrate.
        assertTrue(shadowOf(app.getSystemService(android.os.Vibrator.class)).isVibrating());
    }

    @Test
    public void passwordAndPhoneAreChangedOnlyWithTheOldPasswordAndTheSmsCode() throws Exception {
        mallLogin();
        AccountSecurityActivity security = launch(AccountSecurityActivity.class, new Intent(app, AccountSecurityActivity.class));
        ((EditText) security.findViewById(R.id.et_old_password)).setText("wrong");
        ((EditText) security.findViewById(R.id.et_new_password)).setText("654321");
        ((EditText) security.findViewById(R.id.et_repeat_password)).setText("654321");
        security.findViewById(R.id.btn_reset_pwd_submit).performClick();
        // A fixed wait and clock step rather than a poll, since what is checked is that nothing
        // changes: the screen stays open and the old password still logs in.
        Thread.sleep(500);
        advance(100);
        assertFalse(security.isFinishing());
        assertEquals(1, mall("login/login", "loginName=demo01&pwd=" + DEMO_PASSWORD).get("ret").getAsInt());
        ((EditText) security.findViewById(R.id.et_old_password)).setText(DEMO_PASSWORD);
        security.findViewById(R.id.btn_reset_pwd_submit).performClick();
        idleUntil("the new password", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(security.isFinishing());
        // ret 0 for the old password and 1 for the new show the change reached the server.
        assertEquals(0, mall("login/login", "loginName=demo01&pwd=" + DEMO_PASSWORD).get("ret").getAsInt());
        assertEquals(1, mall("login/login", "loginName=demo01&pwd=654321").get("ret").getAsInt());

        AccountSecurityActivity phone = launch(AccountSecurityActivity.class, new Intent(app, AccountSecurityActivity.class));
        ((EditText) phone.findViewById(R.id.et_mobile_number)).setText("13600000002");
        phone.findViewById(R.id.btn_get_verify_code).performClick();
        Thread.sleep(500);
        advance(100);
        // The code is read from the server for the new phone after the request has had time to
        // send it.
        String code = mall("login/checkPhone", "phone=13600000002").getAsJsonObject("data").get("mobilePhoneCode").getAsString();
        ((EditText) phone.findViewById(R.id.et_verify_code)).setText(code);
        phone.findViewById(R.id.btn_get_verify_code_next).performClick();
        idleUntil("the new phone", () -> {
            try {
                return "13600000002".equals(mall("member/userInfo", "userid=1001").getAsJsonObject("data").get("phone").getAsString());
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void theGeneralInvoiceTitleIsSavedOnlyWhenChanged() throws Exception {
        mallLogin();
        UserBillInfoActivity bills = launch(UserBillInfoActivity.class, new Intent(app, UserBillInfoActivity.class));
        idleUntil("the invoice title", () -> "北京演示餐饮有限公司".equals(info(bills.getWindow().getDecorView(), R.id.cell_bill_title)));
        bills.findViewById(R.id.iv_right).performClick();
        // Saving an unchanged title only shows a toast.
        assertEquals(bills.getString(R.string.invoce_info_no_change), ShadowToast.getTextOfLatestToast());
        type(bills, R.id.cell_bill_title, "北京演示餐饮有限公司朝阳分店");
        bills.findViewById(R.id.iv_right).performClick();
        idleUntil("the title saved", () -> {
            try {
                return "北京演示餐饮有限公司朝阳分店".equals(mall("member/enterInvoice", "userid=1001").getAsJsonObject("data").get("invoiceTitle").getAsString());
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void purchaseHistoryListsTheGoodsOfTheOrdersAndForgetsADeletedOne() throws Exception {
        mallLogin();
        // Two goods go into the cart and are ordered through the server, so the history starts
        // with exactly them.
        for (String id : new String[] {"101", "103"}) serverData("addcart?goodsid=" + id + "&num=1");
        serverData("submitorderfromcart");
        com.elnelin.purchase.UserHistoryActivity history = launch(com.elnelin.purchase.UserHistoryActivity.class,
                new Intent(app, com.elnelin.purchase.UserHistoryActivity.class));
        ListView list = ((PullToRefreshListView) history.findViewById(R.id.listview)).getRefreshableView();
        idleUntil("the bought goods", () -> rows(list) == 2);
        View first = row(list, 0);
        assertEquals("新鲜菠菜 当日采摘", ((TextView) first.findViewById(R.id.textview_desc)).getText().toString());
        // The first row's delete is confirmed; goods 103 remaining shows that row was 101.
        first.findViewById(R.id.iv_collection_delete).performClick();
        confirmDialog();
        idleUntil("the record deleted", () -> rows(list) == 1);
        assertEquals("103", first("order/listPurchaseGoods").get("goodsId").getAsString());
        // The member's purchase count on the server drops to 1 as well.
        assertEquals("1", mall("member/shoppingRelated", "userid=1001").getAsJsonObject("data").get("purchaseGoodsNum").getAsString());
    }

    @Test
    public void pointsBuyAGiftSentToTheDefaultAddressAndASentGiftIsReceived() throws Exception {
        mallLogin();
        com.evrivel.MallGiftInfoAcrivity detail = launch(com.evrivel.MallGiftInfoAcrivity.class,
                new Intent(app, com.evrivel.MallGiftInfoAcrivity.class).putExtra("giftId", "G1"));
        idleUntil("the gift", () -> "礼品数量:5".equals(text(detail, R.id.textview_stock_num)));
        assertEquals("200", text(detail, R.id.textview_exchange_integral));
        detail.findViewById(R.id.gift_exchange).performClick();
        com.elnelin.useraddress.UserAddressActivity address = (com.elnelin.useraddress.UserAddressActivity) follow(nextStarted("the address"));
        ListView addresses = ((PullToRefreshListView) address.findViewById(R.id.listview)).getRefreshableView();
        idleUntil("the addresses", () -> rows(addresses) == 1);
        row(addresses, 0);   // drawn: the default address is chosen
        // The exchange button on the address screen sends the gift order to the chosen address.
        address.findViewById(R.id.gift_exchange).performClick();
        idleUntil("the exchange", () -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // 580 minus the gift's 200 points leaves 380.
        assertEquals("380", mall("member/exchangeCouponPop", "userid=1001").getAsJsonObject("data").get("integral").getAsString());
        assertEquals("1", first("member/myGifts").get("status").getAsString());

        com.evrivel.UserGiftActivity gifts = launch(com.evrivel.UserGiftActivity.class, new Intent(app, com.evrivel.UserGiftActivity.class));
        ListView list = ((PullToRefreshListView) gifts.findViewById(R.id.listview)).getRefreshableView();
        // Six rows: the orders' rows, with their states in rows 0 and 3 and confirm buttons in row
        // 5.
        idleUntil("my gifts", () -> rows(list) == 6);
        assertEquals("已提交", ((TextView) row(list, 0).findViewById(R.id.order_state)).getText().toString());
        assertEquals("待收货", ((TextView) row(list, 3).findViewById(R.id.order_state)).getText().toString());
        View footer = row(list, 5);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.layout_button).getVisibility());
        // Confirming receipt turns row 3's state to received and hides row 5's button.
        footer.findViewById(R.id.textview_commit).performClick();
        idleUntil("the gift received", () -> "已收货".equals(((TextView) row(list, 3).findViewById(R.id.order_state)).getText().toString()));
        assertEquals(View.GONE, row(list, 5).findViewById(R.id.layout_button).getVisibility());
    }
}
