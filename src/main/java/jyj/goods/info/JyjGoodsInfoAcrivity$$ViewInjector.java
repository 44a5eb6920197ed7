/*
 * Binds the goods-info activity's nine view fields to their layout views, and clears them again.
 * inject looks up each id through the finder on the given source and casts the result to the
 * field's type. The add-to-cart and express-buy views are the exceptions, kept as plain View with
 * no cast. reset nulls every field that inject set. inject can only succeed once the layout
 * holding these ids has been added to the source.
 */
package jyj.goods.info;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class JyjGoodsInfoAcrivity$$ViewInjector<T extends JyjGoodsInfoAcrivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so an absent id makes the finder fail, and the quoted field
   * description names the binding that broke.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = (ViewPager) finder.castView(view, R.id.vp_content, "field 'vpContent'");
    view = (View) finder.findRequiredView(source, R.id.button_left, "field 'buttonLeft'");
    target.buttonLeft = (Button) finder.castView(view, R.id.button_left, "field 'buttonLeft'");
    view = (View) finder.findRequiredView(source, R.id.rg_title, "field 'rgTitle'");
    target.rgTitle = (RadioGroup) finder.castView(view, R.id.rg_title, "field 'rgTitle'");
    view = (View) finder.findRequiredView(source, R.id.rb_information, "field 'rbInformation'");
    target.rbInformation = (RadioButton) finder.castView(view, R.id.rb_information, "field 'rbInformation'");
    view = (View) finder.findRequiredView(source, R.id.rb_car_model, "field 'rbCarModel'");
    target.rbCarModel = (RadioButton) finder.castView(view, R.id.rb_car_model, "field 'rbCarModel'");
    view = (View) finder.findRequiredView(source, R.id.rb_parts, "field 'rbParts'");
    target.rbParts = (RadioButton) finder.castView(view, R.id.rb_parts, "field 'rbParts'");
    // The field is declared as View, so the found view is stored without a castView step.
    view = (View) finder.findRequiredView(source, R.id.textview_add_to_cart, "field 'viewAddCart'");
    target.viewAddCart = view;
    view = (View) finder.findRequiredView(source, R.id.textview_express_buy, "field 'viewExpressBuy'");
    target.viewExpressBuy = view;
    view = (View) finder.findRequiredView(source, R.id.tv_add_cart_animation, "field 'tvAddCartAnimation'");
    target.tvAddCartAnimation = (TextView) finder.castView(view, R.id.tv_add_cart_animation, "field 'tvAddCartAnimation'");
  }

  /**
   * Sets each injected field back to null so the activity stops holding these views.
   */
  @Override public void reset(T target) {
    target.vpContent = null;
    target.buttonLeft = null;
    target.rgTitle = null;
    target.rbInformation = null;
    target.rbCarModel = null;
    target.rbParts = null;
    target.viewAddCart = null;
    target.viewExpressBuy = null;
    target.tvAddCartAnimation = null;
  }
}
