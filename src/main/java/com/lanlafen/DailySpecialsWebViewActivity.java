/*
 * Shows a promotion web page in a WebView and turns special links clicked in that page into native
 * mall actions. onCreate adds the layout, configures the WebView through initWebView and reads the
 * title, URL and type that start put in the intent; for type "3" it also fetches share data.
 * onResume fills in the user token when the URL's token is empty, then loads the page. Page links
 * go through an AppWebViewClient carrying five listeners; each listener names a host and query
 * keys, and they open goods details, add goods to the cart, start login or open a filtered goods
 * list. The share fields, the cart controller and boolToLogin are shared between these callbacks
 * and the back handling.
 */
package com.lanlafen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.MainActivity;
import com.obdator.commonwidget.ProgressWebChromeClient;
import com.qualevan.MallCartActivity;
import com.common.MallFilter;
import com.common.controller.MallController;
import com.common.util.AppWebViewClient;
import com.fentavik.YYNavActivityWithPopWindowActivity;
import com.lanretor.MallGoodsInfoAcrivity;
import com.lanretor.MallGoodsListActivity;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.talnorex.MallGoodsSearchActivity;
import com.elnelin.UserLoginViewPageActivity;
import com.utils.Utils;
import com.lanlafen.model.ShareBean;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYUser;
import com.yy.libs.org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class DailySpecialsWebViewActivity extends YYNavActivityWithPopWindowActivity implements AppWebViewClient.WebViewOperate {

    /**
     * Intent extra keys that start writes and onCreate reads; both sides must use the same
     * constants.
     */
    public static class Extra {
        public static final String kIn_TOITLE = "title";
        public static final String kIn_URL = "url";
        public static final String kIn_TYPE = "type";

    }

    @InjectView(R.id.textview_title)
    TextView textViewTitle;
    @InjectView(R.id.progressBar)
    ProgressBar mProgressbar;
    @InjectView(R.id.tv_add_cart_animation)
    TextView mAnimView;
    @InjectView(R.id.button_left)
    Button buttonLeft;
    @InjectView(R.id.iv_more)
    ImageView ivMore;
    @InjectView(R.id.button_cart)
    View buttonCart;
    @InjectView(R.id.textview_msg_num)
    TextView textCartCount;


    @InjectView(R.id.webView)
    WebView webview;
    //--分享功能
    private static String mImgUrl, mShareUrl, mTitle;

    private WebSettings webSettings;
    private String url, webType;
    /**
     * Cart controller used here for adding goods, updating the count badge and the add-to-cart
     * animation.
     */
    private MallController cart = MallController.getInstances(this);
    /**
     * Set once the page has asked for login; while it is set and the user is logged in, back
     * closes the activity instead of stepping back through web history.
     */
    private boolean boolToLogin = false;
    /**
     * Kind of id sent with the share request: 1 when the URL carries activityId, 2 when it falls
     * back to promotionId.
     */
    private int type = 1;//1：activityId，2：promotionId

    /**
     * Opens this activity; onCreate treats only type "3" specially, by fetching share data for
     * url.
     */
    public static void start(Activity context, String title, String url, String type) {
        Intent i = new Intent(context, DailySpecialsWebViewActivity.class);
        i.putExtra(Extra.kIn_TOITLE, title);
        i.putExtra(Extra.kIn_URL, url);
        i.putExtra(Extra.kIn_TYPE, type);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.daily_web_page);
        showNavBar(false);
        // initWebView works on webview and mProgressbar, the views of the layout added just above.
        initWebView();

        Intent i = getIntent();
        String stringTitle = i.getStringExtra(Extra.kIn_TOITLE);
        webType = i.getStringExtra(Extra.kIn_TYPE);
        url = i.getStringExtra(Extra.kIn_URL);
        YYLog.i("WebView:" + stringTitle + " " + url);
        textViewTitle.setText(stringTitle);
        setOnclickListener(buttonCart, buttonLeft, ivMore);// 设置监听器
        // The controller writes the cart count into this badge and sets up its animation view from
        // this activity.
        cart.setCountView(textCartCount);
        cart.initAnimImageView(this);
        // Only type "3" asks for share data at creation; later navigations inside the page ask
        // again from shouldOverrideUrlLoading.
        if ("3".equals(webType)) {
            getShareUrl(url);
        }
    }

    /**
     * Requests share data for the page's id. Example: "...activityPage.mpi?activityId=7" sends id
     * 7 with type 1, and "...?promotionId=9" sends id 9 with type 2. When neither parameter is
     * present, id is null and is still passed on.
     */
    private void getShareUrl(String loadUrl) {
        String id = Uri.parse(loadUrl).getQueryParameter("activityId");
        // Reset on each call, because the field still holds the kind used for the previous URL.
        type = 1;
        if (TextUtils.isEmpty(id)) {
            id = Uri.parse(loadUrl).getQueryParameter("promotionId");
            type = 2;
        }
        HttpRequest.MObdatorProShareUrl(HttpParams.paramProShareUrl(id, type + ""))
                .subscribe(new ProgressSubscriber<ShareBean>(getContext()) {
                    @Override
                    public void onNext(ShareBean shareBean) {
                        // Stores the share data for the iv_more click and hides the share button
                        // when no share link came back.
                        mImgUrl = shareBean.imgUrl;
                        mTitle = shareBean.title;
                        mShareUrl = shareBean.shareUrl;
                        ivMore.setVisibility(TextUtils.isEmpty(shareBean.shareUrl) ? View.GONE : View.VISIBLE);
                    }
                });
    }

    /**
     * Loads the starting URL again, or closes the activity when there is no URL to load.
     */
    @Override
    public void reload() {
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        } else {
            finish();
        }
    }


    //-------------设定WebView参数---------------------
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        webview.setFocusable(true);
        // The chrome client drives mProgressbar; the two overrides show the page's JavaScript
        // dialogs natively.
        webview.setWebChromeClient(new ProgressWebChromeClient(mProgressbar) {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
                YYLog.i(" --- message --- " + message);
                b.setTitle("示例商城").setMessage(message).setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).show();
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
                YYLog.i(" --- message --- " + message);
                b.setTitle("示例商城").setMessage(message).
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                            }
                        });
                b.show();
                return true;
            }
        });

        webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式

        // Exposes a JavascriptInterface object to page scripts under the name javatojs.
        webview.addJavascriptInterface(new JavascriptInterface(this), "javatojs");

        // The client also drives mProgressbar, and it receives this activity as its
        // WebViewOperate.
        AppWebViewClient appWebviewClient = new AppWebViewClient(mProgressbar, this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                YYLog.i(" ================shouldOverrideUrlLoading===== " + s);
                if (s.contains("promotionPage.mpi")) {
                    textViewTitle.setText("促销详情");

                } else if (s.contains("activityPage.mpi")) {
                    textViewTitle.setText("促销活动");
                }
                getShareUrl(s);
                return super.shouldOverrideUrlLoading(webView, s);
            }
        };

        // Each listener names a host with getHost and the query keys it wants with getKeys, and
        // receives a path and a parameter map in onUrlClick.
        appWebviewClient.addOnQeegooUrlClickListener(new OnGoodsDetailUrlClickListener(this));
        appWebviewClient.addOnQeegooUrlClickListener(new OnDailySpecialsAddlUrlClickListener(this));
        appWebviewClient.addOnQeegooUrlClickListener(new OnDailyBatchAddlUrlClickListener(this));
        appWebviewClient.addOnQeegooUrlClickListener(new OnLoginUrlClickListener(this));
        appWebviewClient.addOnQeegooUrlClickListener(new OnGoodClickListener(this));

        webview.setWebViewClient(appWebviewClient);

    }

    //--------------------JsCallAndroid 回调接口Start------------------------

    /**
     * 点击配件详情
     */
    private class OnGoodsDetailUrlClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        public final String[] urlKeys = new String[]{
                "goodsId"
        };
        private Context context;

        public OnGoodsDetailUrlClickListener(Activity context) {
            this.context = context;
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public String getHost() {
            return "goodsDetail";
        }

        @Override
        public void onUrlClick(String path, Map<String, String> params) {
            // Opens goods details with the goodsId value; the value is null when the link lacks
            // it.
            String stringPromotionID = params.get("goodsId");
            YYLog.i(" --- 配件详情 :" + stringPromotionID);
            Intent intent = new Intent(context, MallGoodsInfoAcrivity.class);
            intent.putExtra("goodsId", stringPromotionID);
            context.startActivity(intent);
        }
    }

    /**
     * 每日特价商品添加到购物车
     */
    private class OnDailySpecialsAddlUrlClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        public final String[] urlKeys = new String[]{
                "goodsId", "goodsNum", "promotionId"
        };
        private Context context;

        public OnDailySpecialsAddlUrlClickListener(Activity context) {
            this.context = context;
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public String getHost() {
            return "dailySpecialsAdd";
        }

        @Override
        public void onUrlClick(String path, Map<String, String> params) {
            String stringGoodsId = params.get("goodsId");
            String stringGoodsNum = params.get("goodsNum");
            String stringPromotionId = params.get("promotionId");
            YYLog.i(" --- 加入购车 :" + stringGoodsId + " ; " + stringGoodsNum + " ; " + stringPromotionId);

            // The quantity defaults to "1" when the link gives none or gives an empty value.
            if (TextUtils.isEmpty(stringGoodsNum)) {
                stringGoodsNum = "1";
            }
            cart.addToCart(stringGoodsId, stringGoodsNum, stringPromotionId);
        }
    }

    /**
     * 每日特价 一键购车
     */
    private class OnDailyBatchAddlUrlClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        public final String[] urlKeys = new String[]{
                "shoppingCartInfo"
        };
        private Context context;

        public OnDailyBatchAddlUrlClickListener(Activity context) {
            this.context = context;
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public String getHost() {
            return "dailySpecialsBatchAdd";
        }

        @Override
        public void onUrlClick(String path, Map<String, String> params) {
            String shoppingCartInfo = params.get("shoppingCartInfo");
            YYLog.i("onUrlClick shoppingCartInfo " + shoppingCartInfo);
            // Passes the raw shoppingCartInfo text to the cart controller without parsing it,
            // together with mAnimView and buttonCart.
            cart.addSpecialsToCart(shoppingCartInfo, mAnimView, buttonCart);
        }

    }

    /**
     * 登录页面
     */
    private class OnLoginUrlClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        public final String[] urlKeys = new String[]{
                "example"
        };
        private Context context;

        public OnLoginUrlClickListener(Activity context) {
            this.context = context;
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public String getHost() {
            return "login";
        }

        @Override
        public void onUrlClick(String path, Map<String, String> params) {
            // Read by the back handling: once the user is logged in, back leaves this page instead
            // of returning through the web history.
            boolToLogin = true;
            startActivity(UserLoginViewPageActivity.class);
        }

    }

    /**
     * 商品列表
     */
    private class OnGoodClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        public final String[] urlKeys = new String[]{
                "wearingCategoryId", "wearingCategoryName",
                "categoryName", "categoryId", "categoryLevel",
                "brandId", "brandName",
                "keyWords",
                "carLogoId", "carLogoName", "carBrandId", "carBrandName", "carSeriesId", "carSeriesName",
                "general", "carModelId", "carModelName"
        };
        private Context context;

        public OnGoodClickListener(Activity context) {
            this.context = context;
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public String getHost() {
            return "listGoods";
        }

        @Override
        public void onUrlClick(String path, Map<String, String> params) {
            YYLog.i(" ---------------------------- OnGoodClickListener onUrlClick ---------------------- " + params);
            // Passes every parsed parameter on; startGoodsList decides which ones become intent
            // extras.
            startGoodsList(params, context);
        }

    }

    /**
     * Builds the goods-list intent. Each filter pair is added as a MallFilter JSON string only
     * when both its id and name are non-empty (categories also need a level), so half-filled pairs
     * are dropped. keyWords, oem, vin and general are copied as they are, even when null.
     */
    private void startGoodsList(Map<String, String> params, Context context) {
        Intent intent = new Intent(context, MallGoodsListActivity.class);
        //品牌
        String brandId = params.get("brandId");
        String brandName = params.get("brandName");

        //车型
        String carModelId = params.get("carModelId");
        String carModelName = params.get("carModelName");

        //分类
        String categoryId = params.get("categoryId");
        String categoryName = params.get("categoryName");
        String categoryLevel = params.get("categoryLevel");
        String wearingCategoryId = params.get("wearingCategoryId");
        String wearingCategoryName = params.get("wearingCategoryName");
        // The wearing category borrows categoryName when it has no name of its own.
        if (TextUtils.isEmpty(wearingCategoryName)) {
            wearingCategoryName = categoryName;
        }

        //车标
        String carLogoId = params.get("carLogoId");
        String carLogoName = params.get("carLogoName");
        String carBrandId = params.get("carBrandId");
        String carBrandName = params.get("carBrandName");
        String carSeriesId = params.get("carSeriesId");
        String carSeriesName = params.get("carSeriesName");


        // Example: brandId=3 and brandName=A add a "brandData" extra, while brandId=3 with no
        // brandName adds nothing.
        if (!TextUtils.isEmpty(brandId) && !TextUtils.isEmpty(brandName)) {
            JSONObject jsonObject = MallFilter.creatFilter("brandData", brandId, brandName);
            YYLog.e(jsonObject.toString());
            intent.putExtra("brandData", jsonObject.toString());
        }

        if (!TextUtils.isEmpty(carModelId) && !TextUtils.isEmpty(carModelName)) {
            JSONObject jsonObject = MallFilter.creatFilter("carModel", carModelId, carModelName);
            YYLog.e(jsonObject.toString());
            intent.putExtra("carModel", jsonObject.toString());
        }

        if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(categoryName) && !TextUtils.isEmpty(categoryLevel)) {
            // Level "1" stores the filter under categoryData, and any other level under
            // secondCategory. For example, categoryId=5, categoryName=X, categoryLevel=2 gives the
            // extra "secondCategory".
            String key = "1".equals(categoryLevel) ? "categoryData" : "secondCategory";
            JSONObject jsonObject = MallFilter.creatFilter(key, categoryId, categoryName);
            YYLog.e(jsonObject.toString());
            intent.putExtra(key, jsonObject.toString());
        }

        if (!TextUtils.isEmpty(wearingCategoryId) && !TextUtils.isEmpty(wearingCategoryName)) {
            // This key also depends on categoryLevel; when the level is missing, "1".equals(null)
            // is false, so the filter goes under secondWearingCategory.
            String key = "1".equals(categoryLevel) ? "wearingCategory" : "secondWearingCategory";
            JSONObject jsonObject = MallFilter.creatFilter(key, wearingCategoryId, wearingCategoryName);
            YYLog.e(jsonObject.toString());
            intent.putExtra(key, jsonObject.toString());
        }

        if (!TextUtils.isEmpty(carLogoId) && !TextUtils.isEmpty(carLogoName)) {
            JSONObject jsonObject = MallFilter.creatFilter("carLogoId", carLogoId, carLogoName);
            YYLog.e(jsonObject.toString());
            intent.putExtra("carLogoId", jsonObject.toString());
        }
        if (!TextUtils.isEmpty(carBrandId) && !TextUtils.isEmpty(carBrandName)) {
            JSONObject jsonObject = MallFilter.creatFilter("carBrandId", carBrandId, carBrandName);
            YYLog.e(jsonObject.toString());
            intent.putExtra("carBrandId", jsonObject.toString());
        }
        if (!TextUtils.isEmpty(carSeriesId) && !TextUtils.isEmpty(carSeriesName)) {
            JSONObject jsonObject = MallFilter.creatFilter("carSeriesId", carSeriesId, carSeriesName);
            YYLog.e(jsonObject.toString());
            intent.putExtra("carSeriesId", jsonObject.toString());
        }

        intent.putExtra("keyWords", params.get("keyWords"));
        // oem and vin are not among OnGoodClickListener's keys, but they are forwarded whenever
        // the map holds them.
        intent.putExtra("oem", params.get("oem"));
        intent.putExtra("vin", params.get("vin"));
        intent.putExtra("general", params.get("general"));

        startActivity(intent);
    }

    //--------------------JsCallAndroid 回调接口End------------------------

    @Override
    public boolean isUseCloseGesture() {
        return false;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button_cart:
                startActivity(MallCartActivity.class);
                break;

            case R.id.button_left:
                // Steps back through web history, except that the activity closes when there is no
                // history or when login was started and has completed.
                if (webview.canGoBack()) {
                    if (boolToLogin && YYUser.getInstance().isLogined()) finish();
                    else webview.goBack();
                } else finish();
                break;
            case R.id.iv_more:
                // Shares with the static fields, which stay null until a share response has
                // arrived.
                Utils.showCustomShare(getContext(), View.inflate(this, R.layout.umeng_share_layout, null), mShareUrl, mImgUrl, mTitle);
                break;
            case R.id.view_search:
                // The popup is dismissed and dropped before search opens, so it does not stay on
                // screen.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
                Intent intent = new Intent(getContext(), MallGoodsSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.view_main:
                // Selects the first tab before starting the main activity.
                MainActivity.setTabIndex(0);
                startActivity(MainActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the token parameter is missing or empty, the current user token is put after
        // "&token=". For example, "...?a=1&token=" becomes "...?a=1&token=abc" for token abc. A
        // URL without "&token=" is left unchanged.
        List mm = Uri.parse(url).getQueryParameters("token");
        if (mm.size() == 0 || mm.get(0).equals("")) {
            url = url.replace("&token=", "&token=" + YYUser.getInstance().getUserToken());
        }
        // The page reloads on every resume, including the return from login, so it picks up the
        // new token.
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }
        // Refreshes the cart count badge, which may have changed on other screens.
        cart.notifyCount();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as button_left; when there is no web history it is
        // left to the base class.
        boolean consumed = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            if (boolToLogin && YYUser.getInstance().isLogined()) finish();
            else webview.goBack();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    /**
     * Object exposed to page scripts as javatojs; getSize only logs and returns 0.
     */
    public static class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context c) {
            this.context = c;
        }

        public int getSize() {
            Log.i("A", "getSize");
            return 0;
        }
    }

}
