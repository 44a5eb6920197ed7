/*
 * Binds the message settings screen's single required text view into SettingMessageActivity;
 * inject fails if the id is missing, and reset clears the field back to null.
 */
package com.elnelin.setingpage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class SettingMessageActivity$$ViewInjector<T extends com.elnelin.setingpage.SettingMessageActivity> implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.textview_remind, "field 'textViewSwitch'");
		target.textViewSwitch = finder.castView(view, R.id.textview_remind, "field 'textViewSwitch'");
	}

	@Override
	public void reset(T target) {
		target.textViewSwitch = null;
	}
}
