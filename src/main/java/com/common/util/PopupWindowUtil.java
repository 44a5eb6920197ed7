/*
 * Wraps a ListView of the given texts in one focusable PopupWindow built in the constructor.
 * setItemClickListener, show and dismiss all act on that same window, so one instance can be shown
 * again and again.
 */
package com.common.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A small drop-down list of texts under an anchor view.
 */
public class PopupWindowUtil {

    private final Context context;
    private final ListView listView;
    private final PopupWindow popupWindow;

    public PopupWindowUtil(Context context, List<String> items) {
        this.context = context;
        listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Outside touches close the window only when a background is set, hence the plain white
        // drawable.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        popupWindow.setOutsideTouchable(true);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        // A click on an item does not close the window here; the listener has to call dismiss.
        listView.setOnItemClickListener(listener);
    }

    /**
     * Shows the list below the anchor, offsetDp lower.
     */
    public void show(View anchor, int offsetDp) {
        // The offset is turned from dp into pixels; an x offset of 0 lines up the left edges.
        popupWindow.showAsDropDown(anchor, 0, ScreenUtils.Dp2Px(context, offsetDp));
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
