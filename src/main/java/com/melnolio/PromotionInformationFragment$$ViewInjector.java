/*
 * ButterKnife injector for PromotionInformationFragment: inject finds R.id.view_empty in the
 * source, requires it to exist and assigns it to the fragment's viewEmpty as a TextView; reset
 * sets that field back to null.
 */
package com.melnolio;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class PromotionInformationFragment$$ViewInjector<T extends PromotionInformationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = (TextView) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
  }

  @Override public void reset(T target) {
    target.viewEmpty = null;
  }
}
