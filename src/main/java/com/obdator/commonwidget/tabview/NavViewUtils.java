package com.obdator.commonwidget.tabview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Builds the tab title strip of a TabView and moves its indicator.
 */
public class NavViewUtils {

    private static final int ANIMATION_DURATION = 200;

    /**
     * Fills the container with one equally wide title per name (the title's view id is its index,
     * which the click listener receives) and an indicator along the bottom, which is returned.
     */
    public static BaseNavView addTabViews(Context context, RelativeLayout container, List<String> tabNames,
                                          View.OnClickListener listener) {
        container.removeAllViews();
        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < tabNames.size(); i++) {
            TextView title = new TextView(context);
            title.setId(i);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.WHITE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setText(tabNames.get(i));
            title.setOnClickListener(listener);
            titles.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        container.addView(titles, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        BaseNavView navView = new BaseNavView(context, tabNames.size());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                Math.round(2 * context.getResources().getDisplayMetrics().density));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(navView, params);
        return navView;
    }

    /**
     * Slides the indicator to the tab at the position.
     */
    public static void startTranslateAnimation(int position, final BaseNavView navView) {
        ValueAnimator animator = ValueAnimator.ofFloat(navView.getPosition(), position);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                navView.setPosition((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
