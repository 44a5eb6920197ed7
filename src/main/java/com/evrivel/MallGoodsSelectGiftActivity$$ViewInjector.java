/*
 * Butter Knife injector that binds the activity's listView field to the R.id.listview view and
 * clears it again on reset.
 */
package com.evrivel;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ln.mall.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class MallGoodsSelectGiftActivity$$ViewInjector<T extends com.evrivel.MallGoodsSelectGiftActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field description when the layout lacks R.id.listview,
   * so a missing view fails here rather than at a later use.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
  }

  @Override public void reset(T target) {
    target.listView = null;
  }
}
