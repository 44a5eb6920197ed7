/*
 * Stand-in for the app-update file host of the mall server: the installable package that an
 * update answer names (UpdateUtil.downloadApk -> UpdateServiceUtil -> DownloadManager). The
 * package is a plain zip archive made here; a device stand-in parses no real signatures from it.
 */
package shopserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class BackgroundPart implements ShopServer.Part {

    /** The package version this server offers. */
    static final String VERSION = "2.0.0";

    @Override
    public Object answer(Shop shop, String path, ShopServer.Req req, Shop.User u) {
        if ("download/obdator.apk".equals(path)) {
            return new ShopServer.Answer(200, "application/vnd.android.package-archive", apk());
        }
        return null;
    }

    private byte[] apk() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("assets/version.txt"));
                zip.write(VERSION.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
