/*
 * Builds a popup list of text items, each carrying an int id, at a fixed width. The caller adds
 * items and a listener, then shows the window. A tap closes the window, records the tapped
 * position and passes the matching Item to the listener. The adapter draws the row at the recorded
 * position in the highlight colour, and setSelectedPosition can move that position from outside.
 */
package com.obdator.commonwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down menu: a list of items in a PopupWindow (show it with showAsDropDown). Picking an
 * item dismisses the menu and reports the item to the OnItemSelectedListener; the selected
 * position is drawn highlighted.
 */
public class PopMenu extends PopupWindow {

    public static class Item {
        public int id;
        public String text;

        public Item(String text, int id) {
            this.text = text;
            this.id = id;
        }
    }

    public interface OnItemSelectedListener {
        void selected(View view, Item item, int position);
    }

    protected Context context;
    /**
     * The adapter reads this list directly, so rows appear in the order addItem was called, and
     * duplicate ids or texts stay as separate rows.
     */
    private final List<Item> mItems = new ArrayList<>();
    private final ItemAdapter mAdapter = new ItemAdapter();
    private OnItemSelectedListener mOnItemSelectedListener;
    /**
     * -1, or any position outside the list, matches no row, so no row is highlighted.
     */
    private int mSelectedPosition = -1;

    public PopMenu(Context context) {
        super(context);
        this.context = context;
        ListView listView = new ListView(context);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The window closes before the listener runs, so a listener that shows the menu
                // again is not undone by this dismiss.
                dismiss();
                mSelectedPosition = position;
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.selected(view, mItems.get(position), position);
                }
            }
        });
        setContentView(listView);
        // 120 dp converted to pixels, e.g. 240 px at density 2.
        setWidth(Math.round(120 * context.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focus, outside touches and a background set, a touch outside the window closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void addItem(String text, int id) {
        mItems.add(new Item(text, id));
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        mAdapter.notifyDataSetChanged();
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // This returns the Item's own id, so the id argument of onItemClick equals the clicked
            // Item's id.
            return mItems.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) convertView;
            // Padding and text size are set only on a new view, since a recycled view already has
            // them. Text and colour below are set on every call because a recycled view may have
            // shown another row.
            if (view == null) {
                view = new TextView(context);
                int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
                view.setPadding(padding, padding, padding, padding);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            view.setText(mItems.get(position).text);
            view.setTextColor(position == mSelectedPosition ? 0xFFFF6600 : 0xFF333333);
            return view;
        }
    }
}
