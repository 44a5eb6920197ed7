/*
 * Shows a splash screen while two background answers arrive, an advertising image and a version
 * check, then opens MainActivity if the user is logged in or CLoginActivity if not. The ad answer
 * fills jumpTo and the image. The version check either finishes its task or opens an update
 * dialog. Callbacks on handler1 at 2, 3 and 5 seconds show the ad countdown, count tasks down or
 * end the wait. taskFinish counts the shared taskCount down from 2 and navigates when it reaches
 * zero; startNextActivity clears every pending callback and finishes, and its isFinishing check
 * makes any later call do nothing.
 */
package com.ixraria;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;

import com.MainActivity;
import com.dallevel.login.CLoginActivity;
import com.common.util.URLApi;
import com.common.util.UpdateUtil;
import com.ln.mall.R;
import com.loopj.android.http.ResponseHandlerInterface;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.ixraria.model.UpdateBean;
import com.umeng.analytics.MobclickAgent;
import com.utils.Utils;
import com.yy.common.http.ApiHandler;
import com.yy.common.http.AsyncHttpHelper;
import com.yy.common.http.RequestInfo;
import com.yy.common.http.YYHttpJson;
import com.yy.common.http.YYHttpJsonDelegate;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYExceptionHandler;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYUser;
import com.yy.libs.org.json.JSONObject;
import com.yy.libs.universalimageloader.core.assist.FailReason;
import com.yy.libs.universalimageloader.core.assist.ImageLoadingListener;

/**
 * Acts as its own YYHttpJson delegate, click listener and ApiHandler callback, so network answers
 * and taps all arrive at the methods below.
 */
