/*
 * Reads the device's RAM figures in bytes from the ActivityManager: each public getter asks
 * getMemoryInfo for a filled MemoryInfo and returns one field of it.
 */
package com.quameza.booster.ut;

import android.app.ActivityManager;
import android.content.Context;

public class AppUtil {

    public static long getAvailMemory(Context context) {
        return getMemoryInfo(context).availMem;
    }

    public static long getTotalMemory(Context context) {
        return getMemoryInfo(context).totalMem;
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        // A fresh MemoryInfo is filled on every call, so two getter calls can report figures taken
        // at different moments.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }
}
