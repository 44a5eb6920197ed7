/*
 * Adds every adapter item as a child, each made fresh with a null convertView, and measures each
 * at its natural width. It lays them end to end from the left padding and moves the content with
 * scrollTo. mDataChanged marks that the children must be rebuilt; the observer sets it and
 * requests layout, and onMeasure or onLayout rebuilds on the next pass. Touches are split into
 * drags and taps by the system touch slop. A drag scrolls and stops the parent from intercepting.
 * A release without a drag is hit-tested against the children in content coordinates and reported
 * as an item click. Every scrollTo here takes 0 or a clamped value.
 */
package com.obdator.commonwidget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out left to right that scrolls horizontally by dragging. It holds one child per
 * adapter item (for short lists such as filter chips), rebuilt when the adapter changes; a tap on
 * an item reports it to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * True when the children no longer match the adapter.
     */
    private boolean mDataChanged;
    private final int mTouchSlop;
    /**
     * mDownX is where the gesture began, for the slop test; mLastX is the last x seen, for the
     * scroll delta.
     */
    private float mDownX, mLastX;
    private boolean mIsDragging;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // An invalidation is handled exactly like a change, by rebuilding.
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so its changes stop rebuilding this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        scrollTo(0, 0);
        // Called directly so a new or null adapter rebuilds the children; with null, all of them
        // are removed.
        mObserver.onChanged();
    }

    @Override
    public View getSelectedView() {
        // There is no selection state, so nothing is ever selected.
        return null;
    }

    /**
     * Scrolls so that the item at the position starts at the left edge.
     */
    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            // Child index equals adapter position here. E.g. child left 250 and padding 10 give
            // 240 before clamping; out-of-range positions are ignored.
            scrollTo(clampScroll(getChildAt(position).getLeft() - getPaddingLeft()), 0);
        }
    }

    private void fillViews() {
        // The InLayout variants avoid requesting another layout while in the middle of one.
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = mAdapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // addViewInLayout needs params; this default is used when the item view brings
                // none.
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // -1 appends at the end; true suppresses a layout request for this add.
            addViewInLayout(child, -1, params, true);
        }
        mDataChanged = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            fillViews();
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        // An exact height passes on less its padding, e.g. 100 - 8 - 8 = 84 exact; otherwise each
        // child picks its own height.
        int childHeightSpec = heightMode == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) - verticalPadding, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int contentWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width is unbounded so each child takes its natural width; the total may exceed the
            // view, and that excess is what scrolls.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            contentWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxHeight + verticalPadding, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mDataChanged) {
            fillViews();
            // Data that changes between measure and layout is rebuilt here and measured at the
            // current size, so the new children have sizes before being placed.
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        }
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth();
        }
        // Re-clamped because the content may have shrunk, e.g. after items were removed.
        scrollTo(clampScroll(getScrollX()), 0);
    }

    private int clampScroll(int scrollX) {
        // E.g. last child right 610, right padding 10 and width 400 give max 220; 300 clamps to
        // 220 and -5 clamps to 0.
        int contentRight = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + getPaddingRight();
        int max = Math.max(0, contentRight - getWidth());
        return Math.max(0, Math.min(scrollX, max));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Down is not claimed here, so item views still get taps; the gesture is taken only once
        // it passes the slop.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mIsDragging = true;
                    mLastX = event.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Once true, the rest of the gesture comes to onTouchEvent instead of the child.
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mIsDragging = false;
                // Claiming the down is what delivers the rest of the gesture to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mIsDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mIsDragging) {
                    // A finger moving left raises scrollX, e.g. last x 200 and now 180 scroll by
                    // +20.
                    scrollTo(clampScroll(getScrollX() + Math.round(mLastX - event.getX())), 0);
                }
                // Updated on every move, so the first dragged move scrolls only from the previous
                // event rather than jumping by the whole slop.
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mIsDragging) {
                    // Adding scrollX turns the view x into the children's content coordinates; y
                    // needs no change since scrollY stays 0.
                    clickItemAt(event.getX() + getScrollX(), event.getY());
                }
                mIsDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                return true;
        }
        return true;
    }

    private void clickItemAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                // i is also the adapter position, since children follow adapter order.
                performItemClick(child, i, mAdapter.getItemId(i));
                return;
            }
        }
    }
}
