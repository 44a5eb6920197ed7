package com.obdator.commonwidget.tabview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The indicator under the tab titles of a TabView: a bar one tab wide, drawn under the tab at
 * the (possibly fractional, while animating) position.
 */
public class BaseNavView extends View {

    private final int mTabCount;
    private float mPosition;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    BaseNavView(Context context, int tabCount) {
        super(context);
        mTabCount = tabCount;
        mPaint.setColor(Color.WHITE);
    }

    float getPosition() {
        return mPosition;
    }

    void setPosition(float position) {
        mPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTabCount <= 0) {
            return;
        }
        float tabWidth = (float) getWidth() / mTabCount;
        float left = mPosition * tabWidth;
        canvas.drawRect(left, 0, left + tabWidth, getHeight(), mPaint);
    }
}
