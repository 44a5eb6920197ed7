/*
 * Binds the activity's list view and empty-state layout from the given source by resource id, and
 * clears both fields again on reset.
 */
package com.evrivel;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class UserGiftActivity$$ViewInjector<T extends UserGiftActivity> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each view is looked up as required and cast to its field's type; the quoted field name
        // appears in the error raised when a lookup fails.
        view = (View) finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = (PullToRefreshListView) finder.castView(view, R.id.listview, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.viewEmpty = (LinearLayout) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
    }

    public void reset(T target) {
        target.listView = null;
        target.viewEmpty = null;
    }
}
