package com.yy.viewcontroller;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ln.mall.R;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYLog;

/**
 * @description :
 *
 * 头部导航
 *
 * 1、navBarSetTitle           设置导航标题
 * 2、navBarSetLeftButtonText  设置左按钮文字
 *
 */
public class YYNavBar extends YYBaseViewController {

	private
	YYNavBarDelegate delegate;
	/**
	 * 头部导航
	 *
	 * @param activity
	 * @param delegate
	 */
	public YYNavBar(Activity activity, YYNavBarDelegate delegate) {
		// Order matters: the view is inflated, then injected, and only then are the buttons
		// touched. Before inject the button fields are null.
		super(activity);
		this.delegate = delegate;
		loadView(R.layout.yy_navigation_bar);

		ButterKnife.inject(this, getView());

		// Default state: left button visible, right button hidden.
		navBarHideLeftButton(false);
		navBarHideRightButton(true);

		// Same button as getLeftButton. Clicks are forwarded to the delegate.
		navBarGetLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				___onClickLeft();
			}
		});
		navBarGetRightButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				___onClickRight();
			}
		});
	}
	//////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////属性/////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////
	@InjectView(R.id.yy_navigation_bar_left_button) Button buttonLeft;
	/**
	 * Filled by YYNavBar$$ViewInjector during inject. Each of these ids must exist in
	 * yy_navigation_bar.
	 */
	@InjectView(R.id.yy_navigation_bar_right_button) Button buttonRight;
	@InjectView(R.id.yy_navigation_bar_title) TextView textViewTitle;
	//////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////方法/////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////

	private void ___onClickLeft() {
		YYLog.i("导航栏 左按钮点击");
		// The delegate may be null; the click is then only logged.
		if (YYAdditions.isNotNull(delegate)) {
			delegate.navBarOnClickWithLeftButton();
		}
	}

	private void ___onClickRight() {
		YYLog.i("导航栏 右按钮点击");
		if (YYAdditions.isNotNull(delegate)) {
			delegate.navBarOnClickWithRightButton();
		}
	}



	/**
	 * 获取左按钮
	 * @return
	 */
	@Deprecated
	public Button navBarGetLeftButton() {
	    return getLeftButton();
	}
	/**
	 * 获取右边的按钮
	 * @return
	 */
	@Deprecated
	public Button navBarGetRightButton() {
		return getRightButton();
	}
	////////////////////////////////////////////set&get////////////////////////////////////////////////

	/**
	 * 设置标题
	 * @param title
	 */
	@Deprecated
	public void navBarSetTitle(String title) {
		setTitle(title);
	}
	/**
	 * 设置左按钮文字
	 * @param text
	 */
	@Deprecated
	public void navBarSetLeftButtonText(String text) {
		setLeftButtonText(text);
	}
	/**
	 * 设置左按钮背景图片
	 * @param res_id
	 */
	@Deprecated
	public void navBarSetLeftButtonBackgroundResource(int res_id) {
	    setLeftButtonBackgroundResource(res_id);
	}
	/**
	 * 设置右按钮背景图片
	 * @param res_id
	 */
	@Deprecated
	public void navBarSetRightButtonBackgroundResource(int res_id) {
	    setRightButtonBackgroundResource(res_id);
	}
	/**
	 * 设置右按钮文字
	 * @param text
	 */
	@Deprecated
	public void navBarSetRightButtonText(String text) {
	    setRightButtonText(text);
	}
	/**
	 * 隐藏左按钮
	 * @param hide
	 */
	@Deprecated
	public void navBarHideLeftButton(boolean hide) {
	    // The argument is inverted: hide=true calls showLeftButton(false).
	    showLeftButton(!hide);
	}
	/**
	 * 隐藏右按钮
	 * @param hide
	 */
	@Deprecated
	public void navBarHideRightButton(boolean hide) {
	    // The argument is inverted: hide=true calls showRightButton(false).
	    showRightButton(!hide);
	}

	////////////////////////////////////////set&get////////////////////////////////////////////////

	/**
	 * Sets title
	 *
	 * @param title - The new title
	 */
	public void setTitle(String title) {
		textViewTitle.setText(title);
	}

	public Button getLeftButton() {
		return buttonLeft;
	}

	public Button getRightButton() {
		return buttonRight;
	}

	/**
	 * Sets left button text
	 *
	 * @param text - The new text
	 */
	public void setLeftButtonText(String text) {
		buttonLeft.setText(text);
	}

	/**
	 * Sets left button `Background Resource`
	 *
	 * @param resId
	 */
	public void setLeftButtonBackgroundResource(int resId) {
		buttonLeft.setBackgroundResource(resId);
	}

	/**
	 * Sets right button `Background Resource`
	 *
	 * @param resId
	 */
	public void setRightButtonBackgroundResource(int resId) {
		buttonRight.setBackgroundResource(resId);
	}

	/**
	 * Sets right button text
	 *
	 * @param text
	 */
	public void setRightButtonText(String text) {
		buttonRight.setText(text);
	}

	/**
	 * Shows or hides the left button
	 *
	 * @param isShow - `true` to show, `false` to hide.
	 */
	public void showLeftButton(boolean isShow) {
		// INVISIBLE rather than GONE, so the hidden button still takes its space and the rest of
		// the bar keeps its position.
		int visibility = isShow ? View.VISIBLE : View.INVISIBLE;
		buttonLeft.setVisibility(visibility);
	}

	/**
	 * Shows or hides the right button
	 *
	 * @param isShow - `true` to show, `false` to hide.
	 */
	public void showRightButton(boolean isShow) {
		// INVISIBLE keeps the button's space, the same as for the left button.
		int visibility = isShow ? View.VISIBLE : View.INVISIBLE;
		buttonRight.setVisibility(visibility);
	}
}
