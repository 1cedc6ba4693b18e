/*
 * Hooks block monitoring in by making a LogMonitor the main looper's message logger.
 */
package com.obraren.block;

import android.content.Context;
import android.os.Looper;

public class BlockCanaryInstaller {
    public static void install(final Context context) {
        LogMonitor logMonitor = new LogMonitor(context);
        Looper.getMainLooper().setMessageLogging(logMonitor);
    }
}
