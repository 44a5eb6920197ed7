/*
 * Shows a web page from the intent's URL, with the intent's title in the navigation bar, a
 * progress bar and WebView caching turned on. onCreate adds the layout, makes the left button
 * close the page, configures the WebView through initWebView and then loads url. reload loads the
 * same url again, or closes the activity when there is none. onResume resumes the WebView, and
 * onDestroy takes it out of mLayout before destroying it.
 */
package com.lanlafen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.InjectView;

import com.obdator.commonwidget.ProgressWebChromeClient;
import com.common.util.AppWebViewClient;
import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYLog;

public class WebServiceViewActivity extends YYNavActivity implements AppWebViewClient.WebViewOperate {

    /**
     * Intent extra keys read in onCreate; callers must use these constants.
     */
    public static class Extra {
        public static final String kIn_TOITLE = "title";
        public static final String kIn_URL = "url";
        public static final String kIn_Str_URL = "strurl";
    }

    @InjectView(R.id.webView)
    WebView webview;

    @InjectView(R.id.progressBar)
    ProgressBar mProgress;

    @InjectView(R.id.layout)
    ViewGroup mLayout;

    private String url;
    /**
     * Third intent extra; it is static, so all instances share it, and this class only logs it.
     */
    private static String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set to OK at the start, so the caller receives RESULT_OK however the page
        // is left.
        setResult(Activity.RESULT_OK);

        navAddContentView(R.layout.common_web_page);
        navBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initWebView();
        Intent i = getIntent();
        String stringTitle = i.getStringExtra(Extra.kIn_TOITLE);
        url = i.getStringExtra(Extra.kIn_URL);
        strUrl = i.getStringExtra(Extra.kIn_Str_URL);

        YYLog.i("WebView:" + stringTitle + " " + url + "  " + strUrl);
        navBar.setTitle(stringTitle);
        webview.loadUrl(url);


        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }
    }

    @Override
    public void reload() {
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        } else {
            finish();
        }
    }


    // 设定WebView参数
    private void initWebView() {
        webview.setFocusable(true);
        // The same progress bar is handed to both clients, and this activity is the WebViewOperate
        // for reload.
        webview.setWebViewClient(new AppWebViewClient(mProgress, this));
        webview.setWebChromeClient(new ProgressWebChromeClient(mProgress));
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // Database and app-cache files are stored under the app's files directory plus the folder
        // name from CommonWebViewNoTitleFragment.
        String cacheDirPath = getFilesDir().getAbsolutePath() + CommonWebViewNoTitleFragment.APP_CACAHE_DIRNAME;
        YYLog.i("cacheDirPath=" + cacheDirPath);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabasePath(cacheDirPath);

        webview.getSettings().setAppCachePath(cacheDirPath);
        webview.getSettings().setAppCacheEnabled(true);
    }


    @Override
    public boolean isUseCloseGesture() {
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        webview.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is taken out of mLayout before destroy(), so it is no longer attached to the
        // view tree when it is destroyed.
        mLayout.removeView(webview);
        webview.destroy();
    }


}
