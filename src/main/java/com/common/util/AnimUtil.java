/*
 * Slides a view on or off screen over 400 ms by the view's own height, as measured by
 * YYAdditions.view.height. The show methods return early if the view is already VISIBLE, and hide
 * returns early if it is not, so repeated calls do not restart an animation. Visibility is
 * switched before the animation starts.
 */
package com.common.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYLog;

/**
 * 通过动画将视图显示在屏幕上、将视图从屏幕上隐藏掉
 */
public class AnimUtil {

	private static final long animationDuration = 400;

	/**
	 * Created lazily, once. showFromTop and hideToBottom build their own fades in an AnimationSet
	 * instead of sharing it.
	 */
	private static AlphaAnimation animationBackgroundAlpha;

	/** 通过动画将视图从底部显示在屏幕上 */
	public static void showFromBootom(View showView) {
		if (showView.getVisibility() == View.VISIBLE) {
			return;
		}
		if (YYAdditions.isNull(animationBackgroundAlpha)) {
			animationBackgroundAlpha = new AlphaAnimation(0, 1);
			animationBackgroundAlpha.setDuration(animationDuration);
		}

		float height = YYAdditions.view.height(showView);

		YYLog.e("AnimUtil height" + height);

		// Starts one full height below its final place (fromY = height) and ends at 0, so a 300 px
		// panel rises 300 px.
		Animation animationListTrans = new TranslateAnimation(0, 0,
				height, 0f);
		animationListTrans.setDuration(animationDuration);
		showView.setVisibility(View.VISIBLE);
		showView.startAnimation(animationListTrans);
	}

	/** 通过动画将视图从顶部显示在屏幕上 */
	public static void showFromTop(View showView) {
		if (showView.getVisibility() == View.VISIBLE) {
			return;
		}
		if (YYAdditions.isNull(animationBackgroundAlpha)) {
			animationBackgroundAlpha = new AlphaAnimation(0, 1);
			animationBackgroundAlpha.setDuration(animationDuration);
		}

		float height = YYAdditions.view.height(showView);

		YYLog.e("AnimUtil height" + height);

		// The negative start offset makes the view drop in from above while a 0-to-1 fade runs
		// alongside. AnimationSet(false) lets each child keep its own interpolator, and
		// setDuration on the set gives both children 400 ms.
		Animation animationListTrans = new TranslateAnimation(0, 0,
				-height, 0f);
		animationListTrans.setDuration(animationDuration);
		showView.setVisibility(View.VISIBLE);

		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(new AlphaAnimation(0, 1));
		animationSet.addAnimation(animationListTrans);
		animationSet.setDuration(animationDuration);
		showView.startAnimation(animationSet);

	}

	/** 通过动画将视图从屏幕上隐藏到底部 */
	public static void hideToBottom(View hideView) {
		if (hideView.getVisibility() != View.VISIBLE) {
			return;
		}
		if (YYAdditions.isNull(animationBackgroundAlpha)) {
			animationBackgroundAlpha = new AlphaAnimation(1, 0);
			animationBackgroundAlpha.setDuration(animationDuration);
		}
		float height = YYAdditions.view.height(hideView);

		YYLog.e("AnimUtil height" + height);

		// Moves from 0 down by the full height while fading from 1 to 0.
		Animation animationListTrans = new TranslateAnimation(0, 0,
				0f, height);

		animationListTrans.setDuration(animationDuration);
		hideView.setVisibility(View.GONE);
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(new AlphaAnimation(1, 0));
		animationSet.addAnimation(animationListTrans);
		animationSet.setDuration(animationDuration);
		hideView.startAnimation(animationSet);

	}
}
