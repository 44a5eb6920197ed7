/*
 * Binds the address list screen's pull-to-refresh list and empty-state text view onto the
 * activity's fields, each looked up as a required view and cast to its field type. reset nulls
 * both fields again.
 */
package com.elnelin.useraddress;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class UserReceiptAddressActivity$$ViewInjector<T extends com.elnelin.useraddress.UserReceiptAddressActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.listview, "field 'listView'");

        view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
    }

    @Override
    public void reset(T target) {
        target.listView = null;
        target.viewEmpty = null;
    }
}
