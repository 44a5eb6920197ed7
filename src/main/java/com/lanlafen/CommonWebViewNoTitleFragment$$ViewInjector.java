/*
 * Binds the fragment's webview field to the view with id webView in the inflated layout, and sets
 * it back to null in reset. The lookup is required, so inject fails when that view is absent.
 */
package com.lanlafen;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class CommonWebViewNoTitleFragment$$ViewInjector<T extends com.lanlafen.CommonWebViewNoTitleFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webView, "field 'webview'");
        target.webview = finder.castView(view, R.id.webView, "field 'webview'");
    }

    @Override
    public void reset(T target) {
        target.webview = null;
    }
}
