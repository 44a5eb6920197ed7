package com.net.subscribers;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.net.http.ApiException;
import com.net.progress.ProgressCancelListener;
import com.net.progress.ProgressDialogHandler;
import com.utils.BaseLog;
import com.utils.Utils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * Subscriber for a server call: shows a cancelable "loading" dialog from the start of the call to
 * its end, and on an error closes it and shows what went wrong. Cancelling the dialog drops the
 * call. Callers supply onNext.
 */
public abstract class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    private final ProgressDialogHandler mProgressDialogHandler;

    /**
     * The dialog needs an Activity; with any other context the call runs without one.
     */
    public ProgressSubscriber(Context context) {
        if (context instanceof Activity) {
            mProgressDialogHandler = new ProgressDialogHandler((Activity) context, this, true);
        } else {
            mProgressDialogHandler = null;
        }
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
        }
    }

    @Override
    public void onStart() {
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    /**
     * Timeouts and refused connections, unreadable answers and a failure reported by the server
     * (its message) each get their own toast.
     */
    @Override
    public void onError(Throwable e) {
        if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            Utils.showToast("请求超时,请重试");
        } else if (e instanceof JsonSyntaxException) {
            Utils.showToast("数据解析错误");
            BaseLog.e("数据解析错误:::" + e.getMessage());
        } else if (e instanceof ApiException && !TextUtils.isEmpty(e.getMessage())) {
            Utils.showToast(e.getMessage());
        } else {
            BaseLog.e("onError" + e.getMessage());
            Utils.showToast("网络请求失败");
        }
        dismissProgressDialog();
    }

    @Override
    public void onCancelProgress() {
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }
}
