/*
 * Binds the feedback screen's two required views, the EditText and the counting TextView, into
 * SettingFeedbackActivity. inject finds and casts each by id, and reset nulls both fields.
 */
package com.elnelin.setingpage;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class SettingFeedbackActivity$$ViewInjector<T extends com.elnelin.setingpage.SettingFeedbackActivity> implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.edittext_feedback, "field 'editTextFeedBack'");
		target.editTextFeedBack = finder.castView(view, R.id.edittext_feedback, "field 'editTextFeedBack'");
		// Both lookups are required, so if the layout lacks either id, inject fails with an error
		// naming the quoted field instead of leaving it null.
		view = finder.findRequiredView(source, R.id.textview_feedback_num, "field 'textviewNum'");
		target.textviewNum = finder.castView(view, R.id.textview_feedback_num, "field 'textviewNum'");
	}

	@Override
	public void reset(T target) {
		target.editTextFeedBack = null;
		target.textviewNum = null;
	}
}
