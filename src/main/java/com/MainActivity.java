/*
 * Hosts the app's five bottom tabs and first builds them from local drawables. At start it routes
 * push-notification extras to other screens and asks the server for flags; when iconFlag is 1, it
 * fetches an icon list and rebuilds every tab with downloaded icons. On tab change it swaps the
 * icons and resets the category id. mTabHost and intPreviousTabIndex are static, so setTabIndex
 * from elsewhere, followed by this activity's onResume, selects a tab. Back must be pressed twice
 * within two seconds to exit.
 */
package com;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.obdator.commonwidget.FragmentTabHost1;
import com.dallevel.main.CCartFragment;
import com.dallevel.main.CCommonBillFragment;
import com.dallevel.main.CGoodsListFragment;
import com.dallevel.main.CMainFragment;
import com.dallevel.main.CUserFragment;
import com.common.fragment.YYBaseFragment;
import com.common.util.PackageUtil;
import com.common.util.URLApi;
import com.lanretor.MallGoodsInfoAcrivity;
import com.lanretor.MallGoodsListActivity;
import com.ln.mall.R;
import com.loopj.android.http.ResponseHandlerInterface;
import com.talnorex.SearchMainFragment;
import com.service.LoadAdverImageService;
import com.umeng.analytics.MobclickAgent;
import com.elnelin.UserLoginViewPageActivity;
import com.elnelin.message.MessageCenterActivity;
import com.utils.SettingsCompat;
import com.utils.Utils;
import com.lanlafen.CommonWebViewActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.http.ApiHandler;
import com.yy.common.http.AsyncHttpHelper;
import com.yy.common.http.RequestInfo;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;
import com.yy.common.util.YYUser;
import com.yy.libs.org.json.JSONArray;

