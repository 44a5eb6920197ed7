/*
 * Binds the order list screen's views to the activity's fields for ButterKnife. inject looks up
 * nine views by id in the given source, casts each one to its field type and stores it in the
 * target. reset sets the same nine fields back to null.
 */
package jyj.order;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

/**
 * The type bound lets this class assign the activity's package-private fields directly, which
 * works only while it sits in the same package, jyj.order.
 */
public class JyjOrderListMainActivity$$ViewInjector<T extends JyjOrderListMainActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when an id is absent from source and names the field in its message.
   * castView throws when the view found is not of the field's type. A layout edit that drops or
   * changes one of these views therefore fails here, when the screen is created.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_order_all, "field 'radioOrderAll'");
    target.radioOrderAll = finder.castView(view, R.id.radio_order_all, "field 'radioOrderAll'");
    view = finder.findRequiredView(source, R.id.radio_order_wait_pay, "field 'radioOrderWaitPay'");
    target.radioOrderWaitPay = finder.castView(view, R.id.radio_order_wait_pay, "field 'radioOrderWaitPay'");
    view = finder.findRequiredView(source, R.id.radio_order_wait_receipt, "field 'radioOrderWaitReceipt'");
    target.radioOrderWaitReceipt = finder.castView(view, R.id.radio_order_wait_receipt, "field 'radioOrderWaitReceipt'");
    view = finder.findRequiredView(source, R.id.radio_order_return_goods, "field 'radioOrderReturnGoods'");
    target.radioOrderReturnGoods = finder.castView(view, R.id.radio_order_return_goods, "field 'radioOrderReturnGoods'");
    view = finder.findRequiredView(source, R.id.radiogroup_order_state, "field 'radiogroupOrderState'");
    target.radiogroupOrderState = finder.castView(view, R.id.radiogroup_order_state, "field 'radiogroupOrderState'");
    view = finder.findRequiredView(source, R.id.iv_left_header_icon, "field 'ivLeftHeaderIcon'");
    target.ivLeftHeaderIcon = finder.castView(view, R.id.iv_left_header_icon, "field 'ivLeftHeaderIcon'");
    view = finder.findRequiredView(source, R.id.iv_right_header_icon, "field 'ivRightHeaderIcon'");
    target.ivRightHeaderIcon = finder.castView(view, R.id.iv_right_header_icon, "field 'ivRightHeaderIcon'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'");
    target.mVpContent = finder.castView(view, R.id.vp_content, "field 'mVpContent'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.fl_content, "field 'mFrameLayout'");
  }

  /**
   * Must clear exactly the fields that inject sets, so that no view reference outlives the layout.
   */
  @Override public void reset(T target) {
    target.radioOrderAll = null;
    target.radioOrderWaitPay = null;
    target.radioOrderWaitReceipt = null;
    target.radioOrderReturnGoods = null;
    target.radiogroupOrderState = null;
    target.ivLeftHeaderIcon = null;
    target.ivRightHeaderIcon = null;
    target.mVpContent = null;
    target.mFrameLayout = null;
  }
}
