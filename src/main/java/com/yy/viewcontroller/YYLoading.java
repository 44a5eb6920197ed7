/*
 * Loading indicator inflated from a layout with an animated image and a tip text, hidden once
 * constructed. showLoading(msg) makes it visible, starts the image's AnimationDrawable and sets
 * the text. It does all of this only when the view is not already visible, so a new message sent
 * during loading is not shown. hideLoading stops the animation and sets the view to GONE.
 */
package com.yy.viewcontroller;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ln.mall.R;
import com.yy.common.util.YYAdditions;

public class YYLoading extends YYBaseViewController {

	@InjectView(R.id.yy_loading_imageView)
	ImageView imageViewLoading;

	@InjectView(R.id.yy_loading_textView)
	TextView textViewTip;

	public YYLoading(Activity activity) {
		super(activity);

		loadView(R.layout.yy_loading);

		// Injection must follow loadView, since getView is null before it and the fields are found
		// inside that view.
		ButterKnife.inject(this, getView());

		hideLoading();
	}

	private void ___loadingAnimation(boolean start) {
		// The drawable is cast to AnimationDrawable; the null check covers an image view with no
		// drawable set.
		AnimationDrawable animationDrawable = (AnimationDrawable) imageViewLoading.getDrawable();
		if (YYAdditions.isNotNull(animationDrawable)) {
			if (start) {
				animationDrawable.start();
			} else {
				animationDrawable.stop();
			}
		}
	}

	private void hideLoading() {
		___loadingAnimation(false);
		view.setVisibility(View.GONE);
	}

	public void showLoading(String msg) {
		if (view.getVisibility() != View.VISIBLE) {
			showLoading();
			textViewTip.setText(msg);
		}
	}

	private void showLoading() {
		if (view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
			___loadingAnimation(true);
		}
	}
}
