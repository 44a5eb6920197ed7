/*
 * Shows a web page without a title bar inside a fragment, loading mUrl whenever a WebView exists
 * to load it. onCreateView inflates the layout, binds webview, then configures caching, JavaScript
 * and a client that toggles the loading indicator while a page loads. Because setUrl, initWebView
 * and onResume can each load the address once webview is non-null, setUrl may be called before or
 * after the view is created.
 */
package com.lanlafen;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.common.fragment.BaseFragment;
import com.ln.mall.R;
import com.yy.common.util.YYLog;

/**
 * 通用的无标题的页面
 */
public class CommonWebViewNoTitleFragment extends BaseFragment {

    @InjectView(R.id.webView)
    WebView webview;

    /**
     * Starts as an empty string, so the isEmpty checks in setUrl and initWebView treat an address
     * that was never set as nothing to load.
     */
    private String mUrl = "";
    public static String APP_CACAHE_DIRNAME = "webcache";


    private OnFragmentInteractionListener mListener;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
        // Before onCreateView the webview is still null, so the address is only stored here and
        // initWebView loads it later.
        if (webview != null && !TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }
    }

    public static CommonWebViewNoTitleFragment newInstance() {
        CommonWebViewNoTitleFragment fragment = new CommonWebViewNoTitleFragment();

        return fragment;
    }

    public CommonWebViewNoTitleFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.common_web_page, container, false);
        // Binding has to come first because initWebView dereferences webview.
        ButterKnife.inject(this, contentView);
        initWebView();

        return contentView;
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        webview.setFocusable(true);
        initWebViewCache();
        // showLoading and hideLoading are inherited from the base fragment; each page start shows
        // the indicator and each finish hides it.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoading();
                super.onPageStarted(view, url, favicon);
            }
        });

        if (!TextUtils.isEmpty(getUrl())) {
            webview.loadUrl(getUrl());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // WebView.getUrl returns null until something has been loaded, so resuming after a load
        // does not reload the page.
        if (webview != null && webview.getUrl() == null){
            webview.loadUrl(getUrl());
        }
    }

    private void initWebViewCache() {

        webview.getSettings().setDefaultTextEncodingName("utf-8");
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); //提高网页的渲染优先级
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  //优先使用缓存，没有缓存时从网络获取
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        // getActivity() is non-null here because this runs from onCreateView while the fragment is
        // attached; the files directory path and APP_CACAHE_DIRNAME are concatenated directly.
        String cacheDirPath = getActivity().getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        YYLog.i("======================" + cacheDirPath);
        // The database and app cache share the same directory path.
        webview.getSettings().setDatabasePath(cacheDirPath);
        webview.getSettings().setAppCachePath(cacheDirPath);
        webview.getSettings().setAppCacheEnabled(true);

    }

}
