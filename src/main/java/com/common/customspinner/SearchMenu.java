package com.common.customspinner;

import android.content.Context;

import com.obdator.commonwidget.PopMenu;

/**
 * Drop-down menu of the search types (关键词 / VIN / OE) under the search box's type button. The
 * caller adds the types with addItem(text, id), marks the current one with setSelectedPosition and
 * shows it with showAsDropDown; everything else is PopMenu's.
 */
public class SearchMenu extends PopMenu {

    public SearchMenu(Context context) {
        super(context);
    }
}
