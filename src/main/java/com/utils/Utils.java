/*
 * Static helpers: application-context toasts, MD5 hex hashing, and Gson-based conversion to the
 * project's JSON types. It also opens Umeng share panels and builds bottom or centered dialogs.
 * `showCustomShare` displays a caller-supplied view through `showBottomDialog` and wires the four
 * icons in that view to share actions that then dismiss the dialog.
 */
package com.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ln.mall.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.yy.common.util.YYApplication;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import java.security.MessageDigest;
import java.util.List;

public class Utils {
    /**
     * Uses the application context, so it works without a live activity.
     */
    public static void showToast(String strText) {
        Toast.makeText(YYApplication.getAppContext(), strText, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns 32 lowercase hex characters. If hashing throws, including when `val` is null, the
     * exception is caught and null is returned. `getBytes` uses the platform default charset, so
     * hashes of non-ASCII text depend on it.
     */
    public static String md5(String val) {
        String mividStr = "";
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(val.getBytes());
            byte[] midvBytes = mDigest.digest();
            mividStr = _md5(midvBytes);
        } catch (Exception e) {
            e.printStackTrace();
            mividStr = null;
        }
        return mividStr;
    }

    /**
     * Masking with 0xFF stops negative bytes from sign-extending: byte -1 becomes "ff" and byte 10
     * becomes "a", padded to "0a". Each byte gives two characters, 32 for a 16-byte digest.
     */
    private static String _md5(byte[] md5) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < md5.length; i++) {
            if (Integer.toHexString(0xFF & md5[i]).length() == 1) {
                sb.append("0").append(Integer.toHexString(0xFF & md5[i]));
            } else {
                sb.append(Integer.toHexString(0xFF & md5[i]));
            }
        }
        return sb.toString();
    }

    /**
     * A null list yields an empty array rather than null. Otherwise the list is serialized with
     * Gson and the text is parsed back into a `JSONArray`.
     */
    public static JSONArray convertToJSONArray(List list) {
        JSONArray result = null;

        if (list == null) {
            result = new JSONArray();
        } else {

            Gson gson = new Gson();
            String jsonstr = gson.toJson(list);

            result = new JSONArray(jsonstr);

        }

        return result;
    }

    public static JSONObject convertToJSONObject(Object object) {
        return new JSONObject(new Gson().toJson(object));
    }

    /**
     * Platforms offered in the `umShare` panel, in display order.
     */
    private static final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};

    /**
     * Opens the share panel with `shareName` as text and title. When `strImageUrl` is null or
     * empty, the launcher icon is used as the image.
     */
    public static void umShare(Activity context, String shareName, String strShareUrl, String strImageUrl) {
        ShareAction shareAction = new ShareAction(context)
                .setDisplayList(displaylist)
                .withText(shareName)
                .withTargetUrl(strShareUrl)
                .withTitle(shareName);
        if (!TextUtils.isEmpty(strImageUrl)) {
            shareAction.withMedia(new UMImage(context, strImageUrl)).open();
        } else {
            shareAction.withMedia(new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))).open();
        }
    }

    /**
     * Does nothing at all, not even showing a dialog, when `strText` is null. Otherwise every
     * literal "null" substring is removed, so "Shoes null" becomes "Shoes ".
     */
    public static void showCustomShare(final Activity activity, View view, final String shareUrl, final String strImageUrl, String strText) {
        String strTempText = strText;
        if (strText != null) {
            strTempText = strText.replace("null", "");
            final String filterStr = strTempText;
            // Built once and shared by all four click handlers.
            final UMImage image;
            if (!TextUtils.isEmpty(strImageUrl)) {
                image = new UMImage(activity, strImageUrl);
            } else {
                image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
            }
            // Every callback only calls `BaseLog.d`.
            final UMShareListener umShareListener = new UMShareListener() {

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    BaseLog.d(platform + " 分享成功啦");
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    BaseLog.d(platform + " 分享失败啦");
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    BaseLog.d(platform + " 分享取消了");
                }

            };

            // The dialog is shown before the click handlers are attached. `view` must contain all
            // four icon ids, or `findViewById` returns null and the call fails.
            final Dialog dialog = showBottomDialog(activity, view);
            view.findViewById(R.id.img_share_circle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)
                            .withText(filterStr)
                            .withTitle(filterStr)
                            .withTargetUrl(shareUrl)
                            .withMedia(image)
                            .share();
                    // Dismissed right after `share()` is called, without waiting for the callback.
                    dialog.dismiss();
                }
            });
            // The QQ and QZone actions set no title, unlike the two WeChat ones.
            view.findViewById(R.id.img_share_qq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(umShareListener)
                            .withText(filterStr)
                            .withTargetUrl(shareUrl)
                            .withMedia(image)
                            .share();
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.img_share_qqzone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE)
                            .setCallback(umShareListener)
                            .withText(filterStr)
                            .withTargetUrl(shareUrl)
                            .withMedia(image)
                            .share();
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.img_share_wechat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener)
                            .withText(filterStr)
                            .withTitle(filterStr)
                            .withTargetUrl(shareUrl)
                            .withMedia(image)
                            .share();
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Shows `view` at full screen width, anchored to the bottom. A touch outside cancels it. The
     * dialog is already showing when it is returned.
     */
    public static Dialog showBottomDialog(Activity activity, View view) {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);

        Dialog dialog = new Dialog(activity, R.style.DialogStyleBottom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.width = mDisplayMetrics.widthPixels;
        wl.gravity = Gravity.BOTTOM;


        // Applies the edited width and gravity to the dialog's window.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    public static Dialog showCenterBigDialog(Context context, View view) {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);

        Dialog dialog = new Dialog(context, R.style.DialogStyleBottom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        // Width is 80% of the screen, multiplied before dividing so integer math keeps precision:
        // 1080 px gives 4320 / 5 = 864.
        wl.width = mDisplayMetrics.widthPixels * 4 / 5;
        wl.gravity = Gravity.CENTER;
        // Same dialog style as the bottom dialog, but with a rounded white background.
        dialogWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rect_radius_white));

        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }
}
