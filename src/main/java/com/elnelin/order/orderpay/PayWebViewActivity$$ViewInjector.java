/*
 * Binds the single WebView that PayWebViewActivity uses: inject requires the webView id and casts
 * it into target.webView, and reset sets that field back to null.
 */
package com.elnelin.order.orderpay;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class PayWebViewActivity$$ViewInjector<T extends PayWebViewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void reset(T target) {
    target.webView = null;
  }
}
