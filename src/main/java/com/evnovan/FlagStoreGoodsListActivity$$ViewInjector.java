/*
 * Injects the activity's three annotated fields by finding each view id in the source through the
 * ButterKnife finder and casting it to the field's type. Because findRequiredView is used for all
 * three, a layout without one of these ids makes injection fail instead of leaving a null field.
 */
package com.evnovan;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.floatbutton.FloatingActionButton;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class FlagStoreGoodsListActivity$$ViewInjector<T extends FlagStoreGoodsListActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
        view = finder.findRequiredView(source, R.id.imageview_to_top, "field 'viewToTop'");
        target.viewToTop = finder.castView(view, R.id.imageview_to_top, "field 'viewToTop'");
    }

    /**
     * Sets the same three fields back to null, so the target stops holding the views after
     * unbinding.
     */
    @Override public void reset(T target) {
        target.listview = null;
        target.viewEmpty = null;
        target.viewToTop = null;
    }
}
