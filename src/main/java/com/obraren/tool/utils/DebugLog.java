package com.obraren.tool.utils;

import android.util.Log;

/**
 * Logs only while the process-wide debug flag is on.
 */
public final class DebugLog {

    private static volatile boolean debug;

    private DebugLog() {
    }

    public static void setDebug(boolean debug) {
        DebugLog.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }
}
