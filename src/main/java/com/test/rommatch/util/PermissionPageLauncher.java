package com.test.rommatch.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Opens the settings page of a permission, with the guide toast for it.
 */
public final class PermissionPageLauncher {

    private PermissionPageLauncher() {
    }

    /** The page configured for the code, else the app's settings page. */
    public static void openPermissionPage(Activity activity, int code, boolean isFromNotify) {
        Intent intent = RomPermissionManager.getInstance().findIntentForCode(code);
        if (intent == null) {
            intent = RomPermissionManager.getInstance().buildSettingsIntent();
        }
        // The guide is scheduled only if a settings screen actually opened.
        if (start(activity, intent, code)) {
            GuideToastManager.scheduleHtmlTip(!isFromNotify);
        }
    }

    /** The app's settings page, with the default guide. */
    public static void openPermissionPageCompat(Activity activity, boolean isFromNotify, int code) {
        // The guide shows only if the page opened and the call did not come from a notification.
        if (start(activity, RomPermissionManager.getInstance().buildSettingsIntent(), code) && !isFromNotify) {
            GuideToastManager.showGuide("");
        }
    }

    private static boolean start(Activity activity, Intent intent, int code) {
        try {
            // The permission code is also the request code, so the result can be matched to the
            // page that returned.
            activity.startActivityForResult(intent, code);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
