/*
 * Hands a task string to the app's launch chain through one process-wide controller. The
 * controller is built on first use from the application context of whichever caller comes first,
 * and later callers' contexts are ignored.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;

import com.xm.ark.adcore.core.launch.LaunchUtils;

/**
 * Runs a WeChat task: the task's protocol goes through the app's launch chain.
 */
public final class WechatTaskController {

    private static volatile WechatTaskController instance;
    private final Context context;

    private WechatTaskController(Context context) {
        // Keeping the application context means the shared instance holds no activity.
        this.context = context.getApplicationContext();
    }

    public static WechatTaskController getIns(Context context) {
        if (instance == null) {
            synchronized (WechatTaskController.class) {
                if (instance == null) {
                    instance = new WechatTaskController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns whatever the launch chain answers for this task string.
     */
    public boolean getAndExecWxTask(String task) {
        return LaunchUtils.launch(context, task);
    }
}
