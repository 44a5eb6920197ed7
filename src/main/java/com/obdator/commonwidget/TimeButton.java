package com.obdator.commonwidget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A "send code" button that counts down after startTimer(): it is disabled and shows the
 * remaining seconds followed by the after-text each second, then shows the before-text and is
 * enabled again. The texts are read on every tick, so they may be set after startTimer().
 * Defaults: 60 s, before-text = the button's own text, after-text "秒后重新获取".
 */
public class TimeButton extends Button {

    private long mLength = 60 * 1000;
    private String mTextBefore;
    private String mTextAfter = "秒后重新获取";
    private long mEndTime;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long remaining = mEndTime - SystemClock.elapsedRealtime();
            if (remaining <= 0) {
                mEndTime = 0;
                setText(mTextBefore);
                setEnabled(true);
                return;
            }
            setText((remaining + 999) / 1000 + mTextAfter);
            mHandler.postDelayed(this, Math.min(1000, remaining));
        }
    };

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextBefore = getText().toString();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mEndTime != 0) {
            mHandler.removeCallbacks(mTick);
            mTick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    public TimeButton setTextBefore(String textBefore) {
        mTextBefore = textBefore;
        return this;
    }

    public TimeButton setTextAfter(String textAfter) {
        mTextAfter = textAfter;
        return this;
    }

    /**
     * The length of the next countdown, in milliseconds.
     */
    public TimeButton setLenght(long length) {
        mLength = length;
        return this;
    }

    public void startTimer() {
        mHandler.removeCallbacks(mTick);
        mEndTime = SystemClock.elapsedRealtime() + mLength;
        setEnabled(false);
        mTick.run();
    }
}
