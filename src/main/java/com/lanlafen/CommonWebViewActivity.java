/*
 * Shows a web page under a navigation bar titled from the launch intent, and turns taps on special
 * in-page links into native actions. onCreate reads the title, url and strurl extras, sets up the
 * WebView with JavaScript, a progress-bar chrome client and an AppWebViewClient carrying five link
 * listeners, then loads url when it is present. Each listener supplies a host and the query keys
 * it reads, and receives those values as a map in onUrlClick. The listGoods listener builds filter
 * extras for the goods list through startGoodsList, the promotion listener claims a coupon or
 * routes to login, and the alert1 listener shows a dialog. onCreate, reload and the coupon
 * callback all share the url field.
 */
package com.lanlafen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.InjectView;

import com.obdator.commonwidget.ProgressWebChromeClient;
import com.common.MallFilter;
import com.common.util.AppWebViewClient;
import com.lanretor.MallGoodsListActivity;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.UserLoginViewPageActivity;
import com.lanlafen.model.CouponResult;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYUser;
import com.yy.libs.org.json.JSONObject;

import java.util.Map;

public class CommonWebViewActivity extends YYNavActivity implements AppWebViewClient.WebViewOperate {
    /**
     * Filled by the generated view injector from R.id.webView. initWebView dereferences it, so it
     * must be bound before onCreate calls initWebView.
     */
    @InjectView(R.id.webView)
    WebView webview;
    @InjectView(R.id.progressBar)
    ProgressBar mProgressBar;

    private WebSettings webSettings;
    /**
     * Starting address from the url extra. reload and the coupon callback load it again, and the
     * promotion listener uses it when strUrl is empty.
     */
    private String url;
    /**
     * Held per page. onCreate sets it, and the promotion listener hands it to the login screen.
     */
    private String strUrl;

    /**
     * Sets only the title and url extras, so a screen opened this way has a null strUrl and the
     * promotion login path falls back to url.
     */
    public static void start(Activity context, String title, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(Extra.kIn_TOITLE, title);
        intent.putExtra(Extra.kIn_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set to OK before anything else, so a caller waiting on a result sees OK
        // however this screen closes.
        setResult(RESULT_OK);
        navAddContentView(R.layout.common_web_page);
        // Runs after navAddContentView because it configures webview and mProgressBar from that
        // layout.
        initWebView();

        Intent intent = getIntent();
        String stringTitle = intent.getStringExtra(Extra.kIn_TOITLE);
        url = intent.getStringExtra(Extra.kIn_URL);
        strUrl = intent.getStringExtra(Extra.kIn_Str_URL);

        YYLog.i("WebView:" + stringTitle + " " + url + "  " + strUrl);

        navBar.setTitle(stringTitle);
        // A missing or empty url leaves the WebView blank but keeps the screen open, unlike
        // reload, which closes it.
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }
    }

