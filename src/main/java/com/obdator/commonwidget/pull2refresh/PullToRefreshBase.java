/*
 * Runs a small state machine driven by touch. Interception waits for a vertical move past the
 * touch slop, in a direction the mode permits, while the content is scrolled to that end.
 * onTouchEvent then turns finger distance into a scroll offset of this layout, and the offset sets
 * PULL_TO_REFRESH or RELEASE_TO_REFRESH. Release moves to REFRESHING or back to RESET. setState is
 * the one place that updates labels, scroll position, the posted refresh call and the pull event
 * listener.
 */
package com.obdator.commonwidget.pull2refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout hosting a refreshable view T between a header (pull from the start) and a
 * footer (pull from the end). The header and footer sit outside the visible area (negative
 * padding); a pull scrolls this layout to reveal them. Releasing past the header's height, or
 * calling setRefreshing(), enters the refreshing state and calls the OnRefreshListener2;
 * onRefreshComplete() scrolls back and resets.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The pull directions: from the start (top, "pull down") and from the end (bottom, "pull up").
     */
    public enum Mode {
        /**
         * BOTH permits pulls from either end. Only mMode may hold it; mCurrentMode is always one
         * of the two directions.
         */
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public enum State {
        /**
         * RESET and PULL_TO_REFRESH show the default prompts, while the other two states show text
         * for the current end.
         */
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /**
     * Which method runs depends on the end the refresh was started from.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Called after every state change, including the return to RESET.
     */
    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    // The content follows the finger at half its speed.
    private static final float FRICTION = 2.0f;

    private T mRefreshableView;
    private TextView mHeaderView;
    private TextView mFooterView;
    /**
     * 48 dp. It is the height of the header and footer, the size of the negative padding that
     * hides them, and the pull offset that arms a refresh.
     */
    private int mLoadingViewSize;
    private int mTouchSlop;

    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * The end of the current or last pull; it chooses the label, the scroll direction and the
     * refresh callback.
     */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;

    private boolean mIsBeingDragged;
    /**
     * The Y start moves to the point where the drag begins, so the pull offset starts from zero
     * after the slop.
     */
    private float mInitialX, mInitialY;

    private OnRefreshListener2<T> mOnRefreshListener;
    private OnPullEventListener<T> mOnPullEventListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingViewSize = Math.round(48 * getResources().getDisplayMetrics().density);

        mHeaderView = createLoadingView(context);
        mFooterView = createLoadingView(context);
        // The XML attributes go to the refreshable view too (list dividers, selectors ...); what
        // belongs to this wrapper alone is reset on it.
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(View.NO_ID);
        mRefreshableView.setVisibility(View.VISIBLE);
        mRefreshableView.setPadding(0, 0, 0, 0);
        mRefreshableView.setBackground(null);

        // addViewInternal is needed because addView is overridden to forward children to the
        // refreshable view.
        addViewInternal(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingViewSize));
        // Zero height with weight 1 makes the content fill the space the header and footer leave.
        addViewInternal(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addViewInternal(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingViewSize));
        // Negative padding pushes the header and footer outside the bounds, so only the content
        // shows until the layout is scrolled.
        setPadding(0, -mLoadingViewSize, 0, -mLoadingViewSize);
        updateLabels();
    }

    /**
     * Creates the view this layout refreshes; called once from the constructor.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    public final void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    /**
     * Shows the header as refreshing and calls onPullDownToRefresh, as a pull from the start
     * would. Does nothing while already refreshing.
     */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            mCurrentMode = Mode.PULL_FROM_START;
            setState(State.REFRESHING);
        }
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /**
     * Children declared inside this layout in XML belong to the refreshable view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup");
        }
    }

    private void addViewInternal(View child, ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }

    protected boolean isReadyForPullStart() {
        // canScrollVertically(-1) is false at the top, so a pull from the start can begin only
        // there; subclasses may override this check.
        return !mRefreshableView.canScrollVertically(-1);
    }

    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mInitialX = event.getX();
            mInitialY = event.getY();
            mIsBeingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Returning true once a drag starts sends the children a cancel and delivers the rest
            // of the gesture to onTouchEvent.
            tryStartDrag(event);
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch (e.g. an empty list).
                mInitialX = event.getX();
                mInitialY = event.getY();
                // The down is claimed only when a pull is possible, and only then does this layout
                // receive the moves that follow.
                return !isRefreshing() && (isReadyForPullStart() || isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    tryStartDrag(event);
                }
                if (mIsBeingDragged) {
                    pullEvent(event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Only a release past the threshold starts a refresh; a shorter pull scrolls
                    // back to RESET.
                    setState(mState == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
                    return true;
                }
                break;
        }
        return false;
    }

    private void tryStartDrag(MotionEvent event) {
        if (isRefreshing()) {
            return;
        }
        float dy = event.getY() - mInitialY;
        float dx = event.getX() - mInitialX;
        // The move must exceed the slop and be more vertical than horizontal; e.g. dy 30 with dx
        // 40 is ignored.
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        // A downward finger (dy > 0) pulls from the start, but only if the mode permits it and the
        // content is at its top.
        if (dy > 0 && permits(Mode.PULL_FROM_START) && isReadyForPullStart()) {
            mCurrentMode = Mode.PULL_FROM_START;
        } else if (dy < 0 && permits(Mode.PULL_FROM_END) && isReadyForPullEnd()) {
            mCurrentMode = Mode.PULL_FROM_END;
        } else {
            return;
        }
        mInitialY = event.getY();
        mIsBeingDragged = true;
        updateLabels();
    }

    private boolean permits(Mode direction) {
        return mMode == Mode.BOTH || mMode == direction;
    }

    private void pullEvent(float y) {
        int scroll;
        if (mCurrentMode == Mode.PULL_FROM_START) {
            // Finger travel above the start point is clamped to 0, so the pull never scrolls the
            // other way, and the result is halved by FRICTION. E.g. 120 px down gives -60; at
            // density 2 the 96 px header arms a refresh after 192 px.
            scroll = Math.round(Math.min(mInitialY - y, 0) / FRICTION);
        } else {
            scroll = Math.round(Math.max(mInitialY - y, 0) / FRICTION);
        }
        scrollTo(0, scroll);
        // At offset 0 the state stays as it is. Otherwise it is set only when it changes, so
        // labels and listeners are not redone on every move.
        if (scroll != 0) {
            State state = Math.abs(scroll) >= mLoadingViewSize ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            if (state != mState) {
                setState(state);
            }
        }
    }

    private void setState(State state) {
        mState = state;
        updateLabels();
        if (state == State.RESET) {
            scrollTo(0, 0);
        } else if (state == State.REFRESHING) {
            // Holds the header in view while refreshing, or the footer for a pull from the end.
            scrollTo(0, mCurrentMode == Mode.PULL_FROM_START ? -mLoadingViewSize : mLoadingViewSize);
            // Called once the header has been shown, as after the library's scroll animation.
            post(new Runnable() {
                @Override
                public void run() {
                    // Posting defers the listener until the current touch or call has returned.
                    callRefreshListener();
                }
            });
        }
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, mState, mCurrentMode);
        }
    }

    private void callRefreshListener() {
        // Rechecked because onRefreshComplete may run before the posted call.
        if (mState != State.REFRESHING || mOnRefreshListener == null) {
            return;
        }
        if (mCurrentMode == Mode.PULL_FROM_START) {
            mOnRefreshListener.onPullDownToRefresh(this);
        } else {
            mOnRefreshListener.onPullUpToRefresh(this);
        }
    }

    private void updateLabels() {
        boolean fromStart = mCurrentMode == Mode.PULL_FROM_START;
        // In the armed and refreshing states only the view for the current end changes text; every
        // other state resets both prompts.
        TextView view = fromStart ? mHeaderView : mFooterView;
        switch (mState) {
            case RELEASE_TO_REFRESH:
                view.setText(fromStart ? "松开刷新" : "松开加载更多");
                break;
            case REFRESHING:
                view.setText(fromStart ? "正在刷新..." : "正在加载...");
                break;
            default:
                mHeaderView.setText("下拉刷新");
                mFooterView.setText("上拉加载更多");
                break;
        }
    }

    private static TextView createLoadingView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(Color.GRAY);
        return view;
    }
}
