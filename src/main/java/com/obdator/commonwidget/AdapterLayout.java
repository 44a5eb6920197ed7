package com.obdator.commonwidget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose children are the views of a BaseAdapter, for short lists that must not
 * scroll on their own (inside a ScrollView). The children are rebuilt whenever the adapter
 * reports a change; with the recycler on (the default) the current children are passed back to
 * getView as convertView. Vertical unless the layout sets android:orientation.
 */
public class AdapterLayout extends LinearLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private BaseAdapter mAdapter;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private boolean mUseRecycler = true;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    private final OnClickListener mItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = indexOfChild(v);
            if (mOnItemClickListener != null && position >= 0) {
                // There is no AdapterView here, so the parent argument is null.
                mOnItemClickListener.onItemClick(null, v, position, mAdapter.getItemId(position));
            }
        }
    };

    public AdapterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        fillViews();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener == null ? null : mItemClickListener);
        }
    }

    public void setUseRecycler(boolean useRecycler) {
        mUseRecycler = useRecycler;
    }

    private void fillViews() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        if (!mUseRecycler) {
            removeAllViews();
        }
        for (int i = 0; i < count; i++) {
            View convertView = i < getChildCount() ? getChildAt(i) : null;
            View view = mAdapter.getView(i, convertView, this);
            if (view != convertView) {
                if (convertView != null) {
                    removeViewAt(i);
                }
                addView(view, i);
            }
            if (mOnItemClickListener != null) {
                view.setOnClickListener(mItemClickListener);
            }
        }
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
    }
}
