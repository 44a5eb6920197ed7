package com.ln.mall.dev;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.net.constants.HttpConsts;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: "starts" the app under Robolectric. It starts the shop server stand-in, points the
 * app's host settings at it, launches the launcher activity, lets the splash run to the screen it
 * opens next, and prints that screen's view tree (with -Dlauncher.screenshot=FILE.png also a PNG).
 * Its name does not match Surefire's default includes, so plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            HttpConsts.setServer(server.baseUrl());
            HttpConsts.setJyjServer(server.baseUrl());
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = launchAndSettle(launch);
            System.out.println("Started " + activity.getClass().getName() + " (application " + app.getClass().getName() + ")");
            // the splash waits a few seconds (update check, ad) and then opens the next screen
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null) {
                activity = launchAndSettle(next);
                System.out.println("Next screen " + activity.getClass().getName());
            }
            View root = activity.getWindow().getDecorView();
            dump(root, "");
            String png = System.getProperty("launcher.screenshot");
            if (png != null && !png.isEmpty()) {
                Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bmp));
                try (OutputStream out = new FileOutputStream(png)) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + png);
            }
        } finally {
            server.stop();
        }
    }

    /** Starts the activity of the intent and lets its first HTTP answers arrive. */
    private static Activity launchAndSettle(Intent intent) throws Exception {
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return activity;
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
