/*
 * Builds all of its content in code: a vertical rounded panel in translucent black holding a
 * ProgressBar, and below it a white message line that stays hidden until setMessage gives it text.
 * The window background is made transparent so only the rounded panel shows.
 */
package com.obdator.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal dialog with a spinning progress indicator and an optional message below it.
 */
public class LoadingDialog extends Dialog {

    private final TextView mMessageView;

    public LoadingDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp, e.g. 48 px at density 3.
        int padding = Math.round(16 * density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.setMinimumWidth(Math.round(100 * density));
        GradientDrawable background = new GradientDrawable();
        // Mostly opaque black, so the screen behind shows faintly through the panel.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        content.setBackground(background);

        content.addView(new ProgressBar(context));
        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessageView.setPadding(0, Math.round(8 * density), 0, 0);
        // GONE rather than empty text, so the panel leaves no gap under the spinner.
        mMessageView.setVisibility(View.GONE);
        content.addView(mMessageView);

        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            // Removes the dialog's default frame around the rounded panel; the window may be null,
            // hence the check.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setMessage(String message) {
        mMessageView.setText(message);
        // Null or empty text hides the line again.
        mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