    /**
     * Loads the starting url, not the page currently shown, so after in-page navigation the user
     * is taken back to the first page. With no url, the screen closes instead.
     */
    @Override
    public void reload() {
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        } else {
            finish();
        }
    }

    private void initWebView() {
        webview.setFocusable(true);
        // The chrome client is handed mProgressBar to show page-load progress.
        webview.setWebChromeClient(new ProgressWebChromeClient(mProgressBar));

        webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // The client receives this activity as its WebViewOperate. Each listener added below
        // answers one link host.
        AppWebViewClient client = new AppWebViewClient(this);
        client.addOnQeegooUrlClickListener(new OnReserveUrlClickListener(this));
        client.addOnQeegooUrlClickListener(new OnOrderUrlClickListener(this));
        client.addOnQeegooUrlClickListener(new OnPromotionUrlClickListener(this));//领取优惠券
        client.addOnQeegooUrlClickListener(new OnGoodClickListener(this));

        client.addOnQeegooUrlClickListener(new OnAlertClickListener(this));
        webview.setWebViewClient(client);
    }

    /**
     * Turns link query values into filter extras for the goods list screen. Each filter is added
     * only when both its id and its name are non-empty. It is built with MallFilter.creatFilter
     * and stored as a JSON string under the key it was built with. For example, brandId=12 with an
     * empty brandName adds no brandData extra at all.
     */
    private void startGoodsList(Map<String, String> values, Context context) {
        Intent intent = new Intent(context, MallGoodsListActivity.class);
        String brandId = values.get("brandId");//品牌id
        String brandName = values.get("brandName");//品牌名称
        String carModelId = values.get("carModelId");//车型ID
        String carModelName = values.get("carModelName");//车型名称
        String categoryId = values.get("categoryId");//分类id
        String categoryName = values.get("categoryName");//分类名称
        String categoryLevel = values.get("categoryLevel");//分类级别
        String wearingCategoryId = values.get("wearingCategoryId");//易耗品分类ID
        String wearingCategoryName = values.get("wearingCategoryName");
        if (TextUtils.isEmpty(wearingCategoryName)) {
            wearingCategoryName = categoryName;
        }
        String carLogoId = values.get("carLogoId");//车标ID
        String carLogoName = values.get("carLogoName");//车标名称
        String carBrandId = values.get("carBrandId");//整车品牌ID
        String carBrandName = values.get("carBrandName");//整车品牌名称
        String carSeriesId = values.get("carSeriesId");//车系ID  车系
        String carSeriesName = values.get("carSeriesName");//车系名称

        if (!TextUtils.isEmpty(brandId) && !TextUtils.isEmpty(brandName)) {
            JSONObject json = MallFilter.creatFilter("brandData", brandId, brandName);
            YYLog.e(json.toString());
            intent.putExtra("brandData", json.toString());
        }

        if (!TextUtils.isEmpty(carModelId) && !TextUtils.isEmpty(carModelName)) {
            JSONObject json = MallFilter.creatFilter("carModel", carModelId, carModelName);
            YYLog.e(json.toString());
            intent.putExtra("carModel", json.toString());
        }

        // A category also needs a level. Level "1" stores the filter under categoryData, and any
        // other value, such as "2", stores it under secondCategory.
        if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(categoryName) && !TextUtils.isEmpty(categoryLevel)) {
            String s;
            if ("1".equals(categoryLevel)) {
                s = "categoryData";
            } else {
                s = "secondCategory";
            }
            JSONObject json = MallFilter.creatFilter(s, categoryId, categoryName);
            YYLog.e(json.toString());
            intent.putExtra(s, json.toString());
        }

        // Uses wearingCategoryName as the display name, or categoryName when it is absent.
        // categoryLevel is not required here, so a missing level falls through to secondWearingCategory.
        if (!TextUtils.isEmpty(wearingCategoryId) && !TextUtils.isEmpty(wearingCategoryName)) {
            String s;
            if ("1".equals(categoryLevel)) {
                s = "wearingCategory";
            } else {
                s = "secondWearingCategory";
            }
            JSONObject json = MallFilter.creatFilter(s, wearingCategoryId, wearingCategoryName);
            YYLog.e(json.toString());
            intent.putExtra(s, json.toString());
        }

        if (!TextUtils.isEmpty(carLogoId) && !TextUtils.isEmpty(carLogoName)) {
            JSONObject json = MallFilter.creatFilter("carLogoId", carLogoId, carLogoName);
            YYLog.e(json.toString());
            intent.putExtra("carLogoId", json.toString());
        }

        if (!TextUtils.isEmpty(carBrandId) && !TextUtils.isEmpty(carBrandName)) {
            JSONObject json = MallFilter.creatFilter("carBrandId", carBrandId, carBrandName);
            YYLog.e(json.toString());
            intent.putExtra("carBrandId", json.toString());
        }

        if (!TextUtils.isEmpty(carSeriesId) && !TextUtils.isEmpty(carSeriesName)) {
            JSONObject json = MallFilter.creatFilter("carSeriesId", carSeriesId, carSeriesName);
            YYLog.e(json.toString());
            intent.putExtra("carSeriesId", json.toString());
        }

        // These four values are passed without any check, so each extra is null when its key is
        // absent from the map.
        intent.putExtra("keyWords", values.get("keyWords"));
        intent.putExtra("oem", values.get("oem"));
        intent.putExtra("vin", values.get("vin"));
        intent.putExtra("general", values.get("general"));

        // The context parameter is used only to build the Intent. This activity itself is what
        // starts the goods list.
        startActivity(intent);
    }

    @Override
    public boolean isUseCloseGesture() {
        return false;
    }

    private class OnReserveUrlClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        public OnReserveUrlClickListener(Activity context) {

        }

        public final String[] urlKeys = {"packageId"};

        @Override
        public String getHost() {
            return "reserve";
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public void onUrlClick(String path, Map<String, String> values) {

        }
    }

    private class OnOrderUrlClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        public OnOrderUrlClickListener(Activity context) {

        }

        public final String[] urlKeys = {"partyId"};

        @Override
        public String getHost() {
            return "partyInfo";
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public void onUrlClick(String path, Map<String, String> values) {

        }
    }

    /**
     * Answers promotion links that carry an id. A logged-in user claims that coupon; anyone else
     * is sent to the login screen.
     */
    private class OnPromotionUrlClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        private Context context;

        public OnPromotionUrlClickListener(Activity context) {
            this.context = context;
        }

        public final String[] urlKeys = {"id"};

        @Override
        public String getHost() {
            return "promotion";
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public void onUrlClick(String path, Map<String, String> values) {
            if (YYUser.getInstance().isLogined()) {
                String stringPromotionID = values.get("id");

                // ProgressSubscriber is given the activity context. onNext shows the server's
                // message, then reloads the starting url, if there is one, so the page is fetched
                // again after the claim.
                HttpRequest.MObdatorPromotionGetCoupon(HttpParams.paramMObdatorPromotionGetCoupon(stringPromotionID)).subscribe(new ProgressSubscriber<CouponResult>(CommonWebViewActivity.this.getContext()) {
                    @Override
                    public void onNext(CouponResult couponResult) {
                        CommonWebViewActivity.this.showToast(couponResult.msg);
                        if (!TextUtils.isEmpty(CommonWebViewActivity.this.url)) {
                            CommonWebViewActivity.this.webview.loadUrl(CommonWebViewActivity.this.url);
                        }
                    }
                });
            } else {
                // The promotion extra marks this login as coming from a coupon link, and the url
                // extra carries the page to return to.
                Intent intent = new Intent(context, UserLoginViewPageActivity.class);
                intent.putExtra("promotion","promotion");
                // Passes this page's strUrl, or its url when the page was opened without one.
                intent.putExtra("url", TextUtils.isEmpty(strUrl) ? url : strUrl);
                context.startActivity(intent);
                // This web page is closed after login is launched, so the login screen replaces it
                // rather than stacking above it.
                finish();
            }
        }
    }

    /**
     * Answers listGoods links and passes all of their values to startGoodsList, with the stored
     * activity as the Intent context.
     */
    private class OnGoodClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        private Context context;

        public OnGoodClickListener(Activity context) {
            this.context = context;
        }

        /**
         * Lists exactly the 19 keys that startGoodsList reads, so adding a filter there means
         * adding its key here as well.
         */
        public final String[] urlKeys = {"wearingCategoryId", "wearingCategoryName", "categoryName",
                "categoryId", "categoryLevel", "brandId", "brandName", "keyWords", "carLogoId",
                "carLogoName", "carBrandId", "carBrandName", "carSeriesId", "carSeriesName", "general",
                "carModelId", "carModelName", "oem", "vin"};

        @Override
        public String getHost() {
            return "listGoods";
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public void onUrlClick(String path, Map<String, String> values) {
            YYLog.i(" ---------------------------- OnGoodClickListener onUrlClick ---------------------- " + values);
            startGoodsList(values, context);
        }

    }

    /**
     * Answers alert1 links by showing a one-button dialog built from the title, message and
     * btnTitle values, with null as the final argument.
     */
    private class OnAlertClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        public OnAlertClickListener(Activity context) {

        }

        public final String[] urlKeys = {"message", "title", "btnTitle"};

        @Override
        public String getHost() {
            return "alert1";
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public void onUrlClick(String path, Map<String, String> values) {
            showAppAlertDialogWithOneButton(values.get("title"), values.get("message"),
                    values.get("btnTitle"), null);
        }
    }

    /**
     * Reports the login state of the shared YYUser instance.
     */
    public boolean isLogined() {
        return YYUser.getInstance().isLogined();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Intent keys read in onCreate. start sets kIn_TOITLE and kIn_URL but not kIn_Str_URL.
     */
    public static class Extra {
        public static final String kIn_TOITLE = "title";
        public static final String kIn_URL = "url";
        public static final String kIn_Str_URL = "strurl";
    }
}
