/*
 * Measures storage volumes with StatFs into SDCardInfo byte counts, and formats byte counts for
 * display. getSDCardInfo and getSystemSpaceInfo each pick a directory and hand it to getSpaceInfo,
 * and convertStorage turns any resulting count into text.
 */
package com.quameza.booster.ut;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.quameza.booster.m.SDCardInfo;

import java.io.File;
import java.util.Locale;

public class StorageUtil {

    /** The removable SD card, or null when none is mounted; emulated storage is the data volume. */
    public static SDCardInfo getSDCardInfo() {
        // Both conditions must hold. An unmounted card gives null, and so does external storage
        // that is not removable, such as emulated storage, so callers must handle null.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            return null;
        }
        return getSpaceInfo(Environment.getExternalStorageDirectory());
    }

    public static SDCardInfo getSystemSpaceInfo(Context context) {
        return getSpaceInfo(Environment.getDataDirectory());
    }

    private static SDCardInfo getSpaceInfo(File path) {
        StatFs stat = new StatFs(path.getPath());
        SDCardInfo info = new SDCardInfo();
        info.total = stat.getBlockCountLong() * stat.getBlockSizeLong();
        // Free counts only the blocks available to apps, not every free block; for example, 250
        // available of 300 free blocks at 4096 bytes gives 1,024,000 bytes.
        info.free = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        return info;
    }

    public static String convertStorage(long size) {
        long kb = 1024, mb = kb * 1024, gb = mb * 1024;
        // Picks the largest unit the size reaches and shows one decimal, with Locale.US so the
        // separator is a dot: 1536 gives "1.5 KB", while anything below 1024 is shown as the plain
        // byte count.
        if (size >= gb) {
            return String.format(Locale.US, "%.1f GB", (double) size / gb);
        } else if (size >= mb) {
            return String.format(Locale.US, "%.1f MB", (double) size / mb);
        } else if (size >= kb) {
            return String.format(Locale.US, "%.1f KB", (double) size / kb);
        }
        return size + " B";
    }
}
