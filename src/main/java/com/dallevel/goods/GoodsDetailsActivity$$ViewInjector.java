/*
 * Binds each view field of GoodsDetailsActivity to its layout view, and clears those bindings
 * again. inject looks up each id in the source through the ButterKnife Finder, checks the view's
 * type, and assigns it to the matching package-private field of the target. reset sets the same
 * fields back to null. Every lookup is required, so inject must run after the activity's layout is
 * in place. reset undoes exactly the fields that inject sets, so adding a bound view means
 * changing both methods and the field in the activity.
 */
package com.dallevel.goods;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.HorizontalPicker;
import com.obdator.commonwidget.WrapContentHeightViewPager;
import com.ln.mall.R;

/**
 * Generic over T, so the same binder serves GoodsDetailsActivity and any subclass of it. It writes
 * the fields directly, which works because they are package-private and this class is in the same
 * package.
 */
public class GoodsDetailsActivity$$ViewInjector<T extends GoodsDetailsActivity> implements ButterKnife.Injector<T> {
	/**
	 * Each binding is a findRequiredView call followed by a castView call. findRequiredView fails
	 * with an exception mentioning the quoted field description when the id is absent. castView
	 * fails the same way when the found view is not of the field's type. The one local view is
	 * reused for every pair.
	 */
	@Override
	public void inject(final ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.viewpager_photo, "field 'viewPager'");
		target.viewPager = (WrapContentHeightViewPager) finder.castView(view, R.id.viewpager_photo, "field 'viewPager'");
		view = (View) finder.findRequiredView(source, R.id.textview_goods_name, "field 'textGoodsName'");
		target.textGoodsName = (TextView) finder.castView(view, R.id.textview_goods_name, "field 'textGoodsName'");
		view = (View) finder.findRequiredView(source, R.id.textview_stock_num, "field 'textStockNum'");
		target.textStockNum = (TextView) finder.castView(view, R.id.textview_stock_num, "field 'textStockNum'");
		view = (View) finder.findRequiredView(source, R.id.textview_image_num, "field 'textImageNum'");
		target.textImageNum = (TextView) finder.castView(view, R.id.textview_image_num, "field 'textImageNum'");
		// Two different ids feed two promotion fields: textview_goods_promotionTitle goes to
		// textPromotionTitle, and textview_promotion_title goes to viewPromoTitle. They must stay
		// paired this way when editing.
		view = (View) finder.findRequiredView(source, R.id.textview_goods_promotionTitle, "field 'textPromotionTitle'");
		target.textPromotionTitle = (TextView) finder.castView(view, R.id.textview_goods_promotionTitle, "field 'textPromotionTitle'");
		view = (View) finder.findRequiredView(source, R.id.textview_promotion_title, "field 'viewPromoTitle'");
		target.viewPromoTitle = (TextView) finder.castView(view, R.id.textview_promotion_title, "field 'viewPromoTitle'");
		view = (View) finder.findRequiredView(source, R.id.text_price, "field 'textPrie'");
		target.textPrie = (TextView) finder.castView(view, R.id.text_price, "field 'textPrie'");
		view = (View) finder.findRequiredView(source, R.id.tv_cart_total_money, "field 'textTotalMoney'");
		target.textTotalMoney = (TextView) finder.castView(view, R.id.tv_cart_total_money, "field 'textTotalMoney'");
		view = (View) finder.findRequiredView(source, R.id.text_price_unit, "field 'textPrieUnit'");
		target.textPrieUnit = (TextView) finder.castView(view, R.id.text_price_unit, "field 'textPrieUnit'");
		view = (View) finder.findRequiredView(source, R.id.tv_cart_pay, "field 'textCartPay'");
		target.textCartPay = (TextView) finder.castView(view, R.id.tv_cart_pay, "field 'textCartPay'");
		view = (View) finder.findRequiredView(source, R.id.button_cart, "field 'imgCartPay'");
		target.imgCartPay = (ImageView) finder.castView(view, R.id.button_cart, "field 'imgCartPay'");
		view = (View) finder.findRequiredView(source, R.id.tv_goods_alias, "field 'textGoodsAlias'");
		target.textGoodsAlias = (TextView) finder.castView(view, R.id.tv_goods_alias, "field 'textGoodsAlias'");
		view = (View) finder.findRequiredView(source, R.id.tv_goods_describe, "field 'textGoodsDescribe'");
		target.textGoodsDescribe = (TextView) finder.castView(view, R.id.tv_goods_describe, "field 'textGoodsDescribe'");
		view = (View) finder.findRequiredView(source, R.id.tv_goods_guige, "field 'textGoodsGuige'");
		target.textGoodsGuige = (TextView) finder.castView(view, R.id.tv_goods_guige, "field 'textGoodsGuige'");
		view = (View) finder.findRequiredView(source, R.id.tv_goods_baozhuang, "field 'textGoodsBaoZhuang'");
		target.textGoodsBaoZhuang = (TextView) finder.castView(view, R.id.tv_goods_baozhuang, "field 'textGoodsBaoZhuang'");
		view = (View) finder.findRequiredView(source, R.id.tv_goods_chandi, "field 'textGoodsChandi'");
		target.textGoodsChandi = (TextView) finder.castView(view, R.id.tv_goods_chandi, "field 'textGoodsChandi'");
		view = (View) finder.findRequiredView(source, R.id.textview_msg_num, "field 'textCsrtNum'");
		target.textCsrtNum = (TextView) finder.castView(view, R.id.textview_msg_num, "field 'textCsrtNum'");
		view = (View) finder.findRequiredView(source, R.id.img_info_back, "field 'imgInfoBack'");
		target.imgInfoBack = (ImageView) finder.castView(view, R.id.img_info_back, "field 'imgInfoBack'");
		view = (View) finder.findRequiredView(source, R.id.webView_detail, "field 'webInfoBack'");
		target.webInfoBack = (WebView) finder.castView(view, R.id.webView_detail, "field 'webInfoBack'");
		view = (View) finder.findRequiredView(source, R.id.hpicker, "field 'hPicker'");
		target.hPicker = (HorizontalPicker) finder.castView(view, R.id.hpicker, "field 'hPicker'");
		// The cell_count view is stored as a plain View, so there is no castView step and any view
		// type under that id is accepted.
		view = (View) finder.findRequiredView(source, R.id.cell_count, "field 'textViewCellCount'");
		target.textViewCellCount = view;
	}

	/**
	 * Nulls all 21 fields that inject assigns, in the same order, dropping the activity's
	 * references to its views. A field added to inject but left out here would keep its view
	 * reachable.
	 */
	@Override
	public void reset(T target) {
		target.viewPager = null;
		target.textGoodsName = null;
		target.textStockNum = null;
		target.textImageNum = null;
		target.textPromotionTitle = null;
		target.viewPromoTitle = null;
		target.textPrie = null;
		target.textTotalMoney = null;
		target.textPrieUnit = null;
		target.textCartPay = null;
		target.imgCartPay = null;
		target.textGoodsAlias = null;
		target.textGoodsDescribe = null;
		target.textGoodsGuige = null;
		target.textGoodsBaoZhuang = null;
		target.textGoodsChandi = null;
		target.textCsrtNum = null;
		target.imgInfoBack = null;
		target.webInfoBack = null;
		target.hPicker = null;
		target.textViewCellCount = null;
	}
}
