/*
 * Splits its width into three touch zones: left and right zones each min(height, width / 3) wide,
 * and the text between them. onTouchEvent remembers the zone of the down and acts on the up only
 * when it lands in the same zone. onZoneClick then steps the value through setValue, which
 * notifies, and calls the side listener only when a step happened. onDraw paints the signs over
 * the TextView's own text in its current text colour, dimming a sign once its bound is reached.
 * setMinValue and setMaxValue only redraw; they leave the current value as it is.
 */
package com.obdator.commonwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A "- value +" quantity picker drawn as one TextView: the text is the value, a minus is drawn
 * at the left end and a plus at the right end. A tap on the minus / plus steps the value within
 * [min, max] and then calls the left / right click listener; a tap on the text calls the text
 * click listener (or the ordinary OnClickListener when none is set). Every change of the value
 * is reported to the OnValueChangedListener; setCurrentValue changes it silently.
 */
public class HorizontalPicker extends TextView {

    public interface OnValueChangedListener {
        void onValueChanged(View view, int oldValue, int newValue);
    }

    /**
     * ZONE_NONE means no gesture is in progress.
     */
    private static final int ZONE_NONE = 0, ZONE_LEFT = 1, ZONE_TEXT = 2, ZONE_RIGHT = 3;

    private int mValue = 1;
    private int mMinValue = 0;
    private int mMaxValue = Integer.MAX_VALUE;
    private OnValueChangedListener mOnValueChangedListener;
    private OnClickListener mOnLeftClickListener;
    private OnClickListener mOnRightClickListener;
    private OnClickListener mOnTextClickListener;
    /**
     * Zone of the last down; reset after each up or cancel.
     */
    private int mDownZone = ZONE_NONE;
    private final Paint mSignPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public HorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        // 96 x 28 dp minimum; at that size each side zone is 28 dp wide, the smaller of 28 and 32.
        setMinWidth(Math.round(96 * mDensity));
        setMinHeight(Math.round(28 * mDensity));
        mSignPaint.setStrokeWidth(1.5f * mDensity);
        setText(String.valueOf(mValue));
    }

    public int getValue() {
        return mValue;
    }

    public void setValue(int value) {
        int oldValue = mValue;
        // The value is stored first so a listener calling getValue sees the new one.
        setCurrentValue(value);
        if (oldValue != value && mOnValueChangedListener != null) {
            mOnValueChangedListener.onValueChanged(this, oldValue, value);
        }
    }

    public void setCurrentValue(int value) {
        mValue = value;
        // setText also redraws, so the signs' dimming follows the new value.
        setText(String.valueOf(value));
    }

    public void setMinValue(int minValue) {
        mMinValue = minValue;
        // Redraws only for the dimming; a value now below the minimum stays until changed.
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        mOnValueChangedListener = listener;
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        mOnLeftClickListener = listener;
    }

    public void setOnRightClickListener(OnClickListener listener) {
        mOnRightClickListener = listener;
    }

    public void setOnTextClickListener(OnClickListener listener) {
        mOnTextClickListener = listener;
    }

    private int zoneWidth() {
        // E.g. 300 x 60 gives min(60, 100) = 60, while 120 x 60 gives 40.
        return Math.min(getHeight(), getWidth() / 3);
    }

    private int zoneAt(float x) {
        int zone = zoneWidth();
        if (x < zone) {
            return ZONE_LEFT;
        }
        // x exactly at zone or at width - zone counts as text.
        return x > getWidth() - zone ? ZONE_RIGHT : ZONE_TEXT;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // While disabled the default TextView handling runs and no step or zone click happens.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownZone = zoneAt(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                // A release in another zone than the down is ignored; moves in between are not
                // tracked.
                if (mDownZone == zoneAt(event.getX())) {
                    onZoneClick(mDownZone);
                }
                mDownZone = ZONE_NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownZone = ZONE_NONE;
                break;
        }
        // Claims every event so the up reaches this view.
        return true;
    }

    private void onZoneClick(int zone) {
        if (zone == ZONE_LEFT) {
            // At the minimum, neither the step nor the left listener runs.
            if (mValue > mMinValue) {
                setValue(mValue - 1);
                if (mOnLeftClickListener != null) {
                    mOnLeftClickListener.onClick(this);
                }
            }
        } else if (zone == ZONE_RIGHT) {
            if (mValue < mMaxValue) {
                setValue(mValue + 1);
                if (mOnRightClickListener != null) {
                    mOnRightClickListener.onClick(this);
                }
            }
        } else if (mOnTextClickListener != null) {
            mOnTextClickListener.onClick(this);
        } else {
            // performClick reaches the ordinary OnClickListener and accessibility.
            performClick();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int zone = zoneWidth();
        // Before layout the size is 0, so there is nothing to draw.
        if (zone <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // Each sign is a third of the zone wide, e.g. zone 60 gives 20 px strokes.
        float half = zone / 6f;
        int color = getCurrentTextColor();

        mSignPaint.setColor(color);
        // setColor also sets alpha, so each sign sets the colour first and then its own alpha; 80
        // of 255 dims the minus at the minimum.
        mSignPaint.setAlpha(mValue > mMinValue ? 255 : 80);
        float leftX = zone / 2f;
        canvas.drawLine(leftX - half, centerY, leftX + half, centerY, mSignPaint);

        mSignPaint.setColor(color);
        mSignPaint.setAlpha(mValue < mMaxValue ? 255 : 80);
        float rightX = getWidth() - zone / 2f;
        canvas.drawLine(rightX - half, centerY, rightX + half, centerY, mSignPaint);
        canvas.drawLine(rightX, centerY - half, rightX, centerY + half, mSignPaint);

        mSignPaint.setColor(color);
        mSignPaint.setAlpha(60);
        // Faint dividers at the two zone edges.
        canvas.drawLine(zone, 0, zone, getHeight(), mSignPaint);
        canvas.drawLine(getWidth() - zone, 0, getWidth() - zone, getHeight(), mSignPaint);
    }
}
