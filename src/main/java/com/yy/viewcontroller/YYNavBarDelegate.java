/*
 * Receives taps on the navigation bar's left and right buttons.
 */
package com.yy.viewcontroller;

public interface YYNavBarDelegate {
	void navBarOnClickWithLeftButton();

	void navBarOnClickWithRightButton();
}
