/*
 * Wraps an activity's content in a layout that watches for touches that begin near the left edge.
 * Interception decides whether a gesture becomes a horizontal drag. From then on onTouchEvent
 * moves the content with the finger, and on release it either finishes the activity or animates
 * the content back. Both touch methods share the down position and the two flags, which are reset
 * on each new gesture.
 */
package com.obdator.commonwidget;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Lets the user close an activity by dragging its content to the right from the left edge.
 * attach(Activity) puts the window's content inside this layout; a drag released past a third
 * of the width finishes the activity, a shorter one slides the content back.
 */
public class SwipeBackLayout extends FrameLayout {

    private final Activity mActivity;
    private final int mEdgeSize;
    private final int mTouchSlop;
    private View mContentView;
    private boolean mTracking;
    private boolean mIsDragging;
    private float mDownX, mDownY;

    private SwipeBackLayout(Activity activity) {
        super(activity);
        mActivity = activity;
        // Touches must begin within 20 dp of the left edge, e.g. 60 px at density 3.
        mEdgeSize = Math.round(20 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public static void attach(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // A view can have only one parent, so the content is removed from the decor before it is
        // added here.
        decor.removeView(decorChild);
        SwipeBackLayout layout = new SwipeBackLayout(activity);
        layout.mContentView = decorChild;
        layout.addView(decorChild);
        decor.addView(layout, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Only gestures that start inside the edge strip are followed; all others reach
                // the children untouched.
                mTracking = mDownX < mEdgeSize;
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTracking && !mIsDragging) {
                    float dx = event.getX() - mDownX;
                    // The finger must move right past the slop and more than it moves vertically,
                    // so vertical scrolling in the content keeps working. Once this is true,
                    // returning it takes the gesture from the children.
                    mIsDragging = dx > mTouchSlop && dx > Math.abs(event.getY() - mDownY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                break;
        }
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This is reached when no child consumed the down; returning true keeps the
                // following moves coming here.
                return mTracking;
            case MotionEvent.ACTION_MOVE:
                if (mTracking && !mIsDragging) {
                    mIsDragging = event.getX() - mDownX > mTouchSlop;
                }
                if (mIsDragging) {
                    // The offset is clamped at 0, so the content never slides left of its place.
                    mContentView.setTranslationX(Math.max(0, event.getX() - mDownX));
                }
                return mTracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && event.getX() - mDownX > getWidth() / 3f) {
                        mActivity.finish();
                        mActivity.overridePendingTransition(0, 0);
                    } else {
                        mContentView.animate().translationX(0).start();
                    }
                }
                mTracking = false;
                mIsDragging = false;
                return true;
        }
        return false;
    }
}
