/*
 * Binds the views of an inflated layout to the fields of a MallFragmentWebView and clears them
 * again. inject finds each view in source by resource id through the ButterKnife finder. Where the
 * target field has a narrower type than View, inject casts the view before assigning it. reset
 * drops every reference that inject set. inject has to run before the target reads any of these
 * fields, because until then they are null.
 */
package com.daltatix;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshWebView;
import com.ln.mall.R;

public class MallFragmentWebView$$ViewInjector<T extends com.daltatix.MallFragmentWebView> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is missing from source, so every id listed here must exist
   * in the inflated layout. The quoted field description only feeds that error message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_spinner, "field 'tvSpinner'");
    target.tvSpinner = finder.castView(view, R.id.tv_spinner, "field 'tvSpinner'");
    view = finder.findRequiredView(source, R.id.yy_navigation_bar_text, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.yy_navigation_bar_text, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.yy_navigation_bar, "field 'viewTitleBar'");
    // The title bar and its shadow are assigned without a cast because both fields are declared as
    // plain View.
    target.viewTitleBar = view;
    view = finder.findRequiredView(source, R.id.yy_navigation_bar_shadow, "field 'viewTitleBarShadow'");
    target.viewTitleBarShadow = view;
    view = finder.findRequiredView(source, R.id.btn_liao, "field 'btnLiao'");
    target.btnLiao = finder.castView(view, R.id.btn_liao, "field 'btnLiao'");
    view = finder.findRequiredView(source, R.id.unread_msg_number, "field 'unreadLabel'");
    target.unreadLabel = finder.castView(view, R.id.unread_msg_number, "field 'unreadLabel'");
    view = finder.findRequiredView(source, R.id.iv_fragmentpage_voice, "field 'mIvFragmentpageVoice'");
    target.mIvFragmentpageVoice = finder.castView(view, R.id.iv_fragmentpage_voice, "field 'mIvFragmentpageVoice'");
    view = finder.findRequiredView(source, R.id.iv_title_tip, "field 'mIvTitleTip'");
    target.mIvTitleTip = finder.castView(view, R.id.iv_title_tip, "field 'mIvTitleTip'");
    view = finder.findRequiredView(source, R.id.rl_im, "field 'mRelativeLayoutIM'");
    target.mRelativeLayoutIM = finder.castView(view, R.id.rl_im, "field 'mRelativeLayoutIM'");
    view = finder.findRequiredView(source, R.id.spinner_layout, "field 'llSpinner'");
    target.llSpinner = finder.castView(view, R.id.spinner_layout, "field 'llSpinner'");
    view = finder.findRequiredView(source, R.id.webView, "field 'pull_webView'");
    target.pull_webView = finder.castView(view, R.id.webView, "field 'pull_webView'");
    view = finder.findRequiredView(source, R.id.left_button, "field 'buttonLift'");
    target.buttonLift = finder.castView(view, R.id.left_button, "field 'buttonLift'");
    view = finder.findRequiredView(source, R.id.right_button, "field 'buttonRight'");
    target.buttonRight = finder.castView(view, R.id.right_button, "field 'buttonRight'");
    view = finder.findRequiredView(source, R.id.text_message, "field 'textMessage'");
    target.textMessage = finder.castView(view, R.id.text_message, "field 'textMessage'");
  }

  /**
   * Nulls all fourteen fields that inject assigned, so the target holds no reference into the view
   * tree afterwards.
   */
  @Override public void reset(T target) {
    target.tvSpinner = null;
    target.textTitle = null;
    target.viewTitleBar = null;
    target.viewTitleBarShadow = null;
    target.btnLiao = null;
    target.unreadLabel = null;
    target.mIvFragmentpageVoice = null;
    target.mIvTitleTip = null;
    target.mRelativeLayoutIM = null;
    target.llSpinner = null;
    target.pull_webView = null;
    target.buttonLift = null;
    target.buttonRight = null;
    target.textMessage = null;
  }
}
