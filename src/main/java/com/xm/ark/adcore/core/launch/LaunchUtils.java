package com.xm.ark.adcore.core.launch;

import android.content.Context;

import com.obraren.tool.web.LaunchInterceptor;

/**
 * The ad SDK's entry for opening a url or protocol: it goes through the app's launch chain.
 */
public final class LaunchUtils {

    private LaunchUtils() {
    }

    /**
     * A new LaunchInterceptor is made per call, and its result is returned unchanged.
     */
    public static boolean launch(Context context, String url) {
        return new LaunchInterceptor().launch(context, url);
    }
}
