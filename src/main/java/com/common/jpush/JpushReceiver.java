/*
 * Handles broadcasts from the JPush SDK. Every action is logged, but only a tapped notification
 * leads to navigation. On a tap, contentId and pushType are read from the JSON extra, the open is
 * reported back to JPush, and a user-info flag is raised. The current stack activity then picks
 * the route. With no stack activity, the splash screen starts in a new task and gets both values.
 * On the main screen, pushType chooses login, the message center, an activity web page, a goods
 * page or the home tab. On any other screen, the app returns to the main screen's first tab.
 */
package com.common.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.MainActivity;
import com.common.util.AppTaskUtil;
import com.common.util.URLApi;
import com.lanretor.MallGoodsInfoAcrivity;
import com.ixraria.SplashActivity;
import com.elnelin.UserLoginViewPageActivity;
import com.elnelin.message.MessageCenterActivity;
import com.lanlafen.CommonWebViewActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYURL;
import com.yy.common.util.YYUser;
import com.yy.libs.org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras are read once and shared by every branch, and printBundle logs all of their
        // keys before dispatch.
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[JpushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[JpushReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[JpushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[JpushReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[JpushReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[JpushReceiver] 用户点击打开了通知");
            //这个extra是发送push的时候隐藏的信息,需要通过传值取出来，注意这个JSON格式
            String sendBundle = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // Only these two keys are copied into bb, so every route below passes on the same pair
            // of extras.
            JSONObject jsonObject = new JSONObject(sendBundle);
            Bundle bb = new Bundle();
            bb.putString("contentId", jsonObject.stringForKey("contentId"));
            bb.putString("pushType", jsonObject.stringForKey("pushType"));
            // The open is reported with the message id before any screen is started.
            JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
            // This flag is raised on every tap, whatever route follows.
            YYUser.boolIsUserInfoChanged = true;
            YYNavActivity stackActivity = YYNavActivity.getStackActivity();
            // A null stack activity is taken to mean the app is not open. Starting an activity
            // from a receiver Context needs FLAG_ACTIVITY_NEW_TASK, which is why this branch sets
            // it.
            if (stackActivity == null) {
                Log.d(TAG, "open Splash");
                //如果应用没有打开 跳转到闪屏页
                Intent i = new Intent(context, SplashActivity.class);     //自定义打开的界面
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtras(bb);
                context.startActivity(i);
            } else {
                //应用已经打开的情况下 有当前的Activity对象
                if (stackActivity instanceof MainActivity) {
                    String contentId = bb.getString("contentId");
                    String pushType = bb.getString("pushType");
                    // Order matters here. The logged-out check for PUSH_Content_Dis comes first,
                    // so a logged-out user is sent to login with both values. Only a logged-in
                    // user reaches the message center below, and that screen gets no extras.
                    if (!YYUser.getInstance().isLogined() && MainActivity.PUSH_Content_Dis.equals(pushType)) {
                        Intent intent1 = new Intent(stackActivity, UserLoginViewPageActivity.class);
                        intent1.putExtras(bb);
                        stackActivity.startActivity(intent1);
                    } else if (MainActivity.PUSH_Content_Dis.equals(pushType)) {
                        Intent intent1 = new Intent(stackActivity, MessageCenterActivity.class);
                        stackActivity.startActivity(intent1);
                    } else if (MainActivity.PUSH_ACTIVITY_TYPE.equals(pushType)) {
                        // contentId becomes the parameter of the promotion page URL. The URL is
                        // joined into one string for the web view, which is given a fixed title.
                        YYURL url = URLApi.urlMObdatorPromotionActivityPage(contentId);
                        Intent intent1 = new Intent(stackActivity, CommonWebViewActivity.class);
                        intent1.putExtra("url", url.joinActionAndParams());
                        intent1.putExtra("title", "活动");
                        stackActivity.startActivity(intent1);
                    } else if (MainActivity.PUSH_GOOD_TYPE.equals(pushType)) {
                        // For goods pushes, contentId is passed on under the key goodsId.
                        Intent intent1 = new Intent(stackActivity, MallGoodsInfoAcrivity.class);
                        intent1.putExtra("goodsId", contentId);
                        stackActivity.startActivity(intent1);
                    } else {
                        // Any other pushType lands here, including null when the key is absent.
                        // The task is brought forward if it is in the background, the existing
                        // MainActivity is reused through CLEAR_TOP and REORDER_TO_FRONT, and the
                        // tab index is reset to 0.
                        if (!AppTaskUtil.isFrontTask(stackActivity)) {
                            AppTaskUtil.moveTaskToFront(stackActivity);
                        }
                        Intent i = new Intent(stackActivity, MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        i.putExtras(bb);
                        stackActivity.startActivity(i);
                        MainActivity.setTabIndex(0);
                    }
                } else {
                    // 应用已打开 回到主界面首页
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        if (!AppTaskUtil.isFrontTask(stackActivity)) {
                            AppTaskUtil.moveTaskToFront(stackActivity);
                        }
                        Intent i = new Intent(stackActivity, MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        i.putExtras(bb);
                        stackActivity.startActivity(i);
                    } else {
                        Intent i = new Intent(stackActivity, MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        if (AppTaskUtil.isFrontTask(stackActivity)) {
                            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        }
                        i.putExtras(bb);
                        stackActivity.startActivity(i);
                    }
                    // Both branches end on the first tab.
                    MainActivity.setTabIndex(0);
                    Log.d(TAG, "open Home");
                }
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            // The rich push callback only logs its extra payload.
            Log.d(TAG, "[JpushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else {
            Log.d(TAG, "[JpushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
