/*
 * Binds the back button, title text and web view fields of WebViewActivity to views found in its
 * layout, and clears them again. inject looks up each id through the ButterKnife finder, which
 * reports the quoted field name if a required view is missing, and then casts the view to the
 * field's type. reset sets the same three fields to null.
 */
package com.lanlafen;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class WebViewActivity$$ViewInjector<T extends com.lanlafen.WebViewActivity>
        implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yy_navigation_bar_left_button, "field 'leftButton'");
    target.leftButton = (Button) finder.castView(view, R.id.yy_navigation_bar_left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.yy_navigation_bar_title, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.yy_navigation_bar_title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webview'");
    target.webview = (WebView) finder.castView(view, R.id.webView, "field 'webview'");
  }

  @Override public void reset(T target) {
    target.leftButton = null;
    target.titleText = null;
    target.webview = null;
  }
}
