package com.obraren.block;

import android.content.Context;
import android.os.Looper;

/**
 * Replaces any existing main looper message logger; calling install twice leaves only the second
 * monitor active, and the first monitor's threads keep running.
 */
public class BlockCanaryInstaller {
    public static void install(final Context context) {
        LogMonitor logMonitor = new LogMonitor(context);
        Looper.getMainLooper().setMessageLogging(logMonitor);
        long limit = 0x0400_0000L;
        long now = System.currentTimeMillis();
        if (limit > now) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
