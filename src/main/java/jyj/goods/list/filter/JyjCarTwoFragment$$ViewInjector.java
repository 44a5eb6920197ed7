/*
 * Binds six views of a JyjCarTwoFragment to its fields by resource id and clears those fields
 * again. `inject` must run before the fragment touches the fields, and `reset` undoes it.
 */
package jyj.goods.list.filter;

import android.view.View;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class JyjCarTwoFragment$$ViewInjector<T extends JyjCarTwoFragment> implements ButterKnife.Injector<T> {

  /**
   * Each view is looked up as required and cast to the field's type. The quoted text names the
   * field in the failure message when a view with that id is absent from `source`.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
    view = finder.findRequiredView(source, R.id.radio_order_model, "field 'radioModel'");
    target.radioModel = finder.castView(view, R.id.radio_order_model, "field 'radioModel'");
    view = finder.findRequiredView(source, R.id.radio_order_emission, "field 'radioEmission'");
    target.radioEmission = finder.castView(view, R.id.radio_order_emission, "field 'radioEmission'");
    view = finder.findRequiredView(source, R.id.button_left, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.button_left, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.textView_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.textView_title, "field 'titleView'");
  }

  /**
   * Drops the fragment's references to the bound views, so they are null until the next `inject`.
   */
  @Override  public void reset(T target) {
    target.listView = null;
    target.viewEmpty = null;
    target.radioModel = null;
    target.radioEmission = null;
    target.leftButton = null;
    target.titleView = null;
  }

}
