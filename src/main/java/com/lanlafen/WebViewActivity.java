/*
 * Shows a single web page under a navigation bar. The caller passes a title and a URL as intent
 * extras; the title goes into the bar and the URL is loaded into a WebView with JavaScript turned
 * on. Page start and finish events open and close the inherited loading dialog, and the left bar
 * button closes the screen.
 */
package com.lanlafen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYLog;

public class WebViewActivity extends YYNavActivity {


    /**
     * Intent extra keys a caller sets before starting this activity; both values are read once in
     * onCreate.
     */
    public static class Extra {
        public static final String kIn_TOITLE = "title";
        public static final String kIn_URL = "url";
    }
    @InjectView(R.id.webView)
    WebView webview;

    private WebSettings webSettings;
    @InjectView(R.id.yy_navigation_bar_title)
    TextView titleText;
    @InjectView(R.id.yy_navigation_bar_left_button)
    Button leftButton;
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(YYNavActivity.RESULT_OK);
        navAddContentView(R.layout.common_web_page);
        // Needs webview already bound, so it comes after navAddContentView.
        initWebView();
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                //加载完成
                hideLoading();
                super.onPageFinished(view, url);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every new page load shows the loading dialog, and onPageFinished hides it again.
                showLoading();
                super.onPageStarted(view, url, favicon);
            }
        });
        Intent intent = getIntent();
        String title = intent.getStringExtra(Extra.kIn_TOITLE);
        url = intent.getStringExtra(Extra.kIn_URL);
        YYLog.i("WebView:" + title +" " + url);
        titleText.setText(title);
        // A null or empty URL leaves the WebView blank, while the title is still shown.
        if (!TextUtils.isEmpty(url)){
            webview.loadUrl(url);
        }
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean isUseCloseGesture() {
        return false;
    }

    private void initWebView() {
        webview.setFocusable(true);
        webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setDefaultTextEncodingName("utf-8"); //设置文本编码
    }
}
