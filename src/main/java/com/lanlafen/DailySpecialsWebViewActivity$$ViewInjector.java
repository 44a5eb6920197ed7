/*
 * Binds the eight view fields of a DailySpecialsWebViewActivity to the views in its layout, and
 * clears them again. inject looks up each view by resource id through the ButterKnife finder and
 * casts it to the field's declared type; buttonCart is the exception, because it is declared as a
 * plain View and needs no cast. reset sets the same eight fields to null. inject must run after
 * the layout is in place, because each lookup is required and ButterKnife throws when a view is
 * absent.
 */
package com.lanlafen;

import android.view.View;

import butterknife.ButterKnife;

import com.ln.mall.R;

@SuppressWarnings("unchecked")
public class DailySpecialsWebViewActivity$$ViewInjector<T extends com.lanlafen.DailySpecialsWebViewActivity> implements ButterKnife.Injector<T> {
  /**
   * The quoted descriptions only name the field in the error raised when a lookup or cast fails.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_cart, "field 'buttonCart'");
    target.buttonCart = view;
    view = finder.findRequiredView(source, R.id.button_left, "field 'buttonLeft'");
    target.buttonLeft = finder.castView(view, R.id.button_left, "field 'buttonLeft'");
    view = finder.findRequiredView(source, R.id.textview_msg_num, "field 'textCartCount'");
    target.textCartCount = finder.castView(view, R.id.textview_msg_num, "field 'textCartCount'");
    view = finder.findRequiredView(source, R.id.textview_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textview_title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.tv_add_cart_animation, "field 'mAnimView'");
    target.mAnimView = finder.castView(view, R.id.tv_add_cart_animation, "field 'mAnimView'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webview'");
    target.webview = finder.castView(view, R.id.webView, "field 'webview'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressbar'");
    target.mProgressbar = finder.castView(view, R.id.progressBar, "field 'mProgressbar'");
  }

  @Override public void reset(T target) {
    target.buttonCart = null;
    target.buttonLeft = null;
    target.textCartCount = null;
    target.textViewTitle = null;
    target.mAnimView = null;
    target.ivMore = null;
    target.webview = null;
    target.mProgressbar = null;
  }
}
