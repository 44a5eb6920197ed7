/*
 * Binds five view fields of UserOrderTraceActivity to views looked up by id in the given source,
 * and clears them again. inject looks up each id with the finder, then casts the view to the
 * field's widget type. The quoted field name goes into any failure message. reset nulls the same
 * five fields, so the two methods must stay in step whenever a field is added or removed.
 */
package com.elnelin.order.logistics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

// Generated code from Butter Knife. Do not modify!
public class UserOrderTraceActivity$$ViewInjector<T extends com.elnelin.order.logistics.UserOrderTraceActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is a required one. The activity's fields are package-private, so this class must
   * stay in the same package to assign them.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_deliver_company, "field 'mTvDeliverCompany'");
    target.mTvDeliverCompany = (TextView) finder.castView(view, R.id.tv_deliver_company, "field 'mTvDeliverCompany'");
    view = (View) finder.findRequiredView(source, R.id.tv_deliver_id, "field 'mTvDeliverId'");
    target.mTvDeliverId = (TextView) finder.castView(view, R.id.tv_deliver_id, "field 'mTvDeliverId'");
    view = (View) finder.findRequiredView(source, R.id.gift_header, "field 'mGiftHeader'");
    target.mGiftHeader = (LinearLayout) finder.castView(view, R.id.gift_header, "field 'mGiftHeader'");
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = (TextView) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
  }

  /**
   * Dropping these references lets the views be released once the activity no longer uses them.
   */
  @Override public void reset(T target) {
    target.mTvDeliverCompany = null;
    target.mTvDeliverId = null;
    target.mGiftHeader = null;
    target.listview = null;
    target.viewEmpty = null;
  }
}