public class SplashActivity extends InstrumentedActivity implements
		YYHttpJsonDelegate, View.OnClickListener, ApiHandler.ExperienceInterface {
	private static final int MAX_TIME_OUT = 5000;

	public static final String kResponse_message = "message";
	public static final String kResponse_isUpdate = "is_update";
	public static final String kResponse_updateUrl = "updateUrl";
	 public static final String kResponse_imagePath="imagePath";
	 public static final String kResponse_jumpTo="jumpTo";
	public static final String kResponse_messageFlag = "messageFlag";

	/**
	 * Preference flag reset to false on every launch in onCreate and set to true only when the
	 * user declines an optional update.
	 */
	private static final String kBool_HavaNewVersion = "havaNewVersion";
	private static final String kInt_LastUsedVersion = "lastUsedVersion";

	private static final int kHttp_update = 0;
	 /**
	  * Set only when the server answers "9"; fiveSecondsAfter reads it to choose between killing
	  * the process and finishing a task.
	  */
	 private boolean isForceUpdate = false;
	
	 /**
	  * Only the taskFinish call that lands exactly on zero navigates; further calls take it
	  * negative and do nothing.
	  */
	 private int taskCount = 2;
	 @Override
	public void showNotify(String message) {
		}
	/**
	 * The 5 s callback cancels its pending request; its answers come back through the
	 * YYHttpJsonDelegate methods, tagged with the request kind.
	 */
	YYHttpJson httpJson = new YYHttpJson(this, this);
	TextView goMain;
    TextView  goAdver;
    RelativeLayout layoutRoot;
    ImageView  imageSplash;
    String  filePath;
    Handler  handler1 = new Handler();
     /**
      * Null until the ad answer sets it. The 2 s and 3 s callbacks read it, so an ad that answers
      * after those checks is neither shown with a countdown nor keeps the 3 s callback from
      * counting a task.
      */
     String jumpTo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.color.white);
		MobclickAgent.updateOnlineConfig(this);
		setContentView(R.layout.activity_splash);
		layoutRoot=(RelativeLayout)findViewById(R.id.layout_root);
		goMain = (TextView) findViewById(R.id.tv_go_main);
		goAdver = (TextView)findViewById(R.id.tv_go_adver);
		imageSplash  = (ImageView) findViewById(R.id.image_splash);
		if (getIntent() != null) {
			// Keeps the launch intent's extras; getExtras may itself return null.
			bundle = getIntent().getExtras();
		}

		// Cleared before any update answer can arrive, so only a decline during this launch leaves
		// it true.
		getAppPreferences().edit().putBoolean(kBool_HavaNewVersion, false)
				.apply();

		
		imageSplash.setOnClickListener(this);
		goMain.setOnClickListener(this);
		goAdver.setOnClickListener(this);
		
		// A 4 s countdown with 1 s ticks, created here but started only by the 2 s callback when
		// an ad target exists.
		timerCount = new MyCount(4000, 1000);
		// Both requests start together and their answers may come back in either order.
		loadAderImage();
		loadUpdate();
	}
    
    /** 切换Activity */
	@Override
	public void onClick(View v) {

		// Each tap leaves the splash at once, and startNextActivity drops every pending timer
		// callback.
		switch (v.getId()) {

		case R.id.image_splash:
			startNextActivity(jumpTo);
			break;
		case R.id.tv_go_main:
			startNextActivity(null);
			break;
		case R.id.tv_go_adver:
			startNextActivity(jumpTo);
			break;

		default:
			break;
		}
	}
	/** 返回键 */
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// Returns true, swallowing the event, for the listed key codes, which include 4 (back) and
		// 24 and 25 (volume), so those keys cannot leave the splash; all other keys go to the
		// default handling.
		boolean bool = false;
		switch (paramInt) {
		default:
			bool = super.onKeyDown(paramInt, paramKeyEvent);
			break;
		case 3:
		case 4:
		case 17:
		case 63:
		case 25:
		case 24:
		case 5:
			bool = true;
		}
		return bool;
	}
	
	/** 广告界面停留时间定义 */
	MyCount timerCount;
    @Override
    public void onResume() {
        super.onResume();
        // After 2 s, shows the ad layout and starts the countdown, but only if the ad answer has
        // already set jumpTo.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
            	if(!TextUtils.isEmpty(jumpTo)){
            		layoutRoot.setVisibility(View.VISIBLE);
                	timerCount.start();
            	}
            }
        }, 2000);
    	// With no ad, the update check's answer (when no update is offered, or its failure) and
    	// the 3 s and 5 s callbacks each call taskFinish(); the second of these brings taskCount
    	// from 2 to 0.
    	handler1.postDelayed(threeSecondsAfter, 3000);
        // Always fires at 5 s unless the update dialog removes it first.
        handler1.postDelayed(fiveSecondsAfter, 5000);
    }
	
	
	/** 倒计时类 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			goMain.setText("跳过0s");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division of the remaining time: with 2500 ms left the label reads "跳过2s",
			// and just after start (about 3999 ms) it reads "跳过3s".
			goMain.setText("跳过" + millisUntilFinished / 1000 + "s");
		}
	}


	Bundle bundle;

	private void loadUpdate(){		
		// Shows the installed version name before the check starts.
		Utils.showToast(UpdateUtil.getVersionName(this));
		
		  HttpRequest.mobileCheckupdate(HttpParams.mobileCheckupdate(UpdateUtil.getVersionName(this)))
        .subscribe(new ProgressSubscriber<UpdateBean>(this) {
            @Override
            public void onNext(UpdateBean qcodeBean) {
                // Any status that is not a success counts as a finished task, as do unknown
                // is_update values.
                if (qcodeBean.getStatus().isSuccess()) {
            String message = qcodeBean.getStatus().message;
            String isUpdate = qcodeBean.getStatus().is_update;
            String updateUrl =  qcodeBean.getStatus().updateUrl;
             if ("0".equals(isUpdate)) {// 不升级
             taskFinish();
             } else if ("1".equals(isUpdate)) {// 升级
             showUpdateDialog(message, isUpdate, updateUrl);
             } else if ("9".equals(isUpdate)) {// 强制升级
             // Set before the dialog opens, because the 5 s callback stays posted for "9" and must
             // see this flag to exit.
             isForceUpdate = true;
             Toast.makeText(SplashActivity.this.getBaseContext(),
             R.string.version_too_old, 0).show();
             showUpdateDialog(message, isUpdate, updateUrl);
             } else {// 不升级
             taskFinish();
             }
            }
            else{
	        	taskFinish();
	        }
            }
            @Override
            public void onError(Throwable e) {
                // A network failure still counts as a finished task, so the splash goes on without
                // an update answer.
                super.onError(e);
                Utils.showToast(getString(R.string.net_fail_info));
                taskFinish();
            }
        });
    }

	@Override
	public void onRequestStart() {
	}

	@Override
	public void responseJsonStart(int tag) {

	}

	@Override
	public void onRequestFinish() {
	}

	@Override
	public void responseJsonFinished(int tag) {
	
		// Any finished YYHttpJson request sends the ad request again through loadAderImage.
		loadAderImage();
	}

	@Override
	public void onRequestCancel() {
	}

	@Override
	public boolean onResponse(YYResponse response) {
		return false;
	}

	@Override
	public void responseJsonFail(String jsonText, int tag) {
		// A failed YYHttpJson answer counts as a finished task.
		taskFinish();
	}

	@Override
	public void _responseJsonSuccess(YYResponse jsonResponse, int tag) {
		responseJsonSuccess(jsonResponse, tag);
	}

	/**
	 * Handles the ad answer. On failure it only logs, leaving jumpTo null, so the splash behaves
	 * as if there were no ad.
	 */
	ApiHandler handler = new ApiHandler(this) {
		@Override
		public void onSuccess(YYResponse data) {
			YYLog.i("-------返回数据成功");
			if (data.isSuccess()) {
					filePath = data.data.stringForKey("imagePath");
					 jumpTo = data.data.stringForKey("jumpTo");	
					// Shows the image_splash drawable until the download finishes; only a
					// completed load makes the skip label visible.
					YYImageDownloader.downloadImage(filePath, imageSplash,
							R.drawable.image_splash, new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							  
						  }

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						  }

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {

							  {
								goMain.setVisibility(View.VISIBLE);
							}

						  }

						@Override
						public void onLoadingCancelled(String imageUri, View view) {                  

						  }
					});
					YYLog.i("----------filePath->"+filePath+"----------jumpTo->"+jumpTo);
				}
		}


		@Override
		public void onFailure(String errormsg) {

			super.onFailure(errormsg);
			YYLog.i("--------返回数据失败");
		}

	};

	/**
	 * Same decision as onNext in loadUpdate, applied to answers tagged kHttp_update. It reads
	 * message, is_update and updateUrl from the status object; answers with other tags fall
	 * through and count no task.
	 */
	public void responseJsonSuccess(YYResponse jsonResponse, int tag) {
		if (jsonResponse.isSuccess()) {
			if (kHttp_update == tag) {// 版本检测
				if (jsonResponse.jsonResponse != null) {
					JSONObject jsonObject = jsonResponse.jsonResponse
							.getJSONObject(YYResponse.kResponse_status);
					if (jsonObject != null) {
						String message = jsonObject
								.stringForKey(kResponse_message);
						String isUpdate = jsonObject
								.stringForKey(kResponse_isUpdate);
						String updateUrl = jsonObject
								.stringForKey(kResponse_updateUrl);

						if ("0".equals(isUpdate)) {// 不升级
							taskFinish();
						} else if ("1".equals(isUpdate)) {// 升级
							showUpdateDialog(message, isUpdate, updateUrl);
						} else if ("9".equals(isUpdate)) {// 强制升级
							isForceUpdate = true;
							Toast.makeText(this,
									R.string.version_too_low_should_install_new_version, 0)
									.show();
							showUpdateDialog(message, isUpdate, updateUrl);
						} else {// 不升级
							taskFinish();
						}
					}
				}
			}

		} else {
			taskFinish();
		}
	}

	/**
	 * Counts a task only when no ad target has arrived by 3 s, so with an ad showing, navigation
	 * waits for the update answer and the 5 s callback.
	 */
	Runnable threeSecondsAfter = new Runnable() {
		@Override
		public void run() {
			if (TextUtils.isEmpty(jumpTo)) {
				taskFinish();
			}
		}
	};
	
	Runnable fiveSecondsAfter = new Runnable() {
		@Override
		public void run() {
			// Cancels any request still pending on httpJson before deciding. With a forced update
			// pending, the whole process ends instead of going on to the next screen.
			httpJson.cancelRequest();
			if(isForceUpdate){
                //强制下载--直接退出
                android.os.Process.killProcess(android.os.Process.myPid());
            }else{
                taskFinish();
            }
		}
	};

	public void taskFinish() {
		taskCount--;
		YYLog.i("----taskCount----" + taskCount);
		if (taskCount == 0) {
			startNextActivity(null);
		}
	}

	private void startNextActivity(String path) {
		// Several paths can reach here (taps, timers, dialog buttons); once finish has run, later
		// calls return at this check.
		if (isFinishing()) {
			return;
		}
		// Removes every pending handler1 callback, so the 3 s and 5 s callbacks cannot count tasks
		// or kill the process after navigation starts.
		handler1.removeCallbacksAndMessages(null);
		 
		getAppPreferences().getInt(kInt_LastUsedVersion, 0);

		getVerCode();

		// Login state alone picks the next screen.
		if (YYUser.getInstance().isCLogined()) {
			Intent i = new Intent(this, MainActivity.class);
			startActivity(i);
		} else {
			Intent i = new Intent(this, CLoginActivity.class);
			startActivity(i);
		}

		// Ends the splash and fades to the new screen.
		finish();
		overridePendingTransition(R.anim.fade, R.anim.hold);
	}

    /**
     * The negative button, the positive button and the cancel listener each end the wait, so the
     * dialog replaces the timers as the way out.
     */
    public void showUpdateDialog(String message, final String updateTyte, final String downloadUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
        // For an optional update, removes both timers so the splash waits on the user. For "9" the
        // 5 s callback stays and kills the process unless the user confirms first.
        if (!"9".equals(updateTyte)) {
            handler1.removeCallbacks(threeSecondsAfter);
            handler1.removeCallbacks(fiveSecondsAfter);
        }
        builder.setTitle(R.string.update_reminder);
        builder.setMessage(message);
        // Back and outside touches do not dismiss it.
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 取消监听事件

                        if("9".equals(updateTyte)){
                            //强制下载--直接退出
                            finish();
                        }else{
                            // Records that a newer version exists before going on without
                            // updating.
                            SharedPreferences appSp = getAppPreferences();
                            appSp.edit()
                                    .putBoolean(kBool_HavaNewVersion, true)
                                    .apply();
                            startNextActivity(null);
                        }

                    }
                });

        builder.setPositiveButton(getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stops the forced-update exit so the download can start before this
                        // screen finishes.
                        handler1.removeCallbacks(fiveSecondsAfter);
                        UpdateUtil.downloadApk(SplashActivity.this, downloadUrl);
                        finish();
                    }
                });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // For "9", cancelling finishes the screen; otherwise it counts one task like any
                // other update answer.
                if("9".equals(updateTyte)){
                    //强制下载--直接退出
                    finish();
                }else{
                    taskFinish();
                }
            }
        });
        builder.show();
    }
	 private SharedPreferences getAppPreferences() {
		return YYApplication.getAppPreferences();
	}
	 /**
	  * Looks up the versionCode of the package named by the package_name string; any failure is
	  * logged and reported, and 0 is returned.
	  */
	 public int getVerCode() {
			int versionCode = 0;
			try {
				versionCode = getPackageManager().getPackageInfo(
						getString(R.string.package_name), 0).versionCode;
			} catch (Exception e) {
				System.out.println(getString(R.string.get_version_error)
						+ e.getMessage());
				YYExceptionHandler.handle(e);
			}
			return versionCode;
		}
	 
	    public static class Extra {


		}
	 @Override
		public void onStop() {
			super.onStop();
		}
	 
		public void sendGetRequest(RequestInfo requestInfo,
				ResponseHandlerInterface handler) {
	
			YYLog.i("send url get ->" + requestInfo.toString());
			
			// Adds the check data to the request before it is sent.
			URLApi.addCheckInfo(requestInfo);
	
			AsyncHttpHelper.get(this,  requestInfo,
					handler);
		}
		 
		private void loadAderImage() {
			 
			// The ad answer goes to the ApiHandler field handler, which sets filePath and jumpTo.
			RequestInfo request = URLApi.getMObdatorIndexListAdvertBanner();
		
			this.sendGetRequest( request, handler);
		}

}
