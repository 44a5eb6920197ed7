/*
 * Binds YYNavBar's left button, right button and title fields by resource id through ButterKnife's
 * finder. Each view is looked up as required in source and cast to its field's type; reset clears
 * all three fields back to null.
 */
package com.yy.viewcontroller;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class YYNavBar$$ViewInjector<T extends YYNavBar> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair first requires the view to exist under its id, then casts it; the quoted text
        // names the field in the failure message.
        view = finder.findRequiredView(source, R.id.yy_navigation_bar_left_button, "field 'buttonLeft'");
        target.buttonLeft = finder.castView(view, R.id.yy_navigation_bar_left_button, "field 'buttonLeft'");
        view = finder.findRequiredView(source, R.id.yy_navigation_bar_right_button, "field 'buttonRight'");
        target.buttonRight = finder.castView(view, R.id.yy_navigation_bar_right_button, "field 'buttonRight'");
        view = finder.findRequiredView(source, R.id.yy_navigation_bar_title, "field 'textViewTitle'");
        target.textViewTitle = finder.castView(view, R.id.yy_navigation_bar_title, "field 'textViewTitle'");
    }

    @Override public void reset(T target) {
        target.buttonLeft = null;
        target.buttonRight = null;
        target.textViewTitle = null;
    }
}
