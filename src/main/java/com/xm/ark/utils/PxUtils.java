package com.xm.ark.utils;

import android.content.res.Resources;

/**
 * dp to pixels on this screen.
 */
public final class PxUtils {

    private PxUtils() {
    }

    public static int dip2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 gives 5px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
