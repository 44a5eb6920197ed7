/*
 * Counts down on a TextView, showing the remaining seconds and disabling it while running, then
 * restores the retry label, re-enables it and notifies an optional listener when time runs out.
 */
package com;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * CountDownTimer类
 */
public class TimerDown extends CountDownTimer {
    private TextView mTextView;

    public TimerDown(long millisInFuture, long countDownInterval, TextView mTextView) {
        super(millisInFuture, countDownInterval);
        this.mTextView = mTextView;
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setEnabled(true);
        if(listener!=null){
            listener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59500 ms left shows "59s" before the label.
        mTextView.setText(millisUntilFinished / 1000 + "s" + "重新获取");
        mTextView.setEnabled(false);
    }

    public void setFinishListener(TimerDownListener listener) {
        this.listener = listener;
    }

    private TimerDownListener listener;

    public interface TimerDownListener {
        void onFinish();
    }

}
