/*
 * Hosts the mall home page in a pull-to-refresh web view, with a native title bar above it.
 * onCreate inflates the layout once and configures the web view; the AppWebViewClient gets one
 * listener per custom host, and each listener routes a page link to a native screen. On every
 * resume and on every pull-down, checkUpdateIndex looks up the Realm cache row for the
 * login-dependent key. Offline it loads the cached URL; online it asks the server for the index
 * version. The answer reaches loadMainPageUrl, which updates the row and loads the page. A
 * separate flag request, through handler2, toggles the title tip. The Realm opened in onCreate is
 * closed in onDestroy.
 */
package com.daltatix;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.MainActivity;
import com.ScanActivity;
import com.VoiceRegActivity;
import com.obdator.commonwidget.ScrollWebView;
import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshWebView;
import com.common.MallFilter;
import com.common.fragment.YYBaseFragment;
import com.common.ormlite.cache.Cache;
import com.common.util.AppWebViewClient;
import com.common.util.HttpUtil;
import com.common.util.URLApi;
import com.lanretor.MallGoodsInfoAcrivity;
import com.lanretor.MallGoodsListActivity;
import com.ln.mall.R;
import com.loopj.android.http.ResponseHandlerInterface;
import com.nineoldandroids.view.ViewHelper;
import com.talnorex.MallGoodsSearchActivity;
import com.elnelin.UserLoginViewPageActivity;
import com.elnelin.coupon.UserDiscountMainActivity;
import com.elnelin.message.MessageCenterActivity;
import com.lanlafen.CommonWebViewActivity;
import com.lanlafen.CommonWebViewNoTitleActivity;
import com.lanlafen.CommonWebViewRightButtonActivity;
import com.lanlafen.CommonWebViewWithLoginButtonActivity;
import com.lanlafen.DailySpecialsWebViewActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.http.ApiHandler;
import com.yy.common.http.AsyncHttpHelper;
import com.yy.common.http.RequestInfo;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;
import com.yy.common.util.YYUser;
import com.yy.libs.org.json.JSONObject;

import io.realm.Realm;

import java.util.List;
import java.util.Map;

/**
 * The fragment is passed to the AppWebViewClient constructor in initWebView and serves it as both
 * WebViewOperate and onChangeState.
 */
public class MallFragmentWebView extends YYBaseFragment implements AppWebViewClient.WebViewOperate, AppWebViewClient.onChangeState {
    /**
     * Taken from pull_webView in initView. Every page load, setting and scroll listener below goes
     * through this view.
     */
    ScrollWebView webview;
    @InjectView(R.id.yy_navigation_bar_text)
    TextView textTitle;
    @InjectView(R.id.left_button)
    Button buttonLift;
    @InjectView(R.id.text_message)
    TextView textMessage;
    @InjectView(R.id.right_button)
    Button buttonRight;
    @InjectView(R.id.webView)
    PullToRefreshWebView pull_webView;
    @InjectView(R.id.spinner_layout)
    LinearLayout llSpinner;

    @InjectView(R.id.tv_spinner)
    TextView tvSpinner;
    @InjectView(R.id.yy_navigation_bar)
    View viewTitleBar;
    @InjectView(R.id.yy_navigation_bar_shadow)
    View viewTitleBarShadow;
    @InjectView(R.id.btn_liao)
    Button btnLiao;
    @InjectView(R.id.unread_msg_number)
    TextView unreadLabel;
    @InjectView(R.id.iv_fragmentpage_voice)
    ImageView mIvFragmentpageVoice;
    @InjectView(R.id.iv_title_tip)
    ImageView mIvTitleTip;
    @InjectView(R.id.rl_im)
    RelativeLayout mRelativeLayoutIM;

    /**
     * Coordinates recorded on touch-down by the listener in initEvent, used to tell the direction
     * of later moves.
     */
    float lastY = 0;
    float lastX = 0;

    /**
     * Only used for the delayed hideLoading call in onCreate; network responses go through
     * handler2 instead.
     */
    Handler handler = new Handler();
    /**
     * True when the pointer has moved down the screen since touch-down; written by the touch
     * listener in initEvent.
     */
    boolean isUp = false;


    /**
     * Request codes for startActivityForResult. onActivityResult forwards the first three to the
     * goods list and handles kRequest_scan on its own.
     */
    public static final int kRequest_carModel = 0;
    public static final int kRequest_brand = 1;
    public static final int kRequest_category = 2;
    public static final int kRequest_scan = 3;

    /**
     * Request types given to baseHttpJson.sendGET and switched on in responseJsonSuccess and
     * responseJsonFail.
     */
    public static final int kHttp_promotion = 1;
    public static final int kHttp_indexPage = 2;
    /**
     * Realm key of the current home-page cache row. It holds one of the two keys below, chosen by
     * login state in onCreate and onResume, so the logged-in and logged-out pages are cached
     * apart.
     */
    private String CACHE_ID;
    /**
     * Version data from the last index-page response. loadMainPageUrl writes these into the cache
     * row, and checkUpdateIndex sends the cached values back on the next request.
     */
    private String updateVersion;
    private String pageVersionId;

    private String CACHE_LOGIN = "index_url_login";
    private String CACHE__UNLOGIN = "index_url_unlogin";
    private String areaStoreId;



    public boolean kIn_login = false;
    /**
     * Inflated once in initView and returned by every onCreateView call.
     */
    private View viewContent;
    /**
     * Taken from the application in onCreate, fetched again in onStart if null, and closed in
     * onDestroy.
     */
    private Realm myRealm;
    /**
     * Cache row for CACHE_ID. checkUpdateIndex sets it from a query; loadMainPageUrl creates it
     * when the query found nothing.
     */
    private Cache mCache;

    @Override
    public void showNotify(String msg) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views are built here, not in onCreateView, because onCreateView only hands back
        // viewContent. initView has to come first, since initWebView uses the webview field that
        // initView sets.
        super.onCreate(savedInstanceState);
        initView();
        initWebView();
        // A jumpTo extra on the host activity's intent is passed to the client as if the page had
        // navigated to it, so the matching host listener handles it. The field is then cleared.
        jumpTo = getActivity().getIntent().getStringExtra("jumpTo");
        if (!TextUtils.isEmpty(jumpTo)) {
            client.shouldOverrideUrlLoading(webview, jumpTo);
            jumpTo = null;
        }

