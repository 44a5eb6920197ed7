/*
 * Shows and hides a single loading dialog in response to SHOW_PROGRESS_DIALOG and
 * DISMISS_PROGRESS_DIALOG messages handled on this Handler's thread. Only one dialog exists at a
 * time: a show while one is present does nothing, and dismiss clears the reference so the next
 * show builds a new one. When cancelable, cancelling the dialog notifies the
 * ProgressCancelListener.
 */
package com.net.progress;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.obdator.commonwidget.LoadingDialog;

public class ProgressDialogHandler extends Handler {

	public static final int SHOW_PROGRESS_DIALOG = 1;
	public static final int DISMISS_PROGRESS_DIALOG = 2;

	private LoadingDialog pd;
	private Activity mActivity;

	private ProgressCancelListener mProgressCancelListener;

	private boolean cancelable;

	public ProgressDialogHandler(Activity activity,
			ProgressCancelListener mProgressCancelListener, boolean cancelable) {
		this.mActivity = activity;
		this.mProgressCancelListener = mProgressCancelListener;
		this.cancelable = cancelable;
	}

	private void initProgressDialog() {
		if (pd == null) {
			pd = new LoadingDialog(mActivity);
			pd.setCanceledOnTouchOutside(false);
			pd.setMessage("加载中");
			pd.show();
			pd.setCancelable(cancelable);
			if (cancelable) {
				pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						mProgressCancelListener.onCancelProgress();
					}
				});
			}

			if (!pd.isShowing()) {
				pd.show();
			}
		}

	}

	/**
	 * A dismiss with no dialog present is ignored.
	 */
	private void dismissProgressDialog() {
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SHOW_PROGRESS_DIALOG:
			initProgressDialog();
			break;
		case DISMISS_PROGRESS_DIALOG:
			dismissProgressDialog();
			break;
		}
	}
}
