package com.common.util;

import android.graphics.Bitmap;

import com.yy.common.util.YYExceptionHandler;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.File;

public class AppPhotoUtil {

    /** Largest size of the saved picture. */
    private static final int MAX_BYTES = 500 * 1024;

    /**
     * Writes the bitmap to file as a JPEG, lowering the quality until it fits in MAX_BYTES (or the
     * quality reaches 10), replacing what the file held.
     */
    public static void compressBmpToFile(Bitmap bitmap, File file) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        } catch (IOException e) {
            YYExceptionHandler.handle(e);
        }
    }
}
