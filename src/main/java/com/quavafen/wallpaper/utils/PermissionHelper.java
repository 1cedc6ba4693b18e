package com.quavafen.wallpaper.utils;

import android.app.Activity;
import android.widget.Toast;

import com.quavafen.wallpaper.R;

/**
 * Shows, and takes away, the tip that guides the user through the permissions.
 */
public final class PermissionHelper {

    /**
     * At most one tip at a time. It is held so that the next show or a hide can cancel it.
     */
    private static Toast tip;

    private PermissionHelper() {
    }

    public static void show(Activity activity) {
        // The previous tip is cancelled first, so repeated calls do not queue toasts.
        hide();
        // The application context keeps the static field from holding the activity.
        tip = Toast.makeText(activity.getApplicationContext(), R.string.permission_helper_tip, Toast.LENGTH_LONG);
        tip.show();
    }

    public static void hide() {
        if (tip != null) {
            tip.cancel();
            tip = null;
        }
    }
}
