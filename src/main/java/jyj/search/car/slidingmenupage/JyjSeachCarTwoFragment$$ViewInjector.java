/*
 * Binds the eight view fields of JyjSeachCarTwoFragment from a layout, and clears them again.
 * inject looks up each id with findRequiredView, casts the view to the field's type and assigns
 * it, naming the field in any failure message. reset nulls the same fields so the views can be
 * released.
 */
package jyj.search.car.slidingmenupage;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class JyjSeachCarTwoFragment$$ViewInjector<T extends JyjSeachCarTwoFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout missing any of these ids fails inside inject
        // instead of leaving a null field. The quoted field name appears in that failure.
        view = (View) finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = (PullToRefreshListView) finder.castView(view, R.id.listview, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.viewEmpty = (TextView) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
        view = (View) finder.findRequiredView(source, R.id.radio_order_model, "field 'radioModel'");
        target.radioModel = (TextView) finder.castView(view, R.id.radio_order_model, "field 'radioModel'");
        view = (View) finder.findRequiredView(source, R.id.radio_order_emission, "field 'radioEmission'");
        target.radioEmission = (TextView) finder.castView(view, R.id.radio_order_emission, "field 'radioEmission'");
        view = (View) finder.findRequiredView(source, R.id.view_nav_bar, "field 'viewNavBar'");
        // viewNavBar is declared as a plain View, so it is assigned without a cast.
        target.viewNavBar = view;
        view = (View) finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
        target.tvBack = (TextView) finder.castView(view, R.id.tv_back, "field 'tvBack'");
        view = (View) finder.findRequiredView(source, R.id.yy_navigation_bar_left_button, "field 'leftButton'");
        target.leftButton = (Button) finder.castView(view, R.id.yy_navigation_bar_left_button, "field 'leftButton'");
        view = (View) finder.findRequiredView(source, R.id.yy_navigation_bar_title, "field 'titleView'");
        target.titleView = (TextView) finder.castView(view, R.id.yy_navigation_bar_title, "field 'titleView'");
    }

    /**
     * reset must clear the same fields that inject sets. A field added to one method needs to be
     * added to the other.
     */
    @Override public void reset(T target) {
        target.listView = null;
        target.viewEmpty = null;
        target.radioModel = null;
        target.radioEmission = null;
        target.viewNavBar = null;
        target.tvBack = null;
        target.leftButton = null;
        target.titleView = null;
    }
}
