/*
 * Binds YYPartSelectorTest's selection button by id through ButterKnife's finder, requiring the
 * view and casting it to a Button; reset nulls the field.
 */
package com.yy.viewcontroller;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class YYPartSelectorTest$$ViewInjector<T extends YYPartSelectorTest> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.yy_ps_test_button, "field 'buttonSelected'");
        target.buttonSelected = finder.castView(view, R.id.yy_ps_test_button, "field 'buttonSelected'");
    }

    @Override public void reset(T target) {
        target.buttonSelected = null;
    }
}
