/*
 * Draws a fixed-size round button and rebuilds its background from the colour and shadow fields
 * after each setter call. The size type chooses 56 or 40 dp, and onMeasure applies it whatever the
 * parent's spec. A visibility flag guards the slide animations. A list scroll listener compares
 * positions between calls to decide whether to slide the button away or bring it back.
 */
package com.obdator.commonwidget.floatbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;

/**
 * A round floating button (e.g. "back to top"). Its oval background is drawn in code from the
 * normal / pressed / ripple colours; type 0 is 56 dp, type 1 (mini) 40 dp. hide() slides it
 * below the screen edge. Attached to a list, it hides while the list scrolls down and comes
 * back while it scrolls up.
 */
public class FloatingActionButton extends ImageButton {

    /**
     * Any other type value gives the mini size.
     */
    private static final int TYPE_NORMAL = 0;

    public interface ScrollDirectionListener {
        void onScrollDown();

        void onScrollUp();
    }

    private int mColorNormal = 0xFFFF6600;
    private int mColorPressed = 0xFFE65C00;
    private int mColorRipple = 0x33FFFFFF;
    private boolean mShadow = true;
    private int mType = TYPE_NORMAL;
    /**
     * Holds the target of the last slide, so repeated hide or show calls start no new animation.
     */
    private boolean mVisible = true;
    private final float mDensity;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        updateBackground();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size the base measure found is then replaced without regard to the specs; e.g. 56 dp
        // at density 2 gives 112 by 112 px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.round((mType == TYPE_NORMAL ? 56 : 40) * mDensity);
        setMeasuredDimension(size, size);
    }

    public void setType(int type) {
        if (type != mType) {
            mType = type;
            // The new size takes effect only on the next measure pass.
            requestLayout();
        }
    }

    public void setColorNormal(int color) {
        mColorNormal = color;
        updateBackground();
    }

    public void setColorPressed(int color) {
        mColorPressed = color;
        updateBackground();
    }

    public void setColorRipple(int color) {
        mColorRipple = color;
        updateBackground();
    }

    public void setShadow(boolean shadow) {
        mShadow = shadow;
        updateBackground();
    }

    private void updateBackground() {
        StateListDrawable states = new StateListDrawable();
        // The pressed state must be added first, because the empty state set matches every state
        // and the first matching entry is used.
        states.addState(new int[]{android.R.attr.state_pressed}, oval(mColorPressed));
        states.addState(new int[]{}, oval(mColorNormal));
        setBackground(new RippleDrawable(ColorStateList.valueOf(mColorRipple), states, null));
        // 4 dp of elevation gives the shadow, and 0 removes it.
        setElevation(mShadow ? 4 * mDensity : 0);
    }

    private static Drawable oval(int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        return drawable;
    }

    public void hide() {
        if (mVisible) {
            mVisible = false;
            int marginBottom = getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                    ? ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin : 0;
            // This moves the button down by its own height plus its bottom margin, e.g. 112 + 32 =
            // 144 px.
            animate().translationY(getHeight() + marginBottom).start();
        }
    }

    private void show() {
        if (!mVisible) {
            mVisible = true;
            animate().translationY(0).start();
        }
    }

    /**
     * Follows the list's scrolling: scrolling down hides the button, scrolling up shows it. The
     * list's scroll events and the direction changes are passed on to the given listeners
     * (either may be null).
     */
    public void attachToListView(AbsListView listView, final ScrollDirectionListener directionListener,
                                 final AbsListView.OnScrollListener onScrollListener) {
        // This takes the list's single scroll listener slot, so a caller's own listener must be
        // passed in here to keep receiving events.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Holds the position from the previous call; it starts at item 0 and top 0.
            private int mLastFirstVisibleItem;
            private int mLastTop;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onScrollListener != null) {
                    // The call is forwarded before any early return, so the caller's listener sees
                    // every event.
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (view.getChildCount() == 0) {
                    return;
                }
                int top = view.getChildAt(0).getTop();
                boolean up;
                // Within the same first item, a larger child top means the content moved down,
                // that is, the user scrolls up. Otherwise a smaller first index means up. An
                // unchanged position returns early.
                if (firstVisibleItem == mLastFirstVisibleItem) {
                    if (top == mLastTop) {
                        return;
                    }
                    up = top > mLastTop;
                } else {
                    up = firstVisibleItem < mLastFirstVisibleItem;
                }
                mLastFirstVisibleItem = firstVisibleItem;
                mLastTop = top;
                if (up) {
                    show();
                    // The direction listener fires on each detected movement, not only when the
                    // direction changes, while show and hide ignore repeats.
                    if (directionListener != null) {
                        directionListener.onScrollUp();
                    }
                } else {
                    hide();
                    if (directionListener != null) {
                        directionListener.onScrollDown();
                    }
                }
            }
        });
    }
}
