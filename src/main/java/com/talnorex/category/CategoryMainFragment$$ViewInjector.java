/*
 * Binds the seven annotated view fields of CategoryMainFragment to views found by ID under a
 * source, and clears them again later. The finder looks up each view and casts it to the field's
 * widget type. The fragment calls inject from onCreateView and reset from onDestroyView, so the
 * fields are only non-null between those two calls.
 */
package com.talnorex.category;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class CategoryMainFragment$$ViewInjector<T extends com.talnorex.category.CategoryMainFragment> implements ButterKnife.Injector<T> {
    /**
     * Each pair fetches the view by ID with findRequiredView, then castView converts it to the
     * field's declared widget type. The quoted field name only labels the finder's error text for
     * a missing or mistyped view.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.radio_order_fiery, "field 'radioOrderFiery'");
        target.radioOrderFiery = (RadioButton) finder.castView(view, R.id.radio_order_fiery, "field \'radioOrderFiery\'");
        view = (View) finder.findRequiredView(source, R.id.radio_order_all, "field 'radioOrderAll'");
        target.radioOrderAll = (RadioButton) finder.castView(view, R.id.radio_order_all, "field \'radioOrderAll\'");
        view = (View) finder.findRequiredView(source, R.id.radiogroup_sos_status, "field 'rgStatus'");
        target.rgStatus = (RadioGroup) finder.castView(view, R.id.radiogroup_sos_status, "field \'rgStatus\'");
        view = (View) finder.findRequiredView(source, R.id.listview_maintain, "field 'listviewMaintain'");
        target.listviewMaintain = (ExpandableListView) finder.castView(view, R.id.listview_maintain, "field \'listviewMaintain\'");
        view = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.viewEmpty = (TextView) finder.castView(view, R.id.view_empty, "field \'viewEmpty\'");
        view = (View) finder.findRequiredView(source, R.id.menu_content, "field 'menuContent'");
        target.menuContent = (FrameLayout) finder.castView(view, R.id.menu_content, "field \'menuContent\'");
        view = (View) finder.findRequiredView(source, R.id.id_menu, "field 'idMenu'");
        target.idMenu = (LinearLayout) finder.castView(view, R.id.id_menu, "field \'idMenu\'");
    }

    /**
     * Nulls the same seven fields that inject set, so the fragment holds no views after its view
     * is destroyed. Callbacks that run later see null here, which is why the fragment checks
     * viewEmpty and listviewMaintain before using them.
     */
    @Override public void reset(T target) {
        target.radioOrderFiery = null;
        target.radioOrderAll = null;
        target.rgStatus = null;
        target.listviewMaintain = null;
        target.viewEmpty = null;
        target.menuContent = null;
        target.idMenu = null;
    }
}
