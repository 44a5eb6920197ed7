/*
 * Builds three TextViews in code, minus, value and plus, in one centred horizontal row. Every
 * change of the value goes through setValue, which both rewrites the middle text and notifies the
 * listener, so getCurrentText reads back what getValue holds.
 */
package com.obdator.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A "- value +" quantity picker built in code. The value starts at 1 and the buttons keep it
 * between 1 and the maximum (setValue itself is not bounded); every change of the value is
 * reported to the listener.
 */
public class HPicker extends LinearLayout {

    public interface OnValueChangedListener {
        void onValueChanged(View view, int oldValue, int newValue);
    }

    private final TextView mMinusView;
    private final TextView mValueView;
    private final TextView mPlusView;
    /**
     * Shown by the middle view; set only through setValue after construction.
     */
    private int mValue = 1;
    private static final int MIN_VALUE = 1;
    /**
     * Integer.MAX_VALUE leaves the plus button unbounded in practice; setMaxValue does not move a
     * value already above the new maximum.
     */
    private int mMaxValue = Integer.MAX_VALUE;
    private OnValueChangedListener mListener;

    public HPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 32 dp in pixels, e.g. density 2.0 gives 64 px.
        int size = Math.round(32 * getResources().getDisplayMetrics().density);

        // The Unicode minus sign, which is wider than a hyphen.
        mMinusView = createButton(context, "\u2212");
        mValueView = createButton(context, String.valueOf(mValue));
        // Keeps the middle cell at least as wide as the side buttons for short numbers.
        mValueView.setMinWidth(size);
        mPlusView = createButton(context, "+");
        addView(mMinusView, new LayoutParams(size, size));
        addView(mValueView, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
        addView(mPlusView, new LayoutParams(size, size));

        mMinusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1 the press does nothing and no callback fires.
                if (mValue > MIN_VALUE) {
                    setValue(mValue - 1);
                }
            }
        });
        mPlusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the maximum the press is ignored, so the step never goes past it.
                if (mValue < mMaxValue) {
                    setValue(mValue + 1);
                }
            }
        });
    }

    private static TextView createButton(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setText(text);
        return view;
    }

    public int getValue() {
        return mValue;
    }

    public String getCurrentText() {
        return mValueView.getText().toString();
    }

    /**
     * E.g. from 3, setValue(3) only rewrites the text, while setValue(4) also calls the listener
     * with (this, 3, 4).
     */
    public void setValue(int value) {
        int oldValue = mValue;
        mValue = value;
        mValueView.setText(String.valueOf(value));
        if (oldValue != value && mListener != null) {
            mListener.onValueChanged(this, oldValue, value);
        }
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        mListener = listener;
    }
}
