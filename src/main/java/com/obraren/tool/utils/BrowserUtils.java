/*
 * Starts a view intent for the url, adding the title as an extra when one is given.
 */
package com.obraren.tool.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a url in the device's browser.
 */
public final class BrowserUtils {

    private BrowserUtils() {
    }

    public static void open(Context context, String title, String url) {
        if (context == null || url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (title != null) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        // The system refuses an activity start from a context that is not an activity unless it
        // asks for a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
