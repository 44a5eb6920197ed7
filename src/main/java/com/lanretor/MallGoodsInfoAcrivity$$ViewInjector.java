/*
 * Binds each view field of MallGoodsInfoAcrivity to its view in the layout, and later clears those
 * bindings. inject looks up every id as a required view and casts it to the field's declared
 * widget type. reset sets the same fourteen fields back to null, so the activity drops its
 * references to the views.
 */
package com.lanretor;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class MallGoodsInfoAcrivity$$ViewInjector<T extends com.lanretor.MallGoodsInfoAcrivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, whose description string names the field in the error
   * reported when the id is not in source. The single view variable is reused for every binding in
   * turn.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    // castView converts the found view to the field's type, here ViewPager, and uses the same id
    // and description if the type does not match.
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    view = finder.findRequiredView(source, R.id.button_cart, "field 'buttonCart'");
    // Fields declared as plain View, namely buttonCart, viewAddCart, viewExpressBuy and
    // viewOperate, take the found view directly with no castView step.
    target.buttonCart = view;
    view = finder.findRequiredView(source, R.id.textview_msg_num, "field 'textCartCount'");
    target.textCartCount = finder.castView(view, R.id.textview_msg_num, "field 'textCartCount'");
    view = finder.findRequiredView(source, R.id.button_left, "field 'buttonLeft'");
    target.buttonLeft = finder.castView(view, R.id.button_left, "field 'buttonLeft'");
    view = finder.findRequiredView(source, R.id.rg_title, "field 'rgTitle'");
    target.rgTitle = finder.castView(view, R.id.rg_title, "field 'rgTitle'");
    view = finder.findRequiredView(source, R.id.rb_goodsInfo, "field 'rbGoodsInfo'");
    target.rbGoodsInfo = finder.castView(view, R.id.rb_goodsInfo, "field 'rbGoodsInfo'");
    view = finder.findRequiredView(source, R.id.rb_general_models, "field 'rbGeneralModels'");
    target.rbGeneralModels = finder.castView(view, R.id.rb_general_models, "field 'rbGeneralModels'");
    view = finder.findRequiredView(source, R.id.rb_specification, "field 'rbSpecification'");
    target.rbSpecification = finder.castView(view, R.id.rb_specification, "field 'rbSpecification'");
    view = finder.findRequiredView(source, R.id.rb_shop_service, "field 'rbShopService'");
    target.rbShopService = finder.castView(view, R.id.rb_shop_service, "field 'rbShopService'");
    view = finder.findRequiredView(source, R.id.textview_add_to_cart, "field 'viewAddCart'");
    target.viewAddCart = view;
    view = finder.findRequiredView(source, R.id.textview_express_buy, "field 'viewExpressBuy'");
    target.viewExpressBuy = view;
    view = finder.findRequiredView(source, R.id.layout_goods_operate, "field 'viewOperate'");
    target.viewOperate = view;
    view = finder.findRequiredView(source, R.id.textview_favories, "field 'textFavories'");
    target.textFavories = finder.castView(view, R.id.textview_favories, "field 'textFavories'");
    view = finder.findRequiredView(source, R.id.tv_add_cart_animation, "field 'tvAddCartAnimation'");
    target.tvAddCartAnimation = finder.castView(view, R.id.tv_add_cart_animation, "field 'tvAddCartAnimation'");
  }

  /**
   * Undoes inject field by field. The list has to cover every field inject assigns, so that no
   * view reference is left behind after the views are gone.
   */
  @Override public void reset(T target) {
    target.vpContent = null;
    target.buttonCart = null;
    target.textCartCount = null;
    target.buttonLeft = null;
    target.rgTitle = null;
    target.rbGoodsInfo = null;
    target.rbGeneralModels = null;
    target.rbSpecification = null;
    target.rbShopService = null;
    target.viewAddCart = null;
    target.viewExpressBuy = null;
    target.viewOperate = null;
    target.textFavories = null;
    target.tvAddCartAnimation = null;
  }
}
