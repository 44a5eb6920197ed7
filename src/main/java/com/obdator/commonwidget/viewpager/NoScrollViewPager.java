/*
 * ViewPager whose touch paging can be switched off. While the flag is set, both touch hooks return
 * false, so swipes are neither intercepted nor turn pages. Calling setEnable(false) hands events
 * back to the standard ViewPager handling.
 */
package com.obdator.commonwidget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager{

    // While true, touch paging is blocked
    private boolean enabled = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public void setEnable(boolean enable){
        this.enabled = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled){
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enabled){
            return super.onTouchEvent(ev);
        }
        return false;
    }
}
