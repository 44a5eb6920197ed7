/*
 * Looks up the view with id recycle_view in the given source and stores it in the fragment's
 * mRecycleView field; reset nulls that field again, and the fragment runs both through
 * ButterKnife.inject and ButterKnife.reset.
 */
package com.evnovan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class StoreAllGoodsFragment$$ViewInjector<T extends com.evnovan.StoreAllGoodsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
  }

  @Override public void reset(T target) {
    target.mRecycleView = null;
  }
}
