package com.yy.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import java.lang.ref.WeakReference;

import io.realm.Realm;

/**
 * The application's own start-up and shared state. BaseApplication (a TinkerApplication) names
 * this class and hands every lifecycle call to it.
 */
public class YYApplication extends DefaultApplicationLike {

	/**
	 * App-wide settings that outlive a logout (the user's own data is in YYUser's file).
	 */
	private static final String APP_PREFERENCES = "App_Preferences.xml";

	private static Context appContext;
	private static SharedPreferences appPreferences;
	private static Realm mRealm;
	private static WeakReference<Activity> currentActivity;

	public YYApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
			long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
		super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
				applicationStartMillisTime, tinkerResultIntent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Application application = getApplication();
		appContext = application;
		appPreferences = null;

		YYExceptionHandler.install();

		// Images are kept in memory and on disk (the disk cache is <cache dir>/uil-images).
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(application)
				.defaultDisplayImageOptions(options)
				.build());

		Realm.init(application);
		mRealm = Realm.getDefaultInstance();
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static synchronized SharedPreferences getAppPreferences() {
		if (appPreferences == null) {
			appPreferences = appContext.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
		}
		return appPreferences;
	}

	public static Realm getmRealm() {
		return mRealm;
	}

	/**
	 * Remembers the activity now in front (without keeping it alive).
	 */
	public static void setCurrentActivity(Activity activity) {
		currentActivity = new WeakReference<>(activity);
	}
}
