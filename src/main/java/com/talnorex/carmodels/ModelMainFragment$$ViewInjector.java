/*
 * Binds each annotated view field of ModelMainFragment to the view with the matching id under a
 * given source, and clears those fields again. ButterKnife.inject reaches inject with a finder
 * that searches the source, here the fragment's inflated root view. reset sets every bound field
 * back to null so the fragment keeps no view references once it is called. Both methods cover the
 * same twelve fields.
 */
package com.talnorex.carmodels;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;
import com.yy.common.view.YYIndexBarView;

/**
 * The type parameter lets one injector fill any subclass of ModelMainFragment, because it only
 * writes fields declared on that class.
 */
public class ModelMainFragment$$ViewInjector<T extends ModelMainFragment> implements ButterKnife.Injector<T>{
  /**
   * Each view is looked up and then cast into its field, with the quoted field description passed
   * along for error messages.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view here is required. findRequiredView fails with the quoted field description when
    // the id is absent from the source, so a layout missing one of these ids stops injection
    // instead of leaving a null field. castView then checks the view against the field's declared
    // type and names the same field if it does not match.
    view = (View) finder.findRequiredView(source, R.id.indexBarView, "field 'indexBarView'");
    target.indexBarView = (YYIndexBarView) finder.castView(view, R.id.indexBarView, "field 'indexBarView'");
    view = (View) finder.findRequiredView(source, R.id.textview_char, "field 'textViewChar'");
    target.textViewChar = (TextView) finder.castView(view, R.id.textview_char, "field 'textViewChar'");
    view = (View) finder.findRequiredView(source, R.id.listView_all, "field 'listview'");
    target.listview = (ExpandableListView) finder.castView(view, R.id.listView_all, "field 'listview'");
    view = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = (TextView) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
    view = (View) finder.findRequiredView(source, R.id.listview_history, "field 'listViewHistory'");
    target.listViewHistory = (ListView) finder.castView(view, R.id.listview_history, "field 'listViewHistory'");
    view = (View) finder.findRequiredView(source, R.id.listview_hot, "field 'listViewHot'");
    target.listViewHot = (ListView) finder.castView(view, R.id.listview_hot, "field 'listViewHot'");
    view = (View) finder.findRequiredView(source, R.id.radiogroup_sos_status, "field 'radioRepairStatus'");
    target.radioRepairStatus = (RadioGroup) finder.castView(view, R.id.radiogroup_sos_status, "field 'radioRepairStatus'");
    view = (View) finder.findRequiredView(source, R.id.radio_order_all, "field 'radioAll'");
    target.radioAll = (RadioButton) finder.castView(view, R.id.radio_order_all, "field 'radioAll'");
    view = (View) finder.findRequiredView(source, R.id.radio_order_hot, "field 'radioHot'");
    target.radioHot = (RadioButton) finder.castView(view, R.id.radio_order_hot, "field 'radioHot'");
    view = (View) finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = (View) finder.findRequiredView(source, R.id.layout_all, "field 'layoutAll'");
    target.layoutAll = (FrameLayout) finder.castView(view, R.id.layout_all, "field 'layoutAll'");
    view = (View) finder.findRequiredView(source, R.id.radio_order_history, "field 'rbHistory'");
    target.rbHistory = (RadioButton) finder.castView(view, R.id.radio_order_history, "field 'rbHistory'");
  }

  /**
   * Clears the same fields in the same order as inject. A field added to inject must also be
   * cleared here, or the fragment keeps that view after a reset.
   */
  @Override public void reset(T target) {
    target.indexBarView = null;
    target.textViewChar = null;
    target.listview = null;
    target.viewEmpty = null;
    target.listViewHistory = null;
    target.listViewHot = null;
    target.radioRepairStatus = null;
    target.radioAll = null;
    target.radioHot = null;
    target.drawerLayout = null;
    target.layoutAll = null;
    target.rbHistory = null;
  }
}
