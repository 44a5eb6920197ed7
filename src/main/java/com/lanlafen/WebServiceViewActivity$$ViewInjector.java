/*
 * Binds the webview, progress bar and container fields of a WebServiceViewActivity to the layout's
 * views by id, casting each one to its field type; reset clears all three fields. inject must run
 * once the layout is present, because every lookup is required.
 */
package com.lanlafen;

import android.view.View;

import butterknife.ButterKnife;

import com.ln.mall.R;

@SuppressWarnings("unchecked")
public class WebServiceViewActivity$$ViewInjector<T extends com.lanlafen.WebServiceViewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webview'");
    target.webview = finder.castView(view, R.id.webView, "field 'webview'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progressBar, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.layout, "field 'mLayout'");
  }

  @Override public void reset(T target) {
    target.webview = null;
    target.mProgress = null;
    target.mLayout = null;
  }
}
