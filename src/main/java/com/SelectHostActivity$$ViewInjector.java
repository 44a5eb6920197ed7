/*
 * Binds the four host-selection views of a SelectHostActivity to its package-visible fields and
 * clears them again. inject looks up each view by id in source and casts it to the field's type.
 * reset nulls the same four fields so the activity no longer holds those views.
 */
package com;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class SelectHostActivity$$ViewInjector<T extends SelectHostActivity> implements ButterKnife.Injector<T> {
  /**
   * ButterKnife's findRequiredView fails with the quoted field description when an id is absent
   * from source, so each of these ids must exist in the inflated layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listview_app, "field 'listAppHost'");
    target.listAppHost = (ListView) finder.castView(view, R.id.listview_app, "field 'listAppHost'");
    view = (View) finder.findRequiredView(source, R.id.listview_fatting, "field 'listFattingHost'");
    target.listFattingHost = (ListView) finder.castView(view, R.id.listview_fatting, "field 'listFattingHost'");
    view = (View) finder.findRequiredView(source, R.id.eidt_o2o_host, "field 'editO2OHost'");
    target.editO2OHost = (EditText) finder.castView(view, R.id.eidt_o2o_host, "field 'editO2OHost'");
    view = (View) finder.findRequiredView(source, R.id.eidt_b2b_host, "field 'editB2BHost'");
    target.editB2BHost = (EditText) finder.castView(view, R.id.eidt_b2b_host, "field 'editB2BHost'");
  }

  @Override public void reset(T target) {
    target.listAppHost = null;
    target.listFattingHost = null;
    target.editO2OHost = null;
    target.editB2BHost = null;
  }
}
