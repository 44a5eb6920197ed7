// Stand-in for the Pgyer update SDK (com.pgyersdk.update.PgyUpdateManager), which is not on Maven
// Central and asks Pgyer's server for a newer build. Here no server is asked: there is no update
// unless one was configured with setAvailableUpdate, and the listener hears the answer on the
// main thread, in the SDK's result shape ({"code":0,"data":{"downloadURL":...,"versionName":...}}).
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PgyUpdateManager {

    private static String availableDownloadUrl;
    private static String availableVersionName;

    /**
     * Configures the update the check reports; a null URL means no update.
     */
    public static void setAvailableUpdate(String downloadUrl, String versionName) {
        availableDownloadUrl = downloadUrl;
        availableVersionName = versionName;
    }

    public static void register(Activity activity, String appId, final UpdateManagerListener listener) {
        final String result = availableDownloadUrl == null ? null : updateResult();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    listener.onNoUpdateAvailable();
                } else {
                    listener.onUpdateAvailable(result);
                }
            }
        });
    }

    private static String updateResult() {
        try {
            JSONObject data = new JSONObject();
            data.put("downloadURL", availableDownloadUrl);
            data.put("versionName", availableVersionName);
            JSONObject result = new JSONObject();
            result.put("code", 0);
            result.put("data", data);
            return result.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
