/*
 * Downloads an update APK through the system DownloadManager and opens the package installer when
 * the download completes. Each start command carries the URL in the "downurl" extra.
 * initDownManager then either enqueues the request or, when the system downloads provider is
 * disabled, shows a toast, opens that provider's settings and stops the service. downloadId and
 * the registered completion receiver are shared state: the receiver ignores broadcasts for any
 * other id, installs only when the archive's signatures match the installed app's, and then stops
 * the service. onDestroy unregisters the receiver.
 */
package com.common.util;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;

public class UpdateServiceUtil extends Service {

    /**
     * Looked up again on every initDownManager call. The receiver also uses it to turn an id into
     * a file URI and to query that download's row.
     */
    DownloadManager manager;

    /**
     * The completion receiver that is currently registered. While it is non-null it must be
     * unregistered before it is replaced or when the service is destroyed.
     */
    DownloadCompleteReceiver receiver;

    /**
     * Id of the download this service waits for, or -1 for none. While it holds -1 no completion
     * broadcast can match, because the receiver drops an id of -1 and any id that differs.
     */
    long downloadId = -1;


    /**
     * Starts one update download for downUrl in place of any earlier one, or sends the user to the
     * downloads provider's settings when that provider is disabled.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initDownManager(String downUrl) {

        //获取DownloadManager对象
        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // A repeated start replaces the earlier download and its receiver.
        if (receiver != null) {
            // Unregistering first keeps two receivers from both handling the next completion,
            // because a new receiver is always registered at the end of this method.
            unregisterReceiver(receiver);
            if (downloadId != -1) {
                // remove() cancels the earlier transfer and deletes its file, so only the newest
                // request can finish and install.
                manager.remove(downloadId);
                downloadId = -1;
            }
        }

        //监听下载完成广播
        receiver = new DownloadCompleteReceiver();
        //定义下载请求，并放入队列
        DownloadManager.Request down = new DownloadManager.Request(Uri.parse(downUrl));

        //设置允许使用的网络类型
        down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // 下载时,通知栏显示
        down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // 在系统下载界面中显示
        down.setVisibleInDownloadsUi(true);

        boolean downloadDisabled = false;

        // Only the three disabled states count as unusable. The default and enabled states both
        // fall through to the download branch.
        int state = getApplication().getPackageManager().getApplicationEnabledSetting(
                "com.android.providers.downloads");
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
                state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
            downloadDisabled = true;
        }

        if (downloadDisabled) {
            Toast.makeText(UpdateServiceUtil.this, "请检查下载管理器是否正常运行。如果无法正常运行，请从官网更新最新版本。", Toast.LENGTH_LONG).show();
            //跳转设置-》应用-》系统应用
            try {
                // Opens the provider's own app details page first. FLAG_ACTIVITY_NEW_TASK is
                // required because a Service has no activity task to launch into.
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
                // If no activity handles the details screen, falls back to the general application
                // list.
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            // Nothing was enqueued, so downloadId stays -1. The receiver is still registered
            // below, and onDestroy removes it.
            stopSelf();
        } else {
            Toast.makeText(UpdateServiceUtil.this, "后台正在下载中....", Toast.LENGTH_SHORT).show();

            // 设置下载后文件存放的位置
            try {
                // Writes a fixed name, "obdator.apk", into the app-specific Downloads folder. The
                // public folder is used only if this throws.
                down.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "obdator.apk");
            } catch (Exception e) {
                // The folder is created beforehand so the fallback request points at an existing
                // directory.
                File fileExternalDownLoadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (!fileExternalDownLoadDir.exists() || !fileExternalDownLoadDir.isDirectory()) {
                    fileExternalDownLoadDir.mkdirs();
                }

                down.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "obdator.apk");

            }

            //将下载请求加入下载队列
            downloadId = manager.enqueue(down);
        }

        // 注册广播接收者，监听下载状态
        registerReceiver(receiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }


    /**
     * 广播接听下载完成
     */

    class DownloadCompleteReceiver extends BroadcastReceiver {

        /**
         * Stops the service after any matching completion, whether or not the install screen
         * opens. A failed download (null URI) therefore ends the service too.
         */
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onReceive(Context context, Intent intent) {
            //判断广播的Intent 是否下载完成广播的
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                //获取下载得到file 的id
                long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // A broadcast for another download, or one without the extra (read as -1), is
                // ignored and the service keeps waiting.
                if (downId == -1 || downId != downloadId) {
                    return;
                }
                //自动安装apk
                Uri fileUri = manager.getUriForDownloadedFile(downId);
                // Both a file URI and a signature match are required. For example, an APK signed
                // with another key fails hasSameSigner, so no install prompt appears.
                if (fileUri != null && hasSameSigner(context, downId)) {
                    installAPK(fileUri);
                }
                //结束服务
                UpdateServiceUtil.this.stopSelf();
            }
        }

        /**
         * Returns true only when the download's local file parses as a package and its signatures
         * equal the installed app's element by element. A missing row, a null local path, an
         * unreadable archive or any exception gives false.
         */
        private boolean hasSameSigner(Context context, long downId) {
            Cursor cursor = null;
            try {
                cursor = manager.query(new DownloadManager.Query().setFilterById(downId));
                if (cursor == null || !cursor.moveToFirst()) {
                    return false;
                }
                String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (localUri == null) {
                    return false;
                }
                PackageManager pm = context.getPackageManager();
                // GET_SIGNATURES fills the signatures arrays that are compared below.
                PackageInfo archive = pm.getPackageArchiveInfo(Uri.parse(localUri).getPath(), PackageManager.GET_SIGNATURES);
                PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                return archive != null && archive.signatures != null && installed.signatures != null
                        && Arrays.equals(archive.signatures, installed.signatures);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (cursor != null) {
                    // Closing in finally releases the cursor on every path, including the early
                    // false returns and the exception path.
                    cursor.close();
                }
            }
        }

        /**
         * 安装apk
         *
         * @param fileUri
         */
        private void installAPK(Uri fileUri) {
            // Hands the file to whatever activity views package archives. If none exists, the
            // error is only printed and the service still stops.
            try {
                Intent intents = new Intent();
                intents.setAction("android.intent.action.VIEW");
                //文件的类型
                intents.setDataAndType(fileUri, "application/vnd.android.package-archive");
                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  //必须添加这个语句，否则异常
                startActivity(intents);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * A null intent starts no download. Otherwise the "downurl" extra, as set by
     * UpdateUtil.downloadApk, is passed on. Either way the Service default result is returned.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        String downUrl = intent.getStringExtra("downurl");


        initDownManager(downUrl);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only, and binding returns no interface.
        return null;
    }

    @Override
    public void onDestroy() {
        // This also covers the disabled-provider branch, which registers the receiver before the
        // service stops.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

}
