package com.obdator.commonwidget;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows the page load progress on a ProgressBar, which is hidden once the page has loaded.
 */
public class ProgressWebChromeClient extends WebChromeClient {

    private final ProgressBar mProgressBar;

    public ProgressWebChromeClient(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        mProgressBar.setProgress(newProgress);
        mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}
