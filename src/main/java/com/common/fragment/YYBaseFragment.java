/*
 * Base fragment that owns three HTTP helpers bound to the host activity, acts as their delegate
 * and turns their callbacks into UI. Request start and finish show and hide the host's loading
 * indicator, a failure shows an alert, and a success is checked for an invalid token before it
 * reaches responseJsonSuccess. It reports page start and end to analytics on resume and pause, and
 * cancels pending JSON requests on stop. It also offers helpers for starting activities, dialing,
 * toasts and wiring clicks. The dialog and loading helpers cast the host activity to
 * YYNavActivity.
 */
package com.common.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.common.util.URLApi;
import com.loopj.android.http.ResponseHandlerInterface;
import com.umeng.analytics.MobclickAgent;
import com.elnelin.UserLoginViewPageActivity;
import com.yy.activity.base.YYBaseActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.http.ApiHandler;
import com.yy.common.http.AsyncHttpHelper;
import com.yy.common.http.RequestInfo;
import com.yy.common.http.YYCacheHttpJson;
import com.yy.common.http.YYHttpGps;
import com.yy.common.http.YYHttpGpsDelegate;
import com.yy.common.http.YYHttpJson;
import com.yy.common.http.YYHttpJsonDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYUser;

public class YYBaseFragment extends Fragment implements
        YYHttpJsonDelegate, YYHttpGpsDelegate, View.OnClickListener,
        ApiHandler.ExperienceInterface {

    public YYHttpJson baseHttpJson;
    public YYCacheHttpJson baseCacheHttpJson;
    public YYHttpGps baseHttpGps;


    public YYBaseFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each helper is built once per fragment with this fragment as its delegate, so their
        // callbacks land in the _responseJson, responseJson and responseGps methods below.
        baseHttpJson = new YYHttpJson(getActivity(), this);
        baseCacheHttpJson = new YYCacheHttpJson(getActivity(), this);
        baseHttpGps = new YYHttpGps(getActivity(), this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name comes from toString, which is the simple class name, so onPageStart here
        // and onPageEnd in onPause pair up under the same key for each subclass.
        MobclickAgent.onPageStart(toString());
        debugBackStack();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(toString());
    }
    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Pending JSON and cached-JSON requests are cancelled before the framework's stop. The
        // null checks cover helpers that were never created, and baseHttpGps is not cancelled
        // here.
        if (YYAdditions.isNotNull(baseHttpJson))
            baseHttpJson.cancelRequest();
        if (YYAdditions.isNotNull(baseCacheHttpJson))
            baseCacheHttpJson.cancelRequest();
        super.onStop();
    }

    protected void startActivity(Class<? extends Activity> cls) {
        // Does nothing when detached, because there is no context to build the Intent from.
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, cls);
            activity.startActivity(intent);
        }
    }
    protected void startActivityForResult(Class<? extends Activity> cls, int requestCode) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, cls);
            // Unlike startActivity above, this adds FLAG_ACTIVITY_CLEAR_TOP and uses the
            // fragment's own startActivityForResult, so the result is delivered to this fragment's
            // onActivityResult.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, requestCode);
        }
    }

    protected void onLoginInvalid() {
        // Opens the login screen, then calls YYNavActivity.onLogout. It is reached from the button
        // of the token-invalid dialog below.
        Intent intent = new Intent(getActivity(), UserLoginViewPageActivity.class);
        startActivity(intent);
        YYNavActivity.onLogout();
    }

    @Override
    public void _responseJsonSuccess(YYResponse response, int tag) {
        // An invalid-token response logs the user out at once and never reaches
        // responseJsonSuccess. If the fragment is attached, the server's statusMsg is shown
        // between blank lines, and the button leads to login. If it is detached, only the logout
        // happens.
        if (response.isTokenInvalid()) {
            YYUser.getInstance().onLogout();
            Activity activity = getActivity();
            if (activity != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("\n" + response.statusMsg + "\n");
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onLoginInvalid();
                    }
                });
                builder.show();

            }
        } else {
            responseJsonSuccess(response, tag);
        }

    }

    /**
     *发送Get请求
     *@param requestInfo
     *@param handler
     */
    public void sendGetRequest(RequestInfo requestInfo, ResponseHandlerInterface handler) {

        // Check info is added before the request is logged and sent; sendPostRequest keeps the
        // same order.
        URLApi.addCheckInfo(requestInfo);
        YYLog.i(requestInfo.toString());
        AsyncHttpHelper.get(getActivity(),requestInfo, handler);
    }


    /**
     *发送Post请求
     *@param requestInfo
     *@param handler
     */
    public void sendPostRequest(RequestInfo requestInfo, ResponseHandlerInterface handler) {
        URLApi.addCheckInfo(requestInfo);
        YYLog.i(requestInfo.toString());
        AsyncHttpHelper.post(getActivity(),requestInfo, handler);
    }


    public void responseJsonSuccess(YYResponse response,int tag) {

    }

    /**
     * Default behaviour: errorMessage goes to the host's one-button alert, and start and finish
     * drive the host's loading indicator. Subclasses override these to change it.
     */
    public void responseJsonFail(String errorMessage,int tag) {
        showDialog(errorMessage);
    }

    public void responseJsonStart(int tag) {
        showLoading();
    }

    public void responseJsonFinished(int tag) {
        hideLoading();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onResponse(YYResponse response) {
        return false;
    }

    public void responseGpsSuccess(YYHttpGps yyHttpGps) {
    }

    public void responseGpsStart() {
    }

    public void responseGpsFinished() {
    }

    public void showNotify(String strVersion) {

    }

    public void onRequestStart() {
    }

    public void onRequestFinish() {
    }

    public void onRequestCancel() {
    }
    protected void showDialog(String message){
        // The cast assumes a YYNavActivity host, and any other activity type throws
        // ClassCastException. A detached fragment gets null and shows nothing.
        YYNavActivity activity = (YYNavActivity)getActivity();
        if (activity != null){
            activity.showAppAlertDialogWithOneButton(message, null);
        }
    }

    protected void showDialog(String message, YYBaseActivity.OnAppDialogOneButtonClickListener listener){
        YYNavActivity activity = (YYNavActivity)getActivity();
        if (activity != null){
            activity.showAppAlertDialogWithOneButton(message, listener);
        }
    }

    public void showDialog(String message, YYBaseActivity.OnDialogLeftButtonClickListener listener1,
                              YYBaseActivity.OnDialogRightButtonClickListener listener2) {

        YYNavActivity activity = (YYNavActivity)getActivity();
        if (activity != null){
            activity.showAppAlertDialogWithTwoButton(message, listener1, listener2);
        }
    }
    protected void showLoading() {
        YYNavActivity activity = (YYNavActivity)getActivity();
        if (activity != null){
            activity.baseLoadingShowDefault();
        }
    }
    protected void hideLoading(){
        YYNavActivity activity = (YYNavActivity)getActivity();
        if (activity != null){
            activity.baseLoadingHide();
        }
    }

    public void showToast(String msg) {
        // Uses the application context rather than getActivity(), so no attached activity is
        // needed.
        Toast.makeText(YYApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public interface Listcategory {
        Object getListcategory();

        void setListcategory(Object listcategory);
    }


    /**
     * 设置点击监听，监听器为当前Fragment
     *
     * @param views
     */
    protected void setOnclickListener(View... views) {
        setOnclickListener(this, views);
    }


    /**
     * 设置点击监听，跳过为null的view
     *
     * @param listener
     * @param views
     */
    protected void setOnclickListener(View.OnClickListener listener, View... views) {
        // A null listener makes the call do nothing. Null entries in views are skipped, so
        // optional views can be passed in directly.
        if (listener != null) {
            for (int index = 0, len = views.length; index < len; ++index) {
                View view = views[index];
                if(view != null) {
                    view.setOnClickListener(listener);
                }
            }
        }

    }

    /**
     * 调用系统电话
     * @param phoneNum 手机号或固定电话号码
     */
    protected void callPhone(String phoneNum) {
        // A null or empty number is logged and ignored. ACTION_DIAL only opens the dialer with the
        // number filled in; it does not place the call.
        if (TextUtils.isEmpty(phoneNum)) {
            YYLog.i("phoneNum is Empty");
            return;
        }
        YYLog.i("callPhone: " + phoneNum);
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    /**
     * Debug logging only: on every resume it logs the support back-stack count and the name of
     * each entry.
     */
    private void debugBackStack() {
        if (getActivity() != null) {
            int backStackCount = getActivity().getSupportFragmentManager().getBackStackEntryCount();
            String info = "++++++++++++++++++++++++++++++++++Fragment回退栈数量：" + backStackCount;
            YYLog.d("Fragment" + info );
            for (int i = 0; i < backStackCount; i++) {
                FragmentManager.BackStackEntry backstatck = getActivity().getSupportFragmentManager().getBackStackEntryAt(i);
                YYLog.d("Fragment" + backstatck.getName());
            }
        }
    }
}
