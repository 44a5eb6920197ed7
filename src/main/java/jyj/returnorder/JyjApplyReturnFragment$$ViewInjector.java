/*
 * Binds the fragment's five view fields from its inflated layout by resource id and clears them
 * again. inject looks each id up with findRequiredView and casts the result with castView to the
 * field's declared type, passing a field description for error messages. reset nulls the same five
 * fields.
 */
package jyj.returnorder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class JyjApplyReturnFragment$$ViewInjector<T extends JyjApplyReturnFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails instead of returning null when an id is missing, so a layout
        // without any of these views stops injection at the first missing one.
        View view = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.viewEmpty = (TextView) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
        view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (PullToRefreshListView) finder.castView(view, R.id.listview, "field 'listview'");
        view = (View) finder.findRequiredView(source, R.id.textview_select_all, "field 'textviewSelectAll'");
        target.textviewSelectAll = (TextView) finder.castView(view, R.id.textview_select_all, "field 'textviewSelectAll'");
        view = (View) finder.findRequiredView(source, R.id.textview_price, "field 'textviewPrice'");
        target.textviewPrice = (TextView) finder.castView(view, R.id.textview_price, "field 'textviewPrice'");
        view = (View) finder.findRequiredView(source, R.id.textview_pay_selected, "field 'textviewPaySelected'");
        target.textviewPaySelected = (TextView) finder.castView(view, R.id.textview_pay_selected, "field 'textviewPaySelected'");
    }

    /**
     * Reached through ButterKnife.reset in onDestroyView; afterwards every injected field is null,
     * which is why the fragment's network callbacks check listview and viewEmpty before using
     * them.
     */
    @Override
    public void reset(T target) {
        target.viewEmpty = null;
        target.listview = null;
        target.textviewSelectAll = null;
        target.textviewPrice = null;
        target.textviewPaySelected = null;
    }
}
