package com.xm.ark.base.utils.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class ThreadUtils {

    /**
     * Bound to the main looper, so everything posted runs on the main thread, whatever thread
     * posts it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /** Runs now when already on the main thread and allowed to, else posts it. */
    public static void runInUIThread(Runnable runnable, boolean runNowIfMain) {
        // With runNowIfMain false the runnable is posted even on the main thread, so it runs after
        // the current message.
        if (runNowIfMain && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeFromUiThread(Runnable runnable) {
        // Removes only pending posts of this same Runnable instance; a fresh lambda matches
        // nothing.
        mainHandler.removeCallbacks(runnable);
    }
}
