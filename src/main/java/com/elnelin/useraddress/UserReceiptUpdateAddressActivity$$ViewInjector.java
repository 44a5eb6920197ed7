/*
 * Binds the activity's annotated view fields to the views with matching ids in `source`, and
 * clears them again. `inject` must run before the activity touches any of the nine fields. `reset`
 * drops every reference, so the fields are null until the next `inject`.
 */
package com.elnelin.useraddress;

import android.view.View;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class UserReceiptUpdateAddressActivity$$ViewInjector<T extends com.elnelin.useraddress.UserReceiptUpdateAddressActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through `findRequiredView`, which passes the quoted field description for use
   * in the error it reports when an id is absent from `source`. The result is then assigned to the
   * matching field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.cell_name, "field 'viewName'");
    // `castView` converts the found view to the field's declared type, inferred here from
    // `viewName` as a `CellView`.
    target.viewName = finder.castView(view, R.id.cell_name, "field 'viewName'");
    view = (View) finder.findRequiredView(source, R.id.cell_phone, "field 'viewPhone'");
    target.viewPhone = finder.castView(view, R.id.cell_phone, "field 'viewPhone'");
    view = (View) finder.findRequiredView(source, R.id.cell_area, "field 'viewArea'");
    target.viewArea = finder.castView(view, R.id.cell_area, "field 'viewArea'");
    view = (View) finder.findRequiredView(source, R.id.cell_address, "field 'viewAddress'");
    target.viewAddress = finder.castView(view, R.id.cell_address, "field 'viewAddress'");
    view = (View) finder.findRequiredView(source, R.id.textview_remind, "field 'viewRemind'");
    target.viewRemind = finder.castView(view, R.id.textview_remind, "field 'viewRemind'");
    view = (View) finder.findRequiredView(source, R.id.button_delete, "field 'buttonDelete'");
    target.buttonDelete = finder.castView(view, R.id.button_delete, "field 'buttonDelete'");
    view = (View) finder.findRequiredView(source, R.id.address_button, "field 'addressButton'");
    // The three fields typed as plain `View` need no cast, so the found view is stored directly.
    target.addressButton = view;
    view = (View) finder.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.lineTop = view;
    view = (View) finder.findRequiredView(source, R.id.view_line_bottom, "field 'lineBottom'");
    target.lineBottom = view;
  }

  /**
   * Sets all nine injected fields back to null, so the target keeps no view references after this
   * call.
   */
  @Override public void reset(T target) {
    target.viewName = null;
    target.viewPhone = null;
    target.viewArea = null;
    target.viewAddress = null;
    target.viewRemind = null;
    target.buttonDelete = null;
    target.addressButton = null;
    target.lineTop = null;
    target.lineBottom = null;
  }
}
