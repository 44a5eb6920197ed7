/*
 * Base activity shared by the app's screens. It pins the font scale to 1, runs one lazily created
 * loading dialog, and offers several alert-dialog helpers. The request hooks use these: a request
 * start shows the loading dialog, its finish hides it, and a failure shows the error in the
 * one-button dialog. The custom two-button and one-button dialogs each keep the latest dialog and
 * its listeners in fields, and a shared click listener dismisses the dialog before calling back.
 * Resume and pause report the page to MobclickAgent analytics under the class's simple name.
 */
package com.yy.activity.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.obdator.commonwidget.LoadingDialog;
import com.ln.mall.R;
import com.umeng.analytics.MobclickAgent;
import com.yy.common.util.YYUser;

public class YYBaseActivity extends YYBaseHttpActivity implements View.OnClickListener {

	/**
	 * Static, so every activity sees the same reference; it is reassigned from YYUser on each
	 * onCreate.
	 */
	public static SharedPreferences baseSP;
	/**
	 * Created on the first showLoading call and reused afterwards.
	 */
	private LoadingDialog mLoadingDialog;
	private AlertDialog appAlertDialogWithOneButton;

	private static String baseStringLoading = "加载中...";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSP = YYUser.getUserPreferences();
	}

	/**
	 * 屏蔽系统中字体大小
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// getResources is called for its side effect of resetting the scale before the superclass
		// handles the change.
		if (newConfig.fontScale != 1) {
			getResources();
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		// Any scale other than 1, e.g. 1.3 from a large system font, replaces the whole
		// configuration with defaults so text renders at scale 1. This check runs on every
		// resource lookup.
		if (res.getConfiguration().fontScale != 1) {
			Configuration newConfig = new Configuration();
			newConfig.setToDefaults();
			res.updateConfiguration(newConfig, res.getDisplayMetrics());
		}
		return res;
	}

	/**
	 * Empty here, as is baseLoadingHide, so baseLoadingShowDefault has an effect only when a
	 * subclass overrides this.
	 */
	public void baseLoadingShow(String text) {
	}

	public void baseLoadingShowDefault() {
		baseLoadingShow(baseStringLoading);
	}

	public void baseLoadingHide() {
	}

	public void showLoading() {
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this);
			// The dialog can't be cancelled, so its keys are forwarded to onKeyDown, and Back
			// still hides the dialog and finishes the activity. Returning false lets the dialog
			// handle the key as well.
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					onKeyDown(keyCode, event);
					return false;
				}
			});
		}
		// Repeated calls reuse the one dialog, so dialogs never stack.
		mLoadingDialog.show();
	}

	public void hideLoading() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res;
		// Back on key down hides the loading dialog before finishing and returns true to consume
		// the key; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			hideLoading();
			finish();
			res = true;
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	/**
	 * OK calls baseDialog2ClickOkButton with the given tag and userInfo; the cancel button, set as
	 * neutral, only closes the dialog.
	 */
	public void baseShowDialog2(String message, String cancel, String ok, final int tag, final Object userInfo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("菜扁担");// 标题
		builder.setMessage(message);// 内容
		builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				baseDialog2ClickOkButton(tag, userInfo);
			}
		});
		builder.setNeutralButton(cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		builder.show();
	}

	public void baseShowDialog2(String message, int tag, final Object userInfo) {
		baseShowDialog2(message, "取消", "确认", tag, userInfo);
	}

	public void baseShowDialog2(final String message) {
		// Overloads without a tag pass -1 and those without userInfo pass null, so an override can
		// tell these dialogs apart.
		baseShowDialog2(message, -1, null);
	}

	public void baseShowDialog2(final String message, int tag) {
		baseShowDialog2(message, tag, null);
	}

	public void baseShowDialog2(final String message, final Object userInfo) {
		baseShowDialog2(message, -1, userInfo);
	}

	/**
	 * Empty hook; subclasses override it to act on OK, using tag to know which dialog was
	 * confirmed.
	 */
	public void baseDialog2ClickOkButton(int tag, Object userInfo) {
		
	}

	/**
	 * Informational dialog with a single confirm button and no callback.
	 */
	public void baseShowDialog(final String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("菜扁担");// 标题
		builder.setMessage(message);// 内容
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		builder.show();
	}

	private AlertDialog appAlertDialogWithTwoButton;

	public void showAppAlertDialogWithTwoButton(String title, String message, String leftButtonTitle, String rightButtonTitle,
			OnDialogLeftButtonClickListener onLeftButtonClickListener, OnDialogRightButtonClickListener onRightButtonClickListener) {
		// Only one two-button dialog is held: an earlier one that is still visible is dismissed
		// and dropped first.
		if (appAlertDialogWithTwoButton != null) {
			if (appAlertDialogWithTwoButton.isShowing())
				appAlertDialogWithTwoButton.dismiss();
			appAlertDialogWithTwoButton = null;
		}

		View view2 = View.inflate(getApplicationContext(), R.layout.dialog_alert_app, null);
		TextView tv_dialog_title = (TextView) view2.findViewById(R.id.tv_dialog_title);
		TextView tv_dialog_left_button = (TextView) view2.findViewById(R.id.tv_dialog_left_button);
		TextView tv_dialog_right_button = (TextView) view2.findViewById(R.id.tv_dialog_right_button);
		TextView tv_dialog_msg = (TextView) view2.findViewById(R.id.tv_dialog_msg);

		tv_dialog_title.setText(title);
		tv_dialog_msg.setText(message);
		tv_dialog_left_button.setText(leftButtonTitle);
		tv_dialog_right_button.setText(rightButtonTitle);

		// Both buttons share one listener, which tells them apart by view id.
		tv_dialog_left_button.setOnClickListener(onDialogLeftOrRightListener);
		tv_dialog_right_button.setOnClickListener(onDialogLeftOrRightListener);

		// A null argument keeps the listener set by an earlier call rather than clearing it.
		if (onLeftButtonClickListener != null) {
			setOnDialogLeftButtonClickListener(onLeftButtonClickListener);
		}

		if (onRightButtonClickListener != null) {
			setOnDialogRightButtonClickListener(onRightButtonClickListener);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		appAlertDialogWithTwoButton = builder.create();
		appAlertDialogWithTwoButton.setCanceledOnTouchOutside(false);
		Window dialogWindow = appAlertDialogWithTwoButton.getWindow();
		// The custom view is set after show because the AlertDialog builds its own layout when
		// first shown, which would replace content set before.
		appAlertDialogWithTwoButton.show();

		dialogWindow.setContentView(view2);
		// Clearing this flag lets the dialog window interact with the soft keyboard.
		appAlertDialogWithTwoButton.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	public void showAppAlertDialogWithTwoButton(String message, OnDialogLeftButtonClickListener onLeftButtonClickListener,
			OnDialogRightButtonClickListener onRightButtonClickListener) {
		// Uses the app name as the title, and the cancel and confirm string resources as the left
		// and right button labels.
		showAppAlertDialogWithTwoButton(getString(com.dl7.tag.R.string.app_name), message, getString(R.string.app_cancel), getString(R.string.app_confirm),
				onLeftButtonClickListener, onRightButtonClickListener);
	}

	public interface OnDialogLeftButtonClickListener {
		public void onLeftButtonClick();
	}

	public interface OnDialogRightButtonClickListener {
		public void onRightButtonClick();
	}

	private OnDialogLeftButtonClickListener onDialogLeftButtonClickListener;
	private OnDialogRightButtonClickListener onDialogRightButtonClickListener;

	public void setOnDialogLeftButtonClickListener(OnDialogLeftButtonClickListener onDialogLeftButtonClickListener) {
		this.onDialogLeftButtonClickListener = onDialogLeftButtonClickListener;
	}

	public void setOnDialogRightButtonClickListener(OnDialogRightButtonClickListener onDialogRightButtonClickListener) {
		this.onDialogRightButtonClickListener = onDialogRightButtonClickListener;
	}

	private OnDialogLeftOrRightListener onDialogLeftOrRightListener = new OnDialogLeftOrRightListener();

	private class OnDialogLeftOrRightListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_dialog_left_button:
				// Dismissing before the callback means a callback that opens a new two-button
				// dialog doesn't have that new dialog closed right away.
				appAlertDialogWithTwoButton.dismiss();
				if (onDialogLeftButtonClickListener != null) {
					onDialogLeftButtonClickListener.onLeftButtonClick();
				}
				break;

			case R.id.tv_dialog_right_button:
				appAlertDialogWithTwoButton.dismiss();
				if (onDialogRightButtonClickListener != null) {
					onDialogRightButtonClickListener.onRightButtonClick();
				}
				break;

			default:
				break;
			}
		}
	}

	public void showAppAlertDialogWithOneButton(String title, String message, String buttonTitle,
			OnAppDialogOneButtonClickListener onAppDialogOneButtonClickListener) {
		// Same replace-then-build sequence as the two-button dialog, on the same layout.
		if (appAlertDialogWithOneButton != null) {
			if (appAlertDialogWithOneButton.isShowing()) {
				appAlertDialogWithOneButton.dismiss();
			}
			appAlertDialogWithOneButton = null;
		}

		View view = View.inflate(getApplicationContext(), R.layout.dialog_alert_app, null);
		TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
		TextView tv_dialog_left_button = (TextView) view.findViewById(R.id.tv_dialog_left_button);
		// Hiding the left button with GONE leaves only the right button, which serves as the
		// single button.
		tv_dialog_left_button.setVisibility(View.GONE);
		TextView tv_dialog_right_button = (TextView) view.findViewById(R.id.tv_dialog_right_button);
		TextView tv_dialog_msg = (TextView) view.findViewById(R.id.tv_dialog_msg);
		tv_dialog_title.setText(title);
		tv_dialog_right_button.setText(buttonTitle);
		tv_dialog_msg.setText(message);

		tv_dialog_right_button.setOnClickListener(onOneButtonClickListener);

		if (onAppDialogOneButtonClickListener != null) {
			setOnAppDialogOneButtonClickListener(onAppDialogOneButtonClickListener);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		appAlertDialogWithOneButton = builder.create();
		appAlertDialogWithOneButton.setCanceledOnTouchOutside(false);
		Window dialogWindow = appAlertDialogWithOneButton.getWindow();
		appAlertDialogWithOneButton.show();

		dialogWindow.setContentView(view);
		appAlertDialogWithOneButton.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	public void showAppAlertDialogWithOneButton(String message, OnAppDialogOneButtonClickListener onAppDialogOneButtonClickListener) {
		showAppAlertDialogWithOneButton(getString(com.dl7.tag.R.string.app_name), message, getString(R.string.app_confirm), onAppDialogOneButtonClickListener);
	}

	public interface OnAppDialogOneButtonClickListener {
		public void onAppDialogOneButtonClick();
	}

	private OnAppDialogOneButtonClickListener onAppDialogOneButtonClickListener;

	public void setOnAppDialogOneButtonClickListener(OnAppDialogOneButtonClickListener onAppDialogOneButtonClickListener) {
		this.onAppDialogOneButtonClickListener = onAppDialogOneButtonClickListener;
	}

	/**
	 * Dismisses the one-button dialog, then runs the listener stored by the latest call that
	 * passed one.
	 */
	private View.OnClickListener onOneButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			appAlertDialogWithOneButton.dismiss();
			if (onAppDialogOneButtonClickListener != null) {
				onAppDialogOneButtonClickListener.onAppDialogOneButtonClick();
			}
		}
	};

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	protected void showToast(int stringResID) {
		Toast.makeText(this, stringResID, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 隐藏系统标题
	 */
	protected void baseHideSystemTitle() {
		// Window features must be requested before content is added, so call this before setting
		// the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * 全屏模式
	 */
	protected void baseFullScreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 替代重复的代码
	 */
	protected void baseSetOnclickListener(Integer... args) {
		// Passes this activity as the listener, so clicks arrive in onClick, which does nothing
		// unless a subclass overrides it.
		baseSetOnclickListener(this, args);
	}

	/**
	 * 替代重复的代码
	 */
	protected void baseSetOnclickListener(View.OnClickListener onClickListener, Integer... args) {
		if (onClickListener != null) {
			// Ids with no matching view are skipped, and a null listener leaves every view
			// untouched.
			for (int i = 0, len = args.length; i < len; i++) {
				View v = findViewById(args[i]);
				if (v != null) {
					v.setOnClickListener(onClickListener);
				}
			}
		}
	}

	@Deprecated
	protected void baseSetOnclickListener(View... views) {
		setOnclickListener(this, views);
	}
	/**
	 * 替代重复的代码
	 */
	@Deprecated
	protected void baseSetOnclickListener(View.OnClickListener onClickListener, View... views) {
		setOnclickListener(onClickListener, views);
	}

	protected void setOnclickListener(View... views) {
		setOnclickListener(this, views);
	}
	/**
	 * Null entries in views are skipped.
	 */
	protected void setOnclickListener(View.OnClickListener onClickListener,View... views) {
		if (onClickListener != null) {
			for (int i = 0, len = views.length; i < len; i++) {
				View v = views[i];
				if (v != null) {
					v.setOnClickListener(onClickListener);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void responseJsonFail(String err, int tag) {
		// The error text is shown with a no-op listener, which, being non-null, replaces whatever
		// one-button listener was set before.
		showAppAlertDialogWithOneButton(err, new OnAppDialogOneButtonClickListener() {
			@Override
			public void onAppDialogOneButtonClick() {
			}
		});
	}

	/**
	 * 开始执行请求
	 */
	@Override
	public void responseJsonStart(int tag) {
		super.responseJsonStart(tag);
		// All requests share one loading dialog, so the first request to finish hides it even if
		// others are still running. YYNavActivity overrides this and counts requests.
		showLoading();
	}

	/**
	 * 请求执行结束
	 */
	@Override
	public void responseJsonFinished(int tag) {
		super.responseJsonFinished(tag);
		hideLoading();
	}

	/*
	 * ================================================= 友盟统计
	 */

	@Override
	public void onResume() {
		super.onResume();
		// The page name is the simple class name from toString, so each subclass is counted as its
		// own page.
		MobclickAgent.onPageStart(toString());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(toString());
		MobclickAgent.onPause(this);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName();
	}

	protected void inject() {
		// Binds this activity's @InjectView fields through the matching ViewInjector class, such
		// as WebViewActivity$$ViewInjector; the layout must already be set.
		ButterKnife.inject(this);
	}
}
