/*
 * Binds the gift detail activity's sixteen view fields to their layout views by id, and later
 * releases them. inject looks up each id in turn and stores the result on the target. reset clears
 * the same fields.
 */
package com.evrivel;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.HPicker;
import com.common.viewcontroller.ScrollViewContainer;
import com.ln.mall.R;

public class MallGiftInfoAcrivity$$ViewInjector<T extends MallGiftInfoAcrivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object the finder searches for each id. Every lookup uses findRequiredView, so a
   * layout that lacks one of these ids makes ButterKnife throw, naming the field from the
   * description string, rather than leaving a null field behind.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A field declared as plain View takes the found view as is. A narrower field type goes
    // through castView, which names the field if the view has a different class.
    view = finder.findRequiredView(source, R.id.button_cart, "field 'buttonCart'");
    target.buttonCart = (View) view;
    view = finder.findRequiredView(source, R.id.textview_msg_num, "field 'textCartCount'");
    target.textCartCount = (TextView) finder.castView(view, R.id.textview_msg_num, "field 'textCartCount'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'viewMore'");
    target.viewMore = (View) view;
    view = finder.findRequiredView(source, R.id.yy_navigation_bar, "field 'viewBar'");
    target.viewBar = (View) view;
    view = finder.findRequiredView(source, R.id.textview_title, "field 'textViewTitle'");
    target.textViewTitle = (TextView) finder.castView(view, R.id.textview_title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.textview_gift_name, "field 'textGoodsName'");
    target.textGoodsName = (TextView) finder.castView(view, R.id.textview_gift_name, "field 'textGoodsName'");
    view = finder.findRequiredView(source, R.id.button_left, "field 'buttonLeft'");
    target.buttonLeft = (Button) finder.castView(view, R.id.button_left, "field 'buttonLeft'");
    view = finder.findRequiredView(source, R.id.viewpager_photo, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewpager_photo, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.textview_exchange_integral, "field 'textExchangeIntegral'");
    target.textExchangeIntegral = (TextView) finder.castView(view, R.id.textview_exchange_integral, "field 'textExchangeIntegral'");
    view = finder.findRequiredView(source, R.id.textview_market_price, "field 'textMarketPrice'");
    target.textMarketPrice = (TextView) finder.castView(view, R.id.textview_market_price, "field 'textMarketPrice'");
    view = finder.findRequiredView(source, R.id.textview_stock_num, "field 'textStockNum'");
    target.textStockNum = (TextView) finder.castView(view, R.id.textview_stock_num, "field 'textStockNum'");
    view = finder.findRequiredView(source, R.id.gift_exchange, "field 'viewGiftExchange'");
    target.viewGiftExchange = (View) view;
    view = finder.findRequiredView(source, R.id.textview_image_num, "field 'textImageNum'");
    target.textImageNum = (TextView) finder.castView(view, R.id.textview_image_num, "field 'textImageNum'");
    view = finder.findRequiredView(source, R.id.hpicker, "field 'hPicker'");
    target.hPicker = (HPicker) finder.castView(view, R.id.hpicker, "field 'hPicker'");
    view = finder.findRequiredView(source, R.id.webView_detail, "field 'webViewDetails'");
    target.webViewDetails = (WebView) finder.castView(view, R.id.webView_detail, "field 'webViewDetails'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (ScrollViewContainer) finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Sets every field assigned in inject back to null, so the target stops referencing its views.
   * The views themselves are not touched, and inject can fill the fields again afterwards.
   */
  @Override public void reset(T target) {
    target.buttonCart = null;
    target.textCartCount = null;
    target.viewMore = null;
    target.viewBar = null;
    target.textViewTitle = null;
    target.textGoodsName = null;
    target.buttonLeft = null;
    target.viewPager = null;
    target.textExchangeIntegral = null;
    target.textMarketPrice = null;
    target.textStockNum = null;
    target.viewGiftExchange = null;
    target.textImageNum = null;
    target.hPicker = null;
    target.webViewDetails = null;
    target.container = null;
  }
}
