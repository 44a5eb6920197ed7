/*
 * Inflates a selector panel (a content container over a full-size background button) and attaches
 * it into a caller-given ViewGroup. When shown, it slides the content in from the top or bottom
 * edge while the background fades in. The isShowing flag guards show and hide, so a repeated call
 * does nothing. The direction used at show time is kept so that hide slides out through the same
 * edge. A tap on the background only calls the delegate's partSelectorHide, and nothing hides
 * unless hideSelector is then called. Subclasses add rows with baseAddPartSelecotrView and report
 * a pick as name/value JSON through the delegate.
 */
package com.yy.viewcontroller;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ln.mall.R;
import com.yy.common.util.YYAdditions;
import com.yy.libs.org.json.JSONObject;

public class YYBasePartSelectorViewController extends YYBaseViewController {

	private ViewGroup
			baseViewContent;
	private Button
			baseButtonBackground;
	private boolean
			isShowing;
	protected YYBasePartSelectorViewControllerDelegate
			delegate;
	private long
			animationDuration;
	private Animation
			animationBackgroundAlpha;
	private Animation
			animationHideBackgroundAlpha;
	/**
	 * Direction passed to the last show; hideSelector reads it so the panel leaves through the
	 * same edge it entered from.
	 */
	private int
			baseIntToDirection;
	private static String
			kPartSelector_value = "value";
	private static String
			kPartSelector_name = "name";

	public YYBasePartSelectorViewController(Activity activity, YYBasePartSelectorViewControllerDelegate delegate) {
		super(activity);
		this.delegate = delegate;
		this.loadView(R.layout.yy_base_part_selector_view_controller);
		this.baseViewContent = (ViewGroup) this.view.findViewById(R.id.yy_bps_content);
		this.baseButtonBackground = (Button) this.view.findViewById(R.id.yy_bps_background_button);
		this.baseButtonBackground.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				__hideSelf();
			}
		});
		// Shared by both fades, both slides and the delayed detach in hideSelector. The fade
		// animations are built lazily on first use, so they take this value then.
		this.animationDuration = 400L;
	}

	/**
	 * Hides nothing by itself; with a null delegate a background tap is ignored.
	 */
	private void __hideSelf() {
		if (YYAdditions.isNotNull(this.delegate)) {
			this.delegate.partSelectorHide(this);
		}
	}

	/**
	 * Example: createSelectorJson("5000", "5公里") yields {"name":"5公里","value":"5000"}.
	 */
	protected JSONObject createSelectorJson(String value, String name) {
		JSONObject json = new JSONObject();
		json.put(kPartSelector_name, name);
		json.put(kPartSelector_value, value);
		return json;
	}

	/**
	 * Each call appends another inflated child to the content container, so several layouts stack
	 * in call order.
	 */
	public void baseAddPartSelecotrView(int layout_id) {
		View child = YYAdditions.view.loadXmlFile(this.activity, layout_id);
		this.baseViewContent.addView(child);
	}

	/**
	 * isShowing is set before attaching, so a second show while visible is ignored even if its
	 * direction differs.
	 */
	private void ___showSelector(ViewGroup inView, int direction) {
		if (this.isShowing == false) {
			this.isShowing = true;
			this.baseIntToDirection = direction;
			YYAdditions.view.addView(inView, view);
			if (YYAdditions.isNull(this.animationBackgroundAlpha)) {
				this.animationBackgroundAlpha = new AlphaAnimation(0.0f, 1.0f);
				this.animationBackgroundAlpha.setDuration(this.animationDuration);
			}
			Animation translate = null;
			float height = YYAdditions.view.height(this.baseViewContent);
			// The current params are copied into FrameLayout params so only gravity changes. Any
			// direction other than fromDownToUp pins the content to the top.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(this.baseViewContent.getLayoutParams());
			if (direction == YYAdditions.direction.fromDownToUp) {
				// Starts the content one full content height below its resting place and slides it
				// up to 0.
				translate = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
				translate.setDuration(this.animationDuration);
				lp.gravity = Gravity.BOTTOM;
			}
			else {
				translate = new TranslateAnimation(0.0f, 0.0f, -height, 0.0f);
				translate.setDuration(this.animationDuration);
				lp.gravity = Gravity.TOP;
			}
			this.baseViewContent.setLayoutParams(lp);
			this.baseButtonBackground.startAnimation(this.animationBackgroundAlpha);
			this.baseViewContent.startAnimation(translate);
		}
	}

	public void showSelectorFromUpToDown(ViewGroup inView) {
		this.___showSelector(inView, YYAdditions.direction.fromUpToDown);
	}

	public void showSelectorFromDownToUp(ViewGroup inView) {
		this.___showSelector(inView, YYAdditions.direction.fromDownToUp);
	}

	/**
	 * Mirrors the show path: fades the background from 1 to 0 and slides the content by its height
	 * toward the remembered edge.
	 */
	public void hideSelector() {
		if (this.isShowing == true) {
			this.isShowing = false;
			if (YYAdditions.isNull(this.animationHideBackgroundAlpha)) {
				this.animationHideBackgroundAlpha = new AlphaAnimation(1.0f, 0.0f);
				this.animationHideBackgroundAlpha.setDuration(this.animationDuration);
			}
			Animation translate = null;
			float height = YYAdditions.view.height(this.baseViewContent);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(this.baseViewContent.getLayoutParams());
			if (this.baseIntToDirection == YYAdditions.direction.fromDownToUp) {
				translate = new TranslateAnimation(0.0f, 0.0f, 0.0f, height);
				translate.setDuration(this.animationDuration);
				lp.gravity = Gravity.BOTTOM;
			}
			else {
				translate = new TranslateAnimation(0.0f, 0.0f, 0.0f, -height);
				translate.setDuration(this.animationDuration);
				lp.gravity = Gravity.TOP;
			}
			this.baseViewContent.setLayoutParams(lp);
			this.baseButtonBackground.startAnimation(this.animationHideBackgroundAlpha);
			this.baseViewContent.startAnimation(translate);
			// detach once the hide animation has finished, unless shown again meanwhile
			this.view.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isShowing == false) {
						YYAdditions.view.removeFromSuperView(view);
					}
				}
			}, this.animationDuration);
		}
	}

	public boolean isShowing() {
		return isShowing;
	}

	/**
	 * Changes only the flag, with no animation or attach/detach. Setting it true while detached
	 * makes the next show call a no-op.
	 */
	public void setShowing(boolean showing) {
		isShowing = showing;
	}
}
