/*
 * Binds and clears GeneralBillFragment's title cell for ButterKnife: inject looks up
 * cell_bill_title in the source, fails if it is missing and casts it to CellView, while reset sets
 * the field back to null once the view is torn down.
 */
package com.elnelin.bills;

import android.view.View;

import butterknife.ButterKnife;

import com.obdator.commonwidget.CellView;
import com.ln.mall.R;

public class GeneralBillFragment$$ViewInjector<T extends GeneralBillFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cell_bill_title, "field 'mCellBillTitle'");
        target.mCellBillTitle = (CellView) finder.castView(view, R.id.cell_bill_title, "field 'mCellBillTitle'");
    }

    @Override
    public void reset(T target) {
        target.mCellBillTitle = null;
    }
}
