/*
 * Binds the fragment's view fields to the views of an inflated layout, and later lets go of them.
 * inject looks up each id in source through the finder and casts the result to the field's
 * declared type when that type is narrower than View. It then assigns the view to the target
 * field. reset sets the same fields back to null. The fragment calls ButterKnife.inject with its
 * content view right after inflating it, so these fields stay usable from then until reset.
 */
package com.lanretor;

import android.view.View;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class MallGoodsInfoFragment$$ViewInjector<T extends com.lanretor.MallGoodsInfoFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the inflated content view. Every lookup uses findRequiredView, so a layout that
   * lacks any of these ids fails right here instead of leaving a null field. The quoted field
   * description is used only in that failure message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_photo, "field 'viewPager'");
    // castView checks the found view against the field's type (a WrapContentHeightViewPager here);
    // a view of another type under this id fails at this point and the message names the field.
    target.viewPager = finder.castView(view, R.id.viewpager_photo, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.textview_goods_name, "field 'textGoodsName'");
    target.textGoodsName = finder.castView(view, R.id.textview_goods_name, "field 'textGoodsName'");
    view = finder.findRequiredView(source, R.id.text_rdcInfo, "field 'textRdcInfo'");
    target.textRdcInfo = finder.castView(view, R.id.text_rdcInfo, "field 'textRdcInfo'");
    view = finder.findRequiredView(source, R.id.textview_unit, "field 'textViewUnit'");
    target.textViewUnit = finder.castView(view, R.id.textview_unit, "field 'textViewUnit'");
    view = finder.findRequiredView(source, R.id.textview_package, "field 'textViewPackage'");
    target.textViewPackage = finder.castView(view, R.id.textview_package, "field 'textViewPackage'");
    view = finder.findRequiredView(source, R.id.textview_goodsstyle, "field 'textViewGoodsStyle'");
    target.textViewGoodsStyle = finder.castView(view, R.id.textview_goodsstyle, "field 'textViewGoodsStyle'");
    view = finder.findRequiredView(source, R.id.textview_serialnumber, "field 'textViewSerialNum'");
    target.textViewSerialNum = finder.castView(view, R.id.textview_serialnumber, "field 'textViewSerialNum'");
    view = finder.findRequiredView(source, R.id.textview_brandname, "field 'textViewBrandName'");
    target.textViewBrandName = finder.castView(view, R.id.textview_brandname, "field 'textViewBrandName'");
    view = finder.findRequiredView(source, R.id.tv_add_cart_animation, "field 'tvAddCartAnimation'");
    target.tvAddCartAnimation = finder.castView(view, R.id.tv_add_cart_animation, "field 'tvAddCartAnimation'");
    view = finder.findRequiredView(source, R.id.textview_member_price, "field 'textMemberPrice'");
    target.textMemberPrice = finder.castView(view, R.id.textview_member_price, "field 'textMemberPrice'");
    view = finder.findRequiredView(source, R.id.textview_big_price, "field 'textBigPrice'");
    target.textBigPrice = finder.castView(view, R.id.textview_big_price, "field 'textBigPrice'");
    view = finder.findRequiredView(source, R.id.textview_stock_num, "field 'textStockNum'");
    target.textStockNum = finder.castView(view, R.id.textview_stock_num, "field 'textStockNum'");
    // viewShareGoods is declared as plain View, so the found view is assigned without castView;
    // the same holds for layoutPromotionInfo, viewLinePromotionInfo, the two set-number lines and
    // textViewCellCount below.
    view = finder.findRequiredView(source, R.id.imageview_share_goods, "field 'viewShareGoods'");
    target.viewShareGoods = view;
    view = finder.findRequiredView(source, R.id.textview_image_num, "field 'textImageNum'");
    target.textImageNum = finder.castView(view, R.id.textview_image_num, "field 'textImageNum'");
    view = finder.findRequiredView(source, R.id.textview_promotion_flag, "field 'textFlag'");
    target.textFlag = finder.castView(view, R.id.textview_promotion_flag, "field 'textFlag'");
    view = finder.findRequiredView(source, R.id.textview_goods_promotionTitle, "field 'textPromotionTitle'");
    target.textPromotionTitle = finder.castView(view, R.id.textview_goods_promotionTitle, "field 'textPromotionTitle'");
    view = finder.findRequiredView(source, R.id.textview_promotion_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.textview_promotion_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.tv_4s, "field 'mTv4s'");
    target.mTv4s = finder.castView(view, R.id.tv_4s, "field 'mTv4s'");
    view = finder.findRequiredView(source, R.id.layout_promotion_info, "field 'layoutPromotionInfo'");
    target.layoutPromotionInfo = view;
    view = finder.findRequiredView(source, R.id.view_line_promotion_info, "field 'viewLinePromotionInfo'");
    target.viewLinePromotionInfo = view;
    // hPicker must be the custom HorizontalPicker, because the fragment registers value and
    // text-click listeners on it right after injection.
    view = finder.findRequiredView(source, R.id.hpicker, "field 'hPicker'");
    target.hPicker = finder.castView(view, R.id.hpicker, "field 'hPicker'");
    view = finder.findRequiredView(source, R.id.layout_adapter, "field 'layoutPromotion'");
    target.layoutPromotion = finder.castView(view, R.id.layout_adapter, "field 'layoutPromotion'");
    view = finder.findRequiredView(source, R.id.cell_goods_set_num, "field 'cellGoodsSetNum'");
    target.cellGoodsSetNum = finder.castView(view, R.id.cell_goods_set_num, "field 'cellGoodsSetNum'");
    view = finder.findRequiredView(source, R.id.line_goods_set_num, "field 'lineGoodsSetNum'");
    target.lineGoodsSetNum = view;
    view = finder.findRequiredView(source, R.id.line_goods_set_num1, "field 'lineGoodsSetNum1'");
    target.lineGoodsSetNum1 = view;
    view = finder.findRequiredView(source, R.id.webView_detail, "field 'webViewDetails'");
    target.webViewDetails = finder.castView(view, R.id.webView_detail, "field 'webViewDetails'");
    // The ScrollViewContainer that the fragment registers itself on as scroll listener in
    // initView.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.cell_goods_detail, "field 'cellGoodsDetail'");
    target.cellGoodsDetail = finder.castView(view, R.id.cell_goods_detail, "field 'cellGoodsDetail'");
    view = finder.findRequiredView(source, R.id.layout_flagShipStore, "field 'viewFlagShipStore'");
    target.viewFlagShipStore = finder.castView(view, R.id.layout_flagShipStore, "field 'viewFlagShipStore'");
    view = finder.findRequiredView(source, R.id.imageView_flagShipStore_logo, "field 'imageFlagShipStoreLogo'");
    target.imageFlagShipStoreLogo = finder.castView(view, R.id.imageView_flagShipStore_logo, "field 'imageFlagShipStoreLogo'");
    view = finder.findRequiredView(source, R.id.textView_flagShipStore, "field 'textViewFlagShipStore'");
    target.textViewFlagShipStore = finder.castView(view, R.id.textView_flagShipStore, "field 'textViewFlagShipStore'");
    view = finder.findRequiredView(source, R.id.textView_favories_num, "field 'textViewFlagShipStoreNum'");
    target.textViewFlagShipStoreNum = finder.castView(view, R.id.textView_favories_num, "field 'textViewFlagShipStoreNum'");
    view = finder.findRequiredView(source, R.id.cell_count, "field 'textViewCellCount'");
    target.textViewCellCount = view;
    // Drawer that hosts the right-side panel; the fragment opens it and adds child fragments into
    // its content area on click.
    view = finder.findRequiredView(source, R.id.drawer_layout_cart, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout_cart, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.layout_4s, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.layout_4s, "field 'mLayout'");
  }

  /**
   * Clears, in the same order, each of the fields that inject assigned, so the fragment holds no
   * references to the old view hierarchy. Any use of these fields after reset sees null.
   */
  @Override public void reset(T target) {
    target.viewPager = null;
    target.textGoodsName = null;
    target.textRdcInfo = null;
    target.textViewUnit = null;
    target.textViewPackage = null;
    target.textViewGoodsStyle = null;
    target.textViewSerialNum = null;
    target.textViewBrandName = null;
    target.tvAddCartAnimation = null;
    target.textMemberPrice = null;
    target.textBigPrice = null;
    target.textStockNum = null;
    target.viewShareGoods = null;
    target.textImageNum = null;
    target.textFlag = null;
    target.textPromotionTitle = null;
    target.textName = null;
    target.mTv4s = null;
    target.layoutPromotionInfo = null;
    target.viewLinePromotionInfo = null;
    target.hPicker = null;
    target.layoutPromotion = null;
    target.cellGoodsSetNum = null;
    target.lineGoodsSetNum = null;
    target.lineGoodsSetNum1 = null;
    target.webViewDetails = null;
    target.container = null;
    target.cellGoodsDetail = null;
    target.viewFlagShipStore = null;
    target.imageFlagShipStoreLogo = null;
    target.textViewFlagShipStore = null;
    target.textViewFlagShipStoreNum = null;
    target.textViewCellCount = null;
    target.drawerLayout = null;
    target.mLayout = null;
  }
}
