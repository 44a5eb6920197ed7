/*
 * Hosts a payment web page that is opened through start with a title and URL, and closes with
 * RESULT_OK once navigation reaches a payment-result address. AppWebClient watches page starts and
 * URL loads for result markers, shows the loading indicator on page start and hides it when the
 * page finishes. A load error hides the WebView, and a delayed runnable on the shared handler
 * shows it again; onResume does the same for a hidden page. onDestroy drops all pending runnables.
 * The back key and the left nav button also close with RESULT_OK.
 */
package com.elnelin.order.orderpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYLog;

/**h5展示页面通用**/
public class PayWebViewActivity extends YYNavActivity {

    public static class Extra {
        public final static String kIn_TOITLE = "title";       //标题
        public final static String kIn_URL = "url";            //URL
    }

    @InjectView(R.id.webView)
    WebView webView;        //内嵌网页

    private boolean isReceivedError;

    /**
     * Milliseconds to wait before showing a webView hidden by a load error.
     */
    private static final int DELAY_TIME = 1500;
    /**
     * Bound to the thread that constructs the activity, so its runnables touch the WebView on that
     * thread; it is shared by the error and resume delays.
     */
    private final Handler handler = new Handler();

    /**
     * @param context
     * @param title 标题
     * @param url 网址
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, PayWebViewActivity.class);
        intent.putExtra(Extra.kIn_TOITLE, title);
        intent.putExtra(Extra.kIn_URL, url);
        // A non-Activity context has no task to start in, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.common_web_page);
        // Must run before initWebView, which needs the injected webView field.
        ButterKnife.inject(this);
        navHideNavBar(false);
        initWebView();
        Intent intent = getIntent();
        String mUrl = intent.getStringExtra(Extra.kIn_URL);
        YYLog.i(" --- mUrl "+mUrl);
        String mTitle = intent.getStringExtra(Extra.kIn_TOITLE);
        navBar.navBarSetTitle(mTitle);
        // Clearing with true also removes cached files on disk, so the payment page is fetched
        // fresh each time.
        webView.clearCache(true);
        webView.loadUrl(mUrl);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed runnables so they cannot touch the webView after
        // destroy.
        handler.removeCallbacksAndMessages(null);
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.setFocusable(true);
        // The chrome client only logs window requests and keeps the default behaviour.
        webView.setWebChromeClient(new FileWebChromeClient(this, webView));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        WebViewClient webViewClient = new AppWebClient();
        webView.setWebViewClient(webViewClient);
    }
    private class AppWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            YYLog.e("onPageStarted " + url);


            // Detects the result page as soon as it starts to load, then finishes with OK and
            // hides the indicator, since this page is never shown.
            if (url.contains("getPayResult.mpi")) {
                setResult(RESULT_OK);
                PayWebViewActivity.this.hideLoading();
                PayWebViewActivity.this.finish();
            } else {
                // Any other page shows the loading indicator until onPageFinished hides it.
                PayWebViewActivity.this.showLoading();
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            YYLog.e("onPageFinished");
            PayWebViewActivity.this.hideLoading();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            YYLog.e("onReceivedError");
            PayWebViewActivity.this.isReceivedError = true;
            // Called for any failed request, including subresources. The page is hidden and
            // shown again after DELAY_TIME.
            webView.setVisibility(View.INVISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.setVisibility(View.VISIBLE);
                }
            }, DELAY_TIME);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            YYLog.i("shouldOverrideUrlLoading url: " + url);
            // Matches these substrings anywhere in the URL. Returning true stops the WebView from
            // loading the callback and ends the activity with OK.
            if (url.contains("pay_bg_return") ||
                    url.contains("getPayResult") ||
                    url.contains("http://pay.callback.example") // 支付结果回调
                    ) {
                setResult(Activity.RESULT_OK);
                PayWebViewActivity.this.finish();
                return true;
            }
            // Otherwise the default result of false lets the WebView load the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            YYLog.i("onLoadResource url: " + url);
            super.onLoadResource(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            YYLog.i("shouldInterceptRequest request: " + request);
            return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    public boolean isUseCloseGesture() {
        return false;
    }

    public YYNavActivity getActivity() {
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page still hidden after an error is scheduled to be shown after DELAY_TIME; the
        // runnable checks the visibility again because the error runnable may already have shown
        // it.
        if(webView.getVisibility() != View.VISIBLE) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(webView.getVisibility() != View.VISIBLE) {
                        webView.setVisibility(View.VISIBLE);
                    }
                }
            }, DELAY_TIME);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the page with RESULT_OK instead of going back in the WebView history.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            setResult(Activity.RESULT_OK);
            hideLoading();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void navBarOnClickWithLeftButton() {
        // The left nav button ends the page the same way the back key does.
        setResult(Activity.RESULT_OK);
        PayWebViewActivity.this.finish();
    }

    /**
     * Stores the activity and WebView it was given, but only logs onCreateWindow. The default
     * implementation returns false, so no new window is created.
     */
    public class FileWebChromeClient extends WebChromeClient {
        WebView webView;
        Activity context;

        public FileWebChromeClient(Activity context, WebView webView) {
            this.webView = webView;
            this.context = context;
        }
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            YYLog.e("onCreateWindow");
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
    }

}
