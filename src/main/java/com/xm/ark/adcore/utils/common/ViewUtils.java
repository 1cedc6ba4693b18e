/*
 * Null-tolerant visibility helpers; hide uses GONE, so the view also gives up its layout space.
 */
package com.xm.ark.adcore.utils.common;

import android.view.View;

/**
 * Shows and hides views.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
