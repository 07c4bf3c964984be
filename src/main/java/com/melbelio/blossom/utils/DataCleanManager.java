/*
 * Measures and empties the app's cache folders by walking them recursively. getTotalCacheSize sums
 * file lengths and formats the total with one unit. clearAllCache deletes depth first, so each
 * folder is already empty when its own delete runs.
 */
package com.melbelio.blossom.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/** Size and clearing of the app's cache folders (internal cache, and external cache when mounted). */
public class DataCleanManager {

    /** The total size of the cache folders, formatted, e.g. "0K", "12.50KB", "3.20MB". */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // The external cache counts only while storage is mounted; a null or missing folder adds 0
        // in getFolderSize.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /** Deletes everything inside the cache folders; the folders themselves stay. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // listFiles returns null for a plain file, or for a folder that cannot be listed, and then
        // the entry's own length is counted. Example: a folder holding files of 300 and 900 bytes
        // sums to 1200.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // A null folder, or one that cannot be listed, leaves nothing to delete.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children go first because File.delete fails on a non-empty folder. A failed delete
            // only returns false, which is ignored here.
            deleteContents(child);
            child.delete();
        }
    }

    private static String getFormatSize(double size) {
        // Example: 500 bytes gives about 0.49 KB, below 1, so the result is "0K".
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit is TB; the bound keeps the
        // index inside the array. Example: 5242880 bytes is 5120 KB, one step gives 5, so the
        // result is "5.00MB".
        while (kb >= 1024 && unit < units.length - 1) {
            kb /= 1024;
            unit++;
        }
        // The exact binary value of the double is rounded half up to two decimals, and
        // toPlainString avoids exponent form; 1536 bytes gives "1.50KB".
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
