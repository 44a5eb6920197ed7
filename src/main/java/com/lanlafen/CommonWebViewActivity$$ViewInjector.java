/*
 * Binds the webView and progressBar views from the inflated layout onto the activity's webview and
 * mProgressBar fields through ButterKnife's finder, failing if either required view is missing.
 * reset sets both fields back to null.
 */
package com.lanlafen;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class CommonWebViewActivity$$ViewInjector<T extends com.lanlafen.CommonWebViewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webview'");
    target.webview = finder.castView(view, R.id.webView, "field 'webview'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
  }

  @Override public void reset(T target) {
    target.webview = null;
    target.mProgressBar = null;
  }
}
