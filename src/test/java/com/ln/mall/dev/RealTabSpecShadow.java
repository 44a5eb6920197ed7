package com.ln.mall.dev;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;

/**
 * Replaces Robolectric's own TabSpec shadow (see {@link RealTabHostShadow}): with no methods of its
 * own, the framework's TabSpec keeps its indicator and content for the real TabHost.
 */
@Implements(TabHost.TabSpec.class)
public class RealTabSpecShadow {
}
