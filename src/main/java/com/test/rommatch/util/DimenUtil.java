/*
 * Converts dp to pixels and reads the screen size, all from the system display metrics.
 */
package com.test.rommatch.util;

import android.content.res.Resources;

/**
 * Screen sizes and dp conversion.
 */
public final class DimenUtil {

    private DimenUtil() {
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.75 is 27.5, plus 0.5
        // gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
