/*
 * Binds four views from the inflated layout into the fragment's fields by resource ID, casting the
 * two buttons and the pull-to-refresh list to their field types, and reset clears those fields
 * again. Each lookup passes a field description that the finder uses in its error if a required
 * view is missing.
 */
package com.dallevel.main;

import android.view.View;

import butterknife.ButterKnife;

import com.ln.mall.R;

/**
 * The type parameter lets the same binding code serve this fragment or any subclass of it.
 */
public class CCommonBillFragment$$ViewInjector<T extends com.dallevel.main.CCommonBillFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every lookup before it is cast and stored.
    View view;
    view = (View) finder.findRequiredView(source, R.id.yy_navigation_bar_left_button, "field 'mBtnBack'");
    target.mBtnBack = (android.widget.Button) finder.castView(view, R.id.yy_navigation_bar_left_button, "field 'mBtnBack'");
    view = (View) finder.findRequiredView(source, R.id.yy_navigation_bar_right_button, "field 'mBtnEditOrFinished'");
    target.mBtnEditOrFinished = (android.widget.Button) finder.castView(view, R.id.yy_navigation_bar_right_button, "field 'mBtnEditOrFinished'");
    view = (View) finder.findRequiredView(source, R.id.ll_view_empty, "field 'mViewEmpty'");
    // The empty-state field is a plain View, so it is stored without a cast.
    target.mViewEmpty = view;
    view = (View) finder.findRequiredView(source, R.id.ptr_expandable_listview, "field 'mPtrExListView'");
    target.mPtrExListView = (com.obdator.commonwidget.pull2refresh.PullToRefreshExpandableListView) finder.castView(view, R.id.ptr_expandable_listview, "field 'mPtrExListView'");
  }

  @Override
  public void reset(T target) {
    // Nulling the fields drops the fragment's references to views once they are unbound.
    target.mBtnBack = null;
    target.mBtnEditOrFinished = null;
    target.mViewEmpty = null;
    target.mPtrExListView = null;
  }
}
