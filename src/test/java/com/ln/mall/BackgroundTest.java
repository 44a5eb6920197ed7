/*
 * Exercises background parts of the app under Robolectric: the update from the splash's check
 * through download, completion broadcast and signer check to the installer intent; the advert
 * image service feeding the next splash; the location manager's broadcasts; the local cart stores
 * of two controllers; the section list adapter; the index bar; and the share panel dialog. The
 * update tests share one path: confirmUpdate accepts the dialog and runs the service it starts,
 * completeDownload writes the file the request points at, archiveSignedBy tells the package
 * manager who signed it, and broadcastDone announces the id. The server, app, launch, advance and
 * idleUntil are inherited from AppTestCase.
 */
package com.ln.mall;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.common.controller.MallController;
import com.common.util.LocManager;
import com.common.util.UpdateServiceUtil;
import com.elnelin.register.LicenceActivity;
import com.ixraria.SplashActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.service.LoadAdverImageService;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.view.YYIndexBarView;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import jyj.JyjCartController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Update download, advert image service, location, share panel, local goods store, section list and index bar. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends AppTestCase {

    /**
     * Signer given to the installed app by archiveSignedBy; the tests expect the installer to open
     * only when the archive's signer equals this one.
     */
    private static final Signature APP_SIGNER = new Signature(new byte[] {1, 2, 3});

    /** With an optional update offered by the server, confirms it on the dialog of the splash's check and runs the download service that it starts. */
    private DownloadManager.Request confirmUpdate() {
        // Registered before the splash launches, so the download provider's package is already
        // known to the package manager when the update check runs.
        PackageInfo provider = new PackageInfo();   // the device's download manager
        provider.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(provider);
        // The message offered here is the one the dialog must show below.
        server.offerUpdate("1", "发现新版本");
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        // The dialog appears only after the splash's check has finished, so the looper is run
        // until a showing dialog exists instead of asserting at once.
        idleUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("发现新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Accepting the update must both finish the splash and start the update service, and
        // advance lets that posted work run before either is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        advance(10);
        assertTrue(splash.isFinishing());
        // getNextStartedService takes the intent the app started, so the service below is built
        // from exactly that intent.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateServiceUtil.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run started services by itself; building it and calling
        // onStartCommand with flags 0 and start id 1 runs its work, which must enqueue exactly one
        // download.
        Robolectric.buildService(UpdateServiceUtil.class, service).create().startCommand(0, 1);
        ShadowDownloadManager downloads = shadowOf(app.getSystemService(DownloadManager.class));
        assertEquals(1, downloads.getRequestCount());
        // The request is looked up by the id that lastId reads from the download manager's query,
        // the same id that broadcastDone later announces.
        return downloads.getRequest(lastId());
    }

    /**
     * Id of the first row of the download manager's query; with the single request enqueued by
     * confirmUpdate this is the update's download, and the try-with-resources closes the cursor
     * after reading it.
     */
    private long lastId() {
        try (android.database.Cursor c = app.getSystemService(DownloadManager.class).query(new DownloadManager.Query())) {
            c.moveToFirst();
            return c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        }
    }

    /** Plays the system download provider: fetches the file into the request's destination and marks it done. */
    private File completeDownload(DownloadManager.Request request) throws Exception {
        // mkdirs creates the parent folders of the destination so Files.write can create the file
        // there.
        File apk = new File(shadowOf(request).getDestination().getPath());
        apk.getParentFile().mkdirs();
        // The bytes come from the request's own URI, so the file holds whatever the server serves
        // at the URL the app asked for.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.write(apk.toPath(), in.readAllBytes());
        }
        // Marks the request successful so a status lookup after the completion broadcast sees a
        // finished download.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        return apk;
    }

    /**
     * Sends the completion broadcast for the given id, then advances the clock so the app's
     * receiver runs before the caller asserts.
     */
    private void broadcastDone(long id) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        advance(10);
    }

    /** The device's package manager reading the archive's signer. */
    private void archiveSignedBy(File apk, Signature signer) {
        // Archive info is keyed by the file path, so this must be the path that completeDownload
        // wrote.
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[] {signer};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        // The installed app's own signatures are set to APP_SIGNER, so the comparison is between
        // the archive's signer and the app's.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {APP_SIGNER};
    }

    @Test
    public void aConfirmedUpdateDownloadsTheServersPackageAndOpensTheInstaller() throws Exception {
        // Built from the server's base URL, so the request must point at the same server that
        // answered the update check.
        String apkUrl = server.baseUrl() + "download/obdator.apk";
        DownloadManager.Request request = confirmUpdate();
        assertEquals(apkUrl, shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/obdator.apk"));
        long id = lastId();
        File apk = completeDownload(request);
        assertTrue(apk.length() > 0);
        archiveSignedBy(apk, APP_SIGNER);

        broadcastDone(id + 1);   // another download's completion is not this one
        // Nothing starts for a foreign id, which shows the receiver checks the broadcast's id
        // against its own download.
        assertNull(shadowOf(app).getNextStartedActivity());
        broadcastDone(id);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer is opened on the download manager's content URI for this id, with the
        // package archive MIME type.
        assertEquals(app.getSystemService(DownloadManager.class).getUriForDownloadedFile(id), install.getData());
    }

    @Test
    public void aPackageFromAnotherSignerIsNotInstalled() throws Exception {
        DownloadManager.Request request = confirmUpdate();
        long id = lastId();
        // Same download, but the archive's signer has different bytes from APP_SIGNER; the
        // completion must then start no activity.
        archiveSignedBy(completeDownload(request), new Signature(new byte[] {9, 9}));
        broadcastDone(id);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theAdvertImageFetchedInTheBackgroundIsShownByTheNextSplash() throws Exception {
        // Logging in must start the advert image service; only its intent is taken here, and the
        // service is run after the disk cache has been cleared.
        loginAsDemo();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LoadAdverImageService.class.getName(), service.getComponent().getClassName());
        // The image loader is set up once per process; its disk cache folder may be an earlier test's.
        ImageLoader.getInstance().getDiskCache().getDirectory().mkdirs();
        // The image path is read from the same banner endpoint, so the cache lookup below uses the
        // URL the service will fetch.
        String imagePath;
        try (InputStream in = new URL(server.baseUrl() + "mObdator/index/listAdvertBanner.mpi").openStream()) {
            imagePath = new com.google.gson.JsonParser().parse(new String(in.readAllBytes(), "UTF-8"))
                    .getAsJsonObject().getAsJsonObject("data").get("imagePath").getAsString();
        }
        // Clearing the cache first means an image found later was put there by this service run,
        // not by an earlier test.
        ImageLoader.getInstance().clearDiskCache();
        Robolectric.buildService(LoadAdverImageService.class, service).create().startCommand(0, 1);
        // findInCache returns the cached file or null, so this waits until the download has landed
        // on disk.
        idleUntil("the advert image on disk", () -> DiskCacheUtils.findInCache(imagePath, ImageLoader.getInstance().getDiskCache()) != null);

        SplashActivity splash = launch(SplashActivity.class, new Intent());
        ImageView image = splash.findViewById(R.id.image_splash);
        // Waits for the go-to-main view to become visible before the image view's drawable is
        // read.
        idleUntil("the advert on the splash", () -> splash.findViewById(R.id.tv_go_main).getVisibility() == View.VISIBLE);
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());   // the server's image, not the 48 px default
    }

    @Test
    public void theLocationManagerStoresEachFixAndBroadcastsOncePerRefresh() {
        // Records the actions of the success and fail broadcasts in the order they arrive.
        List<String> heard = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter() {{ addAction("com.yy.loc.success"); addAction("com.yy.loc.fail"); }});
        BDLocation fix = new BDLocation();
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        // The location client hands this fix to the manager on the next refresh.
        LocationClient.setDeviceLocation(fix);
        LocManager.getInstance().refresh();
        advance(10);
        // assertSame: the manager keeps the very object it received.
        assertSame(fix, LocManager.mLocInfo);
        // With no fix, a refresh must leave the previous fix stored and send the fail action
        // instead of success.
        LocationClient.setDeviceLocation(null);
        LocManager.getInstance().refresh();
        advance(10);
        assertSame(fix, LocManager.mLocInfo);
        // One broadcast per refresh: success for the first, fail for the second.
        assertEquals(Arrays.asList("com.yy.loc.success", "com.yy.loc.fail"), heard);
    }

    @Test
    public void aGuestsCartIsKeptInTheLocalStore() {
        // The controllers need a Context, so any launched activity serves as host.
        LicenceActivity host = launch(LicenceActivity.class, new Intent());
        MallController mall = MallController.getInstances(host);
        // Clearing first keeps the counts below independent of what earlier tests stored.
        mall.clearLocalCart();
        // Adds for one id accumulate: 101 gets 2 + 3 = 5, the non-numeric "x" for 102 counts as 1,
        // and 103 gets 9995 + 10, which is capped at 9999.
        mall.addToCart("101", "2", "");
        mall.addToCart("101", "3", "");
        mall.addToCart("102", "x", "");
        mall.addToCart("103", "9995", "");
        mall.addToCart("103", "10", "");
        // Read through a second getInstances result, so the counts must come from what the first
        // calls stored.
        MallController again = MallController.getInstances(host);
        assertEquals(5, again.getLocalCartGoods("101").getGoodsNum());
        assertEquals(1, again.getLocalCartGoods("102").getGoodsNum());
        assertEquals(9999, again.getLocalCartGoods("103").getGoodsNum());
        // The cart count is capped as well: 5 + 1 + 9999 = 10005 would exceed 9999.
        assertEquals(9999, again.getLocalCartCount());

        // After setting 101 to 7, unticking 102 and deleting 103, the stored string holds
        // id:quantity:ticked per goods, each followed by a comma, with 1 for ticked and 0 for
        // unticked.
        again.updateLocalCart("101", 7);
        again.updateLocalCart("102", false);
        again.delFromLocalCart("103");
        assertEquals("101:7:1,102:1:0,", mall.getLocalCart());
        // 8 is 7 + 1, so the unticked goods still count.
        assertEquals(8, mall.getLocalCartCount());

        // JyjCartController keeps its own store: adding 4 there leaves the mall count at 8, and
        // clearing the mall cart leaves those 4.
        JyjCartController jyj = JyjCartController.getInstances(host);
        jyj.clearLocalCart();
        jyj.addToCart("101", "4");
        assertEquals(4, jyj.getLocalCartCount());
        assertEquals(8, mall.getLocalCartCount());
        mall.clearLocalCart();
        assertNull(mall.getLocalCartGoods("101"));
        assertEquals(4, jyj.getLocalCartCount());
    }

    @Test
    public void theSectionAdapterMapsListPositionsToSectionsRowsHeadersAndFooters() {
        LicenceActivity host = launch(LicenceActivity.class, new Intent());
        // section 0: a header and 2 cells; section 1: 1 cell and a footer
        YYSectionAdapterDataSource data = new YYSectionAdapterDataSource() {
            public int getSectionCount() { return 2; }
            public boolean hasSectionHeaderView(int section) { return section == 0; }
            public boolean hasSectionFooterView(int section) { return section == 1; }
            public Object getSectionHeaderItem(int section) { return "H" + section; }
            public Object getSectionFooterItem(int section) { return "F" + section; }
            public int getCellCount(int section) { return section == 0 ? 2 : 1; }
            public Object getCellItem(int section, int row) { return section + "/" + row; }
            public View getCellView(int section, int row, View convertView, ViewGroup parent) { return new TextView(host); }
            public View getSectionHeaderView(int section, View convertView, ViewGroup parent) { return new TextView(host); }
            public View getSectionFooterView(int section, View convertView, ViewGroup parent) { return new TextView(host); }
        };
        List<String> clicks = new ArrayList<>();
        YYSectionAdapter adapter = new YYSectionAdapter(host, data, new YYSectionAdapterDelegate() {
            public void onItemClickCell(int section, int row) { clicks.add("cell " + section + "/" + row); }
            public void onItemClickSectionFooter(int section) { clicks.add("footer " + section); }
        });
        // Five positions: the header and two cells of section 0, then one cell and the footer of
        // section 1.
        assertEquals(5, adapter.getCount());
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < 5; i++) items.add(adapter.getItem(i));
        assertEquals(Arrays.asList("H0", "0/0", "0/1", "1/0", "F1"), items);
        // The footer of section 1 is the last position, 4.
        assertEquals(4, adapter.getPositionFromFooterView(1));
        // View types read at positions 0, 3 and 4: 0 for a header, 2 for a cell, 1 for a footer.
        assertEquals(Arrays.asList(0, 2, 1), Arrays.asList(adapter.getItemViewType(0), adapter.getItemViewType(3), adapter.getItemViewType(4)));

        ListView list = new ListView(host);
        list.addHeaderView(new TextView(host));   // the list's own header shifts every position by one
        list.setAdapter(adapter);
        // The adapter is its own item click listener, turning list positions into section and row
        // calls on the delegate.
        list.setOnItemClickListener(adapter);
        // List position 3, less the list's header, is adapter position 2, the second cell of
        // section 0; list position 5 is adapter position 4, the footer of section 1.
        list.performItemClick(null, 3, 3);
        list.performItemClick(null, 5, 5);
        assertEquals(Arrays.asList("cell 0/1", "footer 1"), clicks);
    }

    @Test
    public void theIndexBarReportsTheLetterUnderTheFingerOncePerLetter() {
        LicenceActivity host = launch(LicenceActivity.class, new Intent());
        // Four letters over a bar 400 px tall give each letter 100 px, so y 150 and 190 fall on B
        // and y 330 on D.
        YYIndexBarView bar = new YYIndexBarView(host);
        bar.setLetters(new ArrayList<>(Arrays.asList("A", "B", "C", "D")));
        bar.layout(0, 0, 20, 400);
        List<String> heard = new ArrayList<>();
        // The listener gets whether the finger is down, the letter and its index.
        bar.setOnTouchLetterChangeListenner((touch, letter, id) -> heard.add(touch + " " + letter + " " + id));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 150, 0));
        // The move to 190 stays on B and reports nothing, so only changes of letter and the lift
        // are heard.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 5, 190, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_MOVE, 5, 330, 0));
        // Lifting the finger reports false with the last letter and its index.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 3, MotionEvent.ACTION_UP, 5, 330, 0));
        assertEquals(Arrays.asList("true B 1", "true D 3", "false D 3"), heard);
    }

    @Test
    public void theSharePanelOpensAtTheBottomAndClosesWhenAPlatformIsPicked() {
        LicenceActivity host = launch(LicenceActivity.class, new Intent());
        // With a null last argument no dialog is created.
        com.utils.Utils.showCustomShare(host, View.inflate(host, R.layout.umeng_share_layout, null), "http://shop/goods/1", "", null);
        assertNull(ShadowDialog.getLatestDialog());   // nothing to share, no panel
        View panel = View.inflate(host, R.layout.umeng_share_layout, null);
        // The same call with a non-null last argument shows the panel.
        com.utils.Utils.showCustomShare(host, panel, "http://shop/goods/1", "", "刹车片null");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Masking with BOTTOM checks only the bottom bit of the window gravity, which may be
        // combined with horizontal flags.
        assertEquals(android.view.Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity & android.view.Gravity.BOTTOM);
        // Tapping a platform in the panel must dismiss the dialog.
        panel.findViewById(R.id.img_share_wechat).performClick();
        assertTrue(!dialog.isShowing());
    }
}