        // Ten seconds after creation, the host activity's loading indicator is hidden. getActivity
        // returns null once the fragment is detached, hence the check.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((YYNavActivity) getActivity() != null) {
                    ((YYNavActivity) getActivity()).hideLoading();
                }

            }
        }, 10000);
        if (isLogined()) {
            CACHE_ID = CACHE_LOGIN;
        } else {
            CACHE_ID = CACHE__UNLOGIN;
        }

        myRealm = YYApplication.getmRealm();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Covers the case where no Realm was available in onCreate, so that checkUpdateIndex can
        // query it in onResume.
        if (myRealm == null) {
            myRealm = YYApplication.getmRealm();
        }
    }

    /**
     * Updates the home-page cache row inside a Realm transaction, then loads the row's URL. With
     * no row, one is created under CACHE_ID with the URL from loadHomePage. With isUpdate, the URL
     * is rebuilt even for an existing row; otherwise the stored URL is kept. The three version
     * fields are written in every case. For example, an existing row with updateflag 0 only gets
     * new version values and reloads its old URL.
     */
    private void loadMainPageUrl(boolean isUpdate) {
        // Once the Realm is closed, for example after onDestroy, nothing is stored and no URL is
        // loaded.
        if (!myRealm.isClosed()) {

            // The transaction starts before any setter because mCache may be a managed row
            // returned by the query in checkUpdateIndex, and Realm allows changes to managed
            // objects only inside a transaction.
            myRealm.beginTransaction();
            if (mCache == null) {
                mCache = new Cache();
                mCache.setCache_id(CACHE_ID);
                mCache.setCache_des(loadHomePage());
            }
            if (isUpdate) {
                String url = loadHomePage();
                mCache.setCache_des(url);
            }


            mCache.setPageVersionId(pageVersionId);
            mCache.setAreaStoreId(areaStoreId);
            mCache.setVersion(updateVersion);
            // Inserts the row, or updates the stored one, with the values set above.
            myRealm.copyToRealmOrUpdate(mCache);
            myRealm.commitTransaction();

            webview.loadUrl(mCache.getCache_des());
        }


    }

    /**
     * Builds the index URL for the user's current area store. The URL is rebuilt on each call, so
     * a store change yields a new URL.
     */
    private String loadHomePage() {
        YYURL url;
        url = URLApi.urlMObdatorIndexNexIndex(YYUser.getInstance().getAreaShoppingStoreId());
        YYLog.i("================= url ======================\n" + url.joinActionAndParams());
        return url.joinActionAndParams();

    }

    /**
     * Registers a touch listener with the host so this fragment sees raw touch events. It runs on
     * every onResume and passes a new listener object each time. The cast requires the host to be
     * a MainActivity.
     */
    private void initEvent() {

        MainActivity.FragmentTouchListener f =
                new MainActivity.FragmentTouchListener() {
                    @Override
                    public void onTouchEvent(MotionEvent ev) {
                        int action = ev.getAction();
                        float x = ev.getX();
                        float y = ev.getY();
                        YYLog.i("x,y-------------------------------->" + x + "," + y);
                        switch (action) {

                            // ACTION_DOWN has no break and falls into ACTION_MOVE. A down event
                            // therefore stores the start point and sets isUp from y - lastY = 0,
                            // which gives false. A later move from y=100 to y=140 gives 40 > 0, so
                            // isUp becomes true.
                            case MotionEvent.ACTION_DOWN:
                                lastY = y;
                                lastX = x;
                            case MotionEvent.ACTION_MOVE:
                                isUp = y - lastY > 0;
                                YYLog.i("isup--------->" + isUp);
                                break;
                            default:
                                break;
                        }
                    }
                };
        ((MainActivity) getActivity()).registerMyTouchListener(f);
    }

    /**
     * Returns the view built in onCreate instead of inflating a new one. When the view is
     * recreated, viewContent can still sit in its old parent, and adding a view that already has a
     * parent throws, so it is detached first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup p = (ViewGroup) viewContent.getParent();
        if (p != null) {
            p.removeView(viewContent);
        }
        return viewContent;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Login may have changed while the fragment was paused, so the cache key is chosen again
        // before checkUpdateIndex queries with it.
        if (isLogined()) {
            CACHE_ID = CACHE_LOGIN;
        } else {
            CACHE_ID = CACHE__UNLOGIN;
        }
        checkUpdateIndex();
        initEvent();

        loadFirstPageFlag();
    }

    /**
     * Asks for the message flag; handler2 then shows or hides the title tip based on the answer.
     */
    public void loadFirstPageFlag() {
        RequestInfo info;
        info = URLApi.getMObdatorIndexFlag();
        sendGetRequest(info, handler2);
        YYLog.i("=======loadFirstPageFlag======");
    }

    /**
     * Adds check info to the request, then sends it asynchronously through AsyncHttpHelper with
     * the given handler.
     */
    @Override
    public void sendGetRequest(RequestInfo requestInfo, ResponseHandlerInterface handler) {
        YYLog.i("send url get ->" + requestInfo.toString());
        URLApi.addCheckInfo(requestInfo);
        AsyncHttpHelper.get(getActivity(), requestInfo, handler);
    }

    /**
     * Handler for the flag request. Both outcomes show the title bar again and end any running
     * pull-to-refresh, because a pull hides the bar and also sends this request. On success,
     * messageFlag 0 hides mIvTitleTip and any other value shows it.
     */
    ApiHandler handler2 = new ApiHandler(this) {
        @Override
        public void onSuccess(YYResponse response) {
            if (viewTitleBar != null) {

                viewTitleBar.setVisibility(View.VISIBLE);
            }
            if (pull_webView != null) {
                pull_webView.onRefreshComplete();
            }

            if (response.isSuccess()) {
                int flag = response.data.optInt(kResponse_messageFlag);
                mIvTitleTip.setVisibility(flag == 0 ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void onFailure(String failContent) {
            if (viewTitleBar != null) {

                viewTitleBar.setVisibility(View.VISIBLE);
            }
            if (pull_webView != null) {
                pull_webView.onRefreshComplete();
            }
            // The base failure handling runs only after the bar and the refresh state are
            // restored.
            super.onFailure(failContent);
            YYLog.e(failContent);
        }
    };

    private void initView() {
        // Every field access below depends on this inflate-and-bind step, because the injected
        // fields are null until ButterKnife assigns them.
        viewContent = View.inflate(getActivity(), R.layout.fitting_fragment_page_webview, null);
        ButterKnife.inject(this, viewContent);
        // On the 0 to 255 alpha scale, 140 makes the spinner background about 55 percent opaque.
        llSpinner.getBackground().setAlpha(140);

        textTitle.setOnClickListener(this);
        // All of these ids, together with the title's, are handled in onClick below.
        setOnclickListener(buttonLift, btnLiao, buttonRight, mIvFragmentpageVoice, tvSpinner);

        // The tip starts from the flag saved in user preferences, where 0 hides it, until
        // loadFirstPageFlag returns a fresh value.
        mIvTitleTip.setVisibility(YYUser.getUserPreferences().getInt(kResponse_messageFlag, 0) == 0 ? View.GONE
                : View.VISIBLE);

        mRelativeLayoutIM.setVisibility(View.VISIBLE);


        webview = pull_webView.getRefreshableView();

        // Only pulling from the top is enabled, which is why onPullUpToRefresh is empty.
        pull_webView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // A pull-down hides the title bar and repeats the resume-time requests: the index version
        // check and the message flag. Only handler2 ends the refresh and shows the bar again, so
        // the flag request decides when the header closes.
        pull_webView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollWebView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollWebView> refreshView) {

                viewTitleBar.setVisibility(View.GONE);


                checkUpdateIndex();
                loadFirstPageFlag();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollWebView> refreshView) {

            }
        });

        // Keeps the title bar hidden while the user pulls and shows it again when the header
        // resets. RELEASE_TO_REFRESH leaves the bar as it is.
        pull_webView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ScrollWebView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ScrollWebView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
                    viewTitleBar.setVisibility(View.GONE);

                } else if (state == PullToRefreshBase.State.RELEASE_TO_REFRESH) {


                } else if (state == PullToRefreshBase.State.RESET) {
                    viewTitleBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The scanner is started from the activity, so Android delivers its result to the
            // activity's onActivityResult. kRequest_scan is handled below only when that result is
            // passed on to this fragment.
            case R.id.left_button://扫描
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                Intent intent1 = new Intent(getActivity(), ScanActivity.class);
                activity.startActivityForResult(intent1, kRequest_scan);
                break;


            case R.id.right_button://消息
                // Without a login, the login screen opens with user_click_tag 0; with a login, the
                // message center opens.
                if (!YYUser.getInstance().isLogined()) {
                    Intent loginIntent = new Intent(getActivity(), UserLoginViewPageActivity.class);
                    loginIntent.putExtra("user_click_tag", 0);
                    startActivity(loginIntent);
                } else {
                    Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
                    startActivity(intent);
                }
                break;
            // Tapping either the spinner text or the title opens goods search at position 0.
            case R.id.tv_spinner:
            case R.id.yy_navigation_bar_text:
                Intent intent = new Intent(getActivity(), MallGoodsSearchActivity.class);
                intent.putExtra("selectedItemPosition", 0);
                startActivity(intent);
                break;
            case R.id.iv_fragmentpage_voice:
                startActivity(new Intent(getActivity(), VoiceRegActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    public void reload() {

    }

    /**
     * The web view is made visible whatever the value of change.
     */
    @Override
    public void changeState(int change) {
        webview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so the reads from data below only run for
        // confirmed results.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // The returned intent is reused and redirected to the goods list, which keeps every
            // extra the picker put into it.
            case kRequest_carModel:
            case kRequest_brand:
            case kRequest_category:
                YYLog.i("-----------------------------");
                data.setClass(getActivity(), MallGoodsListActivity.class);
                startActivity(data);
                break;
            case kRequest_scan:
                // The scan type names the extra key and the scan result is its value. A scan_type
                // T with a scan_result R gives the extra T=R on the list intent.
                String scanType = data.getStringExtra("scan_type");
                String scanResult = data.getStringExtra("scan_result");

                Intent intent1 = new Intent(getActivity(), MallGoodsListActivity.class);
                intent1.putExtra(scanType, scanResult);
                startActivity(intent1);
                break;
        
        }
    }
   
    /**
     * Deep-link target read from the activity intent in onCreate, and set to null once it has been
     * handed to the client.
     */
    String jumpTo;

    /**
     * Sets up the web view: a chrome client for confirm dialogs, JavaScript and utf-8 text, the
     * cache and file-access settings, the URL client with its host listeners, and finally the
     * scroll listener. It needs webview from initView.
     */
    private void initWebView() {
        webview.setFocusable(true);
        webview.setWebChromeClient(new WebClient1());

        // settings
        webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDefaultTextEncodingName("utf-8");

        initWebViewCache();


        // Each listener below names a host with getHost, lists its parameter names with getKeys,
        // and handles that host in onUrlClick.
        client = new AppWebViewClient(this);
        client.addOnQeegooUrlClickListener(new OnGoodClickListener(getActivity()));
        client.addOnQeegooUrlClickListener(new OnGoodDetailClickListener(getActivity()));
        client.addOnQeegooUrlClickListener(new OnArticleDetailClickListener(getActivity()));
        client.addOnQeegooUrlClickListener(new OnMoreUrlClickListener(getActivity()));
        client.addOnQeegooUrlClickListener(new OnGoodOtherClickListener(getActivity()));
        client.addOnQeegooUrlClickListener(new OnBannerClickListener(getActivity()));
        client.addOnQeegooUrlClickListener(new OnLotteryClickListener(getActivity()));
        client.addOnQeegooUrlClickListener(new OnNoLotteryClickListener(getActivity()));
        client.addOnQeegooUrlClickListener(new OnLotteryButNotLoginListener(getActivity()));
        client.addOnQeegooUrlClickListener(new OnMyCouponsClickListener(getActivity()));
        client.addOnQeegooUrlClickListener(new OnRegisterClickListener(getActivity()));
        client.addOnQeegooUrlClickListener(new OnOrderDrawClickListener());
        webview.setWebViewClient(client);

        webViewScroolChangeListener();

    }

    /**
     * Fades in the title-bar shadow over the first 255 pixels of vertical scroll with alpha =
     * scrollY / 255; for example, scrollY 51 gives 0.2, and anything above 255 stays at 1. Past 10
     * pixels of scroll, both side buttons switch to their selected state.
     */
    private void webViewScroolChangeListener() {
        webview.setOnCustomScroolChangeListener(new ScrollWebView.ScrollInterface() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                YYLog.d("l-->" + l + "t-->" + t + "oldl-->" + oldl + "oldt-->" + oldt);
                if (webview.getScrollY() > 255) {
                    ViewHelper.setAlpha(viewTitleBarShadow, 1);
                } else {
                    // The float cast avoids integer division, which would give 0 for every scrollY
                    // below 255.
                    ViewHelper.setAlpha(viewTitleBarShadow, (float) webview.getScrollY() / 255);
                }

                if (webview.getScrollY() > 10) {
                    buttonLift.setSelected(true);
                    buttonRight.setSelected(true);

                } else {
                    buttonLift.setSelected(false);
                    buttonRight.setSelected(false);
                }

            }
        });
    }

    /**
     * Turns on DOM storage, the database and the app cache, and makes the cache serve stored
     * resources before going to the network. It also narrows what page script and file URLs can
     * reach.
     */
    private void initWebViewCache() {


        // 支持javascript
        webview.getSettings().setJavaScriptEnabled(true);


        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);


        //设置缓存
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//启用缓存
        //开启 DOM storage
        webview.getSettings().setDomStorageEnabled(true);
        //设置可以访问数据库
        webview.getSettings().setDatabaseEnabled(true);
        // The database and the app cache share one directory, built from the app's files directory
        // and APP_CACAHE_DIRNAME.
        String cacheDirPath = getActivity().getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        YYLog.i("======================" + cacheDirPath);
        //缓存路径
        webview.getSettings().setDatabasePath(cacheDirPath);//设置缓存
        webview.getSettings().setAppCachePath(cacheDirPath);//设置缓存路径
        webview.getSettings().setAppCacheEnabled(true);
        // On API 11 and up, removes the JavaScript interfaces with these names that the platform
        // WebView can add itself, so page scripts can't call them.
        if (Build.VERSION.SDK_INT >= 11) {
            webview.removeJavascriptInterface("searchBoxJavaBridge_");
            webview.removeJavascriptInterface("accessibility");
            webview.removeJavascriptInterface("accessibilityTraversal");
        }
        // File URLs are given no file access. From API 16, scripts in file URLs also can't read
        // other file URLs or content from any other origin.
        webview.getSettings().setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= 16) {
            webview.getSettings().setAllowFileAccessFromFileURLs(false);
            webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
    }

    static String APP_CACAHE_DIRNAME = "webcache";

    /**
     * Returns true when the network is available and false otherwise; a toast appears only in the
     * false case. Every URL listener in this class acts only when this returns true.
     */
    private boolean netError() {
        if (!HttpUtil.isNetworkAvailable(getActivity())) {
            showToast("网络连接错误，请稍后重试");
        }
        return HttpUtil.isNetworkAvailable(getActivity());
    }

    /**
     * Handles host newRegister, which takes no parameters, by opening the login screen with
     * openType 1.
     */
    private class OnRegisterClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        private Context context;

        public OnRegisterClickListener(Context context) {
            this.context = context;
        }

        @Override
        public String getHost() {
            return "newRegister";
        }

        @Override
        public String[] getKeys() {
            return new String[0];
        }

        @Override
        public void onUrlClick(String host, Map<String, String> keyValues) {
            if (netError()) {
                Intent it = new Intent(getActivity(), UserLoginViewPageActivity.class);
                it.putExtra("openType", 1);
                startActivity(it);
            }
        }
    }

    /**
     * Handles host myCoupons by opening the coupon screen.
     */
    private class OnMyCouponsClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        private Context context;

        public OnMyCouponsClickListener(Context context) {
            this.context = context;
        }

        @Override
        public String getHost() {
            return "myCoupons";
        }

        @Override
        public String[] getKeys() {
            return new String[0];
        }

        @Override
        public void onUrlClick(String host, Map<String, String> keyValues) {
            if (netError()) {
                startActivity(UserDiscountMainActivity.class);
            }
        }
    }

    /**
     * Handles host login by opening the login screen with no extras.
     */
    private class OnLotteryButNotLoginListener implements AppWebViewClient.OnQeegooUrlClickListener {
        private Context context;

        public OnLotteryButNotLoginListener(Context context) {
            this.context = context;
        }

        @Override
        public String getHost() {
            return "login";
        }

        @Override
        public String[] getKeys() {
            return new String[0];
        }

        @Override
        public void onUrlClick(String host, Map<String, String> keyValues) {
            if (netError()) {
                startActivity(UserLoginViewPageActivity.class);
            }
        }
    }

    /**
     * Handles host alert. Of its three keys, only message is read, and it is shown in the host
     * activity's dialog; the cast requires a YYNavActivity host.
     */
    private class OnNoLotteryClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        private Context context;
        public final String[] urlKeys = new String[]{"message", "title", "btnTitle"};

        public OnNoLotteryClickListener(Context context) {
            this.context = context;
        }

        @Override
        public String getHost() {
            return "alert";
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public void onUrlClick(String host, Map<String, String> keyValues) {
            if (netError()) {
                String message = keyValues.get("message");
                ((YYNavActivity) getActivity()).baseShowDialog2(message);
            }
        }
    }

    /**
     * Handles host drawIndex by opening the lottery page. With a login, the draw URL with the
     * token added is passed as faceUrl. Without one, the plain draw URL is passed as facangUrl and
     * faceUrl is null.
     */
    private class OnLotteryClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        private Context context;
        public final String[] urlKeys = new String[]{"placeholder"};

        public OnLotteryClickListener(Activity context) {
            this.context = context;
        }

        @Override
        public String getHost() {
            return "drawIndex";
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public void onUrlClick(String host, Map<String, String> keyValues) {
            if (netError()) {
                if (YYUser.getInstance().isLogined()) {
                    YYURL url = new YYURL(URLApi.getMallHost() + "mObdator/draw/index.mpi", null);
                    url.autoAddToken();
                    startWebViewActivity(getString(R.string.lottery), url.joinActionAndParams(), null);
                } else {
                    startWebViewActivity(getString(R.string.lottery), null, URLApi.getMallHost() + "mObdator/draw/index.mpi");
                }
            }
        }
    }

    /**
     * Copies the banner parameters into a JSONObject and hands it to doJump. The JSON keys match
     * what doJump and startGoodsList read. The wearing-category values are stored under the
     * capitalised WearingCategoryId and WearingCategoryName, because kResponse_wearingCategoryId
     * and kResponse_wearingCategoryName are spelled that way.
     */
    private class OnBannerClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        private Context context;
        public final String[] urlKeys = new String[]{"type", "activityId", "hasCart", "url", "title", "carModelId", "carModelName", "wearingCategoryId",
                "wearingCategoryName", "categoryName", "categoryId","categoryLevel", "brandId", "brandName", "carLogoId", "carLogoName", "carBrandId", "carBrandName", "carSeriesId",
            "carSeriesName", "general","goodsId"};


        public OnBannerClickListener(Activity context) {
            this.context = context;
        }

        @Override
        public String getHost() {
            return "banner";
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public void onUrlClick(String host, Map<String, String> keyValues) {
            if (netError()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", keyValues.get("type"));
                jsonObject.put("title", keyValues.get("title"));
                jsonObject.put("url", keyValues.get("url"));
                jsonObject.put("hasCart", keyValues.get("hasCart"));
                jsonObject.put("carModelName", keyValues.get("carModelName"));
                jsonObject.put("carModelId",keyValues.get("carModelId") );

                jsonObject.put("goodsId",keyValues.get("goodsId"));

                jsonObject.put("WearingCategoryId", keyValues.get("wearingCategoryId"));
                jsonObject.put("WearingCategoryName", keyValues.get("wearingCategoryName"));
                jsonObject.put("categoryId", keyValues.get("categoryId"));
                jsonObject.put("categoryName", keyValues.get("categoryName"));
                jsonObject.put("categoryLevel", keyValues.get("categoryLevel"));
                jsonObject.put("brandId", keyValues.get("brandId"));
                jsonObject.put("brandName", keyValues.get("brandName"));
                jsonObject.put("title", keyValues.get("title"));
                jsonObject.put("activityId", keyValues.get("activityId"));
                jsonObject.put("carLogoId", keyValues.get("carLogoId"));
                jsonObject.put("carLogoName", keyValues.get("carLogoName"));
                jsonObject.put("carBrandId", keyValues.get("carBrandId"));

                jsonObject.put("carBrandName", keyValues.get("carBrandName"));
                jsonObject.put("carSeriesId", keyValues.get("carSeriesId"));
                jsonObject.put("carSeriesName", keyValues.get("carSeriesName"));

                jsonObject.put("general", keyValues.get("general"));
                doJump(jsonObject);
            }
        }
    }


    /**
     * Handles host listHotBrand by setting mainStart to 1 on MainActivity's intent and then
     * selecting tab 1. listWearingCategory below does the same with 0.
     */
    private class OnMoreUrlClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        private Context context;
        public final String[] urlKeys = new String[]{"goodsId"};

        public OnMoreUrlClickListener(Activity context) {
            this.context = context;
        }

        @Override
        public String getHost() {
            return "listHotBrand";
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public void onUrlClick(String host, Map<String, String> keyValues) {
            if (netError()) {
                MainActivity mainAct = (MainActivity) getActivity();
                mainAct.getIntent().putExtra(MAIN_START, 1);
                mainAct.setSelectedTab(1);
            }
        }
    }

    /**
     * Handles host orderDraw. Unlike drawIndex, it loads the draw URL with the token added in this
     * fragment's own web view instead of opening a new screen, and it makes no login check.
     */
    private class OnOrderDrawClickListener implements AppWebViewClient.OnQeegooUrlClickListener {


        public OnOrderDrawClickListener() {

        }

        @Override
        public String getHost() {
            return "orderDraw";
        }

        @Override
        public String[] getKeys() {
            return new String[0];
        }

        @Override
        public void onUrlClick(String host, Map<String, String> keyValues) {
            if (netError()) {
                YYURL url;
                url = new YYURL(URLApi.getMallHost() + "mObdator/draw/index.mpi", null);
                url.autoAddToken();
                YYLog.i("================= url ======================\n" + url.joinActionAndParams());
                String url2 = url.joinActionAndParams();
                webview.loadUrl(url2); // 加载链接
            }
        }
    }

    private class OnGoodOtherClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        public final String[] urlKeys = new String[]{"goodsId"};

        public OnGoodOtherClickListener(Activity context) {

        }

        @Override
        public String getHost() {
            return "listWearingCategory";
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public void onUrlClick(String host, Map<String, String> keyValues) {
            if (netError()) {

                MainActivity mainAct = (MainActivity) getActivity();
                mainAct.getIntent().putExtra(MAIN_START, 0);
                mainAct.setSelectedTab(1);
            }
        }
    }

    /**
     * Handles host article. A needLogin of "1" requires a login; any other value, or none at all,
     * opens the article directly.
     */
    private class OnArticleDetailClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        private Context context;
        public final String[] urlKeys = new String[]{"id", "needLogin"};

        public OnArticleDetailClickListener(Activity context) {
            this.context = context;
        }

        @Override
        public String getHost() {
            return "article";
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public void onUrlClick(String host, Map<String, String> keyValues) {
            if (netError()) {
                String needLogin = keyValues.get("needLogin");
                String  articleId= keyValues.get("id");
                startArticleInfo(articleId,"1".equals(needLogin));
            }
        }
    }
    /**
     * Handles host goodsDetail by opening the detail screen for goodsId.
     */
    private class OnGoodDetailClickListener implements AppWebViewClient.OnQeegooUrlClickListener {
        private Context context;
        public final String[] urlKeys = new String[]{"goodsId"};

        public OnGoodDetailClickListener(Activity context) {
            this.context = context;
        }

        @Override
        public String getHost() {
            return "goodsDetail";
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public void onUrlClick(String host, Map<String, String> keyValues) {
            if (netError()) {
                String goodId = keyValues.get("goodsId");
                startGoodsInfo(goodId);
            }
        }
    }

    /**
     * Handles host listGoods. Wearing-category values are renamed to the capitalised keys. The
     * other values are looked up through the kResponse_ constants, whose values equal the URL key
     * names, and stored under those same names so that startGoodsList finds them.
     */
    private class OnGoodClickListener implements AppWebViewClient.OnQeegooUrlClickListener {


        public final String[] urlKeys = new String[]{"wearingCategoryId", "wearingCategoryName", "categoryName", "categoryId","categoryLevel", "brandId", "brandName", "keyWords", "carLogoId", "carLogoName", "carBrandId"
                , "carBrandName", "carSeriesId", "carSeriesName", "general", "carModelId", "carModelName"};


        public OnGoodClickListener(Activity context) {

        }

        @Override
        public String getHost() {
            return "listGoods";
        }

        @Override
        public String[] getKeys() {
            return urlKeys;
        }

        @Override
        public void onUrlClick(String host, Map<String, String> keyValues) {
            if (netError()) {
                YYLog.i(" ---------------------------- OnGoodClickListener onUrlClick ---------------------- " + keyValues);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("WearingCategoryId", keyValues.get("wearingCategoryId"));
                jsonObject.put("WearingCategoryName", keyValues.get("wearingCategoryName"));
                jsonObject.put("categoryId", keyValues.get(kResponse_categoryId));
                jsonObject.put("categoryName", keyValues.get(kResponse_categoryName));
                jsonObject.put("categoryLevel", keyValues.get(kResponse_categoryLevel));
                jsonObject.put("brandId", keyValues.get(kResponse_brandId));
                jsonObject.put("brandName", keyValues.get(kResponse_brandName));
                jsonObject.put("keyWords", keyValues.get(kResponse_keyWords));
                jsonObject.put("carLogoId", keyValues.get(kResponse_carLogoId));
                jsonObject.put("carLogoName", keyValues.get(kResponse_carLogoName));
                jsonObject.put("carBrandId", keyValues.get(kResponse_carBrandId));
                jsonObject.put("carBrandName", keyValues.get(kResponse_carBrandName));
                jsonObject.put("carSeriesId", keyValues.get(kResponse_carSeriesId));
                jsonObject.put("carSeriesName", keyValues.get(kResponse_carSeriesName));
                jsonObject.put("general", keyValues.get(kResponse_general));
                jsonObject.put("carModelId", keyValues.get(kResponse_carModelId));
                jsonObject.put("carModelName", keyValues.get(kResponse_carModelName));
                startGoodsList(jsonObject);
            }
        }
    }


    /**
     * Spinner adapter. setSelected records a position and refreshes the list. In the drop-down,
     * that row is drawn orange and the other rows gray, while the closed view always uses gray
     * 14sp text. A passed convertView is reused; otherwise one is inflated from
     * simple_spinner_item.
     */
    public class TestArrayAdapter extends ArrayAdapter<String> {
        private Context mContext;
        private List<String> lists;
        private int intposition = 0;

        public TestArrayAdapter(Context context, List<String> list) {
            super(context, android.R.layout.simple_spinner_item, list);
            mContext = context;
            lists = list;
        }

        public void setSelected(int position) {
            intposition = position;
            notifyDataSetChanged();
        }


        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.simple_spinner_item,
                        parent, false);
            }
            TextView tv = (TextView) convertView
                    .findViewById(android.R.id.text1);
            tv.setText(lists.get(position));
            //设置被选中时的颜色
            if (position == intposition) {
                tv.setTextColor(getResources().getColor(R.color.orange_text));
            } else {
                tv.setTextColor(getResources().getColor(R.color.gray_text));
            }
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.simple_spinner_item,
                        parent, false);
            }
            TextView tv = (TextView) convertView
                    .findViewById(android.R.id.text1);
            tv.setText(lists.get(position));
            tv.setTextColor(getResources().getColor(R.color.gray_text));
            tv.setTextSize(14);
            return convertView;
        }

    }


    /**
     * Turns the JSON parameters into extras for the goods list. Each filter is added only when its
     * id and name are both non-empty; it is built with MallFilter.creatFilter and passed in string
     * form. keyWords, oem, vin and general are put on the intent in every case.
     */
    private void startGoodsList(JSONObject jsonObject) {


        String brandId = jsonObject.stringForKey(kResponse_brandId);
        String brandName = jsonObject.stringForKey(kResponse_brandName);
        String carModelId = jsonObject.stringForKey(kResponse_carModelId);
        String carModelName = jsonObject.stringForKey(kResponse_carModelName);
        String categoryId = jsonObject.stringForKey(kResponse_categoryId);
        String categoryName = jsonObject.stringForKey(kResponse_categoryName);
        String categoryLevel = jsonObject.stringForKey(kResponse_categoryLevel);
        String wearingCategoryId = jsonObject.stringForKey(kResponse_wearingCategoryId);
        String wearingCategoryName = jsonObject.stringForKey(kResponse_wearingCategoryName);
        if (TextUtils.isEmpty(wearingCategoryName)) {
            wearingCategoryName = categoryName;
        }
        String carLogoId = jsonObject.stringForKey(kResponse_carLogoId);
        String carLogoName = jsonObject.stringForKey(kResponse_carLogoName);
        String carBrandId = jsonObject.stringForKey(kResponse_carBrandId);
        String carBrandName = jsonObject.stringForKey(kResponse_carBrandName);
        String carSeriesId = jsonObject.stringForKey(kResponse_carSeriesId);
        String carSeriesName = jsonObject.stringForKey(kResponse_carSeriesName);

        Intent intent = new Intent(getActivity(), MallGoodsListActivity.class);

        if (!TextUtils.isEmpty(brandId) && !TextUtils.isEmpty(brandName)) {
            JSONObject fiter = MallFilter.creatFilter("brandData", brandId, brandName);
            YYLog.e(fiter.toString());
            intent.putExtra("brandData", fiter.toString());
        }
        if (!TextUtils.isEmpty(carModelId) && !TextUtils.isEmpty(carModelName)) {
            JSONObject fiter = MallFilter.creatFilter("carModel", carModelId, carModelName);
            YYLog.e(fiter.toString());
            intent.putExtra("carModel", fiter.toString());
        }
        // A category filter needs an id, a name and a level. Level "1" uses the key categoryData
        // and any other level uses secondCategory; for example, level "3" gives secondCategory.
        if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(categoryName)&&!TextUtils.isEmpty(categoryLevel)) {
            String name = "1".equals(categoryLevel) ? "categoryData" : "secondCategory";
            JSONObject fiter = MallFilter.creatFilter(name, categoryId, categoryName);
            YYLog.e(fiter.toString());
            intent.putExtra(name, fiter.toString());
        }
        // The label is wearingCategoryName, or categoryName when it is absent. With categoryLevel
        // empty or anything other than "1", the second-level key is used. For example, level "2"
        // gives secondWearingCategory.
        if (!TextUtils.isEmpty(wearingCategoryId) && !TextUtils.isEmpty(wearingCategoryName)) {
            String name = "1".equals(categoryLevel) ? "wearingCategory" : "secondWearingCategory";
            JSONObject fiter = MallFilter.creatFilter(name, wearingCategoryId, wearingCategoryName);
            YYLog.e(fiter.toString());
            intent.putExtra(name, fiter.toString());
        }

        if (!TextUtils.isEmpty(carLogoId) && !TextUtils.isEmpty(carLogoName)) {
            JSONObject fiter = MallFilter.creatFilter("carLogoId", carLogoId, carLogoName);
            YYLog.e(fiter.toString());
            intent.putExtra("carLogoId", fiter.toString());
        }
        if (!TextUtils.isEmpty(carBrandId) && !TextUtils.isEmpty(carBrandName)) {
            JSONObject fiter = MallFilter.creatFilter("carBrandId", carBrandId, carBrandName);
            YYLog.e(fiter.toString());
            intent.putExtra("carBrandId", fiter.toString());
        }
        if (!TextUtils.isEmpty(carSeriesId) && !TextUtils.isEmpty(carSeriesName)) {
            JSONObject fiter = MallFilter.creatFilter("carSeriesId", carSeriesId, carSeriesName);
            YYLog.e(fiter.toString());
            intent.putExtra("carSeriesId", fiter.toString());
        }
        intent.putExtra("keyWords", jsonObject.stringForKey("keyWords"));

        intent.putExtra("oem", jsonObject.stringForKey("oem"));
        intent.putExtra("vin", jsonObject.stringForKey("vin"));
        intent.putExtra("general", jsonObject.stringForKey("general"));


        startActivity(intent);
    }

    /**
     * When login is required and missing, only a toast appears. Otherwise the article page opens
     * in the right-button web view screen, with an empty right label and right2url set to 2.
     */
    private void startArticleInfo(String articleId, boolean needLogin) {
        if (needLogin && !isLogined()) {
            showToast(getString(R.string.please_login));
        } else {
            Intent intent = new Intent();
            YYURL url = URLApi.urlB2cMobileIndexArticle(articleId);
            String insureInfo = url.joinActionAndParams();
            intent.setClass(getContext(), CommonWebViewRightButtonActivity.class);

            intent.putExtra("url", insureInfo);
            intent.putExtra("title", getString(R.string.notice_detail));

            intent.putExtra("right", "");
            intent.putExtra("right2url", 2);
            startActivity(intent);
        }
    }

    /**
     * Opens the goods detail screen, passing goodId as the goodsId extra.
     */
    private void startGoodsInfo(String goodId) {


        Intent intent = new Intent(getActivity(), MallGoodsInfoAcrivity.class);

        intent.putExtra("goodsId", goodId);

        startActivity(intent);
    }

    /**
     * 跳转类型：
     * goodsInfo：商品详情 1
     * goodsList：商品列表 2
     * promotion：活动 3
     */
    public static final int vType_goodsInfo = 1;
    /**
     * Type values that doJump understands: 4 opens a URL, 5 the lottery and 6 the system browser.
     */
    public static final int vType_goodsList = 2;
    public static final int vType_promotion = 3;
    public static final int vType_url = 4;
    public static final int vType_placeholder = 5;
    public static final int vType_webview = 6;


    /**
     * Keys read from the jump JSON in doJump and reused as extras in startPromotion.
     */
    public static final String HAS_CART = "hasCart";
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String TYPE = "type";

    /**
     * Key names shared by URL parameters, jump JSON and server responses. The two WearingCategory
     * keys begin with a capital letter, unlike the URL keys wearingCategoryId and
     * wearingCategoryName, so listeners rename those values when they copy them.
     */
    public static final String kResponse_title = "title";
    public static final String kResponse_activityId = "activityId";

    public static final String kResponse_keyWords = "keyWords";
    public static final String kResponse_general = "general";
    public static final String kResponse_brandId = "brandId";
    public static final String kResponse_brandName = "brandName";

    public static final String kResponse_carModelId = "carModelId";
    public static final String kResponse_carModelName = "carModelName";

    public static final String kResponse_categoryId = "categoryId";
    public static final String kResponse_categoryName = "categoryName";
    public static final String kResponse_categoryLevel = "categoryLevel";

    public static final String kResponse_carLogoId = "carLogoId";
    public static final String kResponse_carLogoName = "carLogoName";
    public static final String kResponse_carBrandId = "carBrandId";
    public static final String kResponse_carBrandName = "carBrandName";
    public static final String kResponse_carSeriesId = "carSeriesId";
    public static final String kResponse_carSeriesName = "carSeriesName";
    public static final String kResponse_wearingCategoryId = "WearingCategoryId";
    public static final String kResponse_wearingCategoryName = "WearingCategoryName";
    public static final String kResponse_msg = "msg";

    /**
     * Key of the message flag, used both in the flag response and in user preferences.
     */
    public static final String kResponse_messageFlag = "messageFlag";


    /**
     * Dispatches on the numeric type in the JSON. Types outside 1 to 6 do nothing, and a null
     * object is ignored.
     */
    private void doJump(JSONObject jsonobj) {
        if (jsonobj != null) {
            //跳转的类型
            int type = jsonobj.getInt(TYPE);
            switch (type) {

                case vType_goodsInfo:
                    String goodsId = jsonobj.stringForKey("goodsId");
                    startGoodsInfo(goodsId);


                    break;
                case vType_goodsList:
                    startGoodsList(jsonobj);
                    break;
                case vType_promotion:
                    String activityId = jsonobj.stringForKey("activityId");
                    startPromotion(activityId);
                    break;
                // The token is added only for URLs on the mall host. With hasCart "1", the
                // daily-specials screen opens. Otherwise, a non-empty title picks the plain web
                // view, and an empty title requires a login before the no-title screen opens. For
                // example, hasCart "0" with an empty title and no login leads to the login screen.
                case vType_url:
                    String title = jsonobj.stringForKey(TITLE);
                    String stringUrl = jsonobj.stringForKey(URL);
                    boolean hasCarts = "1".equals(jsonobj.stringForKey(HAS_CART));

                    YYURL url = new YYURL(stringUrl, null);
                    YYLog.i("-----url------" + url.toString());
                    if (isMallUrl(stringUrl)) {
                        url.autoAddToken();
                    }
                    if (hasCarts) {
                        DailySpecialsWebViewActivity.start(getActivity(), title, url.joinActionAndParams(),"4");
                    } else {
                        if (!TextUtils.isEmpty(title)) {
                            CommonWebViewActivity.start(getActivity(), title, url.joinActionAndParams());
                        } else {

                            if (!isLogined()) {
                                startActivity(UserLoginViewPageActivity.class);
                            } else {
                                CommonWebViewNoTitleActivity.start(getActivity(), "积分商城", url.joinActionAndParams(), "");
                            }
                        }
                    }

                    break;

                case vType_placeholder:
                    if (YYUser.getInstance().isLogined()) {
                        YYURL url1 = new YYURL(URLApi.getMallHost() + "mObdator/draw/index.mpi", null);
                        url1.autoAddToken();
                        startWebViewActivity(getString(R.string.lottery), url1.joinActionAndParams(), null);
                    } else {
                        startWebViewActivity(getString(R.string.lottery), null, URLApi.getMallHost() + "mObdator/draw/index.mpi");
                    }
                    break;
                case vType_webview:
                    String url3 = jsonobj.stringForKey(URL);

                    // 根据路径创建uri对象
                    Uri uri = Uri.parse(url3);
                    // 根据uri对象创建intent对象
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    // 开启系统浏览器
                    startActivity(it);

                    break;


            }
        }
    }

    /**
     * Compares only the hosts, ignoring case, so a different scheme, port or path still matches.
     * An empty URL, or one whose host parses to null, gives false.
     */
    private boolean isMallUrl(String stringUrl) {
        if (TextUtils.isEmpty(stringUrl)) {
            return false;
        }
        String host = Uri.parse(stringUrl).getHost();
        String mallHost = Uri.parse(URLApi.getMallHost()).getHost();
        return host != null && mallHost != null && host.equalsIgnoreCase(mallHost);
    }

    /**
     * faceUrl and facangUrl are passed in this order. The lottery callers set exactly one of them,
     * depending on login.
     */
    private void startWebViewActivity(String title, String faceUrl, String facangUrl) {
        CommonWebViewWithLoginButtonActivity.start(getActivity(), title, faceUrl, facangUrl);
    }

    /**
     * Opens the promotion page in the daily-specials screen with type "3", which matches
     * vType_promotion.
     */
    private void startPromotion(String promotionId) {
        YYURL url = URLApi.urlMObdatorPromotionActivityPage(promotionId);
        String insureInfo = url.joinActionAndParams();

        Intent intent = new Intent();
        intent.setClass(getActivity(), DailySpecialsWebViewActivity.class);
        intent.putExtra(URL, insureInfo.toString());
        intent.putExtra(TITLE, getString(R.string.promotion_activity));
        intent.putExtra(TYPE, "3");
        startActivity(intent);
    }


    public boolean isLogined() {
        return YYUser.getInstance().isLogined();
    }

    /**
     * A failed status only shows its message. For kHttp_indexPage, the three version fields are
     * stored first, because loadMainPageUrl writes them into the cache. An updateflag of 1
     * rebuilds the cached URL; any other value reloads the stored one.
     */
    @Override
    public void responseJsonSuccess(YYResponse response, int requestType) {
        super.responseJsonSuccess(response, requestType);
        if (!response.isSuccess()) {
            showToast(response.statusMsg);
        } else {
            switch (requestType) {

                case kHttp_promotion:

                    showToast(response.data.stringForKey(kResponse_msg));


                    break;
                case kHttp_indexPage:
                    updateVersion = response.data.stringForKey("version");
                    pageVersionId = response.data.stringForKey("pageVersionId");
                    areaStoreId = response.data.stringForKey("areaStoreId");
                    boolean isupdate = response.data.getInt("updateflag") == 1 ? true : false;


                    loadMainPageUrl(isupdate);

                    break;
                default:
                    break;
            }
        }
    }


    /**
     * When the index request fails, a page still loads: the cached URL if checkUpdateIndex found a
     * row, otherwise a freshly built one. Every other request type gets the base failure handling.
     */
    @Override
    public void responseJsonFail(String failMsg, int requestType) {
        switch (requestType) {

            case kHttp_indexPage:
                if (mCache != null) {
                    webview.loadUrl(mCache.getCache_des());
                } else {
                    webview.loadUrl(loadHomePage());
                }
                break;
            default:
                super.responseJsonFail(failMsg, requestType);
                break;
        }
    }


    /**
     * Shows JavaScript confirm() calls from the page in a native dialog that has only a positive
     * button: that button confirms and dismissing the dialog cancels. Returning true tells the
     * WebView this client answers the JsResult itself.
     */
    public class WebClient1 extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    view.getContext());
            YYLog.i(" --- message --- " + message);
            builder.setTitle("示例商城").setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            builder.show();
            return true;
        }

    }

    /**
     * Extra key that the tab-switch listeners set on MainActivity's intent before selecting tab 1.
     */
    public static final String MAIN_START = "mainStart";

    /**
     * Intent extra names; kIn_TOITLE has the same value as TITLE.
     */
    public static class Extra {
        public static final String kIn_URL = "url";
        public static final String kIn_TOITLE = TITLE;
    }

    private AppWebViewClient client;
    private WebSettings webSettings;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Looks up the cache row for CACHE_ID. Offline, it loads the cached URL, or a freshly built
     * one when there is no row. Online, it requests the index page with the cached version and
     * page-version id, or empty strings when nothing is cached, plus the area store id. The answer
     * arrives in responseJsonSuccess or responseJsonFail as kHttp_indexPage. CACHE_ID must be set
     * and myRealm open before this runs.
     */
    public void checkUpdateIndex() {
        String shopId = YYUser.getInstance().getAreaShoppingStoreId();
        mCache = myRealm.where(Cache.class).equalTo("cache_id", CACHE_ID).findFirst();
        if (mCache != null) {
            if (!HttpUtil.isNetworkAvailable(getActivity())) {
                webview.loadUrl(mCache.getCache_des());
            } else {
                YYURL url = URLApi.urlMObdatorIndexPage("1", mCache.getVersion(), mCache.getPageVersionId(), shopId);
                baseHttpJson.sendGET(url, kHttp_indexPage);
            }
        } else {
            if (!HttpUtil.isNetworkAvailable(getActivity())) {
                webview.loadUrl(loadHomePage());
            } else {
                YYURL url = URLApi.urlMObdatorIndexPage("1", "", "", YYUser.getInstance().getAreaShoppingStoreId());
                baseHttpJson.sendGET(url, kHttp_indexPage);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm that onCreate took; after this, loadMainPageUrl does nothing, and a
        // Realm query such as the one in checkUpdateIndex throws.
        myRealm.close();
    }


}
