/*
 * Binds the views of CategoryFragment's layout to its fields by id, and clears those fields again,
 * as ButterKnife's injector for that fragment.
 */
package com.lanretor.slidingmenu;

import android.view.View;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class CategoryFragment$$ViewInjector<T extends CategoryFragment> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up as required, so a missing id makes the finder fail, and is then cast to
   * the field's type; the quoted field name is used in those failure messages.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_maintain, "field 'listViewMaintain'");
    target.listViewMaintain = finder.castView(view, R.id.listview_maintain, "field 'listViewMaintain'");
    view = finder.findRequiredView(source, R.id.radiogroup_sos_status, "field 'radioRepairStatus'");
    target.radioRepairStatus = finder.castView(view, R.id.radiogroup_sos_status, "field 'radioRepairStatus'");
    view = finder.findRequiredView(source, R.id.radio_order_all, "field 'radioAll'");
    target.radioAll = finder.castView(view, R.id.radio_order_all, "field 'radioAll'");
    view = finder.findRequiredView(source, R.id.cell_order_all, "field 'viewAll'");
    target.viewAll = finder.castView(view, R.id.cell_order_all, "field 'viewAll'");
    view = finder.findRequiredView(source, R.id.button_left, "field 'buttonLeft'");
    target.buttonLeft = finder.castView(view, R.id.button_left, "field 'buttonLeft'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
  }

  /**
   * Nulls every bound field so the fragment keeps no views once its view is gone; reached through
   * ButterKnife.reset in onDestroyView.
   */
  @Override public void reset(T target) {
    target.listViewMaintain = null;
    target.radioRepairStatus = null;
    target.radioAll = null;
    target.viewAll = null;
    target.buttonLeft = null;
    target.viewEmpty = null;
  }
}
