package com.xm.ark.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the ad SDK; a single toast replaces the one before it.
 */
public final class ToastUtils {

    private static Toast singleToast;

    private ToastUtils() {
    }

    public static Toast makeText(Context context, String text, int duration) {
        // Uses the application context, so a toast left on screen holds no Activity.
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static void showSingleToast(Context context, String text) {
        // Cancels the toast still showing, so rapid calls replace it rather than queue. The field
        // is unsynchronized, so call this from the main thread.
        if (singleToast != null) {
            singleToast.cancel();
        }
        singleToast = makeText(context, text, Toast.LENGTH_SHORT);
        singleToast.show();
    }
}
