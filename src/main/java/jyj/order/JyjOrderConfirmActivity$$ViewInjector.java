/*
 * Binds each view field of the order-confirm activity to its view in the layout and clears those
 * fields again. inject looks up every id with findRequiredView, which fails with the quoted field
 * description when the layout lacks that view, then castView converts the view to the field's
 * declared type. reset sets the same twelve fields to null so the activity stops holding the views
 * once they are no longer needed.
 */
package jyj.order;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.AdapterLayout;
import com.obdator.commonwidget.CellView;
import com.ln.mall.R;

public class JyjOrderConfirmActivity$$ViewInjector<T extends jyj.order.JyjOrderConfirmActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object the finder searches for ids; the single local view is reused for each
   * lookup, so the order of these pairs does not matter.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_empty, "field 'textEmpty'");
    target.textEmpty = finder.castView(view, R.id.textview_empty, "field 'textEmpty'");
    view = finder.findRequiredView(source, R.id.textview_order_address, "field 'textAddress'");
    target.textAddress = finder.castView(view, R.id.textview_order_address, "field 'textAddress'");
    view = finder.findRequiredView(source, R.id.textview_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.textview_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.textView_jyj_total_quantity, "field 'textTotalQuantity'");
    target.textTotalQuantity = finder.castView(view, R.id.textView_jyj_total_quantity, "field 'textTotalQuantity'");
    view = finder.findRequiredView(source, R.id.textView_jyj_total_price, "field 'textTotalPrice'");
    target.textTotalPrice = finder.castView(view, R.id.textView_jyj_total_price, "field 'textTotalPrice'");
    view = finder.findRequiredView(source, R.id.cell_pay_type, "field 'viewPayType'");
    target.viewPayType = finder.castView(view, R.id.cell_pay_type, "field 'viewPayType'");
    view = finder.findRequiredView(source, R.id.cell_shipping_type, "field 'cellDeliveryType'");
    target.cellDeliveryType = finder.castView(view, R.id.cell_shipping_type, "field 'cellDeliveryType'");
    view = finder.findRequiredView(source, R.id.layout_user_select, "field 'layoutUserAddress'");
    target.layoutUserAddress = finder.castView(view, R.id.layout_user_select, "field 'layoutUserAddress'");
    // viewOrderSubmit is declared as a plain View in the activity, so the found view is assigned
    // directly without castView.
    view = finder.findRequiredView(source, R.id.textview_order_submit, "field 'viewOrderSubmit'");
    target.viewOrderSubmit = view;
    view = finder.findRequiredView(source, R.id.layout_adapter, "field 'layoutGoods'");
    target.layoutGoods = finder.castView(view, R.id.layout_adapter, "field 'layoutGoods'");
    view = finder.findRequiredView(source, R.id.drawer_layout_cart, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout_cart, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.edittext_note, "field 'mEditTextNote'");
    target.mEditTextNote = finder.castView(view, R.id.edittext_note, "field 'mEditTextNote'");
  }

  /**
   * Must mirror inject field for field: a field bound above but not nulled here keeps its old view
   * alive after the reset.
   */
  @Override public void reset(T target) {
    target.textEmpty = null;
    target.textAddress = null;
    target.textName = null;
    target.textTotalQuantity = null;
    target.textTotalPrice = null;
    target.viewPayType = null;
    target.cellDeliveryType = null;
    target.layoutUserAddress = null;
    target.viewOrderSubmit = null;
    target.layoutGoods = null;
    target.drawerLayout = null;
    target.mEditTextNote = null;
  }
}
