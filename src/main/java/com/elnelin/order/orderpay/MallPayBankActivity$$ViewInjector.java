/*
 * Binds the three views MallPayBankActivity needs and releases them again, following ButterKnife's
 * injector contract. inject looks up each view by resource id, failing if it is absent, and casts
 * it into the target's field. reset nulls those same fields.
 */
package com.elnelin.order.orderpay;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class MallPayBankActivity$$ViewInjector<T extends MallPayBankActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is paired with a cast into the field named in the message, so a wrong view type
    // fails here rather than later in the activity.
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radioRepairStatus'");
    target.radioRepairStatus = finder.castView(view, R.id.radiogroup, "field 'radioRepairStatus'");
  }

  /**
   * Clears exactly the fields inject set, so the activity no longer holds its view references.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.viewEmpty = null;
    target.radioRepairStatus = null;
  }
}
