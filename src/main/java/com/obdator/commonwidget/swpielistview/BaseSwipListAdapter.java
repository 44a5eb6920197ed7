/*
 * Abstract list adapter whose swipe check allows swiping on every row unless a subclass overrides
 * it.
 */
package com.obdator.commonwidget.swpielistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {

    public boolean getSwipEnableByPosition(int position){
        return true;
    }

}
