package com.test.rommatch.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务
 */
public class MainThreadPoster {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public static void postDelayed(Runnable runnable, long delayed) {
        mainHandler.postDelayed(runnable, delayed);
    }
}
