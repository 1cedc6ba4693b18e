/*
 * Holds one Universal Image Loader option set, caching in memory and on disk, built at class load
 * and shared by every caller.
 */
package com.xm.ark.base.net.imageLoader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image loading options: kept in memory and on disk.
 */
public final class ImageOptionUtils {

    private static final DisplayImageOptions defaultOption = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    private ImageOptionUtils() {
    }

    public static DisplayImageOptions getDefaultOption() {
        return defaultOption;
    }
}
