/*
 * Navigation base activity. onCreate optionally attaches a swipe-back gesture, inflates a frame
 * with nav-bar, content and loading containers, and starts with the loading overlay hidden;
 * subclasses then add their layout through navAddContentView. The JSON and GPS start and finish
 * callbacks share one per-instance requestCount, so the overlay stays visible until the last
 * outstanding request finishes. A static set of weak references, filled by the constructor and
 * pruned through a reference queue in onDestroy, tracks live instances for onExit and
 * getStackActivity. The class also wraps GET, POST, PUT and DELETE calls through AsyncHttpHelper,
 * answers token-invalid responses with a logout dialog, and broadcasts foreground and background
 * changes.
 */
package com.yy.activity.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obdator.commonwidget.SwipeBackLayout;
import com.common.util.AppIntentUtil;
import com.common.util.URLApi;
import com.ln.mall.R;
import com.loopj.android.http.ResponseHandlerInterface;
import com.elnelin.UserLoginViewPageActivity;
import com.yy.common.http.ApiHandler;
import com.yy.common.http.AsyncHttpHelper;
import com.yy.common.http.RequestInfo;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYAppState;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYUser;
import com.yy.viewcontroller.YYLoading;
import com.yy.viewcontroller.YYNavBar;
import com.yy.viewcontroller.YYNavBarDelegate;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class YYNavActivity extends YYBaseActivity implements YYNavBarDelegate,
        ApiHandler.ExperienceInterface {

    protected ViewGroup viewGroupNavBar;
    private ViewGroup viewGroupContent;

    protected YYNavBar navBar;
    private YYLoading loading;
    private ViewGroup viewGroupLoading;

    private SwipeBackLayout layoutSwipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This returns true here; a subclass overrides isUseCloseGesture to skip the gesture. The
        // check runs before setContentView.
        if (isUseCloseGesture()) {
            SwipeBackLayout.attach(this);
        }
        //
        // 导航框架
        //
        setContentView(R.layout.yy_activity_nav);

        viewGroupLoading = (ViewGroup) findViewById(R.id.yy_nav_loading_parent);

        viewGroupNavBar = (ViewGroup) findViewById(R.id.yy_nav_bar_parent);
        viewGroupContent = (ViewGroup) findViewById(R.id.yy_nav_content_parent);

        navBar = new YYNavBar(this, this);
        // navBar must be constructed first, because getNavBarView reads navBar.getView().
        viewGroupNavBar.addView(getNavBarView());

        loading = new YYLoading(this);
        viewGroupLoading.addView(loading.getView());
        // The overlay starts hidden and appears only through baseLoadingShow or
        // baseLoadingShowDefault.
        baseLoadingHide();

    }

    private View getNavBarView() {
        return navBar.getView();
    }

    /**
     * Each call appends another inflated view to the content container. inject() runs afterwards,
     * once those views exist.
     */
    public void navAddContentView(int layout_id) {
        View view = YYAdditions.view.loadXmlFile(this, layout_id);
        viewGroupContent.addView(view);
        inject();
    }

    /**
     * 隐藏NavBar
     */
    @Deprecated
    public void navHideNavBar(boolean isHide) {
        // The flag is inverted: navHideNavBar(true) becomes showNavBar(false), which sets the bar
        // to GONE.
        showNavBar(!isHide);
    }

    /**
     * 显示NavBar
     *
     * @param isShow
     */
    public void showNavBar(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden bar takes no layout space.
        int visibility = View.GONE;
        if (isShow) {
            visibility = View.VISIBLE;
        }
        viewGroupNavBar.setVisibility(visibility);
    }

    protected void addHeaderGap(ListView listView) {
        listView.addHeaderView(View.inflate(this, R.layout.common_gap_item, null));
    }

    protected void addFooterGap(ListView listView) {
        listView.addFooterView(View.inflate(this, R.layout.common_gap_item, null));
    }

    @Override
    public void baseLoadingShow(String text) {
        // The container is made visible before the loading view receives its text.
        viewGroupLoading.setVisibility(View.VISIBLE);

        loading.showLoading(text);
    }

    @Override
    public void baseLoadingShowDefault() {
        showLoading();
    }

    @Override
    public void baseLoadingHide() {

        hideLoading();

    }

    private void _httpStartDoingSomething() {
        // The count goes up before the overlay is shown, so the matching finish call sees this
        // request counted.
        addRequestCount();

        baseLoadingShowDefault();
    }

    private void _httpFinishedDoingSomething() {
        subtractRequestCount();
        // Example: two requests start, so the count is 2. The first finish makes it 1 and the
        // overlay stays. The second makes it 0 and the overlay hides. A count of zero or below
        // hides it.
        if (requestCount > 0) {
            return;
        }


        baseLoadingHide();
    }

    @Override
    public void responseJsonStart(int tag) {
        // JSON and GPS callbacks feed the same counter, so one overlay covers both kinds of
        // request.
        _httpStartDoingSomething();
    }

    @Override
    public void responseJsonFinished(int tag) {

        _httpFinishedDoingSomething();
    }

    @Override
    public void responseGpsStart() {
        _httpStartDoingSomething();
    }

    @Override
    public void responseGpsFinished() {

        _httpFinishedDoingSomething();
    }

    @Override
    public void navBarOnClickWithLeftButton() {

        finish();
    }

    @Override
    public void navBarOnClickWithRightButton() {

    }

    protected YYNavActivity getContext() {
        return this;
    }

    /**
     * This goes through the overridden startActivity(Intent) below, so the slide-in transition
     * applies.
     */
    protected void startActivity(Class<? extends Activity> mActivityClass) {
        Intent intent = new Intent(this, mActivityClass);
        startActivity(intent);

    }

    protected void startActivityForResult(Class<? extends Activity> mActivityClass, int requestCode) {
        Intent intent = new Intent(this, mActivityClass);
        // startActivityForResult(Intent, int) is not overridden here, so this path gets no custom
        // transition.
        startActivityForResult(intent, requestCode);

    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // overridePendingTransition must follow the start call to affect that transition.
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This is called after super.onBackPressed, so the slide-out animation applies to the
        // finishing activity.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    protected void callPhone(String phoneNum) {
        YYLog.i("callPhone: " + phoneNum);
        AppIntentUtil.startPhoneDial(this, phoneNum);
    }

    public enum EmptyViewState {
        NORMAL, FAIL, LOADING
    }

    protected void setEmptyViewState(TextView textView, EmptyViewState state) {
        switch (state) {
            case LOADING:
                // Loading disables the text view; the failure state re-enables it with a
                // tap-to-retry message.
                textView.setEnabled(false);
                textView.setText(EMPTY_LOADING);
                break;
            case FAIL:
                textView.setEnabled(true);
                textView.setText(EMPTY_FAIL_CLICK);
                break;
            case NORMAL:
                textView.setEnabled(true);
                textView.setText(EMPTY_NORMAL);
            default:
                textView.setText(EMPTY_NORMAL);
                break;
        }
    }

    private final static String EMPTY_NORMAL = "还没有数据!";
    private final static String EMPTY_LOADING = "数据加载中...";
    private final static String EMPTY_FAIL_CLICK = "数据加载失败,点击重新加载!";


    /**
     * Static, so it is shared by all instances. The references are weak so the set does not keep
     * destroyed activities alive. Registering them with query lets cleared references be found and
     * removed.
     */
    private static Set<WeakReference<YYNavActivity>> wActivitySet = new HashSet<WeakReference<YYNavActivity>>();
    private static ReferenceQueue<YYNavActivity> query = new ReferenceQueue<>();
    private int requestCount = 0;

    @Override
    public void onRequestStart() {
    }

    /**
     * Both counter methods lock on this instance.
     */
    private synchronized void addRequestCount() {
        requestCount++;
    }

    private synchronized void subtractRequestCount() {
        requestCount--;
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public void onRequestFinish() {
    }

    @Override
    public boolean onResponse(YYResponse response) {

        boolean isCancel = false;
        // This returns true only for a token-invalid response, after showing the logout dialog.
        if (response.isTokenInvalid()) {
            showTokenInvalidDialog(response);
            isCancel = true;
        }
        return isCancel;
    }

    private void showTokenInvalidDialog(YYResponse response) {
        YYUser.getInstance().onLogout();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage("\n" + response.statusMsg + "\n");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // startActivity(Class) leads to the overridden startActivity(Intent), so this
                // login launch slides in.
                startActivity(UserLoginViewPageActivity.class);
                onLogout();
            }

        });
        if (this != null) {
            builder.show();
        }
    }

    @Override
    public void showNotify(String msg) {
        showToast(msg);
    }

    /**
     * 发送GET请求
     *
     * @param requestInfo
     * @param respHandler
     */
    public void sendGetRequest(RequestInfo requestInfo, ResponseHandlerInterface respHandler) {
        // GET logs the request before addCheckInfo; POST logs it after; PUT and DELETE do not log
        // it.
        YYLog.i(requestInfo.toString());
        URLApi.addCheckInfo(requestInfo);
        AsyncHttpHelper.get(this, requestInfo, respHandler);
    }

    /**
     * 发送POST请求
     *
     * @param requestInfo
     * @param respHandler
     */
    public void sendPostRequest(RequestInfo requestInfo, ResponseHandlerInterface respHandler) {
        URLApi.addCheckInfo(requestInfo);
        YYLog.i(requestInfo.toString());
        AsyncHttpHelper.post(this, requestInfo, respHandler);
    }

    /**
     * 发送PUT请求
     *
     * @param requestInfo
     * @param respHandler
     */
    public void sendPutRequest(RequestInfo requestInfo, ResponseHandlerInterface respHandler) {
        URLApi.addCheckInfo(requestInfo);
        AsyncHttpHelper.put(this, requestInfo, respHandler);
    }

    /**
     * 发送DELETE请求
     *
     * @param requestInfo
     * @param respHandler
     */
    public void sendDeleteRequest(RequestInfo requestInfo, ResponseHandlerInterface respHandler) {
        URLApi.addCheckInfo(requestInfo);
        AsyncHttpHelper.delete(this, requestInfo, respHandler);
    }

    /**
     * 停止所有请求
     */
    private void cancelRequests() {
        AsyncHttpHelper.cancelRequests(this);
    }

    /**
     * 是否使用关闭手势
     *
     * @return
     */
    public boolean isUseCloseGesture() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each polled reference has already been cleared by the garbage collector. WeakReference
        // uses identity equality, so remove finds the exact object the constructor added. poll
        // returns null once the queue is empty, which ends the loop.
        cancelRequests();
        boolean isDead = true;
        while (isDead) {
            Reference<? extends YYNavActivity> ref = query.poll();
            if (ref != null) {
                wActivitySet.remove(ref);
            } else {
                isDead = false;
            }
        }
        removeActivities();
    }

    public static void onExit() {
        // This finishes every tracked instance that is still reachable; cleared references are
        // skipped.
        for (WeakReference<YYNavActivity> w : wActivitySet) {
            YYNavActivity act = w.get();
            if (act != null) {
                act.finish();
            }
        }
    }

    public static void onLogout() {
    }

    public static YYNavActivity getStackActivity() {
        // HashSet order is unspecified, so the result is some live instance, not a particular one.
        for (WeakReference<YYNavActivity> w : wActivitySet) {
            YYNavActivity act = w.get();
            if (act != null) {
                return act;
            }
        }
        return null;
    }

    private void removeActivities() {
        // Takes the last dot-separated part of the top activity's class name (for
        // "a.b.FooActivity", "FooActivity"). It removes tracked entries whose toString() equals
        // that part, then logs what remains.
        List<WeakReference<YYNavActivity>> removeList = new ArrayList<WeakReference<YYNavActivity>>();
        if (getRunningActivityName() != null) {
            String[] actNames = getRunningActivityName().split("\\.");
            if (actNames != null && actNames.length > 0) {
                int maxLen = actNames.length;
                for (WeakReference<YYNavActivity> n : wActivitySet) {
                    YYNavActivity act = n.get();
                    if (act != null) {
                        YYLog.i("--------------getRunningActivityName():" + actNames[maxLen - 1]);
                        if (actNames[maxLen - 1].equals(act.toString())) {
                            removeList.add(n);
                        }
                    }
                }
            }
            wActivitySet.removeAll(removeList);

            for (WeakReference<YYNavActivity> n : wActivitySet) {
                YYNavActivity act = n.get();
                // A cleared reference still in the set logs as null here.
                YYLog.i("---------ActivityName:" + act);
            }
        }
        YYLog.i("--------分割线------");
    }

    public YYNavActivity() {
        // Each instance registers itself at construction, with query attached so that its clearing
        // is queued.
        wActivitySet.add(new WeakReference<>(this, query));
    }

    private String getRunningActivityName() {

        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most the front task. The method returns null when there is
        // none.
        List<ActivityManager.RunningTaskInfo> runInfo = activityManager.getRunningTasks(1);
        if (runInfo != null && runInfo.size() > 0) {
            return runInfo.get(0).topActivity.getClassName();
        } else {
            return null;
        }
    }

    /**
     * 是否是登陆后才可以操作的Activity
     * true登录后可以操作
     * false 不管是否登录都可以操作
     */
    public boolean isLoginedActivity() {
        return true;
    }

    /**
     * Per instance and false by default, so the first onResume of each instance sends the
     * foreground broadcast.
     */
    private boolean isActive; // 标志应用是否处于前台

    /**
     * type 1 is sent from onStop when the app has gone to the background; type 0 is sent from
     * onResume on return.
     */
    private void sendBroadCast(int type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.setAction("com.obdator.floatbutton");
        sendBroadcast(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (!YYAppState.isAppOnForeground()) {
            // app 进入后台
            isActive = false;// 记录当前已经进入后台
            sendBroadCast(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        YYApplication.setCurrentActivity(this);
        if (!isActive) {
            //app 从后台唤醒，进入前台
            isActive = true;
            sendBroadCast(0);
        }
    }

    public void startActivityClearTop(Class activity) {
        Intent intent = new Intent(getContext(), activity);
        // CLEAR_TOP removes activities above the target if it is already in the stack; this
        // activity is then finished as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
