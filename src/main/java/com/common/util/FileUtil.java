package com.common.util;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

    /**
     * Total size in bytes of the files under dir (0 when it does not exist).
     */
    public static long getDirLength(File dir) {
        long length = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                length += file.isDirectory() ? getDirLength(file) : file.length();
            }
        }
        return length;
    }

    /**
     * A size for people: 512B, 1.5K, 2.25M, 1.02G.
     */
    public static String formetFileLength(long length) {
        DecimalFormat format = new DecimalFormat("#.##");
        if (length < 1024) {
            return length + "B";
        } else if (length < 1024 * 1024) {
            return format.format(length / 1024d) + "K";
        } else if (length < 1024 * 1024 * 1024) {
            return format.format(length / (1024d * 1024)) + "M";
        }
        return format.format(length / (1024d * 1024 * 1024)) + "G";
    }
}
