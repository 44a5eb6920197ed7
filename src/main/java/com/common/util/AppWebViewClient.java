/*
 * Intercepts navigation in a WebView and reports loading progress. shouldOverrideUrlLoading first
 * matches a few exact qeegoo URLs to screens, started from the fragment's activity when a fragment
 * was given and otherwise from the activity. Other qeegoo or jyjautozi URLs go to a listener
 * registered for their host, with query values collected by that listener's keys. Page start, page
 * finish, image loads and main-frame errors toggle the WebView and the optional loading view. When
 * a fragment is set, they also call changeState with load, ok or error, so that fragment must
 * implement onChangeState.
 */
package com.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.fragment.YYBaseFragment;
import com.elnelin.UserLoginViewPageActivity;
import com.elnelin.coupon.UserDiscountMainActivity;
import com.lanlafen.CommonWebViewActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYExceptionHandler;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYURL;

import java.util.HashMap;
import java.util.Map;

import jyj.home.JyjMainActivity;

/** webView执行时的处理 */
public class AppWebViewClient extends WebViewClient {
	private static final String QEEGOO_SCHEME = "qeegoo";
	private static final String JYJAUTOZI_SCHEME = "jyjautozi";

	/**
	 * Keyed by host, so registering a second listener with the same host replaces the first.
	 */
	private final HashMap<String, OnQeegooUrlClickListener> paramsMap = new HashMap<String, OnQeegooUrlClickListener>();
	/** 提供fragment-webview操作 */
	YYBaseFragment fragment;
	/** 提供activity-webview操作 */
	YYNavActivity activity;
	/**
	 * State codes passed to onChangeState.changeState.
	 */
	public static final int error=1,load=2,ok=3;
	View component;

	public interface OnQeegooUrlClickListener {
		String getHost();

		String[] getKeys();

		void onUrlClick(String host, Map<String, String> params);
	}

	public void addOnQeegooUrlClickListener(OnQeegooUrlClickListener listener) {
		paramsMap.put(listener.getHost(), listener);
	}

	public AppWebViewClient() {
	}

