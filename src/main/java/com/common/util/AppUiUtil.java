/*
 * Small view helpers that underline a TextView and hide the soft keyboard through an
 * InputMethodManager cached on first use.
 */
package com.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class AppUiUtil {
	private static InputMethodManager imm;

	public static void addUnderline(TextView textview) {
		// setFlags replaces the paint's existing flags, so anti-aliasing is switched back on in
		// the next line.
		textview.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		textview.getPaint().setAntiAlias(true);
	}

	/**
	 * 关闭软键盘
	 */
	public static void hideSoftKeyboard(Activity activity) {
		if (imm == null) {
			imm = (InputMethodManager) activity.getApplicationContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		final View v = activity.getCurrentFocus();
		if (v != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
