/*
 * Shows one support Fragment per tab in a separate container, while each tab's own TabHost content
 * is an empty zero-size View. A TabInfo ties a tab tag to its fragment class, its arguments and,
 * once made or found, the fragment instance. The host is its own tab-change listener: doTabChanged
 * builds one transaction that detaches the last tab's fragment and adds or attaches the new one,
 * and then the caller's listener is called. Transactions are made only while the view is attached
 * to a window. addTab and onAttachedToWindow rely on the context, manager and container id set in
 * setup.
 */
package com.obdator.commonwidget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * The app's tab host of support fragments: setup(Context, FragmentManager, containerId),
 * addTab(TabSpec, Class, Bundle); switching tabs detaches the previous tab's fragment and
 * attaches (or first adds) the new one in the container. clearAllTabs also drops the tabs'
 * fragments, so that tabs added again (the server's tab icons) show their pages anew.
 */
public class FragmentTabHost1 extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * Kept in the order added; the lookup by tag is linear and the first match wins.
     */
    private final ArrayList<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnTabChangeListener mOnTabChangeListener;
    /**
     * Tab whose fragment is currently attached; null before the first switch and after
     * clearAllTabs.
     */
    private TabInfo mLastTab;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow.
     */
    private boolean mAttached;

    private static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        /**
         * Null until the tab is first shown or its fragment is found in the manager by tag.
         */
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    public FragmentTabHost1(Context context) {
        super(context, null);
    }

    public FragmentTabHost1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The layout holds the TabWidget (android:id/tabs) and android:id/tabcontent. */
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        // Registered through super so that the override below, which only stores the caller's
        // listener, cannot replace it.
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        mOnTabChangeListener = l;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // TabHost needs content for each tab; the pages themselves live in the container instead.
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                View v = new View(mContext);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        });
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        // When not yet attached, the lookup of a restored fragment waits for onAttachedToWindow.
        if (mAttached) {
            // a fragment of this tag left in the manager (a restored state) is taken over, hidden
            info.fragment = mFragmentManager.findFragmentByTag(info.tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                mFragmentManager.beginTransaction().detach(info.fragment).commit();
            }
        }
        mTabs.add(info);
        // The tab is put in mTabs first because TabHost may make the first added tab current,
        // which reaches onTabChanged and doTabChanged.
        addTab(tabSpec);
    }

    @Override
    public void clearAllTabs() {
        // One transaction is made for all removals, and only if some tab has a fragment.
        FragmentTransaction ft = null;
        for (TabInfo tab : mTabs) {
            if (tab.fragment != null) {
                if (ft == null) {
                    ft = mFragmentManager.beginTransaction();
                }
                ft.remove(tab.fragment);
            }
        }
        if (ft != null) {
            // commitNow empties the manager before new tabs with the same tags are added, so their
            // findFragmentByTag lookups cannot pick up the old fragments.
            ft.commitNow();
        }
        mTabs.clear();
        // Reset so the next switch does not detach a removed fragment.
        mLastTab = null;
        super.clearAllTabs();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String currentTag = getCurrentTabTag();
        FragmentTransaction ft = null;
        for (TabInfo tab : mTabs) {
            tab.fragment = mFragmentManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null && !tab.fragment.isDetached()) {
                // The current tab's live fragment becomes mLastTab, so doTabChanged sees no change
                // and leaves it attached.
                if (tab.tag.equals(currentTag)) {
                    mLastTab = tab;
                } else {
                    if (ft == null) {
                        ft = mFragmentManager.beginTransaction();
                    }
                    ft.detach(tab.fragment);
                }
            }
        }
        mAttached = true;
        // If the current tab has no fragment yet, it is added in the same transaction as the
        // detaches.
        ft = doTabChanged(currentTag, ft);
        if (ft != null) {
            ft.commit();
            // Runs the transaction at once so the current page is in place right after attaching.
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // While detached, tab changes only reach the caller's listener; onAttachedToWindow catches
        // up to the current tab.
        mAttached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (mAttached) {
            FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commit();
            }
        }
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }

    private FragmentTransaction doTabChanged(String tag, FragmentTransaction ft) {
        TabInfo newTab = null;
        for (TabInfo tab : mTabs) {
            if (tab.tag.equals(tag)) {
                newTab = tab;
                break;
            }
        }
        // An unknown tag or the tab already shown makes no transaction; ft is returned as given,
        // possibly null.
        if (newTab == null || mLastTab == newTab) {
            return ft;
        }
        if (ft == null) {
            ft = mFragmentManager.beginTransaction();
        }
        if (mLastTab != null && mLastTab.fragment != null) {
            ft.detach(mLastTab.fragment);
        }
        if (newTab.fragment == null) {
            // Created by class name with the tab's Bundle, so the class needs a public no-argument
            // constructor.
            newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
            // Added under the tab's tag so findFragmentByTag can find it again after a restore.
            ft.add(mContainerId, newTab.fragment, newTab.tag);
        } else {
            ft.attach(newTab.fragment);
        }
        mLastTab = newTab;
        return ft;
    }
}
