/*
 * Nav-bar activity that slides the title bar away or back on a mostly vertical swipe. Every touch
 * event is first dispatched normally. Then, while no animation runs, a move of more than 8 px
 * vertically and under 8 px horizontally since the previous event toggles the bar. A finger moving
 * up animates it from 0 to minus its height; a finger moving down animates it from -titleHeight to
 * 0. Each animation frame also sets the nav-bar view's top margin, and mIsAnim blocks further
 * toggles until the animation ends.
 */
package com.yy.activity.base;

import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.yy.common.util.YYLog;

/**
 * 滚动隐藏头部
 */
public class YYScrollingHideTitleActivity extends YYNavActivity implements ValueAnimator.AnimatorUpdateListener,
        Animator.AnimatorListener {
    private boolean mIsTitleHide = false;// 当前标题是否隐藏
    private boolean mIsAnim = false;// 是否处于动画中
    private float lastX = 0;// 上次触摸时的x坐标
    private float lastY = 0;// 上次触摸时的y坐标
    private boolean isDown = false; // 是否满足滑动显示
    private boolean isUp = false; // 是否满足滑动隐藏

    /**
     * Static, so it is shared by all instances; it stays 0 until the first window focus change.
     */
    private static int titleHeight = 0; // 标题栏的高度

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The height is only known after layout, so it is read here rather than in onCreate.
        titleHeight = viewGroupNavBar.getHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return dispatchTouchEventAndToggleTitle(ev);
    }

    private boolean dispatchTouchEventAndToggleTitle(MotionEvent ev) {
        // The normal dispatch always runs first, so child views receive every event whatever this
        // method returns.
        super.dispatchTouchEvent(ev);
        if (mIsAnim) {
            return true;
        }
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        YYLog.i("x,y-------------------------------->" + x + "," + y);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX and lastY are updated on every move, so these are distances since the
                // previous event, not since ACTION_DOWN.
                float tY = Math.abs(y - lastY);
                float tX = Math.abs(x - lastX);
                boolean isScrollUp = false;
                if (y > lastY) {
                    isScrollUp = true;
                } else {
                    isScrollUp = false;
                }
                lastY = y;
                lastX = x;

                // Example: y goes from 300 to 290 and x from 100 to 103. tY is 10 > 8, tX is 3 <
                // 8, and isScrollUp is false. With the bar shown, isUp is true and the bar hides.
                isUp = tX < 8 && tY > 8 && !mIsTitleHide && !isScrollUp;
                isDown = tX < 8 && tY > 8 && mIsTitleHide && isScrollUp;
                if (isUp) {
                    // The hide path uses the bar's current height, while the show path uses the
                    // cached titleHeight.
                    ObjectAnimator anim = ObjectAnimator.ofInt(viewGroupNavBar, "translationY", new int[]{0, -(viewGroupNavBar.getHeight())});
                    anim.setInterpolator(new AccelerateDecelerateInterpolator());
                    anim.setDuration(200);
                    anim.addUpdateListener(this);
                    anim.addListener(this);
                    anim.start();
                } else if (isDown) {
                    int[] values = new int[2];
                    YYLog.i("f[0]------------------------->" + values[0]);
                    values[0] = -titleHeight;
                    values[1] = 0;
                    ObjectAnimator anim = ObjectAnimator.ofInt(viewGroupNavBar, "translationY", values);
                    anim.setDuration(200);
                    anim.setInterpolator(new AccelerateDecelerateInterpolator());
                    anim.addUpdateListener(this);
                    anim.addListener(this);
                    anim.start();
                } else {
                    // Returning here leaves mIsTitleHide and mIsAnim unchanged.
                    return false;
                }
                // The state flips when the animation starts, not when it ends.
                mIsTitleHide = !mIsTitleHide;
                mIsAnim = true;
                break;
        }
        return false;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animators are built with ofInt, so the animated value is an Integer.
        Integer subtitleBarLMarginTop = (Integer) animation.getAnimatedValue();
        YYLog.i(subtitleBarLMarginTop + "-------------------------------------------");
        setMarginTop(subtitleBarLMarginTop);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This ends the block set by mIsAnim, so the next qualifying move can toggle again.
        mIsAnim = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

        YYLog.e("11111");
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    public void setMarginTop(int y) {
        // Fresh match-parent params replace the nav-bar view's layout params on every frame; only
        // the top margin varies.
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        l.setMargins(0, y, 0, 0);
        navBar.getView().setLayoutParams(l);

    }
}
