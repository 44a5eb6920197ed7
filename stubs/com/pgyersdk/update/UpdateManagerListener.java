// Stand-in for the Pgyer SDK's update listener (com.pgyersdk.update.UpdateManagerListener), which
// is not on Maven Central. startDownloadTask hands the download URL to whatever app on the
// device views it (a browser or download manager); the stand-in downloads nothing itself.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public abstract class UpdateManagerListener {

    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    public static void startDownloadTask(Activity activity, String downloadUrl) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
    }
}
