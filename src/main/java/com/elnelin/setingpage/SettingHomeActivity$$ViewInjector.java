/*
 * Binds the settings home screen's seven required views into SettingHomeActivity: five CellView
 * fields, a logout TextView and the LinearLayout that holds it. inject looks up each view by id
 * and casts it to the field's type, and reset returns every one of those fields to null.
 */
package com.elnelin.setingpage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.CellView;
import com.ln.mall.R;

public class SettingHomeActivity$$ViewInjector<T extends com.elnelin.setingpage.SettingHomeActivity> implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Every lookup is required, so if the layout lacks any of these ids, inject stops with an
		// error naming the quoted field rather than leaving that field null.
		view = finder.findRequiredView(source, R.id.cellview_updataApp, "field 'cellUpdataApp'");
		target.cellUpdataApp = finder.castView(view, R.id.cellview_updataApp, "field 'cellUpdataApp'");
		view = finder.findRequiredView(source, R.id.cellview_updataPwd, "field 'cellUpdataPwd'");
		target.cellUpdataPwd = finder.castView(view, R.id.cellview_updataPwd, "field 'cellUpdataPwd'");
		view = finder.findRequiredView(source, R.id.cellview_fankui, "field 'cellUpdataFankui'");
		target.cellUpdataFankui = finder.castView(view, R.id.cellview_fankui, "field 'cellUpdataFankui'");
		view = finder.findRequiredView(source, R.id.cellview_clean_cache, "field 'cellCleanCache'");
		target.cellCleanCache = finder.castView(view, R.id.cellview_clean_cache, "field 'cellCleanCache'");
		view = finder.findRequiredView(source, R.id.cellview_hosts, "field 'cellSelectHosts'");
		target.cellSelectHosts = finder.castView(view, R.id.cellview_hosts, "field 'cellSelectHosts'");
		view = finder.findRequiredView(source, R.id.tv_setting_logout, "field 'tvSettingLogout'");
		target.tvSettingLogout = finder.castView(view, R.id.tv_setting_logout, "field 'tvSettingLogout'");
		// The activity toggles this container's visibility, while click handling is registered on
		// the text view bound just above it.
		view = finder.findRequiredView(source, R.id.ll_setting_logout, "field 'llSettingLogout'");
		target.llSettingLogout = finder.castView(view, R.id.ll_setting_logout, "field 'llSettingLogout'");
	}

	@Override
	public void reset(T target) {
		target.cellUpdataApp = null;
		target.cellUpdataPwd = null;
		target.cellUpdataFankui = null;
		target.cellCleanCache = null;
		target.cellSelectHosts = null;
		target.tvSettingLogout = null;
		target.llSettingLogout = null;
	}
}
