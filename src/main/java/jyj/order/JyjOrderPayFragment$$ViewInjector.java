/*
 * Binds the five view fields of JyjOrderPayFragment from a layout source and clears them again.
 * inject looks up each id with findRequiredView, which throws with the quoted field name in its
 * message if the id is absent, and then casts the view to the field's type. reset sets every bound
 * field back to null.
 */
package jyj.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class JyjOrderPayFragment$$ViewInjector<T extends JyjOrderPayFragment> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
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
   * Reached through ButterKnife.reset from the fragment's onDestroyView. After this, the
   * fragment's asynchronous callbacks see null views and must check before touching them.
   */
  @Override public void reset(T target) {
    target.viewEmpty = null;
    target.listview = null;
    target.textviewSelectAll = null;
    target.textviewPrice = null;
    target.textviewPaySelected = null;
  }
}
