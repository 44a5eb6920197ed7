// Stand-in for the baiiu DropDownMenu library's menu (com.baiiu.filter.DropDownMenu), which is not
// on Maven Central. A vertical LinearLayout: a row with one tab per adapter title, and below it
// the view the adapter gives for the open tab. Clicking a tab opens its view (or closes it when
// already open); clicking the space around the open view closes it and tells the
// OutSideClickListener. Children declared in XML follow these two.
package com.baiiu.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baiiu.filter.adapter.MenuAdapter;

public class DropDownMenu extends LinearLayout {

    public interface OutSideClickListener {
        void onOutSideClickListener();
    }

    private final LinearLayout tabs;
    private final FrameLayout expandView;
    private View[] contentViews = new View[0];
    private int openPosition = -1;
    private OutSideClickListener outSideClickListener;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabs = new LinearLayout(context);
        tabs.setOrientation(HORIZONTAL);
        addView(tabs, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        expandView = new FrameLayout(context);
        expandView.setBackgroundColor(0x88000000);
        expandView.setVisibility(GONE);
        expandView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (outSideClickListener != null) {
                    outSideClickListener.onOutSideClickListener();
                }
            }
        });
        addView(expandView, 1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnOutSideListener(OutSideClickListener listener) {
        this.outSideClickListener = listener;
    }

    public void setMenuAdapter(MenuAdapter adapter) {
        close();
        tabs.removeAllViews();
        expandView.removeAllViews();
        int count = adapter.getMenuCount();
        contentViews = new View[count];
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getMenuTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openPosition == position) {
                        close();
                    } else {
                        open(position);
                    }
                }
            });
            tabs.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            View content = adapter.getView(i, expandView);
            // Clicks on the open view itself are not clicks outside it.
            content.setClickable(true);
            content.setVisibility(GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = adapter.getBottomMargin(i);
            expandView.addView(content, params);
            contentViews[i] = content;
        }
    }

    public void setPositionIndicatorText(int position, String text) {
        ((TextView) tabs.getChildAt(position)).setText(text);
    }

    /**
     * Moves the open tab's view down by top pixels from the tab row.
     */
    public void setExpandViewMarginTop(int top) {
        LayoutParams params = (LayoutParams) expandView.getLayoutParams();
        params.topMargin = top;
        expandView.setLayoutParams(params);
    }

    /**
     * Clicks the first tab, as a tap on it would.
     */
    public void performTabClick() {
        tabs.getChildAt(0).performClick();
    }

    public void close() {
        openPosition = -1;
        for (int i = 0; i < contentViews.length; i++) {
            contentViews[i].setVisibility(GONE);
            tabs.getChildAt(i).setSelected(false);
        }
        expandView.setVisibility(GONE);
    }

    private void open(int position) {
        openPosition = position;
        for (int i = 0; i < contentViews.length; i++) {
            contentViews[i].setVisibility(i == position ? VISIBLE : GONE);
            tabs.getChildAt(i).setSelected(i == position);
        }
        expandView.setVisibility(VISIBLE);
    }
}
