package com.xm.ark.adcore.ad.view;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * android-gif-drawable decodes in a native library that does not load on the JVM. With the
 * library's package instrumented its native calls answer zero; this shadow gives the decoded gif a
 * size of one pixel, so that a GifDrawable can be made.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    /**
     * Only the size is shadowed; every other native call still answers zero.
     */
    @Implementation
    protected static int getWidth(long gifFileInPtr) {
        return 1;
    }

    @Implementation
    protected static int getHeight(long gifFileInPtr) {
        return 1;
    }
}
