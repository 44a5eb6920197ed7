package com.obdator.commonwidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A full-width popup that slides up from the bottom of an activity and dims it while shown.
 * Subclasses build the content from the data in generateCustomView, which runs in this
 * constructor.
 */
public abstract class BottomPushPopupWindow<T> extends PopupWindow {

    protected Context context;
    private Window mDimmedWindow;

    public BottomPushPopupWindow(Context context, T data) {
        super(context);
        this.context = context;
        setContentView(generateCustomView(data));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is what lets a touch outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(android.R.style.Animation_InputMethod);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                mDimmedWindow = null;
            }
        });
    }

    protected abstract View generateCustomView(T data);

    public void show(Activity activity) {
        mDimmedWindow = activity.getWindow();
        setWindowAlpha(0.5f);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void setWindowAlpha(float alpha) {
        if (mDimmedWindow != null) {
            WindowManager.LayoutParams params = mDimmedWindow.getAttributes();
            params.alpha = alpha;
            mDimmedWindow.setAttributes(params);
        }
    }
}
