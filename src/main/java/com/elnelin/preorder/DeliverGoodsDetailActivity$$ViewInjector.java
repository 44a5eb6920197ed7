/*
 * Binds the three views DeliverGoodsDetailActivity reads to its fields, and clears them again.
 * inject looks up each id in source through finder, which fails with the quoted field description
 * if the view is absent, then casts the view to the field's type. reset nulls the same three
 * fields, so the activity keeps no view references after unbinding.
 */
package com.elnelin.preorder;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class DeliverGoodsDetailActivity$$ViewInjector<T extends com.elnelin.preorder.DeliverGoodsDetailActivity>
    implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_pre_order_id, "field 'mTvPreOrderId'");
        target.mTvPreOrderId = finder.castView(view, R.id.tv_pre_order_id, "field 'mTvPreOrderId'");
        view = finder.findRequiredView(source, R.id.view_empty, "field 'mViewEmpty'");
        target.mViewEmpty = finder.castView(view, R.id.view_empty, "field 'mViewEmpty'");
        view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
        target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
    }

    @Override
    public void reset(T target) {
        target.mTvPreOrderId = null;
        target.mViewEmpty = null;
        target.mListview = null;
    }
}
