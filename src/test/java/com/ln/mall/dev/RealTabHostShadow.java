package com.ln.mall.dev;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Replaces Robolectric's own TabHost shadow, which adds each tab's indicator to the TabHost itself
 * instead of its TabWidget: with no methods of its own, every call runs the framework's TabHost,
 * so the tab bar is built and a tap on an indicator switches the tab. Registered for every run in
 * robolectric.properties ({@code shadows=}), together with {@link RealTabSpecShadow}.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
}
