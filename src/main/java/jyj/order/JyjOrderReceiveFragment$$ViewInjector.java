/*
 * Binds the order-receive fragment's five view fields from an inflated layout and clears them
 * again. inject finds each id in source as a required view and casts it into the matching field.
 * reset sets those same fields to null, so code in the fragment that may run after reset must
 * check them for null.
 */
package jyj.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class JyjOrderReceiveFragment$$ViewInjector<T extends JyjOrderReceiveFragment> implements ButterKnife.Injector<T> {
  /**
   * Each pair looks up a required view by id and casts it to the field's type. The quoted field
   * name only labels the error ButterKnife raises when the view is absent or has the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = (View) finder.findRequiredView(source, R.id.textview_select_all, "field 'textviewSelectAll'");
    target.textviewSelectAll = finder.castView(view, R.id.textview_select_all, "field 'textviewSelectAll'");
    view = (View) finder.findRequiredView(source, R.id.textview_price, "field 'textviewPrice'");
    target.textviewPrice = finder.castView(view, R.id.textview_price, "field 'textviewPrice'");
    view = (View) finder.findRequiredView(source, R.id.textview_pay_selected, "field 'textviewPaySelected'");
    target.textviewPaySelected = finder.castView(view, R.id.textview_pay_selected, "field 'textviewPaySelected'");
  }

  /**
   * Reached from the fragment's onDestroyView through ButterKnife.reset.
   */
  @Override public void reset(T target) {
    target.viewEmpty = null;
    target.listview = null;
    target.textviewSelectAll = null;
    target.textviewPrice = null;
    target.textviewPaySelected = null;
  }
}
