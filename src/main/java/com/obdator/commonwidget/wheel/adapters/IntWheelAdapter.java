/*
 * Wheel text adapter over an int array that shows each value with an optional suffix label.
 */
package com.obdator.commonwidget.wheel.adapters;

import android.content.Context;
import android.text.TextUtils;

/**
 * Numeric Wheel adapter.
 */
public class IntWheelAdapter extends AbstractWheelTextAdapter {

    // Values
    private int[] items;

    /**
     * Stays empty unless a non-empty label is given, so items show as bare numbers by default.
     */
    private String label ="";

    public IntWheelAdapter(Context context, int[] items) {
        super(context);

        this.items = items;
    }

    public IntWheelAdapter(Context context, int[] items,String label){
        this(context, items);
        if(!TextUtils.isEmpty(label)){
            this.label = label;
        }
    }

    @Override
    public CharSequence getItemText(int index) {

        if (index >= 0 && index < items.length) {
            // Appends the label to the number, so 5 with the label "kg" gives "5kg". An index
            // outside the array returns null.
            return items[index] + label;
        }

        return null;
    }


    @Override
    public int getItemsCount() {
        return items.length;
    }
}
