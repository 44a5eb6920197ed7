/*
 * Binds the login activity's webview and mProgressBar fields to the webView and progressBar views,
 * and clears both in reset. Both lookups are required, so inject fails unless the layout passed as
 * source holds both views.
 */
package com.lanlafen;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class CommonWebViewWithLoginButtonActivity$$ViewInjector<T extends com.lanlafen.CommonWebViewWithLoginButtonActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webView, "field 'webview'");
        target.webview = finder.castView(view, R.id.webView, "field 'webview'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    }

    @Override
    public void reset(T target) {
        target.webview = null;
        target.mProgressBar = null;
    }
}
