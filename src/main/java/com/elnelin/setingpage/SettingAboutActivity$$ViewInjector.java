/*
 * Binds the about screen's one required label view into SettingAboutActivity. inject looks the
 * view up by id and casts it into the field, and reset sets that field back to null.
 */
package com.elnelin.setingpage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class SettingAboutActivity$$ViewInjector<T extends com.elnelin.setingpage.SettingAboutActivity> implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.textview_label, "field 'textviewLabel'");
		target.textviewLabel = finder.castView(view, R.id.textview_label, "field 'textviewLabel'");
	}

	@Override
	public void reset(T target) {
		target.textviewLabel = null;
	}
}
