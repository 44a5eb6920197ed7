/*
 * Runs the settings home screen, where taps on its rows are routed through one onClick switch that
 * checks for app updates, clears cached data, confirms logout or opens host selection. onCreate
 * lays out the page, shows the host row only in developing builds and the logout area only for a
 * signed-in user, then fills in the cache size and the selected hosts. The cache size is
 * recomputed after clearing, and the host text is refreshed when SelectHostActivity returns
 * RESULT_OK for kRequest_host. clearRealmCache is static and works on a Realm instance taken from
 * the application once, when the class is initialised.
 */
package com.elnelin.setingpage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.CacheUtils;
import com.SelectHostActivity;
import com.obdator.commonwidget.CellView;
import com.common.ormlite.cache.Cache;
import com.common.util.FileUtil;
import com.ln.mall.R;
import com.net.constants.HttpConsts;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYAppState;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYExceptionHandler;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYUser;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingHomeActivity extends YYNavActivity {

    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult, so the
     * two uses must stay the same value.
     */
    private static final int kRequest_host = 0;//选择API主机的请求
    private static final int LOOP_TIMES = 1;
    private static SoundPool sp = new SoundPool(5, AudioManager.STREAM_RING, 0);
    private static int soundId = sp.load(YYApplication.getAppContext(), R.raw.shake_match, LOOP_TIMES);
    /**
     * Shared by every instance and by the static clearRealmCache, so it is fetched from the
     * application once at class initialisation rather than per activity.
     */
    private static final Realm myRealm = YYApplication.getmRealm();

    @InjectView(R.id.cellview_updataApp)
    CellView cellUpdataApp;
    @InjectView(R.id.cellview_updataPwd)
    CellView cellUpdataPwd;
    @InjectView(R.id.cellview_fankui)
    CellView cellUpdataFankui;
    @InjectView(R.id.cellview_clean_cache)
    CellView cellCleanCache;
    @InjectView(R.id.cellview_hosts)
    CellView cellSelectHosts;
    @InjectView(R.id.tv_setting_logout)
    TextView tvSettingLogout;
    @InjectView(R.id.ll_setting_logout)
    LinearLayout llSettingLogout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.setting_home_page);
        navBar.setTitle("设置");
        // Clicks are registered on the logout text view, not on its container llSettingLogout.
        setOnclickListener(tvSettingLogout, cellUpdataPwd, cellUpdataFankui, cellUpdataApp, cellCleanCache, cellSelectHosts);

        //开发者版显示选择API主机的入口
        cellSelectHosts.setVisibility(YYAppState.isDeveloping() ? View.VISIBLE : View.GONE);
        // The host info holds two server addresses on separate lines, so the info view is switched
        // to multi-line here.
        TextView hostInfoView = (TextView) cellSelectHosts.getInfoView();
        hostInfoView.setSingleLine(false);

        llSettingLogout.setVisibility(YYUser.getInstance().isCLogined() ? View.VISIBLE : View.GONE);
        setCacheSize();
        setSelectedHost();
    }

    private void setCacheSize() {
        String stringCacheLength = getCacheLength();
        YYLog.i("CacheLength: " + stringCacheLength);
        cellCleanCache.setInfoText(stringCacheLength);
    }

    private String getCacheLength() {
        String cacheLength;
        try {
            // Only the "uil-images" folder inside the app's external cache directory is measured.
            File imagesCache = new File(getExternalCacheDir(), "uil-images");
            long length = FileUtil.getDirLength(imagesCache);
            // A zero-sized folder shows "0K". Any exception while measuring is reported through
            // YYExceptionHandler and also yields "0K", so the cell always gets some text.
            if (length == 0) {
                cacheLength = "0K";
            } else {
                cacheLength = FileUtil.formetFileLength(length);
            }
        } catch (Exception e) {
            YYExceptionHandler.handle(e);
            cacheLength = "0K";
        }
        return cacheLength;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cellview_updataApp:
                PgyUpdateManager.register(this, null, new UpdateManagerListener() {

                    @Override
                    public void onUpdateAvailable(final String result) {
                        String url = "";
                        String versionName = "";
                        // 解析新版本的下载地址和版本名
                        try {
                            JSONObject jsonData = new JSONObject(result);
                            // Only a reply whose "code" is the string "0" supplies the download
                            // link and version name. Otherwise, or when the JSON cannot be parsed,
                            // both keep their empty defaults and the dialog below uses them.
                            if ("0".equals(jsonData.getString("code"))) {
                                JSONObject jsonObject = jsonData.getJSONObject("data");
                                url = jsonObject.getString("downloadURL");
                                versionName = jsonObject.getString("versionName");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Copied into a final local so that the button listener below can capture
                        // it.
                        final String finalUrl = url;
                        new AlertDialog.Builder(SettingHomeActivity.this)
                                .setTitle("更新")
                                .setMessage("请更新版本:" + versionName)
                                .setNegativeButton(
                                        "确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                try {
                                                    startDownloadTask(
                                                            SettingHomeActivity.this,
                                                            finalUrl);
                                                } catch (NullPointerException e){
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).show();
                    }

                    @Override
                    public void onNoUpdateAvailable() {
                        Toast.makeText(getApplicationContext(), "没有更新", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.cellview_clean_cache:
                // Clears three stores in turn: the image downloader's cache, CacheUtils data and
                // every Realm Cache row. The size is then recomputed so the cell shows the new
                // value.
                YYImageDownloader.clearCache();
                CacheUtils.clear(getContext());
                clearRealmCache();
                baseShowDialog("清除成功");
                setCacheSize();
                break;
            case R.id.tv_setting_logout:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("菜扁担");
                builder.setMessage("确定退出登录?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Logs the user out first, then closes the settings screen.
                        YYUser.getInstance().onLogout();
                        finish();
                    }
                });
                // The neutral button needs no body, because an AlertDialog dismisses itself when
                // any of its buttons is pressed.
                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                builder.show();
                break;
            case R.id.cellview_hosts:
                startActivityForResult(SelectHostActivity.class, kRequest_host);
                break;
        }
    }

    /**
     * Runs the query outside the transaction and the delete inside executeTransaction, because
     * Realm only allows deleting objects within a write transaction. It always uses the shared
     * myRealm, so callers must be on the thread that instance belongs to.
     */
    public static void clearRealmCache() {
        final RealmResults<Cache> results = myRealm.where(Cache.class).findAll();
        myRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                results.deleteAllFromRealm();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, leaves the shown hosts
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case kRequest_host:
                    setSelectedHost();
                    break;
            }
        }
    }

    private void setSelectedHost() {
        // The first line is HttpConsts.getJyjServer() and the second HttpConsts.getServer(),
        // joined by a newline that the multi-line info view set up in onCreate displays.
        cellSelectHosts.setInfoText(HttpConsts.getJyjServer() + "\n" + HttpConsts.getServer());
    }
}
