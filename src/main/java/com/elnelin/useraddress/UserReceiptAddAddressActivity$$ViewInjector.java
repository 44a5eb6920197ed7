/*
 * Binds the add-address screen's six views from the layout onto the activity's fields, and clears
 * them again. inject looks up each id as a required view and casts it to the field's type. The
 * quoted field description names the field if the view is missing. reset nulls every field that
 * inject set, so the activity stops holding references to the views.
 */
package com.elnelin.useraddress;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.CellView;
import com.ln.mall.R;

public class UserReceiptAddAddressActivity$$ViewInjector<T extends com.elnelin.useraddress.UserReceiptAddAddressActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.cell_name, "field 'viewName'");
        target.viewName = finder.castView(view, R.id.cell_name, "field 'viewName'");

        view = finder.findRequiredView(source, R.id.cell_phone, "field 'viewPhone'");
        target.viewPhone = finder.castView(view, R.id.cell_phone, "field 'viewPhone'");

        view = finder.findRequiredView(source, R.id.cell_area, "field 'viewArea'");
        target.viewArea = finder.castView(view, R.id.cell_area, "field 'viewArea'");

        view = finder.findRequiredView(source, R.id.cell_address, "field 'viewAddress'");
        target.viewAddress = finder.castView(view, R.id.cell_address, "field 'viewAddress'");

        view = finder.findRequiredView(source, R.id.textview_remind, "field 'viewRemind'");
        target.viewRemind = finder.castView(view, R.id.textview_remind, "field 'viewRemind'");

        // The saveButton field is filled from the view with id button_delete, which is the same id
        // the activity's onClick handles as the save action.
        view = finder.findRequiredView(source, R.id.button_delete, "field 'saveButton'");
        target.saveButton = finder.castView(view, R.id.button_delete, "field 'saveButton'");
    }

    @Override
    public void reset(T target) {
        target.viewName = null;
        target.viewPhone = null;
        target.viewArea = null;
        target.viewAddress = null;
        target.viewRemind = null;
        target.saveButton = null;
    }
}
