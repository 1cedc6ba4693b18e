package com.quavafen.wallpaper.realpage.details.view.real;

import android.content.Context;

import com.quavafen.wallpaper.view.LazyWallpaperDisplayView;

/**
 * The preview page of a video record.
 */
public class LazyDynamicWallpaperView extends LazyWallpaperDisplayView {
    /**
     * Built by LazyWxShowAdapter for records of type 1; it adds nothing to its parent.
     */
    public LazyDynamicWallpaperView(Context context) {
        super(context);
    }
}
