/*
 * Binds MenuFragment's annotated view fields to views found in a given source, and clears them
 * again. inject looks up each id with findRequiredView, so every one of these views must exist,
 * then casts it to the field's declared type. The quoted field name goes with each call so that a
 * failed lookup or cast can name the field involved. reset nulls the same seven fields, so it has
 * to mirror inject whenever a field is added or removed.
 */
package com.elnelin.useraddress;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.CellView;
import com.ln.mall.R;

public class MenuFragment$$ViewInjector<T extends MenuFragment> implements ButterKnife.Injector<T> {
  /**
   * Reached through ButterKnife.inject(this, contentView) in MenuFragment.onCreateView with the
   * inflated layout as source, so these fields are set before that method wires listeners on them.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.yy_navigation_bar_left_button, "field 'leftButton'");
    target.leftButton = (Button) finder.castView(view, R.id.yy_navigation_bar_left_button, "field 'leftButton'");
    view = (View) finder.findRequiredView(source, R.id.yy_navigation_bar_title, "field 'titleView'");
    target.titleView = (TextView) finder.castView(view, R.id.yy_navigation_bar_title, "field 'titleView'");
    view = (View) finder.findRequiredView(source, R.id.cell_name, "field 'viewName'");
    target.viewName = (CellView) finder.castView(view, R.id.cell_name, "field 'viewName'");
    view = (View) finder.findRequiredView(source, R.id.cell_phone, "field 'viewPhone'");
    target.viewPhone = (CellView) finder.castView(view, R.id.cell_phone, "field 'viewPhone'");
    view = (View) finder.findRequiredView(source, R.id.cell_area, "field 'viewArea'");
    target.viewArea = (CellView) finder.castView(view, R.id.cell_area, "field 'viewArea'");
    view = (View) finder.findRequiredView(source, R.id.cell_address, "field 'viewAddress'");
    target.viewAddress = (CellView) finder.castView(view, R.id.cell_address, "field 'viewAddress'");
    view = (View) finder.findRequiredView(source, R.id.button_commit, "field 'buttonCommit'");
    target.buttonCommit = (Button) finder.castView(view, R.id.button_commit, "field 'buttonCommit'");
  }

  /**
   * Nulls every field that inject set, so the fragment stops referencing those views.
   */
  @Override public void reset(T target) {
    target.leftButton = null;
    target.titleView = null;
    target.viewName = null;
    target.viewPhone = null;
    target.viewArea = null;
    target.viewAddress = null;
    target.buttonCommit = null;
  }
}
