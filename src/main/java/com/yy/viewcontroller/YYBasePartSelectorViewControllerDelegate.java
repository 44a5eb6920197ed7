/*
 * Callbacks from a part selector: a chosen entry as name/value JSON, and a tap on the selector's
 * background.
 */
package com.yy.viewcontroller;

import com.yy.libs.org.json.JSONObject;

public interface YYBasePartSelectorViewControllerDelegate {

	public void partSelector(YYBasePartSelectorViewController selector, JSONObject objSelected);

	public void partSelectorHide(YYBasePartSelectorViewController selector);
}
