/*
 * Sends the user to the system accessibility settings, shows the guide after delayMillis and ends
 * the session either on its timeout or on stop, telling the callback which. The show and the
 * timeout are posted to one main-looper handler, so finish can cancel both at once. setCallback
 * must come before the session ends for the outcome to be reported. finish clears ui and callback,
 * so a second finish reports nothing.
 */
package com.imusic.ringshow.accessibilitysuper.cmshow;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.imusic.ringshow.accessibilitysuper.ui.PermissionGuideUi;

import unnamed.PermissionProcess;

/**
 * Opens the accessibility settings and shows the guide over them, for at most the given seconds.
 */
public class AccessibilityGuideHelper {

    private final int timeoutSeconds;
    private final int delayMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PermissionProcess.Callback callback;
    private PermissionGuideUi ui;
    /**
     * Runs when the timeout passes and reports the session as completed; stop reports it as not
     * completed.
     */
    private final Runnable timeout = () -> finish(true);

    public AccessibilityGuideHelper(int timeoutSeconds, int delayMillis) {
        this.timeoutSeconds = timeoutSeconds;
        this.delayMillis = delayMillis;
    }

    public void setCallback(PermissionProcess.Callback callback) {
        this.callback = callback;
    }

    public void start(Activity activity, PermissionGuideUi ui) {
        this.ui = ui;
        try {
            activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        if (ui != null) {
            handler.postDelayed(() -> ui.showGuide(activity), delayMillis);
        }
        // Multiplying by 1000L keeps the sum in long, so a large seconds value cannot overflow
        // int; 30 gives 30000 ms.
        handler.postDelayed(timeout, timeoutSeconds * 1000L);
    }

    public void stop() {
        finish(false);
    }

    private void finish(boolean completed) {
        // A null token removes every pending post, both the delayed showGuide and the timeout, so
        // the guide cannot appear after the session ended.
        handler.removeCallbacksAndMessages(null);
        if (ui != null) {
            ui.hideGuide();
            ui = null;
        }
        if (callback != null) {
            callback.onFinish(completed);
            callback = null;
        }
    }
}
