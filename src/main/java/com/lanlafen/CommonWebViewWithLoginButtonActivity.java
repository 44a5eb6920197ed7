/*
 * Shows a web page with a login button in the navigation bar, opened either with a plain address
 * (url) or with an address that needs the user's token (strUrl). url wins wherever a page is
 * loaded: onCreate, reload and the coupon callback load url when it is non-empty, and otherwise
 * load strUrl after YYURL.autoAddToken. onCreate shows the login button only when url is empty,
 * but onResume, which follows it, shows the button exactly when the user is logged out and loads
 * the page again. Links with the promotion host claim a coupon for a logged-in user, or otherwise
 * open the login screen and close this one.
 */
package com.lanlafen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.InjectView;

import com.obdator.commonwidget.ProgressWebChromeClient;
import com.common.util.AppWebViewClient;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.UserLoginViewPageActivity;
import com.lanlafen.model.CouponResult;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYURL;
import com.yy.common.util.YYUser;

import java.util.Map;

/**
 * 带登录标题的 通用页面
 */
public class CommonWebViewWithLoginButtonActivity extends YYNavActivity implements AppWebViewClient.WebViewOperate {

    private String url;
    /**
     * Token address, used only when url is empty.
     */
    private String strUrl;
    @InjectView(R.id.webView)
    WebView webview;
    @InjectView(R.id.progressBar)
    ProgressBar mProgressBar;
    private WebSettings webSettings;

    /**
     * webview 可以使用的for in 命令
     */
    public static class Extra {
        public final static String kIn_TOITLE = "title";//String ，标题
        public final static String kIn_URL = "url";//String 链接
        // 待拼接Token的链接
        public static final String kIn_Str_URL = "strurl";// Strign 带有Token的
    }

    public static void start(Activity context, String title, String url, String strUrl) {
        Intent intent = new Intent(context, CommonWebViewWithLoginButtonActivity.class);
        intent.putExtra(Extra.kIn_TOITLE, title);
        intent.putExtra(Extra.kIn_URL, url);
        intent.putExtra(Extra.kIn_Str_URL, strUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RESULT_OK is set up front, so the caller receives it however this screen closes.
        this.setResult(Activity.RESULT_OK);
        navAddContentView(R.layout.common_web_page);
        initWebView();
        Intent intent = getIntent();
        String stringTitle = intent.getStringExtra(Extra.kIn_TOITLE);
        url = intent.getStringExtra(Extra.kIn_URL);
        strUrl = intent.getStringExtra(Extra.kIn_Str_URL);
        YYLog.i("WebView:" + stringTitle + " " + url + "  " + strUrl);
        navBar.setTitle(stringTitle);
        // This visibility holds only until onResume, which sets it again from the login state.
        navBar.showRightButton(TextUtils.isEmpty(url));
        navBar.setRightButtonText("登录" + "  ");
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        } else if (!TextUtils.isEmpty(strUrl)) {
            // A new YYURL is built for each load, and autoAddToken runs before joinActionAndParams
            // produces the address string.
            YYURL yyurl = new YYURL(strUrl, null);
            yyurl.autoAddToken();
            webview.loadUrl(yyurl.joinActionAndParams());
        }
    }


    /**
     * 处理活动要领券
     */
    private class OnPromotionUrlClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        public final String[] urlKeys = {"id"};

        private Context context;

        public OnPromotionUrlClickListener(Activity context) {
            this.context = context;
        }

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
            // A coupon can be claimed only while logged in; otherwise the login screen is opened
            // with promotion and strUrl extras and this activity closes.
            if (YYUser.getInstance().isLogined()) {
                String stringPromotionID = values.get("id");
                // 调用领取优惠券接口
                HttpRequest.MObdatorPromotionGetCoupon(HttpParams.paramMObdatorPromotionGetCoupon(stringPromotionID))
                        .subscribe(new ProgressSubscriber<CouponResult>(getContext()) {
                            @Override
                            public void onNext(CouponResult couponResult) {
                                // After a claim the result's msg is shown and the page is loaded
                                // again with the same url or strUrl rule as onCreate.
                                showToast(couponResult.msg);
                                if (!TextUtils.isEmpty(url)) {
                                    webview.loadUrl(url);
                                } else if (!TextUtils.isEmpty(strUrl)) {
                                    YYURL yyurl = new YYURL(strUrl, null);
                                    yyurl.autoAddToken();
                                    webview.loadUrl(yyurl.joinActionAndParams());
                                }
                            }
                        });
            } else {
                Intent intent = new Intent(context, UserLoginViewPageActivity.class);
                intent.putExtra("promotion","promotion");
                // Only strUrl is handed to the login screen, not url.
                intent.putExtra("url", strUrl);
                context.startActivity(intent);
                finish();
            }
        }
    }


    private class OnReserveUrlClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        public final String[] urlKeys = {"packageId"};

        public OnReserveUrlClickListener(Activity context) {
        }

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
        public final String[] urlKeys = {"partyId"};

        public OnOrderUrlClickListener(Activity context) {
        }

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
     * 右侧按钮
     */
    @Override
    public void navBarOnClickWithRightButton() {
        // Login starts and the button hides at once; onResume shows it again if the user comes
        // back still logged out.
        startActivity(UserLoginViewPageActivity.class);
        navBar.showRightButton(false);
    }


    @Override
    public void reload() {
        // Same url or strUrl choice as onCreate, but with neither address the activity finishes.
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        } else if (!TextUtils.isEmpty(strUrl)) {
            YYURL yyurl = new YYURL(strUrl, null);
            yyurl.autoAddToken();
            webview.loadUrl(yyurl.joinActionAndParams());
        } else {
            finish();
        }
    }

    @Override
    public boolean isUseCloseGesture() {
        return false;
    }

    private void initWebView() {
        webview.setFocusable(true);
        // Extends the progress chrome client to show JavaScript alert messages in a native dialog.
        webview.setWebChromeClient(new ProgressWebChromeClient(mProgressBar) {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                YYLog.i(" --- message --- " + message);
                builder.setTitle("示例商城").setMessage(message).setPositiveButton("确定", null);
                builder.show();
                // confirm() is called at once, without waiting for the dialog button, so page
                // script continues; returning true tells the WebView the alert was handled.
                result.confirm();
                return true;
            }
        });
        webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        // Unlike the right-button screen, no giftDetail listener is registered, so only reserve,
        // partyInfo and promotion links reach a listener here.
        AppWebViewClient client = new AppWebViewClient(mProgressBar, this);
        client.addOnQeegooUrlClickListener(new OnReserveUrlClickListener(this));
        client.addOnQeegooUrlClickListener(new OnOrderUrlClickListener(this));
        client.addOnQeegooUrlClickListener(new OnPromotionUrlClickListener(this));
        webview.setWebViewClient(client);
    }

    public CommonWebViewWithLoginButtonActivity() {
    }

    private boolean isLogined() {
        return YYUser.getInstance().isLogined();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-in user gets the page reloaded on every resume, so a token obtained during
        // login is added on return.
        if (isLogined()) {
            navBar.showRightButton(false);
            // With url empty and strUrl set, the token address is rebuilt; in every other case url
            // is loaded.
            if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(strUrl)) {
                YYURL urlStr = new YYURL(strUrl, null);
                urlStr.autoAddToken();
                webview.loadUrl(urlStr.joinActionAndParams());
            } else {
                webview.loadUrl(url);
            }
        } else {
            navBar.showRightButton(true);
        }
    }
}
