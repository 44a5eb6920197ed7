/*
 * Binds the fragment's five view fields to views looked up by id in the inflated layout, and
 * clears them again. The fragment calls inject from onCreateView and reset from onDestroyView, so
 * the fields point at live views between those calls and are null afterwards.
 */
package jyj.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class JyjOrderCompleteFragment$$ViewInjector<T extends jyj.order.JyjOrderCompleteFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, which fails when the id is absent rather than leaving the
   * field null; castView then converts the view to the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.textview_select_all, "field 'textviewSelectAll'");
    target.textviewSelectAll = finder.castView(view, R.id.textview_select_all, "field 'textviewSelectAll'");
    view = finder.findRequiredView(source, R.id.textview_price, "field 'textviewPrice'");
    target.textviewPrice = finder.castView(view, R.id.textview_price, "field 'textviewPrice'");
    view = finder.findRequiredView(source, R.id.textview_pay_selected, "field 'textviewPaySelected'");
    target.textviewPaySelected = finder.castView(view, R.id.textview_pay_selected, "field 'textviewPaySelected'");
  }

  /**
   * Setting the fields to null is what lets the fragment's response callbacks detect that its view
   * is gone.
   */
  @Override public void reset(T target) {
    target.viewEmpty = null;
    target.listview = null;
    target.textviewSelectAll = null;
    target.textviewPrice = null;
    target.textviewPaySelected = null;
  }
}
