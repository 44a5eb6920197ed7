/*
 * Binds the four @InjectView fields of UserInfoFragment for ButterKnife from the fragment's
 * inflated view. inject finds each id, casts it to CellView or Button, and fails with the field
 * description when a view is missing. reset nulls the same four fields. UserInfoFragment calls
 * inject in onCreateView and reset in onDestroy.
 */
package com.elnelin.account;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.obdator.commonwidget.CellView;
import com.ln.mall.R;

public class UserInfoFragment$$ViewInjector<T extends com.elnelin.account.UserInfoFragment> implements ButterKnife.Injector<T>{
	@Override
	public void inject( ButterKnife.Finder finder, final T target, Object source ){
		View view;
		// Every lookup is required, so fragment_user_info must contain all four ids.
		view = finder.findRequiredView(source, R.id.cell_email, "field 'cellEmail'");
		//noinspection unchecked
		target.cellEmail = (CellView) finder.castView(view, R.id.cell_email, "field 'cellEmail'");
		view = finder.findRequiredView(source, R.id.cell_connector_name, "field 'cellConnectorName'");
		//noinspection unchecked
		target.cellConnectorName = (CellView) finder.castView(view, R.id.cell_connector_name, "field 'cellConnectorName'");
		view = finder.findRequiredView(source, R.id.cell_connector_phone, "field 'cellConnectorPhone'");
		//noinspection unchecked
		target.cellConnectorPhone = (CellView) finder.castView(view, R.id.cell_connector_phone, "field 'cellConnectorPhone'");
		view = finder.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit'");
		//noinspection unchecked
		target.buttonSubmit = (Button) finder.castView(view, R.id.button_submit, "field 'buttonSubmit'");
	}

	@Override
	public void reset( T target ){
		target.cellEmail = null;
		target.cellConnectorName = null;
		target.cellConnectorPhone = null;
		target.buttonSubmit = null;
	}
}
