package com.common.viewcontroller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Two-page vertical container: the first child (goods info) fills the view, the second child
 * (details) waits below it. Pulling up past the end of the first page brings the second page in
 * ("上拉查看详情"); pulling down at the top of the second page goes back. Each page change is
 * reported through {@link ScrollViewInterface#onScrollPaged(int)} with the new page index (0 or 1).
 */
public class ScrollViewContainer extends RelativeLayout {

    /**
     * Told the page index each time the container settles on a different page.
     */
    public interface ScrollViewInterface {
        void onScrollPaged(int index);
    }

    private static final int ANIMATION_DURATION = 300;

    private ScrollViewInterface listener;
    /**
     * Offset of the first page's top edge: 0 shows page 0, minus the first page's height shows
     * page 1.
     */
    private float offset;
    private int currentPage;
    private float lastY;
    private boolean isDragging;
    private ValueAnimator animator;

    public ScrollViewContainer(Context context) {
        super(context);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollContainerListener(ScrollViewInterface listener) {
        this.listener = listener;
    }

    /**
     * Goes back to the top of the first page at once.
     */
    public void backToTop() {
        if (animator != null) {
            animator.cancel();
        }
        isDragging = false;
        offset = 0;
        if (getChildCount() > 0) {
            getChildAt(0).scrollTo(0, 0);
        }
        setPage(0);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() < 2) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        View topView = getChildAt(0);
        View bottomView = getChildAt(1);
        int width = r - l;
        int topHeight = topView.getMeasuredHeight();
        int top = Math.round(offset);
        topView.layout(0, top, width, top + topHeight);
        bottomView.layout(0, top + topHeight, width, top + topHeight + bottomView.getMeasuredHeight());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return super.dispatchTouchEvent(ev);
        }
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                isDragging = false;
                // A touch during the page animation stops it and carries on the drag from there.
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                    isDragging = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = y - lastY;
                lastY = y;
                if (!isDragging && dy != 0 && canStartDrag(dy)) {
                    isDragging = true;
                    // The page under the finger stops tracking this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (isDragging) {
                    offset = clamp(offset + dy);
                    requestLayout();
                    // Back at the resting position of the current page, the page scrolls again.
                    if (offset == restOffset(currentPage)) {
                        isDragging = false;
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    settle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A drag starts when the finger moves up at the end of the first page, or down at the top of
     * the second page.
     */
    private boolean canStartDrag(float dy) {
        if (currentPage == 0) {
            return dy < 0 && !canScroll(getChildAt(0), 1);
        }
        return dy > 0 && !canScroll(getChildAt(1), -1);
    }

    /**
     * Whether the view, or any visible view inside it, can still scroll in the direction (1 down,
     * -1 up).
     */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private float restOffset(int page) {
        return page == 0 ? 0 : -getChildAt(0).getMeasuredHeight();
    }

    private float clamp(float value) {
        float min = restOffset(1);
        return Math.max(min, Math.min(0, value));
    }

    /**
     * After a drag, moves on to the other page once the drag went past a sixth of the view's
     * height; otherwise springs back to the current page.
     */
    private void settle() {
        float threshold = getHeight() / 6f;
        float moved = Math.abs(offset - restOffset(currentPage));
        final int target = moved > threshold ? 1 - currentPage : currentPage;
        animator = ValueAnimator.ofFloat(offset, restOffset(target));
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    offset = restOffset(target);
                    requestLayout();
                    setPage(target);
                }
            }
        });
        animator.start();
    }

    private void setPage(int page) {
        if (page != currentPage) {
            currentPage = page;
            if (listener != null) {
                listener.onScrollPaged(page);
            }
        }
    }
}
