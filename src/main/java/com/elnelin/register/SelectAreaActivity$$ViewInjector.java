/*
 * Binds SelectAreaActivity's single ListView field from R.id.listview, failing if that id is
 * absent, and nulls it again on reset.
 */
package com.elnelin.register;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ln.mall.R;

/** Generated class from Butter Knife. Do not modify! */
public class SelectAreaActivity$$ViewInjector<T extends com.elnelin.register.SelectAreaActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void reset(T target) {
    target.listview = null;
  }
}
