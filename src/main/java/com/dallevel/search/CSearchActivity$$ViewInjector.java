/*
 * Binds five views of CSearchActivity's layout to its injected fields. inject looks up each view
 * by resource id with findRequiredView, which fails with the quoted field description when the id
 * is absent, and then casts the view to the field's type. reset sets the same five fields to null,
 * so the activity stops holding those views.
 */
package com.dallevel.search;

import android.view.View;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class CSearchActivity$$ViewInjector<T extends CSearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yy_navigation_bar_edit, "field 'editText'");
    target.editText = finder.castView(view, R.id.yy_navigation_bar_edit, "field 'editText'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
    // The right_button view goes into the field named buttonDel.
    view = finder.findRequiredView(source, R.id.right_button, "field 'buttonDel'");
    target.buttonDel = finder.castView(view, R.id.right_button, "field 'buttonDel'");
    view = finder.findRequiredView(source, R.id.left_button, "field 'buttonLeft'");
    target.buttonLeft = finder.castView(view, R.id.left_button, "field 'buttonLeft'");
  }

  @Override public void reset(T target) {
    target.editText = null;
    target.listview = null;
    target.viewEmpty = null;
    target.buttonDel = null;
    target.buttonLeft = null;
  }
}
