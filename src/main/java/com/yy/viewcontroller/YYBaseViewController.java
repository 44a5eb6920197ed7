/*
 * Base for controllers that hold an Activity and a single root view inflated from a layout.
 * loadView inflates only while no view is held, so any later call returns the first view and
 * ignores its layout id.
 */
package com.yy.viewcontroller;

import android.app.Activity;
import android.view.View;

import com.yy.common.util.YYAdditions;

public class YYBaseViewController {

	protected Activity
			activity;
	protected View
			view;

	public YYBaseViewController(Activity activity) {
		this.activity = activity;
	}

	protected View loadView(int layout_id) {
		if (YYAdditions.isNull(this.view)) {
			this.view = YYAdditions.view.loadXmlFile(this.activity, layout_id);
		}
		return this.view;
	}

	public View getView() {
		return view;
	}

}
