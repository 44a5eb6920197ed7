/*
 * Paints a copy of one group header over the list after the normal rows are drawn. On each
 * dispatchDraw it maps the first visible flat position to its group and asks the adapter for that
 * group's view, passing back the single view it keeps as convertView. It measures that view to the
 * list's inner width and draws it at the top padding. When the next group's header row is on
 * screen and overlaps it, the copy is drawn higher by the overlap. setAdapter must clear the kept
 * view so a view made by another adapter is not handed back.
 */
package com.obdator.commonwidget.Floating;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose topmost visible group header stays pinned at the top while its
 * children scroll under it; the next group's header pushes it up. The pinned header is drawn
 * from the adapter's group view.
 */
public class AppFloatingExpandableListView extends ExpandableListView {

    /**
     * Same adapter given to super; null until setAdapter, and dispatchDraw draws nothing while it
     * is null.
     */
    private ExpandableListAdapter mAdapter;
    /**
     * Never added as a child: it is only measured, laid out and drawn by hand, and is reused as
     * convertView on every frame.
     */
    private View mFloatingGroupView;

    public AppFloatingExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter;
        mFloatingGroupView = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows first, so the pinned header lands on top of them.
        super.dispatchDraw(canvas);
        if (mAdapter == null || getChildCount() == 0) {
            return;
        }
        int firstPosition = getFirstVisiblePosition();
        // For a child row this still yields its parent group, so the header of the group being
        // scrolled through is shown.
        long packed = getExpandableListPosition(firstPosition);
        int group = getPackedPositionGroup(packed);
        if (packed == PACKED_POSITION_VALUE_NULL || group < 0 || group >= mAdapter.getGroupCount()) {
            return;
        }
        mFloatingGroupView = mAdapter.getGroupView(group, isGroupExpanded(group), mFloatingGroupView, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams params = mFloatingGroupView.getLayoutParams();
        // A fixed pixel height from the layout params is honoured; otherwise the view takes its
        // natural height.
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mFloatingGroupView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        int height = mFloatingGroupView.getMeasuredHeight();
        mFloatingGroupView.layout(0, 0, width, height);

        // The next group's header, once it reaches the pinned one, pushes it up.
        int offset = 0;
        if (group + 1 < mAdapter.getGroupCount()) {
            // Child index of the next header: its flat position minus the first visible one, e.g.
            // 13 - 10 = child 3.
            int nextIndex = getFlatListPosition(getPackedPositionForGroup(group + 1)) - firstPosition;
            if (nextIndex > 0 && nextIndex < getChildCount()) {
                int nextTop = getChildAt(nextIndex).getTop() - getPaddingTop();
                if (nextTop < height) {
                    // E.g. height 48 and nextTop 30 give offset -18, so the pinned header's bottom
                    // meets the next header's top.
                    offset = nextTop - height;
                }
            }
        }
        // save/restore keeps the translation from affecting anything drawn after this.
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        mFloatingGroupView.draw(canvas);
        canvas.restore();
    }
}
