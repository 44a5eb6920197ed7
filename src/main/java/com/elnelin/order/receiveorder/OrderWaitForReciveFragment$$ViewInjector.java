/*
 * Binds the nine view fields of OrderWaitForReciveFragment to views looked up by id in a layout
 * source, and clears them again. inject finds each id as a required view and casts it to the
 * field's type. reset sets every field back to null.
 */
package com.elnelin.order.receiveorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

/**
 * The type parameter lets one injector serve the fragment or any subclass, since only fields
 * declared in OrderWaitForReciveFragment are written.
 */
public class OrderWaitForReciveFragment$$ViewInjector<T extends OrderWaitForReciveFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup passes a description naming the field, which ButterKnife uses in its error
        // if the id is not found in source, so a layout lacking one of these ids fails here rather
        // than later with a null field.
        view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        // castView turns the plain View into the field's declared type and reports the same field
        // name if the cast does not match.
        target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.textview_select_all, "field 'textviewSelectAll'");
        target.textviewSelectAll = finder.castView(view, R.id.textview_select_all, "field 'textviewSelectAll'");
        view = finder.findRequiredView(source, R.id.textview_price, "field 'textviewPrice'");
        target.textviewPrice = finder.castView(view, R.id.textview_price, "field 'textviewPrice'");
        view = finder.findRequiredView(source, R.id.textview_pay_selected, "field 'textviewPaySelected'");
        target.textviewPaySelected = finder.castView(view, R.id.textview_pay_selected, "field 'textviewPaySelected'");
        view = finder.findRequiredView(source, R.id.layout_pay_selected, "field 'layoutPaySelected'");
        target.layoutPaySelected = finder.castView(view, R.id.layout_pay_selected, "field 'layoutPaySelected'");
        view = finder.findRequiredView(source, R.id.radio_order_package, "field 'radioOrderPackage'");
        target.radioOrderPackage = finder.castView(view, R.id.radio_order_package, "field 'radioOrderPackage'");
        view = finder.findRequiredView(source, R.id.radio_order_supplier_direct_send, "field 'radioOrderSupplierDirectSend'");
        target.radioOrderSupplierDirectSend = finder.castView(view, R.id.radio_order_supplier_direct_send, "field 'radioOrderSupplierDirectSend'");
        view = finder.findRequiredView(source, R.id.radiogroup_order_wait_receipt, "field 'radiogroupOrderWaitReceipt'");
        target.radiogroupOrderWaitReceipt = finder.castView(view, R.id.radiogroup_order_wait_receipt, "field 'radiogroupOrderWaitReceipt'");
    }

    /**
     * Reached through ButterKnife.reset in the fragment's onDestroyView; the fragment's listview
     * null checks depend on these fields being null once its view is gone.
     */
    @Override public void reset(T target) {
        target.viewEmpty = null;
        target.listview = null;
        target.textviewSelectAll = null;
        target.textviewPrice = null;
        target.textviewPaySelected = null;
        target.layoutPaySelected = null;
        target.radioOrderPackage = null;
        target.radioOrderSupplierDirectSend = null;
        target.radiogroupOrderWaitReceipt = null;
    }
}