	/**
	 * 对应在fragment中提供
	 */
	public AppWebViewClient(YYBaseFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 只提供加载时显示的视图
	 */
	public AppWebViewClient(View component,Context ctx) {
		this.component=component;
	}
	/**
	 * 在activity中提供
	 * @param activity
	 */
	public AppWebViewClient(View component,YYNavActivity activity) {
		this.component=component;
		this.activity = activity;
	}
	
	/**
	 * 在activity中提供
	 * @param activity
	 */
	
	public AppWebViewClient(YYNavActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
		// Any resource URL with .jpg or .png after its first character counts as visible content,
		// so the page is shown and marked ok before onPageFinished.
		if (url.indexOf(".jpg") > 0 || url.indexOf(".png") > 0) {
			view.setVisibility(View.VISIBLE);
			if (fragment!=null) {
				((onChangeState)fragment).changeState(ok);
			}
		}
	}

	public static interface WebViewOperate {
		public void reload();
	}

	public static interface onChangeState {
		public void changeState(int state);
	}

	/**
	 * 如果在fragment就会提供给fragment使用,否者就提供给activity自身使用.如果在启动中发现自定义的scheme就调用对应的接口实现.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean returnValue = false;
		Uri uri;
		String scheme;
		try {
			YYLog.e("================shouldOverrideUrlLoading======================="+url);
			uri = Uri.parse(url);
			scheme = uri.getScheme();
		} catch (Exception e) {
			YYExceptionHandler.handle(e);
			return true;
		}
		if ((activity!=null)||(fragment!=null)) {
			if ("qeegoo://login?".equals(url)) {
				if (fragment==null) {
					activity.startActivity(new Intent(activity, UserLoginViewPageActivity.class));
				} else {
					fragment.getActivity().startActivity(new Intent(fragment.getActivity(), UserLoginViewPageActivity.class));
				}
				return true;
			}else if("qeegoo://myCoupons?".equals(url)){
				if (fragment==null) {
					activity.startActivity(new Intent(activity, UserDiscountMainActivity.class));
				} else {
					fragment.getActivity().startActivity(new Intent(fragment.getActivity(), UserDiscountMainActivity.class));
				}
				return true;
			}else if("qeegoo://orderDraw?".equals(url)){
				// Builds the mall draw page URL with the login token appended, then opens it in a
				// separate web screen with a fixed title rather than in this WebView.
				YYURL orderDrawUrl = new YYURL(URLApi.getMallHost()+"mObdator/draw/index.mpi", null);
				orderDrawUrl.autoAddToken();
				YYLog.i("================= orderDrawUrl ======================\n"+orderDrawUrl.joinActionAndParams());
				String strUrl=orderDrawUrl.joinActionAndParams();
				CommonWebViewActivity.start(fragment==null ? activity : fragment.getActivity(),"订单抽奖",strUrl);
				return true;
			}else if("qeegoo://newRegister?".equals(url)){
				if (fragment==null) {
					Intent intent=new Intent(activity, UserLoginViewPageActivity.class);
					intent.putExtra("openType", 1);
					activity.startActivity(intent);
				} else {
					Intent intent=new Intent(fragment.getActivity(), UserLoginViewPageActivity.class);
					intent.putExtra("openType", 1);
					fragment.startActivity(intent);
				}
				return true;
			}else if(("qeegoo://goJYJ?".equals(url))){
				if (fragment==null) {
					Intent intent=new Intent(activity, JyjMainActivity.class);
					activity.startActivity(intent);
				} else {
					Intent intent=new Intent(fragment.getActivity(), JyjMainActivity.class);
					fragment.startActivity(intent);
				}
				return true;
			}
		}
		if (QEEGOO_SCHEME.equalsIgnoreCase(scheme)) {
			String host = uri.getHost();
			OnQeegooUrlClickListener listener = paramsMap.get(host);
			// Unknown hosts are still consumed, so the WebView does not try to load a
			// custom-scheme URL.
			if (listener == null) {
				return true;
			}
			String[] keys = listener.getKeys();
			// A listener with null or no keys is not called, yet the URL is still consumed. Keys
			// missing from the query map to null.
			if (keys != null && keys.length > 0) {
				Map<String, String> params = new HashMap<String, String>();
				for (String key : keys) {
					String value = uri.getQueryParameter(key);
					params.put(key, value);
				}
				listener.onUrlClick(host, params);
			}
			returnValue = true;
		}  else if (JYJAUTOZI_SCHEME.equalsIgnoreCase(scheme)) {
			String host = uri.getHost();
			OnQeegooUrlClickListener listener = paramsMap.get(host);
			if (listener == null) {
				return true;
			}
			String[] keys = listener.getKeys();
			if (keys != null && keys.length > 0) {
				Map<String, String> params = new HashMap<String, String>();
				for (String key : keys) {
					String value = uri.getQueryParameter(key);
					params.put(key, value);
				}
				listener.onUrlClick(host, params);
			}
			returnValue = true;
		} else {
			// 本界面中打开的网页
			if (url.contains("login")) {
				try {
					WebViewOperate operate = (WebViewOperate) view
							.getContext();
					operate.reload();
				} catch (Exception e) {
				}
				returnValue = true;
			} else {
				// Default handling, which lets the WebView load the URL itself.
				returnValue = super.shouldOverrideUrlLoading(view, url);
			}
		}
		return returnValue;
	}

	// 页面加载完成
	@Override
	public void onPageFinished(WebView view, String url) {
		// JavaScript is turned on only once a page finishes, so the first page loads with whatever
		// setting the WebView already had.
		view.getSettings().setJavaScriptEnabled(true);
		super.onPageFinished(view, url);
		view.setVisibility(View.VISIBLE);
		if (fragment!=null) {
			((onChangeState)fragment).changeState(ok);
		}
	}

	// 页面开始加载
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The loading view is shown at full opacity and the WebView hidden until onPageFinished or
		// an image resource makes it visible again.
		if (component!=null) {
			component.setVisibility(View.VISIBLE);
			component.setAlpha(1);
		}
		view.setVisibility(View.GONE);
		if (fragment!=null) {
			((onChangeState)fragment).changeState(load);
		}
		super.onPageStarted(view, url, favicon);
	}

	// 出现错误
	@Override
	public void onReceivedError(WebView view, WebResourceRequest request,
			WebResourceError error) {
		super.onReceivedError(view, request, error);
		// Errors for sub-resources such as images are ignored. Only a failed main page hides the
		// WebView and reports error.
		if (!request.isForMainFrame()) {
			return;
		}
		view.setVisibility(View.GONE);
		if (fragment!=null) {
			((onChangeState)fragment).changeState(AppWebViewClient.error);
		}
	}

}