import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends YYNavActivity implements TabHost.OnTabChangeListener, YYBaseFragment.Listcategory {

	public static final class Extra {
		public static final String kIn_TAB_INDEX = "tab_index";
	}

	/**
	 * Index of the "全部菜品" tab; onTabChanged keeps the category id only while this tab is current.
	 */
	private static final int TAB_NET = 1;
	/**
	 * Tab tags and labels; index i must match fragmentArray[i] and mImageViewArray[i].
	 */
	private static final String[] arrayTabs = { "首页", "全部菜品", "常用清单", "购物车", "我的" };
	/**
	 * Pending tab to select on resume; -1 means none. setTabIndex sets it, showPreviousTab uses it
	 * once and onPause clears it.
	 */
	private static int intPreviousTabIndex = -1;
	private int intCurrentTabIndex;
	/**
	 * Key in app preferences holding the version code for which the search help was last shown.
	 */
	private static final String kInt_LastUsedVersion_search = MainActivity.class.getSimpleName() + "search";
	private long longLastBackTime;
	/**
	 * Static so the static showPreviousTab can reach it; it refers to the host set up by the most
	 * recent initView.
	 */
	private static FragmentTabHost1 mTabHost;
	private LayoutInflater layoutInflater;
	private Bundle bundle;
	/**
	 * Values compared with the "pushType" extra: 2 opens a promotion page, 3 a goods page, 4 the
	 * message center.
	 */
	public static String PUSH_ACTIVITY_TYPE = "2";
	public static String PUSH_GOOD_TYPE = "3";
	public static String PUSH_Content_Dis = "4";
	private int messageFlag, iconFlag;// iconFlag 为1表示底部图标需要更新
	public static final String kResponse_iconVersion = "iconVersion";
	private static final String kResponse_messageFlag = "messageFlag";
	private static final String kResponse_iconFlag = "iconFlag";

	private static final String kResponse_imagePath = "imagePath";
	private static final String kResponse_wordColor = "wordColor";
	private static final String kResponse_baseImagePath = "baseImagePath";
	/**
	 * Stays empty until handler1 fills it; while empty, onTabChanged skips setImage, so the
	 * default drawables are left as they are.
	 */
	private SparseArray<SelectorBean> tabList;
	/**
	 * Its length, five, sets how many default tabs initView adds.
	 */
	private Class fragmentArray[] = { CMainFragment.class, CGoodsListFragment.class, CCommonBillFragment.class, CCartFragment.class, CUserFragment.class };// 分为主页，全部商品，常用清单，购物车，我的
	private SearchMainFragment searchMainFragment;
	/**
	 * Held here so fragments can share it through the Listcategory getter and setter.
	 */
	private Object jsonObj;

	public void setCurrentSearchMainFragment(SearchMainFragment searchMainFragment) {
		this.searchMainFragment = searchMainFragment;
	}

	private String mCategoryId = "0";

	public void setCategoryId(String categoryId) {
		this.mCategoryId = categoryId;
	}

	/**
	 * A null or empty id is replaced with "0" and stored, so callers never get an empty value.
	 */
	public String getCategoryId() {
		if (TextUtils.isEmpty(mCategoryId)) {
			mCategoryId = "0";
		}
		return mCategoryId;
	}

	/**
	 * Local icons for the default tabs, used only when getTabItemView gets no icon URLs.
	 */
	private int mImageViewArray[] = { R.drawable.selector_tabhost_parts, R.drawable.selector_tabhost_search, R.drawable.selector_tabhost_find, R.drawable.selector_tabhost_cart, R.drawable.selector_tabhost_user };

	public void setTabHostVisibility(int visibility) {
		mTabHost.setVisibility(visibility);
	}

	/**
	 * Handles the flag request. Only a successful reply stores messageFlag in user preferences; an
	 * iconFlag of 1 starts the icon-list request, so the tabs are only rebuilt after this reply.
	 */
	private ApiHandler handler2 = new ApiHandler(this) {
		@Override
		public void onSuccess(YYResponse response) {
			if (response.isSuccess()) {
				messageFlag = response.data.optInt(kResponse_messageFlag);
				iconFlag = response.data.optInt(kResponse_iconFlag);
				if (iconFlag == 1) {
					loadDownBarIcon();
				}
				YYUser.getUserPreferences().edit().putInt(kResponse_messageFlag, messageFlag).apply();
			}
		}

		@Override
		public void onFailure(String data) {
			super.onFailure(data);
			YYLog.e(data);
		}
	};
	/**
	 * Rebuilds every tab from the server list. Entry i becomes tab i, using arrayTabs[i] and
	 * fragmentArray[i], so the list may hold at most five entries. If a successful reply has no
	 * list, the tabs are cleared and none are added back.
	 */
	private ApiHandler handler1 = new ApiHandler(this) {
		@Override
		public void onSuccess(YYResponse response) {
			JSONArray icons = response.data.arrayForKey("list");
			int iconVersion = response.data.optInt(kResponse_iconVersion);
			// The new version is committed synchronously before the read below, so that read
			// returns this same value.
			YYUser.getUserPreferences().edit().putInt(kResponse_iconVersion, iconVersion).commit();
			SharedPreferences sp = YYUser.getUserPreferences();
			if (sp != null) {
				int older = sp.getInt(kResponse_iconVersion, 0);
				YYLog.i("=========older======" + older + "======row======" + iconVersion);
				// Old tabs and icon data are dropped before rebuilding, so the host holds only the
				// server's tabs afterwards.
				mTabHost.clearAllTabs();
				tabList = new SparseArray<>();
				if (icons != null) {
					for (int i = 0; i < icons.length(); i++) {
						SelectorBean selector = new SelectorBean();
						// imagePath is the icon for the selected tab and baseImagePath the icon
						// for the others, as getTabItemView and setImage use them.
						String ableIcon = icons.getJSONObject(i).stringForKey(kResponse_imagePath);
						String enableIcon = icons.getJSONObject(i).stringForKey(kResponse_baseImagePath);
						selector.setBaseImageView(enableIcon);
						selector.setImageView(ableIcon);
						tabList.put(i, selector);
						String color = icons.getJSONObject(i).stringForKey(kResponse_wordColor);
						TabHost.TabSpec tabSpec = mTabHost.newTabSpec(arrayTabs[i]).setIndicator(getTabItemView(i, ableIcon, enableIcon, color));
						mTabHost.addTab(tabSpec, fragmentArray[i], null);
					}
				}
			}
		}

		@Override
		public void onFailure(String data) {
			super.onFailure(data);
			// On failure the tabs are not touched and the message is shown as a toast.
			MainActivity.this.showToast(data);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.setDebugMode(true);
		MobclickAgent.updateOnlineConfig(this);
		// The content view must be in place before initView looks up the tab host.
		navAddContentView(R.layout.mainactivity_page);
		showNavBar(false);
		initView();
		// The back-key exit path stops this service again if it is still running.
		startService(new Intent(this, LoadAdverImageService.class));
	}

	/**
	 * Acts only from API 23 on, when overlay permission is missing. Confirm opens the overlay
	 * settings screen, and if no activity can open it, a toast asks the user to grant it by hand.
	 */
	public void askForPermission() {
		if (Build.VERSION.SDK_INT >= 23) { // above 6.0
			if (!Settings.canDrawOverlays(this)) {
				// 引导去悬浮窗权限设置界面
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.request_remote_permission);
				builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							SettingsCompat.manageDrawOverlays(YYApplication.getAppContext());
						} catch (ActivityNotFoundException e) {
							showToast(getString(R.string.open_remote_permission_manual));
						}

					}
				});
				builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			}
		}
	}

	/* 搭建主要界面 */
	private void initView() {
		// Defaults to tab 0; an index of five or more is ignored below.
		intCurrentTabIndex = getIntent().getIntExtra(Extra.kIn_TAB_INDEX, 0);
		layoutInflater = LayoutInflater.from(this);
		mTabHost = (FragmentTabHost1) findViewById(android.R.id.tabhost);
		// setup must run before any addTab call.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		mTabHost.setOnTabChangedListener(this);
		tabList = new SparseArray<>();
		int count = fragmentArray.length;
		for (int i = 0; i < count; i++) {
			// Null icon arguments make getTabItemView use the local drawables.
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(arrayTabs[i]).setIndicator(getTabItemView(i, null, null, null));
			mTabHost.addTab(tabSpec, fragmentArray[i], null);
		}
		if (intCurrentTabIndex < arrayTabs.length) {
			mTabHost.setCurrentTab(intCurrentTabIndex);
		}
		bundle = getIntent().getExtras();
		// Routes a push launch by type. A logged-out user with type 4 goes to login with the same
		// extras, and the return skips loadFirstPageFlag on that path. Unknown types open nothing.
		if (bundle != null && !TextUtils.isEmpty(bundle.getString("pushType"))) {
			String contentId = bundle.getString("contentId");
			String pushType = bundle.getString("pushType");
			if (!YYUser.getInstance().isLogined() && PUSH_Content_Dis.equals(pushType)) {
				Intent intent = new Intent(this, UserLoginViewPageActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				return;
			}
			if (PUSH_Content_Dis.equals(pushType)) {
				Intent intent = new Intent(this, MessageCenterActivity.class);
				startActivity(intent);
			} else if (PUSH_ACTIVITY_TYPE.equals(pushType)) {
				YYURL url = URLApi.urlMObdatorPromotionActivityPage(contentId);
				Intent intent = new Intent(this, CommonWebViewActivity.class);
				intent.putExtra("url", url.joinActionAndParams());
				intent.putExtra("title", "活动");
				startActivity(intent);
			} else if (PUSH_GOOD_TYPE.equals(pushType)) {
				Intent intent = new Intent(this, MallGoodsInfoAcrivity.class);
				intent.putExtra("goodsId", contentId);
				startActivity(intent);
			}
		}
		// Starts the request chain: flags first, then the icon list if the server asks for it.
		loadFirstPageFlag();
	}

	/* 进入页面更新底部图标 */
	private void loadDownBarIcon() {
		RequestInfo info = URLApi.getMObdatorIndexListUpdateBarIcon();
		sendGetRequest(info, handler1);
	}

	/* 进入页面如果有新的消息，提示 */
	private void loadFirstPageFlag() {
		RequestInfo info = URLApi.getMObdatorIndexFlag();
		sendGetRequest(info, handler2);
		YYLog.i("=======loadFirstPageFlag======");
	}

	public void setSelectedTab(int tabNum) {
		mTabHost.setCurrentTab(tabNum);
	}

	/**
	 * Both handlers go through here; addCheckInfo adds check data to the request before the
	 * asynchronous GET.
	 */
	@Override
	public void sendGetRequest(RequestInfo requestInfo, ResponseHandlerInterface handler) {
		YYLog.i("send url get ->" + requestInfo.toString());
		URLApi.addCheckInfo(requestInfo);
		AsyncHttpHelper.get(this, requestInfo, handler);
	}

	/**
	 * Builds one tab view; index must be 0 to 4. With both URLs it downloads both icons and shows
	 * the selected icon only on tab 0, which is the default current tab. Otherwise only imageView
	 * gets the local drawable.
	 */
	private View getTabItemView(int index, String ableIcons, String enableIcons, String color) {
		View view = layoutInflater.inflate(R.layout.tab_item_view, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		ImageView imageView1 = (ImageView) view.findViewById(R.id.imageview1);
		TextView textView = (TextView) view.findViewById(R.id.textview);
		if (ableIcons != null && enableIcons != null) {
			YYImageDownloader.downloadImageForTab(ableIcons, imageView1);
			YYImageDownloader.downloadImageForTab(enableIcons, imageView);
			if (index == 0) {
				imageView.setVisibility(View.GONE);
				imageView1.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.VISIBLE);
				imageView1.setVisibility(View.GONE);
			}

		} else {
			imageView.setImageResource(mImageViewArray[index]);// 设置图片
		}
		textView.setText(arrayTabs[index]);// 设置TAB文字
		return view;
	}

	/**
	 * Pair of icon URLs for one tab, stored in tabList under the tab index.
	 */
	class SelectorBean {
		String baseImageView;
		String imageView;

		public void setBaseImageView(String baseImageView) {
			this.baseImageView = baseImageView;
		}

		public String getImageView() {
			return imageView;
		}

		public void setImageView(String imageView) {
			this.imageView = imageView;
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		bundle = intent.getExtras();
		if (bundle != null && !TextUtils.isEmpty(bundle.getString("pushType"))) {
			String contentId = bundle.getString("contentId");
			String pushType = bundle.getString("pushType");
			if (!YYUser.getInstance().isLogined() && PUSH_Content_Dis.equals(pushType)) {
				Intent intent1 = new Intent(this, UserLoginViewPageActivity.class);
				intent1.putExtras(bundle);
				startActivity(intent1);
			} else if (PUSH_Content_Dis.equals(pushType)) {
				Intent intent2 = new Intent(this, MessageCenterActivity.class);
				startActivity(intent2);
			} else if (PUSH_ACTIVITY_TYPE.equals(pushType)) {
				YYURL url = URLApi.urlMObdatorPromotionActivityPage(contentId);
				Intent intent3 = new Intent(this, CommonWebViewActivity.class);
				intent3.putExtra("url", url.joinActionAndParams());
				intent3.putExtra("title", "活动");
				startActivity(intent3);
			} else if (PUSH_GOOD_TYPE.equals(pushType)) {
				Intent intent4 = new Intent(this, MallGoodsInfoAcrivity.class);
				intent4.putExtra("goodsId", contentId);
				startActivity(intent4);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Applies any tab set through setTabIndex while this activity was in the background.
		showPreviousTab();
		YYLog.i(" --- onResume intCurrentTabIndex --- " + intCurrentTabIndex);
	}

	@Override
	public void onPause() {
		super.onPause();
		// An index set while this activity is still running is dropped here; only one set after
		// the pause survives to the next onResume.
		intPreviousTabIndex = -1;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Out-of-range values are ignored, and the pending value is always reset, so it is applied
	 * once. For example, setTabIndex(3) followed by onResume selects the cart tab.
	 */
	public static void showPreviousTab() {
		if (intPreviousTabIndex >= 0 && intPreviousTabIndex < arrayTabs.length) {
			mTabHost.setCurrentTab(intPreviousTabIndex);
		}
		intPreviousTabIndex = -1;
	}

	@Override
	public void onTabChanged(String tabId) {
		intCurrentTabIndex = mTabHost.getCurrentTab();
		hideLoading();
		showNavBar(false);
		// Icons are swapped only after the server icon list has been loaded.
		if (tabList.size() > 0) {
			setImage(intCurrentTabIndex);
		}
		if (intCurrentTabIndex == TAB_NET) {// 全部商品
			YYLog.e(" --- intCurrentTabIndex --- " + intCurrentTabIndex);
		} else {
			// Leaving for any tab other than TAB_NET resets the category to "0", so the goods list
			// opens unfiltered unless setCategoryId runs again.
			setCategoryId("0");
		}
	}

	/**
	 * Shows the search help once per app version. For example, with a stored value of 0 and a
	 * current version code of 5, it stores 5 and shows both images; later calls do nothing until
	 * the version code rises.
	 */
	private void showHelp() {
		SharedPreferences appSP = YYApplication.getAppPreferences();
		int lastUsedVersion = appSP.getInt(kInt_LastUsedVersion_search, 0);
		int currentVersion = PackageUtil.getVerCode(this);
		if (lastUsedVersion < currentVersion) {
			appSP.edit().putInt(kInt_LastUsedVersion_search, currentVersion).commit();
			HelpActivity.showHelp(this, R.drawable.image_help_main_search1, R.drawable.image_help_main_search2);
		}
	}

	/* 切换底部图标的方法 */
	private void setImage(int position) {
		// Goes over a fixed five tabs and stops at the first missing tab view or frame. Child 0 of
		// the frame is the unselected icon and child 1 the selected icon.
		if (mTabHost.getTabWidget().getChildCount() > 0) {
			for (int i = 0; i < 5; i++) {
				LinearLayout view = (LinearLayout) mTabHost.getTabWidget().getChildTabViewAt(i);
				if (view == null) {
					return;
				}
				FrameLayout frameLayout = (FrameLayout) view.getChildAt(0);
				if (frameLayout == null) {
					return;
				}
				ImageView enableIamgeView = (ImageView) frameLayout.getChildAt(0);
				ImageView abledimageView = (ImageView) frameLayout.getChildAt(1);
				if (i == position) {
					abledimageView.setVisibility(View.VISIBLE);
					enableIamgeView.setVisibility(View.GONE);
				} else {
					abledimageView.setVisibility(View.GONE);
					enableIamgeView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void navBarOnClickWithLeftButton() {
		super.navBarOnClickWithLeftButton();
	}

	@Override
	public void setListcategory(Object object) {
		jsonObj = object;
	}

	@Override
	public Object getListcategory() {
		return jsonObj;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. Request codes 3 and 1024 both read the scan extras and open
		// the goods list, using the scan_type value itself as the extra key.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 3:
			case OVERLAY_PERMISSION_REQ_CODE:
				String scan_type = data.getStringExtra("scan_type");
				String scan_result = data.getStringExtra("scan_result");
				Intent intent = new Intent(this, MallGoodsListActivity.class);
				intent.putExtra(scan_type, scan_result);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Nothing shown here sets it to true, so every back press goes through the double-press logic.
	 */
	private boolean isMenuOpen = false;

	/**
	 * 返回键：两次间隔内连按才退出程序
	 */
	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {

		boolean result = false;
		// Every back press is consumed. For example, a press at 10000 ms shows the toast and
		// records the time; a press at 11500 ms is within 2000 ms and exits; a press at 12500 ms
		// would show the toast again and restart the timer.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			result = true;
			if (!isMenuOpen) {
				Calendar cal = Calendar.getInstance();
				if (cal.getTimeInMillis() - longLastBackTime > DOUBLE_BACK_GAP) {
					showToast("再按一次退出程序");
					longLastBackTime = cal.getTimeInMillis();
				} else {
					// Stops the advert image service started in onCreate before the activity
					// finishes.
					if (YYAdditions.isServiceRunning(this, LoadAdverImageService.class.getName())) {
						Intent intent = new Intent(this, LoadAdverImageService.class);
						stopService(intent);
					}
					hideLoading();
					finish();
				}
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;

	}

	public static void setTabIndex(int index) {
		intPreviousTabIndex = index;
	}

	private static final long DOUBLE_BACK_GAP = 2000L;

	@Override
	public boolean isUseCloseGesture() {
		return false;
	}

	/**
	 * Lets fragments see every touch event before normal dispatch.
	 */
	public interface FragmentTouchListener {
		public void onTouchEvent(MotionEvent event);
	}

	/**
	 * Listeners are only added here, never removed, so each stays registered for the life of the
	 * activity.
	 */
	private ArrayList<FragmentTouchListener> myTouchListeners = new ArrayList<FragmentTouchListener>();

	public void registerMyTouchListener(FragmentTouchListener listener) {
		myTouchListeners.add(listener);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Just do nothing
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each listener gets the event, but none can consume it; super still dispatches it as
		// usual.
		for (FragmentTouchListener listener : myTouchListeners) {
			listener.onTouchEvent(ev);
			YYLog.i("MainActivity-----dispatchTouchEvent");
		}
		return super.dispatchTouchEvent(ev);
	}

	private static final int OVERLAY_PERMISSION_REQ_CODE = 1024;

	/**
	 * A logged-out user gets a toast and the login screen, with request code 0. Otherwise the
	 * view's tag, which must be a String, is copied to the clipboard and shown in a centered
	 * dialog through the invitation string.
	 */
	public void getInvitationCode(View v) {
		if (!YYUser.getInstance().isLogined()) {
			showToast("请登录");
			startActivityForResult(UserLoginViewPageActivity.class, 0);
		} else {
			String clipText = (String) v.getTag();
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(clipText);

			View view = View.inflate(this, R.layout.layout_invitation_code, null);
			final Dialog dialog = Utils.showCenterBigDialog(this, view);

			TextView tv_code = (TextView) view.findViewById(R.id.tv_code);
			TextView tv_dismiss = (TextView) view.findViewById(R.id.tv_dismiss);
			tv_dismiss.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			tv_code.setText(getResources().getString(R.string.invitation, clipText));
		}
	}
}
