package com.obdator.commonwidget.wheel.adapters;

import android.content.Context;

/**
 * Base of the wheel picker adapters whose items are texts: subclasses give the item count and
 * each item's text.
 */
public abstract class AbstractWheelTextAdapter {

    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);
}
